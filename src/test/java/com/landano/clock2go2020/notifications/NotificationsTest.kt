package com.landano.clock2go2020.notifications

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.main.bottomDialog.login.LoginDialog
import com.landano.clock2go2020.notifications.di.NotificationsInjection
import com.onesignal.OSNotificationPayload
import com.onesignal.OneSignal
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class NotificationsTest : AppTestBase() {

    private fun push(id: String, type: String, body: String = "$type body") =
            OSNotificationPayload(id, body, JSONObject(mapOf("notification_type" to type, "manager" to false)))
                    .also { OneSignal.receiveNotification(it); settle() }

    private fun rows(): List<Triple<String, Boolean, Int>> =
            NotificationsInjection.provideNotificationsDatabase(context).openHelper.readableDatabase
                    .query("select notification_id, isRead, notificationType from notifications order by notification_id")
                    .use { c -> generateSequence { if (c.moveToNext()) Triple(c.getString(0), c.getInt(1) == 1, c.getInt(2)) else null }.toList() }

    /** Whether the screen shows the dialog, once its delayed work (up to 2 s of its clock) has run. */
    private inline fun <reified T> shows(activity: MainActivity): Boolean {
        repeat(20) {
            if (activity.supportFragmentManager.fragments.any { it is T }) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            settle()
        }
        return false
    }

    private fun RecyclerView.row(text: String): View {
        measure(0, 0)
        layout(0, 0, 1000, 2000)
        return (0 until childCount).map { getChildAt(it) }.single { it.findViewById<TextView>(R.id.tv_content).text == text }
    }

    @Test
    fun pushIsStoredAndShownAndItsTapMarksItReadAndOpensItsScreen() {
        logIn("0510000001")
        val payload = push("p-1", "ENTRY_ALERT", "You did not report your entry")

        assertEquals(listOf(Triple("p-1", false, 0)), rows())
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(context.getString(R.string.lack_of_entry), shadowOf(shown).contentTitle.toString())
        assertEquals("You did not report your entry", shadowOf(shown).contentText.toString())

        startApp()
        while (shadowOf(context as Application).nextStartedActivity != null) Unit
        OneSignal.openNotification(payload)
        settle()
        assertEquals(listOf(Triple("p-1", true, 0)), rows())
        val opened = shadowOf(context as Application).nextStartedActivity
        assertTrue(opened.getBooleanExtra("intent_with_login_extra", false))
        val main = launch(MainActivity::class.java, opened)
        assertTrue(shows<LoginDialog>(main))
    }

    @Test
    fun pushOfATypeTheAppDoesNotKnowIsShownAsItCameAndNotSaved() {
        logIn("0510000001")
        push("p-1", "SHIFT_SWAP_ALERT", "Your shift was swapped")

        assertEquals(emptyList<Triple<String, Boolean, Int>>(), rows())
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(context.packageManager.getApplicationLabel(context.applicationInfo).toString(), shadowOf(shown).contentTitle.toString())
        assertEquals("Your shift was swapped", shadowOf(shown).contentText.toString())
    }

    @Test
    fun listShowsTheUnreadCountActsOnATappedRowAndDeletesTheCheckedOnes() {
        logIn("0510000001")
        push("p-1", "ENTRY_ALERT", "entry")
        push("p-2", "EXIT_ALERT", "exit")
        push("p-3", "ABSENCE_ALERT", "absence")
        val main = follow<MainActivity>(startApp())
        assertEquals("3", main.findViewById<View>(R.id.btn_message).findViewById<TextView>(R.id.tvCount).text.toString())
        assertEquals("3", main.findViewById<View>(R.id.item_notifications).findViewById<TextView>(R.id.tv_count).text.toString())

        main.findViewById<View>(R.id.btn_message).performClick()
        val request = shadowOf(main).peekNextStartedActivityForResult().intent
        val list = follow<NotificationsActivity>(main)
        assertTrue(list.findViewById<TextView>(R.id.tv_notifications_title).text.contains(" 3 "))
        val recycler = list.findViewById<RecyclerView>(R.id.rv_notifications)
        recycler.row("exit").findViewById<CheckBox>(R.id.checkbox).performClick()
        recycler.row("absence").findViewById<CheckBox>(R.id.checkbox).performClick()
        list.findViewById<View>(R.id.tv_delete).performClick()
        settle()
        assertEquals(listOf("p-1"), rows().map { it.first })

        recycler.row("entry").performClick()
        settle()
        assertTrue(list.isFinishing)
        assertEquals(listOf(Triple("p-1", true, 0)), rows())
        shadowOf(main).receiveResult(request, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        assertTrue(shows<LoginDialog>(main))
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.btn_message).findViewById<View>(R.id.tvCount).visibility)
    }
}
