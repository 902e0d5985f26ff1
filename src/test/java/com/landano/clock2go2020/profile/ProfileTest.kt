package com.landano.clock2go2020.profile

import android.app.AlarmManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.notifications.di.NotificationsInjection
import com.landano.clock2go2020.profile.company.SelectCompanyDialogFragment
import com.landano.clock2go2020.profile.reminders.data.ReminderType
import com.landano.clock2go2020.profile.reminders.time.RemindersTimeViewModel
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.onesignal.OSNotificationPayload
import com.onesignal.OneSignal
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProfileTest : AppTestBase() {

    private fun openProfile(phone: String): Pair<MainActivity, ProfileActivity> {
        logIn(phone)
        val main = follow<MainActivity>(startApp())
        main.findViewById<View>(R.id.item_my_profile).performClick()
        return main to follow(main)
    }

    private fun ProfileActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    @Test
    fun personalInfoSavesNameAndEmailOnTheServer() {
        val (_, profile) = openProfile("0501000003")
        assertEquals("Noa Worker", profile.findViewById<TextView>(R.id.tvUserName).text.toString())
        profile.click(R.id.card_personal_info)

        val name = profile.findViewById<EditText>(R.id.et_worker_name)
        assertEquals("Noa Worker", name.text.toString())
        name.setText("Noa Levi")
        profile.findViewById<EditText>(R.id.et_email).setText("not an address")
        profile.click(R.id.btn_save)
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.tv_email_error).visibility)
        assertEquals("Noa Worker", SessionManager.company.value?.employeeName)

        profile.findViewById<EditText>(R.id.et_email).setText("noa@example.com")
        profile.click(R.id.btn_save)
        assertEquals(View.GONE, profile.findViewById<View>(R.id.tv_email_error).visibility)
        assertEquals("noa@example.com", PrefManager.email)
        assertEquals("Noa Levi", SessionManager.company.value?.employeeName)
        assertEquals("noa@example.com", SessionManager.company.value?.employeeEmail)
        assertEquals("Noa Levi", profile.findViewById<TextView>(R.id.tv_user_name).text.toString())
    }

    @Test
    fun switchingCompanyReloadsItAndClearsTheOldRemindersAndNotifications() {
        val (_, profile) = openProfile("0512000001")
        assertEquals("Demo Works", profile.findViewById<TextView>(R.id.tv_company_name).text.toString())
        RemindersTimeViewModel().updateReminders(listOf(ReminderType.LOGIN_REMINDER to "08:00"))
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        assertEquals(5, alarms.scheduledAlarms.size)
        OneSignal.receiveNotification(OSNotificationPayload("n-1", "Please report your entry",
                JSONObject(mapOf("notification_type" to "ENTRY_ALERT", "manager" to false))))
        settle()
        assertEquals(1, storedNotifications())

        profile.click(R.id.card_company_name)
        val dialog = profile.supportFragmentManager.fragments.filterIsInstance<SelectCompanyDialogFragment>().single()
        val companies = dialog.requireView().findViewById<RecyclerView>(R.id.rv_companies)
        companies.measure(0, 0)
        companies.layout(0, 0, 1000, 1000)
        val fieldService = (0 until companies.childCount).map { companies.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.tv_company_name).text == "Field Service" }
        fieldService.performClick()
        settle()

        assertEquals(1000, PrefManager.selectedCompanyId)
        assertEquals(1000, SessionManager.company.value?.clientId)
        assertEquals("Field Service", profile.findViewById<TextView>(R.id.tv_company_name).text.toString())
        assertEquals(0, alarms.scheduledAlarms.size)
        val end = System.currentTimeMillis() + 5_000
        while (storedNotifications() > 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(0, storedNotifications())
    }

    private fun storedNotifications(): Int =
            NotificationsInjection.provideNotificationsDatabase(context).openHelper.readableDatabase
                    .query("select count(*) from notifications").use { it.moveToFirst(); it.getInt(0) }
}
