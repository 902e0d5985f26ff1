package com.landano.clock2go2020.manager

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ViewBy
import com.landano.clock2go2020.login.LoginActivity
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.main.bottomDialog.ResultDialog
import com.landano.clock2go2020.main.bottomDialog.YesNoDialog
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.manager.dailyStats.DailyStatsFragment
import com.landano.clock2go2020.manager.employee.EmployeeFragment
import com.landano.clock2go2020.manager.employee.dialog.AddEmployeeDialog
import com.landano.clock2go2020.manager.employee.dialog.DepartmentDialog
import com.landano.clock2go2020.reports.ReportScreenTest
import com.landano.clock2go2020.reports.dialogs.AddReportDialog
import com.landano.clock2go2020.reports.dialogs.CloseMonthDialog
import com.landano.clock2go2020.reports.dialogs.SendReportDialog
import com.landano.clock2go2020.reports.dialogs.UpdateReportDialog
import com.landano.clock2go2020.reports.manager.ManagerReportsActivity
import com.landano.clock2go2020.reports.manager.closeMonth.CloseMonthFragment
import com.landano.clock2go2020.reports.manager.reports.CoreManagerReportFragment
import com.landano.clock2go2020.reports.manager.reports.ManagerEmpReportsFragment
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.view.EditTextError
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.clock2go2020.view.spinner.SpinnerDialog
import com.landano.general.main.models.WriteAbsenceRequest
import com.landano.general.main.models.WriteRequest
import com.landano.general.main.models.WriteShlomitSignedReportRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate

/** The manager's screens, reached from the drawer through the manager password as the app does. Dana (1001) manages Demo Works. */
class ManagerTest : ReportScreenTest() {

    private lateinit var manager: ManagerActivity

    private fun openManager(phone: String = "0501000001") {
        logIn(phone)
        val main = follow<MainActivity>(startApp())
        main.findViewById<View>(R.id.item_app).performClick()
        settle()
        val login = follow<LoginActivity>(main)
        login.findViewById<EditText>(R.id.et_password).setText("1234")
        login.findViewById<View>(R.id.btn_continue).performClick()
        settle()
        manager = follow(login)
        activity = manager
        frames()
    }

    /** A report written as the employee of that phone, through the app's own service. */
    private fun writeAs(phone: String, write: () -> Unit) {
        logIn(phone)
        write()
    }

    private fun chooseFromSpinner(spinner: CustomSpinner, item: String) {
        spinner.performClick()
        frames()
        val list = shown<SpinnerDialog>().requireView().findViewById<RecyclerView>(R.id.measured_recycler_view)
        clickRow(list, R.id.textView, item)
    }

    private fun reports(): ManagerReportsActivity {
        val tabs = manager.findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(2)!!.select()
        settle()
        return follow<ManagerReportsActivity>(manager).also { activity = it; frames() }
    }

    private val reportScreen get() = activity.supportFragmentManager.fragments.filterIsInstance<CoreManagerReportFragment>().last { it.isVisible }.requireView()
    private val reportList get() = reportScreen.findViewById<RecyclerView>(R.id.recycler_view)

    /** Name, in, out and total of each report row (row 0 is the header). */
    private fun reportRows() = texts(reportList, R.id.tv_name, R.id.tv_enter_time, R.id.tv_exit_time, R.id.tv_total).drop(1)

    private fun reportRow(name: String) = rowViews(reportList).drop(1).first { it.findViewById<TextView>(R.id.tv_name).text == name }

    private fun chooseDay(date: LocalDate) {
        click(R.id.btn_choose_date, reportScreen)
        pickDate(date)
    }

    private fun updateDialog(name: String, side: Int): View {
        reportRow(name).findViewById<View>(side).performClick()
        frames()
        return shown<UpdateReportDialog<*>>().requireView()
    }

    private fun yes() = click(R.id.btn_yes, shown<YesNoDialog>().requireView())

