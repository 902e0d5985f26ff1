package com.landano.clock2go2020.reports

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.main.chooseTaskDialog.ChooseTaskDialogFragment
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.reports.dialogs.AddReportDialog
import com.landano.clock2go2020.reports.dialogs.CloseMonthDialog
import com.landano.clock2go2020.reports.dialogs.CompleteAbsenceReport
import com.landano.clock2go2020.reports.dialogs.SendReportDialog
import com.landano.clock2go2020.reports.dialogs.UpdateReportDialog
import com.landano.clock2go2020.special.revacha.ChooseEventDialog
import com.landano.clock2go2020.special.revacha.ChooseTransactionTypeDialogFragment
import com.landano.clock2go2020.special.revacha.Transactions
import com.landano.general.main.models.WriteAbsenceRequest
import com.landano.general.main.models.WriteRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.LocalDate

/** The employee's month reports, opened from the drawer as the app does. Avi (1002) has seeded reports 1, 2, 3 and 35 days ago. */
class ReportsTest : ReportScreenTest() {

    private val screen get() = activity.supportFragmentManager.fragments.filterIsInstance<ReportsFragment>().single().requireView()
    private val list get() = screen.findViewById<RecyclerView>(R.id.recycler_view)

    private fun open(phone: String, setUp: () -> Unit = {}) {
        logIn(phone)
        val main = follow<MainActivity>(startApp())
        setUp()
        main.findViewById<View>(R.id.item_reporting).performClick()
        settle()
        activity = follow<ReportsActivity>(main)
        frames()
    }

    private fun click(id: Int) = click(id, screen)

    private fun select(spinnerId: Int, item: String) = choose(screen.findViewById(spinnerId), item)

    private fun selectMonth(date: LocalDate) = select(R.id.spinner_choose_month, monthName(date))

    private fun viewBy(label: Int) = select(R.id.spinner_view_by, activity.getString(label))

    /** Date, task, in, out, total and cumulative of each row. */
    private fun rows() = texts(list, R.id.tv_date, R.id.tv_task, R.id.tv_enter_time, R.id.tv_exit_time, R.id.tv_total, R.id.tv_cumulative_total)

    private fun row(date: LocalDate) = rowViews(list).first { it.findViewById<TextView>(R.id.tv_date).text == ui(date) }

    private fun dates() = rows().map { it[0] }.toSet()

    /** The add-report dialog of day's month, as opened, then its date and times filled. */
    private fun addPair(day: LocalDate, login: Pair<Int, Int>, logout: Pair<Int, Int>, opened: (View) -> Unit = {}): View {
        selectMonth(day)
        click(R.id.btn_add_report)
        return shown<AddReportDialog>().requireView().also { opened(it); fillPair(it, day, login, logout) }
    }

    @Test
    fun monthReportsAreGroupedByDayWithTotalsAndRunningCumulative() {
        open("0501000002")
        val old = today.minusDays(35)
        selectMonth(old)
        assertEquals(listOf(listOf(ui(old), "Reception", " 08:00", " 17:00", "09:00", "09:00")), rows())

        val yesterday = today.minusDays(1)
        selectMonth(yesterday)
        val days = (3 downTo 1).map { today.minusDays(it.toLong()) }.filter { it.month == yesterday.month }
        assertEquals(days.map(::ui), rows().map { it[0] })
        // yesterday: 08:02-16:05 less a 30 minute break; the open entry and the sickness count nothing
        assertEquals("07:33", rows().last()[4])
        assertEquals("07:33", rows().last()[5])
    }

    @Test
    fun aMonthCardOpensTheReportsOfItsMonth() {
        logIn("0501000002")
        follow<MainActivity>(startApp())
        val old = today.minusDays(35)
        activity = launch(ReportsActivity::class.java, ReportsActivity.newIntent(context, "%02d".format(old.monthValue)))
        frames()

        assertEquals(monthName(old), screen.findViewById<Spinner>(R.id.spinner_choose_month).selectedItem)
        assertEquals(listOf(ui(old)), rows().map { it[0] })
    }

    @Test
    fun viewByFiltersShowMissingAbsenceBreaksStandardsAndAll() {
        open("0501000002")
        val (d1, d2, d3) = (1..3).map { today.minusDays(it.toLong()) }
        selectMonth(d3)
        val inMonth = { days: List<LocalDate> -> days.filter { it.month == d3.month }.map(::ui).toSet() }

        viewBy(R.string.view_by_missing)
        assertEquals(inMonth(listOf(d2)), dates())
        viewBy(R.string.view_by_absence)
        assertEquals(inMonth(listOf(d3)), dates())
        viewBy(R.string.view_by_breaks)
        assertEquals(inMonth(listOf(d1)), dates())
        viewBy(R.string.view_by_standards)
        assertEquals(inMonth(listOf(d1, d2, d3)), dates())
        assertEquals(activity.getString(R.string.standard), screen.findViewById<TextView>(R.id.tv_title_task).text.toString())
        assertTrue(rows().filter { it[0] != ui(d3) }.all { it[1] == "08:00-17:00" })
        viewBy(R.string.view_by_show_all)
        assertEquals(inMonth(listOf(d1, d2, d3)), dates())
    }

