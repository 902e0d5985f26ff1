package com.landano.clock2go2020.main

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.zxing.client.android.Intents
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.main.bottomDialog.AddRideDialog
import com.landano.clock2go2020.main.bottomDialog.BreakDialog
import com.landano.clock2go2020.main.bottomDialog.ConfirmationDialog
import com.landano.clock2go2020.main.bottomDialog.HealthDisclaimerDialog
import com.landano.clock2go2020.main.bottomDialog.ReportEventDialog
import com.landano.clock2go2020.main.bottomDialog.ResultDialog
import com.landano.clock2go2020.main.bottomDialog.YesNoDialog
import com.landano.clock2go2020.main.bottomDialog.dayOff.AbsenceDialog
import com.landano.clock2go2020.main.bottomDialog.dayOff.ChooseFileDialog
import com.landano.clock2go2020.main.bottomDialog.dayOff.DayOfConfirmationDialog
import com.landano.clock2go2020.main.bottomDialog.login.LoginDialog
import com.landano.clock2go2020.main.bottomDialog.login.MultiLoginDialog
import com.landano.clock2go2020.main.bottomDialog.logout.ChooseCommentDialog
import com.landano.clock2go2020.main.bottomDialog.logout.LogoutDialog
import com.landano.clock2go2020.main.bottomDialog.logout.MultiLogoutDialog
import com.landano.clock2go2020.main.chooseProjectTaskDialogFragment.ChooseProjectTaskDialogFragment
import com.landano.clock2go2020.main.chooseTaskDialog.ChooseTaskDialogFragment
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.main.exitCompletionDialog.ExitCompletionDialogFragment
import com.landano.clock2go2020.main.locationTaskDialog.LocationTaskDialogFragment
import com.landano.clock2go2020.main.searchTaskDialog.SearchTaskDialogFragment
import com.landano.clock2go2020.main.selectEmployee.SelectEmployeesDialog
import com.landano.clock2go2020.reports.ReportsActivity
import com.landano.clock2go2020.special.elkalil.ElkalilLogoutDialog
import com.landano.clock2go2020.special.revacha.ChooseEventDialog
import com.landano.clock2go2020.special.shlomit.ShlomitReportDialog
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.view.main.TimerView
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.data.di.RequestDatabaseInjection
import com.landano.general.main.models.AcceptTrackDisclaimerRequest
import com.landano.general.main.models.CheckTaskGeolocationRequest
import com.landano.general.main.models.GetTrackingRequest
import com.landano.general.main.models.QrExtraFields
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The main screen's jobs, each from the app's start against the replacement backend, the way a
 * user drives them: the views are clicked and the dialogs answered as they appear.
 */
class MainScreenTest : AppTestBase() {

    private lateinit var activity: MainActivity
    private val main get() = activity.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment
    private val company get() = SessionManager.company.value!!
    private val lastReport get() = company.lastReports!![0]
    private val state get() = main.viewModel.userState.value

    @Before
    fun pauseFrames() {
        // Frames (layout, animations, the progress spinner) then run only as frames() advances the
        // clock, so waiting for the app's work is not kept busy by an endless animation.
        ShadowChoreographer.setPaused(true)
        // FileProvider keeps its roots in a static cache, which would still point at an earlier
        // test's files folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun open(phone: String) {
        logIn(phone)
        activity = follow(startApp())
        frames()
    }

