package com.landano.clock2go2020.special

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.main.bottomDialog.ResultDialog
import com.landano.clock2go2020.main.bottomDialog.login.LoginDialog
import com.landano.clock2go2020.main.bottomDialog.logout.LogoutDialog
import com.landano.clock2go2020.main.chooseTaskDialog.ChooseTaskDialogFragment
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.special.exitEnforcement.ExitEnforcementManager
import com.landano.clock2go2020.special.exitEnforcement.ExitEnforcementReceiver
import com.landano.clock2go2020.utils.SessionManager
import com.landano.data.di.RequestDatabaseInjection
import com.landano.general.main.models.AcceptTrackDisclaimerRequest
import com.landano.general.main.models.CompanyRequest
import com.landano.general.main.models.ExitEnforcementRequest
import com.landano.general.main.models.WriteRequest
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

class ExitEnforcementTest : AppTestBase() {

    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val locations get() = shadowOf(context.getSystemService(LocationManager::class.java))
    private val queue by lazy { RequestDatabaseInjection.provideRequestDataSource(context) }

    private fun notificationTitles() = shadowOf(context.getSystemService(NotificationManager::class.java))
            .allNotifications.map { shadowOf(it).contentTitle.toString() }

    private fun startAlarms() = alarms.scheduledAlarms.filter {
        !shadowOf(it.operation).savedIntent.getBooleanExtra(ExitEnforcementManager.STOP_CHECKING_LOCATION_EXTRA, false)
    }

    @Before
    fun guardAtTheGate() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        logIn("0507000001")
        MainInjection.provideMainService().acceptTrackDisclaimer(AcceptTrackDisclaimerRequest()).blockingGet()
    }

    @Test
    fun loginToTheTaskSetsItsAlarmsAndLogoutCancelsThem() {
        ShadowChoreographer.setPaused(true)
        val main = follow<MainActivity>(startApp())
        moveTo(32.085, 34.78)
        main.findViewById<View>(R.id.spinner_tasks).performClick()
        frames()
        clickText(main.shown<ChooseTaskDialogFragment>().requireView(), "Gate 1")
        main.shown<LoginDialog>().requireView().findViewById<View>(R.id.btn_start).performClick()
        frames()
        assertEquals(listOf(1), reportTypes())
        assertEquals(2, alarms.scheduledAlarms.size)
        assertEquals(1, startAlarms().size)

        main.shown<ResultDialog>().dismiss()
        main.findViewById<View>(R.id.btn_logout).performClick()
        frames()
        main.shown<LogoutDialog>().requireView().findViewById<View>(R.id.btnFinish).performClick()
        frames()
        assertEquals(listOf(1, 2), reportTypes())
        assertEquals(0, startAlarms().size)
    }

    /** Clocks in at the gate, sets the task's alarms as the main screen does after a login, fires the start one and waits for the worker. */
    private fun startChecking() {
        startApp()
        MainInjection.provideMainService().writeReport(WriteRequest(7001).apply {
            type = 1
            taskId = "701"
            lat = 32.085
            lon = 34.78
        }).blockingGet().also { assertTrue(it.isSuccess) }
        val settings = MainInjection.provideMainService().getExitEnforcement(ExitEnforcementRequest(7001, "701")).blockingGet().data
        ExitEnforcementManager.createAlarm(settings, SessionManager.company.value!!.tasks!!.single { it.taskId == "701" })
        alarms.fireAlarm(startAlarms().single())
        settle()
        val work = WorkManager.getInstance(context)
        val end = System.currentTimeMillis() + 10_000
        while (work.getWorkInfosByTag(ExitEnforcementReceiver.CHECK_CURRENT_LOCATION_WORKER_TAG).get().any { it.state != WorkInfo.State.SUCCEEDED }) {
            assertTrue("the location worker did not run", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(1, work.getWorkInfosByTag(ExitEnforcementReceiver.CHECK_CURRENT_LOCATION_WORKER_TAG).get().size)
    }

    private fun moveTo(lat: Double, lon: Double) {
        gpsFix(lat, lon)
        settle()
    }

    /** Today's reports of the guard on the server, as action types in order. */
    private fun reportTypes() = MainInjection.provideMainService().getCompanies(CompanyRequest()).blockingGet()
            .data.single { it.clientId == 700 }.lastReports!!.map { it.actionType }.sortedBy { it }

    @Test
    fun aFixOutsideTheTaskEndsTheShiftWarnsAndStopsWatching() {
        startChecking()
        moveTo(32.085, 34.78)
        assertEquals(listOf(1), reportTypes())
        assertEquals(emptyList<String>(), notificationTitles())

        SystemClock.sleep(11 * 60_000L)
        moveTo(31.0, 34.0)
        assertEquals(listOf(1, 2), reportTypes())
        assertEquals(listOf(context.getString(R.string.out_of_polygon_notification)), notificationTitles())
        // the watch has stopped: a later fix is not checked
        SystemClock.sleep(11 * 60_000L)
        moveTo(31.0, 34.0)
        assertEquals(1, notificationTitles().size)
    }

    @Test
    fun aFixWhileOfflineIsQueuedAndGpsTurnedOffIsWarned() {
        startChecking()
        setOnline(false)
        moveTo(31.0, 34.0)
        val queued = queue.getAllCheckTaskGeolocationRequestSingle().subscribeOn(Schedulers.io()).blockingGet().single()
        assertEquals(Triple(7001L, "701", 31.0), Triple(queued.empId, queued.taskId, queued.lat))
        assertEquals(listOf(1), reportTypes())
        assertEquals(listOf(context.getString(R.string.internet_disabled_notification)), notificationTitles())

        setOnline(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        settle()
        assertTrue(notificationTitles().contains(context.getString(R.string.gps_disabled_notification)))
        assertTrue(alarms.scheduledAlarms.any {
            shadowOf(it.operation).savedIntent.getBooleanExtra(ExitEnforcementManager.SEND_SINGLE_CHECK_LOCATION_REQUEST, false)
        })
    }
}
