package com.landano.clock2go2020.profile

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.main.bottomDialog.dayOff.ChooseFileDialog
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
import java.io.File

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

    /** Adds a user icon through the file chooser's camera, which answers with a picture at the path the app asked for. */
    private fun takePhoto(profile: ProfileActivity): String {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        shadowOf(context as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" }
        })
        profile.click(R.id.fl_add_user_icon_container)
        profile.supportFragmentManager.fragments.filterIsInstance<ChooseFileDialog>().single()
                .requireView().findViewById<View>(R.id.btnMakePhoto).performClick()
        val camera = shadowOf(profile).nextStartedActivityForResult
        val name = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!
        val photo = File(profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name)
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        settle()
        return photo.absolutePath
    }

    @Test
    fun personalInfoSavesNameAndEmailOnTheServerAndTheIconOnTheDevice() {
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

        val photo = takePhoto(profile)
        profile.findViewById<EditText>(R.id.et_email).setText("noa@example.com")
        profile.click(R.id.btn_save)
        assertEquals(photo, PrefManager.userIconPath)
        assertEquals(photo, SessionManager.userIconPath.value)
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

        fun pick(name: String) {
            profile.click(R.id.card_company_name)
            val dialog = profile.supportFragmentManager.fragments.filterIsInstance<SelectCompanyDialogFragment>().single { it.isAdded }
            val companies = dialog.requireView().findViewById<RecyclerView>(R.id.rv_companies)
            companies.measure(0, 0)
            companies.layout(0, 0, 1000, 1000)
            (0 until companies.childCount).map { companies.getChildAt(it) }
                    .single { it.findViewById<TextView>(R.id.tv_company_name).text == name }.performClick()
            settle()
        }
        pick("Demo Works")
        assertEquals(100, SessionManager.company.value?.clientId)
        assertEquals(5, alarms.scheduledAlarms.size)
        assertEquals(1, storedNotifications())

        pick("Field Service")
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