    @Test
    fun anAbsenceAfterAnEntryOfTheSameDayIsListedByAbsence() {
        open("0501000002") {
            MainInjection.provideMainService().writeReport(WriteRequest(1002).apply { type = 1 }).blockingGet()
            MainInjection.provideMainService().writeAbsence(WriteAbsenceRequest(1002).apply { type = 5 }, listOf()).blockingGet()
        }
        viewBy(R.string.view_by_absence)
        assertTrue(ui(today) in dates())
    }

    @Test
    fun aReportsLocationOpensOnAMap() {
        open("0501000002") {
            MainInjection.provideMainService().writeReport(WriteRequest(1002).apply { type = 1; lat = 32.085; lon = 34.78 }).blockingGet()
        }
        row(today).findViewById<View>(R.id.tv_enter_location).performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.data.toString().startsWith("geo:32.085,34.78?"))
    }

    @Test
    fun aPastLoginLogoutPairIsAddedWithItsTask() {
        open("0501000002")
        val day = today.minusDays(10)
        val dialog = addPair(day, 9 to 0, 13 to 30) { opened ->
            assertEquals(listOf("08:00", "17:00"), listOf(R.id.btn_login_time, R.id.btn_logout_time).map { opened.findViewById<TextView>(it).text.toString() })
            assertTrue(listOf(R.id.btn_event, R.id.btn_trns_type, R.id.et_comment).all { opened.findViewById<View>(it).visibility == View.GONE })
        }
        click(R.id.btn_task, dialog)
        clickRow(shown<ChooseTaskDialogFragment>().requireView().findViewById(R.id.rv_tasks), R.id.tvTask, "Reception")
        click(R.id.btn_start, dialog)

        val added = rows().single { it[0] == ui(day) }
        assertEquals(listOf("Reception", "* 09:00", "* 13:30", "04:30"), added.subList(1, 5))
    }

    @Test
    fun aRevachaPairIsAddedWithClientTransactionTypeAndEvent() {
        open("0503000001")
        val day = today.minusDays(10)
        val dialog = addPair(day, 9 to 0, 10 to 0)
        click(R.id.btn_trns_type, dialog)
        val treatment = Transactions.TREATMENT.getName(activity)
        clickRow(shown<ChooseTransactionTypeDialogFragment>().requireView().findViewById(R.id.rv_transactions), R.id.tv_transaction_type, treatment)
        click(R.id.btn_task, dialog)
        clickRow(shown<ChooseTaskDialogFragment>().requireView().findViewById(R.id.rv_tasks), R.id.tvTask, "Family A")
        click(R.id.btn_event, dialog)
        clickRow(shown<ChooseEventDialog>().requireView().findViewById(R.id.recycler_view), R.id.tv_comment, "Home visit")
        assertEquals("Home visit", dialog.findViewById<TextView>(R.id.btn_event).text.toString())
        dialog.findViewById<EditText>(R.id.et_comment).setText("Visit")
        click(R.id.btn_start, dialog)

        assertEquals("Family A", row(day).findViewById<TextView>(R.id.tv_task).text.toString())
        assertEquals(treatment, row(day).findViewById<TextView>(R.id.tv_transaction_type).text.toString())
    }

    @Test
    fun oneSideIsEditedAndTheOtherDeleted() {
        open("0501000002")
        val old = today.minusDays(35)
        selectMonth(old)
        row(old).findViewById<View>(R.id.tv_enter_time).performClick()
        frames()
        val edit = shown<UpdateReportDialog<*>>().requireView()
        click(R.id.btn_time, edit)
        pickTime(7, 30)
        click(R.id.btn_start, edit)
        assertEquals(listOf("* 07:30", " 17:00", "09:30"), rows().single().subList(2, 5))

        row(old).findViewById<View>(R.id.tv_exit_time).performClick()
        frames()
        click(R.id.btn_delete, shown<UpdateReportDialog<*>>().requireView())
        assertEquals(listOf("* 07:30", " --:--", "00:00"), rows().single().subList(2, 5))
    }

    @Test
    fun aDayWithSeveralReportsExpandsAndAChildSideIsEdited() {
        open("0501000002")
        val yesterday = today.minusDays(1)
        selectMonth(yesterday)
        val count = list.childCount
        row(yesterday).performClick()
        frames()
        assertEquals(count + 2, list.childCount)
        assertEquals(R.drawable.ic_arrow_up, shadowOf(row(yesterday).findViewById<ImageView>(R.id.iv_arrow).drawable).createdFromResId)

        rowViews(list).first { it.findViewById<TextView>(R.id.tv_enter_time).text.endsWith("12:00") }.findViewById<View>(R.id.tv_exit_time).performClick()
        frames()
        val edit = shown<UpdateReportDialog<*>>().requireView()
        click(R.id.btn_time, edit)
        pickTime(12, 45)
        click(R.id.btn_start, edit)
        assertEquals("07:18", row(yesterday).findViewById<TextView>(R.id.tv_total).text.toString())
    }

    @Test
    fun aBreakIsSavedWithoutATaskWhereEntriesNeedOne() {
        open("0507000001") {
            listOf(98, 99).forEach { MainInjection.provideMainService().writeReport(WriteRequest(7001).apply { type = it }).blockingGet() }
        }
        row(today).findViewById<View>(R.id.tv_enter_time).performClick()
        frames()
        click(R.id.btn_start, shown<UpdateReportDialog<*>>().requireView())
        assertTrue(activity.supportFragmentManager.fragments.none { it is UpdateReportDialog<*> })
        assertTrue(row(today).findViewById<TextView>(R.id.tv_enter_time).text.startsWith("*"))
    }

    @Test
    fun anAbsenceShowsItsFilesAndIsDeleted() {
        open("0501000002") {
            val picture = File.createTempFile("note", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            MainInjection.provideMainService().writeAbsence(WriteAbsenceRequest(1002).apply { type = 5 }, listOf(picture)).blockingGet()
        }
        row(today).findViewById<View>(R.id.tv_task).performClick()
        frames()
        val absence = shown<CompleteAbsenceReport>().requireView()
        assertEquals(View.GONE, absence.findViewById<View>(R.id.tv_empty_message).visibility)
        assertEquals(1, absence.findViewById<RecyclerView>(R.id.rv_files).adapter!!.itemCount)

        click(R.id.btn_delete, absence)
        assertFalse(ui(today) in dates())
    }

    @Test
    fun aMonthIsClosedOnlyWhenComplete() {
        open("0501000002")
        selectMonth(today.minusDays(2))
        click(R.id.btn_close_month)
        assertTrue(resultText().endsWith(activity.getString(R.string.fill_reports_in_pairs_to_close_month)))
        assertTrue(activity.supportFragmentManager.fragments.none { it is CloseMonthDialog })
    }

    @Test
    fun aCompleteMonthIsClosed() {
        open("0501000003")
        selectMonth(today.minusDays(1))
        click(R.id.btn_close_month)
        val dialog = shown<CloseMonthDialog>().requireView()
        dialog.findViewById<EditText>(R.id.et_email).setText("noa@demo.example")
        dialog.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        click(R.id.btn_send, dialog)

        val button = screen.findViewById<Button>(R.id.btn_close_month)
        assertEquals(activity.getString(R.string.month_is_closed), button.text.toString())
        assertFalse(button.isEnabled)
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.btn_add_report).visibility)
        assertEquals("noa@demo.example", server.emailOutbox().last()[0])
        row(today.minusDays(1)).findViewById<View>(R.id.tv_enter_time).performClick()
        frames()
        assertTrue(activity.supportFragmentManager.fragments.none { it is UpdateReportDialog<*> })
    }

    @Test
    fun aRevachaMonthIsClosedForSeveralAddressesEachChecked() {
        open("0503000001")
        click(R.id.btn_close_month)
        val dialog = shown<CloseMonthDialog>().requireView()
        dialog.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        dialog.findViewById<EditText>(R.id.et_email).setText("rivka@care.example, bad@")
        click(R.id.btn_send, dialog)
        assertEquals("\tbad@", dialog.findViewById<TextView>(R.id.tv_emails_error).text.toString())

        dialog.findViewById<EditText>(R.id.et_email).setText("rivka@care.example, office@care.example")
        click(R.id.btn_send, dialog)
        assertEquals("rivka@care.example, office@care.example", server.emailOutbox().last()[0])
        assertEquals(activity.getString(R.string.month_is_closed), screen.findViewById<Button>(R.id.btn_close_month).text.toString())
    }

    @Test
    fun theReportIsEmailedInTheChosenFormat() {
        open("0501000002")
        click(R.id.btn_email)
        val dialog = shown<SendReportDialog>().requireView()
        dialog.findViewById<EditText>(R.id.et_email).setText("avi@")
        click(R.id.btn_send, dialog)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_email_error).visibility)
        dialog.findViewById<EditText>(R.id.et_email).setText(" avi@demo.example ")
        dialog.findViewById<Spinner>(R.id.spinner_choose_format).setSelection(1)
        click(R.id.btn_send, dialog)

        assertTrue(resultText().startsWith(activity.getString(R.string.email_has_been_send_successfully)))
        val (to, subject) = server.emailOutbox().last()
        assertEquals("avi@demo.example", to)
        assertTrue(subject.endsWith("(excel)"))
    }
}