    /** Lets the dialogs lay out and the animations run. */
    private fun frames() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); settle() }
    }

    private fun view(id: Int, root: View = main.requireView()): View = root.findViewById(id)

    private fun click(id: Int, root: View = main.requireView()) {
        view(id, root).performClick()
        frames()
    }

    private fun type(id: Int, text: String, root: View) = (view(id, root) as EditText).setText(text)

    private inline fun <reified T : Fragment> shown(): T =
            activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded }
                    ?: throw AssertionError("no ${T::class.java.simpleName} shown")

    private inline fun <reified T : Fragment> isShown() =
            activity.supportFragmentManager.fragments.any { it is T && it.isAdded }

    private fun find(view: View, match: (View) -> Boolean): View? =
            if (match(view)) view else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, match) }

    private fun texts(view: View): List<String> = if (view is TextView) listOf(view.text.toString())
            else (view as? ViewGroup)?.children?.flatMap { texts(it) }?.toList() ?: emptyList()

    /** Clicks the row (or button) that shows the text, scrolling the lists to it when needed. */
    private fun clickText(root: View, text: String) {
        val shows = { v: View -> v is TextView && v.text.toString() == text }
        if (find(root, shows) == null) {
            find(root) { it is RecyclerView }?.let { (it as RecyclerView).scrollToPosition(it.adapter!!.itemCount - 1) }
            frames()
        }
        var view = find(root, shows) ?: throw AssertionError("no $text in ${texts(root)}")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        frames()
    }

    private fun chooseTask(name: String) {
        click(R.id.spinner_tasks)
        clickText(shown<ChooseTaskDialogFragment>().requireView(), name)
    }

    /**
     * Logs in without a task and closes what follows: the success dialog, the distance question or
     * (RequestExitCompletion) the exit completion.
     */
    private fun logInAndConfirm() {
        click(R.id.btn_login)
        click(R.id.btn_start, shown<LoginDialog>().requireView())
        shown<DialogFragment>().dismiss()
        frames()
    }

    private fun at(lat: Double, lon: Double) {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        gpsFix(lat, lon)
        frames()
    }

    /** A camera that answers the app's capture intent with a picture at the path the app asked for. */
    private fun takePhoto(button: Int, root: View) {
        shadowOf(context as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" }
        })
        click(button, root)
        val camera = shadowOf(activity).nextStartedActivityForResult
        val name = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!
        File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        frames()
    }

    private fun trackingTypes(): List<Int?> = MainInjection.provideMainService()
            .getTracking(GetTrackingRequest(company.employeeId!!)).blockingGet().data.map { it.startstop }

    private fun acceptTrackingDisclaimer(phone: String) {
        logIn(phone)
        MainInjection.provideMainService().acceptTrackDisclaimer(AcceptTrackDisclaimerRequest()).blockingGet()
    }

    @Test
    fun chooseTaskFromTheListLogInAndLogOut() {
        open("0501000003")
        chooseTask("Reception")
        click(R.id.btn_start, shown<LoginDialog>().requireView())

        assertEquals(ActionType.WORK_START.type, lastReport.actionType)
        assertEquals("101", lastReport.taskId)
        assertEquals(MainViewModel.UserState.LOGGED_IN, state)
        assertTrue((view(R.id.timer_view) as TimerView).isTimerRunning(TimerView.TimerMode.WORK))
        assertEquals(1, (view(R.id.rv_tasks) as RecyclerView).adapter!!.itemCount)
        shown<ExitCompletionDialogFragment>().dismiss()

        click(R.id.btn_logout)
        click(R.id.btnFinish, shown<LogoutDialog>().requireView())
        assertEquals(ActionType.WORK_END.type, lastReport.actionType)
        assertEquals(MainViewModel.UserState.IDLE, state)
    }

    @Test
    fun logInWithACommentFromTheListAndAPhoto() {
        open("0512000002")
        chooseTask("Front desk")
        val login = shown<LoginDialog>().requireView()
        assertFalse(view(R.id.btn_start, login).isEnabled)
        click(R.id.btn_choose_comment, login)
        clickText(shown<ChooseCommentDialog>().requireView(), "12")
        takePhoto(R.id.btn_add_photo, login)
        click(R.id.btn_start, login)

        assertEquals(ActionType.WORK_START.type, lastReport.actionType)
        assertEquals("12", lastReport.remark)
    }

    @Test
    fun aProjectTaskIsCreatedAndLoggedInTo() {
        open("0501000003")
        click(R.id.spinner_tasks)
        val chooser = shown<ChooseTaskDialogFragment>().requireView()
        type(R.id.etTask, "Painting", chooser)
        click(R.id.ibAddTask, chooser)
        val project = shown<ChooseProjectTaskDialogFragment>().requireView()
        clickText(project, "Harbour")
        click(R.id.btn_approve, project)
        val reopened = shown<ChooseTaskDialogFragment>().requireView()
        clickText(reopened, "Harbour")
        clickText(reopened, "Painting")
        click(R.id.btn_start, shown<LoginDialog>().requireView())

        assertEquals(company.tasks!!.first { it.taskName == "Painting" }.taskId, lastReport.taskId)
    }

    @Test
    fun aSearchedTaskIsLoggedInTo() {
        open("0501000003")
        click(R.id.spinner_tasks)
        click(R.id.ibSearch, shown<ChooseTaskDialogFragment>().requireView())
        val search = shown<SearchTaskDialogFragment>().requireView()
        type(R.id.et_search_task, "51030", search)
        click(R.id.btn_search, search)
        assertEquals("Enter a task number of 6 to 9 digits.", (view(R.id.tv_error_msg, search) as TextView).text.toString())
        type(R.id.et_search_task, "510300", search)
        click(R.id.btn_search, search)
        click(R.id.btn_start, shown<LoginDialog>().requireView())

        assertEquals("103", lastReport.taskId)
    }

    @Test
    fun aLocationTaskEntryIsReportedWithItsLocation() {
        open("0511000001")
        at(32.085, 34.78)
        click(R.id.tv_action_1)
        clickText(shown<ChooseTaskDialogFragment>().requireView(), "Inspection")
        val locations = shown<LocationTaskDialogFragment>().requireView()
        clickText(locations, "Branch Haifa")
        click(R.id.btn_approve, locations)

        assertEquals(ActionType.EVENT_ENTRY.type, lastReport.actionType)
        assertEquals("1101", lastReport.taskId)
    }

    @Test
    fun changingTaskEndsTheFirstAndStartsTheSecond() {
        open("0501000003")
        chooseTask("Reception")
        click(R.id.btn_start, shown<LoginDialog>().requireView())
        shown<ExitCompletionDialogFragment>().dismiss()

        click(R.id.btn_logout)
        click(R.id.btnFinishStart, shown<LogoutDialog>().requireView())
        clickText(shown<ChooseTaskDialogFragment>().requireView(), "Harbour")
        clickText(shown<ChooseTaskDialogFragment>().requireView(), "Warehouse")
        click(R.id.btn_start, shown<LoginDialog>().requireView())

        assertEquals(ActionType.END_START.type, lastReport.actionType)
        assertEquals("102", lastReport.taskId)
        assertEquals(MainViewModel.UserState.LOGGED_IN, state)
    }

    @Test
    fun aBreakStartsAndEndsBackInWork() {
        open("0501000003")
        logInAndConfirm()

        click(R.id.tv_break_right)
        click(R.id.btn_start, shown<BreakDialog>().requireView())
        assertEquals(ActionType.START_BREAK.type, lastReport.actionType)
        assertEquals(MainViewModel.UserState.BREAK, state)

        click(R.id.tv_break_right)
        click(R.id.btn_start, shown<BreakDialog>().requireView())
        assertEquals(ActionType.END_BREAK.type, lastReport.actionType)
        assertEquals(MainViewModel.UserState.LOGGED_IN, state)
    }

    @Test
    fun anAbsenceIsReportedWithItsDatesAndAFile() {
        open("0501000003")
        click(R.id.tv_absence_left)
        val absence = shown<AbsenceDialog>().requireView()
        (view(R.id.spinner_absence_type, absence) as CustomSpinner).onItemSelected(0, "Vacation")
        click(R.id.btn_date_from, absence)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        click(R.id.btn_add_file, absence)
        takePhoto(R.id.btnMakePhoto, shown<ChooseFileDialog>().requireView())
        assertEquals(1, (view(R.id.rv_files, absence) as RecyclerView).adapter!!.itemCount)
        click(R.id.btn_start, absence)
        click(R.id.btn_start, shown<DayOfConfirmationDialog>().requireView())

        assertEquals(MainViewModel.UserState.ABSENCE, state)
        assertTrue(company.lastReports!!.any { ActionType.isAbsence(it.actionType!!) })
    }

    @Test
    fun multiLoginAndLogoutForTheTeam() {
        open("0509000001")
        click(R.id.tv_multi_login)
        click(R.id.btn_choose_employees, shown<MultiLoginDialog>().requireView())
        val employees = shown<SelectEmployeesDialog>().requireView()
        click(R.id.cb_select_all, employees)
        click(R.id.btn_next, employees)
        click(R.id.btn_approve, shown<MultiLoginDialog>().requireView())

        assertEquals(setOf(9001L, 9002L, 9003L), PrefManager.lastMultiLoginEmpIds)
        assertEquals(MainViewModel.UserState.LOGGED_IN, state)
        assertEquals(ActionType.WORK_START.type, lastReport.actionType)
        shown<ResultDialog>().dismiss()

        click(R.id.tv_multi_logout)
        click(R.id.btn_approve, shown<MultiLogoutDialog>().requireView())
        assertEquals(MainViewModel.UserState.IDLE, state)
        assertEquals(ActionType.WORK_END.type, lastReport.actionType)
    }

    @Test
    fun aScannedTaskIsTheOneLoggedInTo() {
        open("0513000001")
        assertTrue(view(R.id.btn_qr).isShown)
        click(R.id.btn_qr)
        val scanner = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "1301"))
        frames()

        assertEquals("1301", lastReport.taskId)
        assertEquals("1301", main.choseTask!!.taskId)
        assertTrue(lastReport.extraFields is QrExtraFields)
    }

    @Test
    fun revachaReportsTheTransactionTypeAndTheEvent() {
        open("0503000001")
        click(R.id.rb_2)
        click(R.id.events_tasks)
        clickText(shown<ChooseTaskDialogFragment>().requireView(), "Family A")
        click(R.id.btn_start, shown<LoginDialog>().requireView())
        shown<ResultDialog>().dismiss()
        assertEquals(2, PrefManager.lastTrnsType)

        click(R.id.events_tasks)
        clickText(shown<ChooseEventDialog>().requireView(), "Home visit")
        click(R.id.btn_start, shown<ReportEventDialog>().requireView())

        assertEquals("Home visit", lastReport.event)
        assertEquals("301", lastReport.taskId)
    }

    @Test
    fun distanceIsMeasuredBetweenStartAndStop() {
        acceptTrackingDisclaimer("0508000001")
        open("0508000001")
        at(32.080, 34.780)
        click(R.id.tv_start_distance_measurement)
        click(R.id.btn_yes, shown<YesNoDialog>().requireView())
        assertEquals(View.VISIBLE, view(R.id.ic_record).visibility)

        at(32.080, 34.780)
        at(32.089, 34.780)
        click(R.id.tv_stop_distance_measurement)
        click(R.id.btn_yes, shown<YesNoDialog>().requireView())

        assertEquals(View.GONE, view(R.id.ic_record).visibility)
        val measured = com.landano.clock2go2020.utils.LocationManager.getMeasuredDistance(context)
        assertTrue("$measured km", measured > 0.9f && measured < 1.1f)
        assertEquals(activity.getString(R.string.tracked_distance_km, measured),
                (view(R.id.tv_subtitle, shown<ConfirmationDialog>().requireView()) as TextView).text.toString())
    }

    @Test
    fun aRideIsAddedByHand() {
        acceptTrackingDisclaimer("0508000001")
        open("0508000001")
        click(R.id.btn_add_ride)
        val ride = shown<AddRideDialog>().requireView()
        type(R.id.et_distance, "12.5", ride)
        click(R.id.btn_start, ride)

        assertEquals(activity.getString(R.string.ride_successfully_added),
                (view(R.id.tv_subtitle, shown<ConfirmationDialog>().requireView()) as TextView).text.toString())
    }

    @Test
    fun trackingStartsWithLoginAndStopsWithLogout() {
        acceptTrackingDisclaimer("0508000001")
        open("0508000001")
        at(32.085, 34.78)
        logInAndConfirm()
        val sends = WorkManager.getInstance(context).getWorkInfosByTag(MainFragment.SEND_CURRENT_LOCATION_WORKER_TAG)
        assertEquals(WorkInfo.State.ENQUEUED, sends.get().single().state)
        assertEquals(listOf<Int?>(ActionType.START_TRACKING.type), trackingTypes())

        click(R.id.btn_logout)
        click(R.id.btnFinish, shown<LogoutDialog>().requireView())
        assertEquals(listOf<Int?>(ActionType.START_TRACKING.type, ActionType.END_TRACKING.type), trackingTypes())
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context)
                .getWorkInfosByTag(MainFragment.SEND_CURRENT_LOCATION_WORKER_TAG).get().single().state)
    }

    @Test
    fun theMapShowsTodaysReportsAndHides() {
        acceptTrackingDisclaimer("0508000001")
        open("0508000001")
        at(32.085, 34.78)
        logInAndConfirm()
        click(R.id.btn_show_route)
        assertEquals(View.VISIBLE, view(R.id.map_view).visibility)

        val hide = view(R.id.btn_hide_map)
        hide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        hide.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        frames()
        assertEquals(View.GONE, view(R.id.map_view).visibility)
    }

    @Test
    fun aMonthCardOpensItsReports() {
        open("0501000003")
        val pager = view(R.id.vp_month_info) as ViewPager
        assertEquals(View.VISIBLE, pager.visibility)
        val month = company.monthlyStats!!.keys.first()
        pager.children.first { it.tag == month }.performClick()

        val reports = shadowOf(activity).nextStartedActivity
        assertEquals(ReportsActivity::class.java.name, reports.component!!.className)
        assertEquals(month, reports.getStringExtra(ReportsActivity.BUNDLE_SELECTED_MONTH))
    }

    @Test
    fun todaysScheduleIsShown() {
        open("0501000003")
        val schedule = view(R.id.rv_daily_schedule) as RecyclerView
        assertEquals(View.VISIBLE, schedule.visibility)
        assertEquals(company.dailyWorkSchedule!!.size + 1, schedule.adapter!!.itemCount)
    }

    @Test
    fun anAddonButtonReportsItsActionAndOnlyConfirmsIt() {
        open("0510000003")
        assertEquals("Exit to service", (view(R.id.tv_action_1) as TextView).text.toString())
        click(R.id.tv_action_1)
        click(R.id.btn_start, shown<LoginDialog>().requireView())

        assertEquals(3, lastReport.actionType)
        assertEquals(activity.getString(R.string.report_has_been_received_successfully),
                (view(R.id.tv_title, shown<ResultDialog>().requireView()) as TextView).text.toString())
        assertFalse(isShown<ExitCompletionDialogFragment>())
    }

    @Test
    fun aSampleReportShowsTheArea() {
        open("0511000001")
        at(32.085, 34.78)
        click(R.id.tv_break_right)
        clickText(shown<ChooseTaskDialogFragment>().requireView(), "Inspection")
        click(R.id.btn_close, shown<LoginDialog>().requireView())

        click(R.id.tv_break_right)
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(shadowOf(alert).title.toString(), shadowOf(alert).title.contains("Inspection"))
        assertEquals(MainViewModel.UserState.IDLE, state)
    }

    @Test
    fun theHealthDisclaimerIsAcceptedBeforeLogin() {
        open("0502000001")
        click(R.id.btn_login)
        click(R.id.btn_start, shown<HealthDisclaimerDialog>().requireView())

        assertEquals(ActionType.WORK_START.type, lastReport.actionType)
        assertEquals(1, lastReport.healthDisclaimerAccepted)
        assertEquals(activity.getString(R.string.login_and_disclaimer_confirmed),
                (view(R.id.tv_title, shown<ResultDialog>().requireView()) as TextView).text.toString())
    }

    @Test
    fun exitCompletionClosesYesterdaysOpenEntry() {
        open("0510000003")
        at(32.085, 34.78)
        assertEquals("08:00", company.settings!!.LastEntry!!.time)
        click(R.id.btn_login)
        click(R.id.btn_start, shown<LoginDialog>().requireView())
        val completion = shown<ExitCompletionDialogFragment>().requireView()
        click(R.id.btn_logout_time, completion)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(17, 0) }
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        type(R.id.et_comment, "Forgot to clock out", completion)
        click(R.id.btn_approve, completion)

        // The exit closes yesterday's entry, so today's reports hold only today's entry.
        assertFalse(isShown<ExitCompletionDialogFragment>())
        assertEquals(listOf<Int?>(ActionType.WORK_START.type), company.lastReports!!.map { it.actionType })
    }

    @Test
    fun elkalilLogoutSendsTheSalesAmount() {
        open("0506000001")
        logInAndConfirm()
        click(R.id.btn_logout)
        val logout = shown<ElkalilLogoutDialog>().requireView()
        type(R.id.et_sales_amount, "250.5", logout)
        click(R.id.btn_confirm, logout)

        assertEquals(ActionType.WORK_END.type, lastReport.actionType)
        assertEquals(MainViewModel.UserState.IDLE, state)
        assertTrue(lastReport.extraFields.toString(), lastReport.extraFields.toString().contains("250.5"))
    }

    @Test
    fun elkalilLogoutWithoutANumberKeepsTheDialog() {
        open("0506000001")
        logInAndConfirm()
        click(R.id.btn_logout)
        val logout = shown<ElkalilLogoutDialog>().requireView()
        type(R.id.et_sales_amount, ".", logout)
        click(R.id.btn_confirm, logout)

        assertTrue(isShown<ElkalilLogoutDialog>())
        assertEquals(MainViewModel.UserState.LOGGED_IN, state)
    }

    @Test
    fun shlomitSignedReportIsSent() {
        open("0505000002")
        click(R.id.tv_break_right)
        val report = shown<ShlomitReportDialog>().requireView()
        click(R.id.btn_add_file, report)
        takePhoto(R.id.btnMakePhoto, shown<ChooseFileDialog>().requireView())
        click(R.id.btn_start, report)

        assertEquals(activity.getString(R.string.operation_performed_successfully),
                (view(R.id.tv_title, shown<ResultDialog>().requireView()) as TextView).text.toString())
    }

    @Test
    fun aBreakOpensTheBreakDialogOnceTheCompanyHasNoShlomitRule() {
        open("0505000002")
        // no seeded user is in both a Shlomit company and a plain one: the company loses its rule
        SessionManager.updateCompany(company.copy(specialRules = null))
        frames()
        click(R.id.tv_break_right)

        shown<BreakDialog>()
        assertFalse(isShown<ShlomitReportDialog>())
    }

    @Test
    fun offlineWorkIsQueuedAndSentOnReconnect() {
        acceptTrackingDisclaimer("0508000001")
        open("0508000001")
        at(32.085, 34.78)
        setOnline(false)
        frames()
        logInAndConfirm()
        click(R.id.tv_start_distance_measurement)
        click(R.id.btn_yes, shown<YesNoDialog>().requireView())
        val queue = RequestDatabaseInjection.provideRequestDataSource(context)
        queue.insertCheckTaskGeolocationRequest(CheckTaskGeolocationRequest(company.employeeId!!, "801", 1, 32.085, 34.78, 5f, "", 1, 1))
                .subscribeOn(Schedulers.io()).blockingAwait()
        val queued = { listOf(queue.getAllWriteRequestSingle(), queue.getAllWriteTrackingRequestSingle(),
                queue.getAllWriteDistanceRequestSingle(), queue.getAllCheckTaskGeolocationRequestSingle())
                .map { it.subscribeOn(Schedulers.io()).blockingGet().size } }
        assertEquals(listOf(1, 1, 1, 1), queued())

        setOnline(true)
        frames()
        assertEquals(listOf(0, 0, 0, 0), queued())
        assertEquals(ActionType.WORK_START.type, lastReport.actionType)
        assertEquals(listOf<Int?>(ActionType.START_TRACKING.type), trackingTypes())
    }

    @Test
    fun theDeviceStateIsShownWhenTheConnectionDrops() {
        open("0501000003")
        @Suppress("DEPRECATION") context.getSystemService(WifiManager::class.java).setWifiEnabled(false)
        setOnline(false)
        frames()

        val alert = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.wifi_turned_off_message_alert),
                (alert.findViewById<TextView>(android.R.id.message)).text.toString())
        assertEquals(View.VISIBLE, view(R.id.btn_offline_mode).visibility)
    }
}
