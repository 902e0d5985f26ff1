package com.landano.clock2go2020.schedule

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.R
import com.landano.clock2go2020.login.LoginActivity
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.support.SupportActivity
import com.landano.clock2go2020.terms.TermsOfUseActivity
import com.landano.clock2go2020.tutorial.TutorialActivity
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class ScheduleTermsSupportTest : AppTestBase() {

    private fun openFromDrawer(phone: String, item: Int): Pair<MainActivity, Activity> {
        logIn(phone)
        val main = follow<MainActivity>(startApp())
        while (shadowOf(main).nextStartedActivity != null) Unit
        main.findViewById<View>(item).performClick()
        settle()
        return main to follow(main)
    }

    private fun TextView.clickLink() = (text as Spanned).getSpans(0, length(), ClickableSpan::class.java)[0].onClick(this)

    @Test
    fun weeklyScheduleShowsThePreviousThisAndNextWeek() {
        val schedule = openFromDrawer("0501000002", R.id.item_week_schedule).second
        val list = schedule.findViewById<RecyclerView>(R.id.rv_weekly_schedule)
        fun header() = (list.findViewHolderForAdapterPosition(0) as HeaderViewHolder).binding.title.text.toString()
        fun firstDay() = (list.findViewHolderForAdapterPosition(1) as WeeklyScheduleHolder).binding.day.text.toString()
        fun title() = schedule.findViewById<TextView>(R.id.tv_title).text.toString()
        val today = LocalDate.now()
        val sunday = today.minusDays((today.dayOfWeek.value % 7).toLong())

        assertEquals(schedule.getString(R.string.current_week), header())
        assertEquals(schedule.getString(R.string.current_week), title())
        assertTrue(firstDay().endsWith(sunday.format(DateTimeFormatter.ofPattern("dd.MM"))))
        schedule.findViewById<Button>(R.id.btn_previous_week).performClick()
        settle()
        assertEquals(schedule.getString(R.string.previous_week), header())
        assertEquals(schedule.getString(R.string.previous_week), title())
        assertTrue(firstDay().endsWith(sunday.minusWeeks(1).format(DateTimeFormatter.ofPattern("dd.MM"))))
        schedule.findViewById<Button>(R.id.btn_next_week).performClick()
        settle()
        assertEquals(schedule.getString(R.string.next_week), header())
        assertEquals(schedule.getString(R.string.next_week), title())
        assertTrue(firstDay().endsWith(sunday.plusWeeks(1).format(DateTimeFormatter.ofPattern("dd.MM"))))
    }

    @Test
    fun unknownDeviceIsLoggedOutToTheLoginScreen() {
        logIn("0501000002")
        val main = follow<MainActivity>(startApp())
        PrefManager.udid = "a-device-the-server-does-not-know"
        main.findViewById<View>(R.id.item_week_schedule).performClick()
        settle()
        while (shadowOf(main).peekNextStartedActivity()?.component?.className != WeeklyScheduleActivity::class.java.name) shadowOf(main).nextStartedActivity
        val schedule = follow<WeeklyScheduleActivity>(main)

        assertEquals(LoginActivity::class.java.name, shadowOf(schedule).nextStartedActivity?.component?.className)
        assertTrue(schedule.isFinishing)
        assertEquals("", PrefManager.udid)
        assertEquals("", PrefManager.phoneNumber)
    }

    @Test
    fun trackingConsentIsSentBeforeTheMainScreenAndARefusalKeepsItOpen() {
        logIn("0508000001")
        val main = follow<MainActivity>(startApp())
        val termsIntent = shadowOf(main).peekNextStartedActivityForResult().intent
        val terms = follow<TermsOfUseActivity>(main)
        assertEquals(terms.getString(R.string.terms_for_tracking), terms.findViewById<TextView>(R.id.tv_title).text.toString())

        PrefManager.phoneNumber = ""
        terms.findViewById<Button>(R.id.btn_confirm).performClick()
        settle()
        assertFalse(terms.isFinishing)

        PrefManager.phoneNumber = "0508000001"
        terms.findViewById<Button>(R.id.btn_confirm).performClick()
        settle()
        assertTrue(terms.isFinishing)
        shadowOf(main).receiveResult(termsIntent, shadowOf(terms).resultCode, shadowOf(terms).resultIntent)
        settle()
        assertEquals(0, SessionManager.company.value?.showTrackingDisclaimer)
    }

    @Test
    fun supportLinksOpenTheTutorialAndTheContactLink() {
        val support = openFromDrawer("0501000003", R.id.item_support).second as SupportActivity
        support.findViewById<TextView>(R.id.tv_watch_user_guide).clickLink()
        assertEquals(TutorialActivity::class.java.name, shadowOf(support).nextStartedActivity.component?.className)
        support.findViewById<TextView>(R.id.tv_contact_us).clickLink()
        val contact = shadowOf(support).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, contact.action)
        assertEquals(support.getString(R.string.link_whatsapp), contact.dataString)
    }
}
