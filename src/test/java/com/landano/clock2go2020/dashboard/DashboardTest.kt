package com.landano.clock2go2020.dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.R
import com.landano.clock2go2020.about.AboutUsActivity
import com.landano.clock2go2020.login.LoginActivity
import com.landano.clock2go2020.login.language.LanguageDialog
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.notifications.NotificationsActivity
import com.landano.clock2go2020.profile.ProfileActivity
import com.landano.clock2go2020.reports.ReportsActivity
import com.landano.clock2go2020.schedule.WeeklyScheduleActivity
import com.landano.clock2go2020.support.SupportActivity
import com.landano.clock2go2020.terms.TermsOfUseActivity
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.onesignal.OSNotificationPayload
import com.onesignal.OneSignal
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DashboardTest : AppTestBase() {

    @Test
    fun managerDrawerShowsEveryItemAndOpensItsScreen() {
        logIn("0501000001")
        val main = follow<MainActivity>(startApp())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.item_app).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.item_week_schedule).visibility)

        push("n1")
        assertEquals("1", unreadBadge(main))

        while (shadowOf(main).nextStartedActivity != null) Unit
        mapOf(R.id.item_app to LoginActivity::class.java,
                R.id.item_my_profile to ProfileActivity::class.java,
                R.id.item_reporting to ReportsActivity::class.java,
                R.id.item_week_schedule to WeeklyScheduleActivity::class.java,
                R.id.item_notifications to NotificationsActivity::class.java,
                R.id.item_legal_information to TermsOfUseActivity::class.java,
                R.id.item_about to AboutUsActivity::class.java,
                R.id.item_support to SupportActivity::class.java
        ).forEach { (item, screen) ->
            main.findViewById<View>(item).performClick()
            settle()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity?.component?.className)
        }
    }

    private fun push(id: String) {
        OneSignal.receiveNotification(OSNotificationPayload(id, "Hello",
                JSONObject().put("notification_type", "SYSTEM_ISSUE").put("manager", false)))
        settle()
    }

    private fun unreadBadge(main: MainActivity) =
            main.findViewById<View>(R.id.item_notifications).findViewById<TextView>(R.id.tv_count)
                    .takeIf { it.visibility == View.VISIBLE }?.text?.toString() ?: ""

    @Test
    fun aCompanyChangeClearsNotificationsOnceNotOnEveryLaterScreen() {
        logIn("0512000001")
        val main = follow<MainActivity>(startApp())
        push("n1")
        SessionManager.changeCompany(SessionManager.companies.value!!.last())
        Thread.sleep(300)
        settle()
        assertEquals("", unreadBadge(main))

        push("n2")
        val later = launch(MainActivity::class.java, MainActivity.newIntent(context))
        Thread.sleep(300)
        settle()
        assertEquals("1", unreadBadge(later))
    }

    @Test
    fun workerWithoutManagerAppOrScheduleSeesNeitherItem() {
        logIn("0501000003")
        val main = follow<MainActivity>(startApp())

        assertEquals(View.GONE, main.findViewById<View>(R.id.item_app).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.item_week_schedule).visibility)
    }

    @Test
    fun aboutShowsTheAppVersion() {
        logIn("0501000003")
        val main = follow<MainActivity>(startApp())
        main.findViewById<View>(R.id.item_about).performClick()
        settle()

        val about = follow<AboutUsActivity>(main)
        assertEquals(about.getString(R.string.app_version_placeholder, "1.1.3"), about.findViewById<TextView>(R.id.tv_version_name).text.toString())
    }

    @Test
    fun hebrewFromTheDrawerTurnsTextsHebrewAndTheScreenRightToLeftAndEnglishTurnsThemBack() {
        logIn("0501000002")
        val hebrew = pickLanguage(follow(startApp()), 1)
        assertEquals("he", PrefManager.language)
        assertEquals("שפה", hebrew.findViewById<View>(R.id.item_choose_language).findViewById<TextView>(R.id.tv_text).text)
        assertEquals("כניסה", hebrew.findViewById<View>(R.id.btn_login).findViewById<TextView>(R.id.tv_logout).text)
        assertEquals(View.LAYOUT_DIRECTION_RTL, hebrew.findViewById<View>(R.id.cl_container).layoutDirection)

        val english = pickLanguage(hebrew, 0)
        assertEquals("Language", english.findViewById<View>(R.id.item_choose_language).findViewById<TextView>(R.id.tv_text).text)
        assertEquals("Clock in", english.findViewById<View>(R.id.btn_login).findViewById<TextView>(R.id.tv_logout).text)
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.findViewById<View>(R.id.cl_container).layoutDirection)
    }

    /**
     * Picks the language at position in the drawer's Language dialog, whose rows show the languages'
     * names, and follows the reloaded screen.
     */
    private fun pickLanguage(main: MainActivity, position: Int): MainActivity {
        main.findViewById<View>(R.id.item_choose_language).performClick()
        settle()
        val list = main.supportFragmentManager.fragments.filterIsInstance<LanguageDialog>().single().requireView()
                .findViewById<RecyclerView>(R.id.measured_recycler_view)
        val names = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.textView) }
        assertEquals(listOf("English", "עברית"), names.map { it.text.toString() })
        assertTrue(names.all { it.width > 0 })
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
        assertTrue(main.isFinishing)
        return follow(main)
    }
}