    @Test
    fun departmentsAndTheDailyStatsCircleWithItsSectorsAndDepartmentFilter() {
        writeAs("0501000003") { MainInjection.provideMainService().writeReport(WriteRequest(1003).apply { type = 1 }).blockingGet() }
        writeAs("0501000002") {
            listOf(1, 2).forEach { MainInjection.provideMainService().writeReport(WriteRequest(1002).apply { type = it }).blockingGet() }
        }
        openManager()
        val screen = shown<DailyStatsFragment>().requireView()
        val circle = screen.findViewById<CircleFilterView>(R.id.timer_view)
        val label = { (circle.getChildAt(0) as TextView).text.toString().lines() }
        val names = { texts(screen.findViewById(R.id.rv_list), R.id.tv_name).map { it[0] }.toSet() }
        /** Taps the drawn ring at a point given in tenths of the view's width and height, as the arcs are drawn. */
        val tap = { x: Int, y: Int ->
            circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, circle.width * x / 10f, circle.height * y / 10f, 0))
            frames()
        }
        assertEquals("4", label()[0])

        tap(5, 1)
        assertEquals(listOf("1", activity.getString(R.string.entry)), label())
        assertEquals(setOf("Noa Worker"), names())
        tap(9, 5)
        assertEquals(listOf("0", activity.getString(R.string.miss)), label())
        tap(5, 9)
        assertEquals(listOf(listOf("1", activity.getString(R.string.full)), setOf("Avi Worker")), listOf(label(), names()))
        tap(1, 5)
        assertEquals(listOf(listOf("2", activity.getString(R.string.none)), setOf("Dana Manager", "Yoni Two Jobs")), listOf(label(), names()))
        tap(1, 5)

        val departments = screen.findViewById<CustomSpinner>(R.id.spinner_filter)
        chooseFromSpinner(departments, "Office")
        assertEquals(setOf("Dana Manager", "Avi Worker"), names())
        tap(5, 1)
        assertEquals("0", label()[0])
        tap(5, 1)

        chooseFromSpinner(departments, activity.getString(R.string.all_departments))
        assertEquals(4, names().size)
        tap(5, 1)
        assertEquals("1", label()[0])
    }

    @Test
    fun theEmployeeListIsFilteredAllActiveNotActiveAndByCode() {
        writeAs("0501000003") { MainInjection.provideMainService().writeAbsence(WriteAbsenceRequest(1003).apply { type = 5 }, listOf()).blockingGet() }
        openManager()
        manager.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        frames()
        val screen = shown<EmployeeFragment>().requireView()
        val rows = { texts(screen.findViewById(R.id.rv_list), R.id.tv_name, R.id.tv_missing_number) }
        val filter = { label: Int -> chooseFromSpinner(screen.findViewById(R.id.spinner_filter), activity.getString(label)) }

        assertEquals(listOf("Avi Worker", "Dana Manager", "Noa Worker", "Yoni Two Jobs"), rows().map { it[0] })
        assertEquals("1", rows()[2][1])
        filter(R.string.not_active_only)
        assertEquals(listOf("Former Worker"), rows().map { it[0] })
        filter(R.string.all_employee)
        assertEquals(5, rows().size)
        filter(R.string.by_employee_code)
        assertEquals(listOf("Dana Manager", "Avi Worker", "Noa Worker", "Former Worker", "Yoni Two Jobs"), rows().map { it[0] })
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    fun bothFilterSpinnersAreOnScreenAboveTheTabsAndTheListsScrollAboveThem() {
        openManager()
        val tabs = manager.findViewById<TabLayout>(R.id.tab_layout)
        val top = { view: View -> IntArray(2).also { view.getLocationOnScreen(it) }[1] }
        val reachable = { screen: View ->
            val list = screen.findViewById<RecyclerView>(R.id.rv_list)
            val spinner = screen.findViewById<CustomSpinner>(R.id.spinner_filter)
            assertTrue(top(list) + list.height <= top(spinner) && spinner.height > 0 && top(spinner) + spinner.height <= top(tabs))
            assertTrue(list.canScrollVertically(1))
            spinner
        }
        val stats = shown<DailyStatsFragment>().requireView()
        chooseFromSpinner(reachable(stats), "Office")
        assertEquals("2", (stats.findViewById<CircleFilterView>(R.id.timer_view).getChildAt(0) as TextView).text.lines()[0])

        tabs.getTabAt(0)!!.select()
        frames()
        val employees = shown<EmployeeFragment>().requireView()
        chooseFromSpinner(reachable(employees), activity.getString(R.string.not_active_only))
        assertEquals(listOf("Former Worker"), texts(employees.findViewById(R.id.rv_list), R.id.tv_name).map { it[0] })
    }

    @Test
    fun anEmployeeIsAddedWithDepartmentsAndEdited() {
        openManager()
        manager.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        frames()
        val screen = shown<EmployeeFragment>().requireView()
        click(R.id.btn_add_employee, screen)
        var dialog = shown<AddEmployeeDialog>().requireView()
        dialog.findViewById<EditTextError>(R.id.et_emp_name).setText("Gil New")
        dialog.findViewById<EditTextError>(R.id.et_emp_id).setText("77")
        chooseFromSpinner(dialog.findViewById(R.id.spinner_report_way), activity.getString(R.string.login_and_logout))
        click(R.id.btn_start, dialog)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_department_error).visibility)
        click(R.id.btn_department, dialog)
        clickRow(shown<DepartmentDialog>().requireView().findViewById(R.id.measured_recycler_view), R.id.text_view, "Field")
        shown<DepartmentDialog>().requireDialog().onBackPressed()
        frames()
        click(R.id.btn_start, dialog)
        assertTrue(resultText().endsWith(activity.getString(R.string.employee_added)))
        val names = { texts(screen.findViewById(R.id.rv_list), R.id.tv_name).map { it[0] } }
        assertTrue("Gil New" in names())

        rowViews(screen.findViewById(R.id.rv_list)).first { it.findViewById<TextView>(R.id.tv_name).text == "Gil New" }
                .findViewById<View>(R.id.tv_name).performClick()
        frames()
        dialog = shown<AddEmployeeDialog>().requireView()
        assertEquals("", dialog.findViewById<EditTextError>(R.id.et_email).getInputText())
        assertEquals("", dialog.findViewById<EditTextError>(R.id.et_phone).getInputText())
        dialog.findViewById<EditTextError>(R.id.et_emp_name).setText("Gil Edited")
        dialog.findViewById<EditTextError>(R.id.et_emp_id).setText("78")
        click(R.id.btn_start, dialog)

        assertTrue(resultText().endsWith(activity.getString(R.string.employee_updated)))
        assertTrue("Gil Edited" in names())
    }

    @Test
    fun aFilterDialogOpenWhenTheScreenIsRecreatedIsClosedAndTheFilterStillWorks() {
        openManager()
        manager.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        frames()
        var screen = shown<EmployeeFragment>().requireView()
        click(R.id.spinner_filter, screen)

        manager = recreate(manager)
        activity = manager
        frames()
        assertEquals(listOf<String>(), manager.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().map { it.javaClass.simpleName })
        manager.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        frames()
        screen = shown<EmployeeFragment>().requireView()
        chooseFromSpinner(screen.findViewById(R.id.spinner_filter), activity.getString(R.string.not_active_only))
        assertEquals(listOf("Former Worker"), texts(screen.findViewById(R.id.rv_list), R.id.tv_name).map { it[0] })
    }

    @Test
    fun allEmployeesReportsOfAChosenDayAndOneEmployeesMonth() {
        openManager()
        reports()
        val yesterday = today.minusDays(1)
        chooseDay(yesterday)
        assertEquals(listOf(listOf("Avi Worker", " 08:02", " 16:05", "07:33"), listOf("Noa Worker", " 09:00", " 15:00", "06:00")), reportRows())

        reportRow("Noa Worker").findViewById<View>(R.id.tv_name).performClick()
        frames()
        val month = shown<ManagerEmpReportsFragment>().requireView()
        assertEquals(monthName(yesterday), month.findViewById<Spinner>(R.id.spinner_choose_month).selectedItem)
        assertEquals(listOf(ui(yesterday)), texts(reportList, R.id.tv_date).drop(1).map { it[0] })

        val before = yesterday.minusMonths(1)
        choose(month.findViewById(R.id.spinner_choose_month), monthName(before))
        listOf(10 to (8 to 0 to (12 to 15)), 16 to (9 to 0 to (15 to 0))).forEach { (day, times) ->
            click(R.id.btn_add_report, month)
            val dialog = shown<AddReportDialog>().requireView()
            fillPair(dialog, before.withDayOfMonth(day), times.first, times.second)
            click(R.id.btn_start, dialog)
        }
        assertEquals(listOf("04:15", "10:15"), texts(reportList, R.id.tv_cumulative_total).drop(1).map { it[0] })
    }

    @Test
    fun reportSidesAreApprovedRejectedEditedDeletedAndAdded() {
        openManager()
        reports()
        chooseDay(today.minusDays(1))
        click(R.id.btn_reject, updateDialog("Noa Worker", R.id.tv_enter_time))
        var edit = updateDialog("Noa Worker", R.id.tv_exit_time)
        click(R.id.btn_time, edit)
        pickTime(16, 0)
        click(R.id.btn_start, edit)
        assertEquals(listOf("Noa Worker", "X 09:00", "V 16:00", "07:00"), reportRows()[1])
        choose(reportScreen.findViewById(R.id.spinner_view_by), activity.getString(R.string.view_by_not_approved))
        assertEquals(listOf("Noa Worker"), reportRows().map { it[0] })
        click(R.id.btn_delete, updateDialog("Noa Worker", R.id.tv_enter_time))
        assertEquals(listOf("Noa Worker", " --:--", "V 16:00", "00:00"), reportRows()[1])

        chooseDay(today.minusDays(2))
        edit = updateDialog("Avi Worker", R.id.tv_exit_time)
        click(R.id.btn_time, edit)
        pickTime(17, 10)
        click(R.id.btn_start, edit)
        assertEquals(listOf("Avi Worker", " 08:10", "V 17:10", "09:00"), reportRows().single())
    }

    @Test
    fun thePairIsAddedAndTheSelectedReportsApproved() {
        openManager()
        reports()
        val day = today.minusDays(1)
        chooseDay(day)
        reportRow("Noa Worker").findViewById<View>(R.id.tv_name).performClick()
        frames()
        val added = today.minusDays(10)
        choose(reportScreen.findViewById(R.id.spinner_choose_month), monthName(added))
        click(R.id.btn_add_report, reportScreen)
        val dialog = shown<AddReportDialog>().requireView()
        fillPair(dialog, added, 7 to 0, 11 to 0)
        click(R.id.btn_start, dialog)
        assertTrue(texts(reportList, R.id.tv_date, R.id.tv_enter_time, R.id.tv_exit_time).contains(listOf(ui(added), "V 07:00", "V 11:00")))

        click(R.id.ib_back, reportScreen)
        chooseDay(day)
        reportScreen.findViewById<CheckBox>(R.id.cb_select_all).isChecked = true
        click(R.id.btn_approve, reportScreen)
        yes()
        assertTrue(reportRows().all { it[1].startsWith("V") && it[2].startsWith("V") })
        assertFalse(reportScreen.findViewById<CheckBox>(R.id.cb_select_all).isChecked)
    }

    @Test
    fun theReportIsEmailed() {
        openManager()
        reports()
        click(R.id.btn_email, reportScreen)
        val dialog = shown<SendReportDialog>().requireView()
        dialog.findViewById<EditText>(R.id.et_email).setText("dana@demo.example")
        click(R.id.btn_send, dialog)

        assertEquals("dana@demo.example", server.emailOutbox().last()[0])
        assertEquals("dana@demo.example", PrefManager.email)
    }

    @Test
    fun oneEmployeesMonthIsClosedOnlyWithoutLacks() {
        openManager()
        reports()
        chooseDay(today.minusDays(2))
        reportRow("Avi Worker").findViewById<View>(R.id.tv_name).performClick()
        frames()
        click(R.id.btn_close_month, reportScreen)
        assertTrue(resultText().endsWith(activity.getString(R.string.fill_reports_in_pairs_to_close_month)))

        click(R.id.ib_back, reportScreen)
        chooseDay(today.minusDays(1))
        reportRow("Noa Worker").findViewById<View>(R.id.tv_name).performClick()
        frames()
        click(R.id.btn_close_month, reportScreen)
        val dialog = shown<CloseMonthDialog>().requireView()
        assertEquals("office@demo.example", dialog.findViewById<EditText>(R.id.et_email).text.toString())
        dialog.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        click(R.id.btn_send, dialog)

        assertEquals(activity.getString(R.string.month_is_closed), reportScreen.findViewById<Button>(R.id.btn_close_month).text.toString())
        assertEquals(View.INVISIBLE, reportScreen.findViewById<View>(R.id.btn_add_report).visibility)
        assertEquals("office@demo.example", server.emailOutbox().last()[0])
        val months = reportScreen.findViewById<Spinner>(R.id.spinner_choose_month)
        months.setSelection((months.selectedItemPosition + 1) % months.count)
        frames()
        assertEquals(activity.getString(R.string.close_month), reportScreen.findViewById<Button>(R.id.btn_close_month).text.toString())
        assertEquals(View.VISIBLE, reportScreen.findViewById<View>(R.id.btn_add_report).visibility)
    }

    @Test
    fun aRefusedMonthStatsCallOfOneEmployeeShowsTheServersError() {
        openManager()
        reports()
        chooseDay(today.minusDays(1))
        reportRow("Noa Worker").findViewById<View>(R.id.tv_name).performClick()
        frames()
        // the server forgets the manager's token; the device logs in again, so only the manager calls are refused (401)
        server.reset()
        logIn("0501000001")
        click(R.id.btn_close_month, reportScreen)
        assertTrue(resultText().endsWith(activity.getString(R.string.error_401_msg)))
        assertTrue(activity.supportFragmentManager.fragments.none { it is CloseMonthDialog })
    }

    @Test
    fun theMonthSummaryClosesReopensAndApprovesPerEmployeeAndForAll() {
        openManager()
        reports()
        click(R.id.btn_close_month, reportScreen)
        val summary = shown<CloseMonthFragment>().requireView()
        assertEquals(monthName(today), summary.findViewById<Spinner>(R.id.spinner_choose_month).selectedItem)
        val list = summary.findViewById<RecyclerView>(R.id.recycler_view)
        val row = { name: String -> rowViews(list).drop(1).first { it.findViewById<TextView>(R.id.tv_name).text == name } }
        val state = { name: String -> row(name).let { listOf(it.findViewById<CheckBox>(R.id.cb_close).isChecked, it.findViewById<CheckBox>(R.id.cb_approve).isChecked) } }

        click(R.id.cb_close, row("Noa Worker"))
        yes()
        assertEquals(listOf(true, false), state("Noa Worker"))
        assertEquals(today.toString(), row("Noa Worker").findViewById<TextView>(R.id.tv_closing_date).text.toString())
        click(R.id.cb_close, row("Noa Worker"))
        yes()
        assertEquals(listOf(false, false), state("Noa Worker"))
        click(R.id.cb_approve, row("Avi Worker"))
        yes()
        assertEquals(listOf(true, true), state("Avi Worker"))

        click(R.id.btn_approve, summary)
        yes()
        assertTrue(listOf("Avi Worker", "Dana Manager", "Noa Worker").all { state(it) == listOf(true, true) })
    }

    @Test
    fun aFilterChosenAfterTheMonthSummaryWasRefusedEndsTheProgress() {
        openManager()
        reports()
        // the server forgets the manager's token, so the month summary is refused (401)
        server.reset()
        logIn("0501000001")
        click(R.id.btn_close_month, reportScreen)
        assertTrue(resultText().endsWith(activity.getString(R.string.error_401_msg)))
        shown<ResultDialog>().dismiss()
        val summary = shown<CloseMonthFragment>().requireView()
        choose(summary.findViewById(R.id.spinner_view_by), ViewBy.SHOW_ALL.toString(activity))
        assertEquals(View.GONE, summary.findViewById<View>(R.id.progress_layout).visibility)
    }

    @Test
    fun theEmployerSignedReportIsShownAsAnImage() {
        val picture = File.createTempFile("signed", ".png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        writeAs("0505000002") {
            MainInjection.provideMainService().writeShlomitSignedReport(
                    WriteShlomitSignedReportRequest(5002, today.withDayOfMonth(1).toString(), today.toString()), listOf(picture)).blockingGet()
        }
        openManager("0505000001")
        reports()
        click(R.id.btn_close_month, reportScreen)
        val list = shown<CloseMonthFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val approval = rowViews(list).drop(1).first { it.findViewById<TextView>(R.id.tv_name).text == "Tamar Volunteer" }
                .findViewById<TextView>(R.id.tv_employer_approval)
        assertEquals(activity.getString(R.string.signed), approval.text.toString())
        approval.performClick()
        frames()

        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull((dialog.findViewById<ImageView>(R.id.imageView).drawable as BitmapDrawable).bitmap)
        dialog.dismiss()
        click(R.id.tv_name, rowViews(list).drop(1).first { it.findViewById<TextView>(R.id.tv_name).text == "Tamar Volunteer" })
        click(R.id.ib_back, reportScreen)
        assertTrue(ShadowDialog.getLatestDialog() === dialog && !dialog.isShowing)
    }
}
