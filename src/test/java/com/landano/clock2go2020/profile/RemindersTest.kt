package com.landano.clock2go2020.profile

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.main.bottomDialog.login.LoginDialog
import com.landano.clock2go2020.main.bottomDialog.logout.LogoutDialog
import com.landano.clock2go2020.profile.reminders.data.ReminderDay
import com.landano.clock2go2020.utils.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

class RemindersTest : AppTestBase() {

    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java))

    private fun ProfileActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    private fun ProfileActivity.pickTime(field: Int, hour: Int, minute: Int) {
        click(field)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        fun find(view: View): TimePicker? = view as? TimePicker
                ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.apply { this.hour = hour; this.minute = minute }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    private fun alarmDays(): List<Int> = alarms.scheduledAlarms.map {
        Calendar.getInstance().apply { timeInMillis = it.triggerAtTime }.get(Calendar.DAY_OF_WEEK)
    }.sorted()

    /**
     * Fires the next alarm of the reminder type and returns the notification it posts, the newest
     * one (the shadow keeps notifications in no order).
     */
    private fun fire(extra: String): Notification {
        val alarm = alarms.scheduledAlarms.first { shadowOf(it.operation).savedIntent.getBooleanExtra(extra, false) }
        alarms.fireAlarm(alarm)
        settle()
        return shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.maxBy { it.`when` }
    }

    private fun open(notification: Notification): MainActivity =
            launch(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntent)

    @Test
    fun remindersRepeatOnTheChosenDaysAndTheirNotificationsOpenLoginAndLogout() {
        logIn("0510000001")
        val main = follow<MainActivity>(startApp())
        main.findViewById<View>(R.id.item_my_profile).performClick()
        val profile = follow<ProfileActivity>(main)
        profile.click(R.id.card_reminder)

        profile.pickTime(R.id.et_remind_to_sign_in, 8, 30)
        assertEquals(0, alarms.scheduledAlarms.size)
        profile.findViewById<SwitchCompat>(R.id.switch_remind_to_sign_in).isChecked = true
        settle()
        assertEquals(listOf(1, 2, 3, 4, 5), alarmDays())
        profile.pickTime(R.id.et_remind_to_leave, 17, 0)
        profile.findViewById<SwitchCompat>(R.id.switch_remind_to_leave).isChecked = true
        settle()
        assertEquals(10, alarms.scheduledAlarms.size)

        profile.click(R.id.btn_set_periodicity_on_days)
        profile.click(R.id.checkbox_all_the_days)
        profile.click(R.id.btn_save)
        assertEquals(listOf(ReminderDay.EVERY_DAY), PrefManager.reminderDays)
        assertEquals((1..7).flatMap { listOf(it, it) }, alarmDays())

        profile.click(R.id.btn_set_periodicity_on_days)
        assertTrue(profile.findViewById<CheckBox>(R.id.checkbox_fridays).isChecked)
        profile.click(R.id.checkbox_fridays)
        profile.click(R.id.btn_save)
        assertEquals(listOf(1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 7, 7), alarmDays())

        val loginNotification = fire("login_reminder_extra")
        assertTrue(open(loginNotification).supportFragmentManager.fragments.any { it is LoginDialog })
        val logout = open(fire("logout_reminder_extra"))
        assertTrue(logout.supportFragmentManager.fragments.any { it is LogoutDialog })
        // the login notification, if still shown, keeps opening the login flow
        assertTrue(shadowOf(loginNotification.contentIntent).savedIntent.getBooleanExtra("intent_with_login_extra", false))
    }

    @Test
    fun afterCheckingAllDaysUncheckingEverySingleDayDisablesSave() {
        logIn("0510000001")
        val main = follow<MainActivity>(startApp())
        main.findViewById<View>(R.id.item_my_profile).performClick()
        val profile = follow<ProfileActivity>(main)
        profile.click(R.id.card_reminder)
        profile.click(R.id.btn_set_periodicity_on_days)
        profile.click(R.id.checkbox_all_the_days)
        listOf(R.id.checkbox_sundays, R.id.checkbox_mondays, R.id.checkbox_tuesdays, R.id.checkbox_wednesdays,
                R.id.checkbox_thursdays, R.id.checkbox_fridays, R.id.checkbox_saturdays).forEach { profile.click(it) }

        assertFalse(profile.findViewById<View>(R.id.btn_save).isEnabled)
    }
}
