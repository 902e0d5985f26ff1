/*
 * Drives the main screen's attendance actions. It builds write, absence, tracking, distance, ride
 * and signed-report requests from the session's current company, sends them through mainService,
 * and turns each outcome into a LiveData event or a change of userState. Login, logout, typed
 * tracking and distance writes store the request through dataSource instead when the connection
 * flag is not true or the call fails at socket level, and sendSavedRequests later replays those
 * stored entries. Every subscription goes into compositeDisposable, and most calls set
 * inProgressMutable to true before sending and back to false in each callback. userState is first
 * derived from the company's last reports by checkUserState, then moved by successful login,
 * break, absence and logout responses.
 */
package com.landano.clock2go2020.main

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.RideType
import com.landano.clock2go2020.special.revacha.Transactions
import com.landano.clock2go2020.utils.ConnectionManager
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.Company
import com.landano.core.models.ExitEnforcementSettings
import com.landano.core.models.HealthDisclaimer
import com.landano.core.models.TrackingReport
import com.landano.data.RequestDataSource
import com.landano.general.main.MainService
import com.landano.general.main.models.AcceptHealthDisclaimer
import com.landano.general.main.models.AddRideRequest
import com.landano.general.main.models.BituachLeumiExtraFields
import com.landano.general.main.models.DeviceState
import com.landano.general.main.models.EchoRequest
import com.landano.general.main.models.ElkalilExtraFields
import com.landano.general.main.models.ExitEnforcementRequest
import com.landano.general.main.models.ExtraFields
import com.landano.general.main.models.GetTrackingRequest
import com.landano.general.main.models.MonthlyStatRequest
import com.landano.general.main.models.QrExtraFields
import com.landano.general.main.models.RevachaExtraFields
import com.landano.general.main.models.ShowHealthDisclaimerRequest
import com.landano.general.main.models.WriteAbsenceRequest
import com.landano.general.main.models.WriteDistanceRequest
import com.landano.general.main.models.WriteRequest
import com.landano.general.main.models.WriteShlomitSignedReportRequest
import com.landano.general.main.models.WriteTrackingRequest
import com.landano.network.ErrorResponse
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Takes mainService for network calls and dataSource for the local store of unsent requests;
 * MainViewModelFactory below builds it with both. Company data is read from SessionManager, either
 * directly or through the company property, which is the same LiveData object.
 */
class MainViewModel(
    internal val mainService: MainService,
    internal val dataSource: RequestDataSource
) : BaseViewModel() {

    /**
     * Fires after a request is stored locally instead of sent, from saveWriteRequestToDatabase and
     * saveWriteTrackingRequestToDatabase; storing a distance request does not fire it.
     */
    private val _onOperationSavedToLocalDatabase = MutableLiveData<Unit>()
    val onOperationSavedToLocalDatabase: LiveData<Unit>
        get() = _onOperationSavedToLocalDatabase

    /**
     * Posted only from the onComplete of sendSavedRequests, never from onError, so an observer
     * sees true only after every stored list was processed and at least one of them held entries.
     */
    private val _onSavedOperationSend = MutableLiveData<Boolean>()
    val onSavedOperationSend: LiveData<Boolean>
        get() = _onSavedOperationSend


    /**
     * Replays every request stored while offline: write reports, task-location checks, tracking
     * points and distance records. Each stored list is flattened and each entry is sent on its
     * own, and each entry the server accepts is removed from the database. A failed entry stays
     * stored for the next replay. Only a transport error reaches onError, and it ends the whole
     * merged stream.
     */
    fun sendSavedRequests() {
        // Set synchronously here, but both terminal callbacks clear it with postValue because they
        // may run off the main thread after applyIoScheduler.
        inProgressMutable.value = true
        // Shared by the four trackers so that the onComplete lambda reads one flag. A tracker sets
        // it when its stored list is not empty.
        val needToUpdate = Ref.BooleanRef()
        // Flowable.merge subscribes to all four sources together, so entries of different kinds
        // can be sent interleaved, and onComplete runs only after each of the four sources has
        // completed.
        val disposable =
            Flowable.merge(
                dataSource.getAllWriteRequestSingle().toFlowable()
                    .flatMapIterable(WriteReportUpdateTracker(needToUpdate))
                    .flatMapSingle(WriteReportSender(this)),
                dataSource.getAllCheckTaskGeolocationRequestSingle().toFlowable()
                    .flatMapIterable(CheckTaskGeolocationUpdateTracker(needToUpdate))
                    .flatMapSingle(CheckTaskGeolocationSender(this)),
                dataSource.getAllWriteTrackingRequestSingle().toFlowable()
                    .flatMapIterable(WriteTrackingUpdateTracker(needToUpdate))
                    .flatMapSingle(WriteTrackingMapper(this)),
                dataSource.getAllWriteDistanceRequestSingle().toFlowable()
                    .flatMapIterable(WriteDistanceUpdateTracker(needToUpdate))
                    .flatMapSingle(WriteDistanceSender(this)))
                .applyIoScheduler().subscribeBy(onError = {
                    sendError(it)
                    inProgressMutable.postValue(false)
                    Timber.d("onError")
                }, onComplete = {
                    Timber.d("onComplete")
                    _onSavedOperationSend.postValue(needToUpdate.element)
                    inProgressMutable.postValue(false)
                })

        // Registered with the other subscriptions so the whole replay is disposed together with
        // them.
        compositeDisposable.add(disposable)
    }

    // User State
    enum class UserState {
        /**
         * IDLE is what checkUserState assigns when none of its checks matched, and what logout,
         * multi-logout and elkalilLogout set on success.
         */
        IDLE,
        LOGGED_IN,
        /**
         * Chosen by checkBreak when the report at index 0 is a START_BREAK.
         */
        BREAK,
        /**
         * Set by checkAbsence and by startAbsence; because checkAbsence runs last in
         * checkUserState, an absence report overrides LOGGED_IN or BREAK.
         */
        ABSENCE,
        ENTRY
    }

    /**
     * Null means not yet evaluated; resetUserState returns it to null, and checkUserState writes
     * IDLE only while it is still null after its three checks.
     */
    private val _userState = MutableLiveData<UserState>()
    val userState: LiveData<UserState> = _userState

    /**
     * Clearing to null lets the next checkUserState start from scratch; otherwise a state left
     * from an earlier call survives, because checkLogin and checkBreak only ever set a state and
     * never clear one.
     */
    fun resetUserState() {
        _userState.value = null
    }

    /**
     * Runs three checks in a fixed order, each able to overwrite the previous result: login, then
     * break, then absence. Example: reports [START_BREAK, WORK_START] make checkLogin return at
     * once because index 0 is not END_BREAK, checkBreak then sets BREAK, and checkAbsence keeps it
     * unless one of them is an absence type by ActionType.isAbsence.
     */
    fun checkUserState(company: Company) {
        Timber.d("checkUserState: ${company.lastReports}, ${_userState.value}")

        checkLogin(company.lastReports)
        checkBreak(company.lastReports)
        checkAbsence(company.lastReports)
        // Fills IDLE only when no check produced a state, so a value surviving from a previous
        // call without resetUserState is kept as it was.
        if (_userState.value == null) {
            _userState.value = UserState.IDLE
        }
    }

    /**
     * Fire-and-forget GEOLOCATION point: unlike the overload that takes a type, it neither checks
     * the connection flag, stores the request offline, nor touches inProgressMutable, and both
     * outcomes are only logged. The !! on company and employeeId throws when no company is loaded.
     */
    fun writeTracking(location: Location) {

        val company = SessionManager.company.value!!

        val writeTracking =
            WriteTrackingRequest(
                empId = company.employeeId!!, isDistance = false,
                lat = location.latitude,
                lon = location.longitude,
                accuracy = location.accuracy,
                type = ActionType.GEOLOCATION.type
            )
        compositeDisposable.add(
            mainService.writeTracking(writeTracking)
                .applyIoScheduler()
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { writeTrackingResponse ->
                        Timber.d("writeTrackingResponse: $writeTrackingResponse")
                    }
                )
        )
    }

    /**
     * Sets LOGGED_IN in one of two ways: the newest report by date and time is WORK_START, or,
     * walking the filtered list two at a time, END_BREAK sits at i and START_BREAK at i+1 and
     * WORK_START follows at i+2. Example: [END_BREAK, START_BREAK, WORK_START] matches at i = 0.
     * Any other type at an expected position returns with no state set.
     */
    private fun checkLogin(lastReports: List<Company.Report>?) {
        // Addon button types are removed only for the walk below; the filter keeps the original
        // order.
        val filteredLastReports = lastReports?.toMutableList()?.filter { !ActionType.addonButtonsTypes.contains(it.actionType) }
        Timber.d("lastReport: ${lastReports}")
        // the most recent report, ordered by its date and then its time
        val lastReport = lastReports?.maxWithOrNull(compareBy<Company.Report>({ it.date }, { it.time }))
        Timber.d("lastReport:: ${lastReport?.actionType}")

        // Returns before any state is set when nothing is left after filtering, even if the newest
        // unfiltered report is WORK_START.
        if (filteredLastReports.isNullOrEmpty()) return
        if (lastReport?.actionType != ActionType.WORK_START.type) {
            try {
                // The walk reads i+1 and i+2, which can lie past the end; the empty catch below
                // turns that into no match. Example: [END_BREAK, START_BREAK] passes both checks
                // at i = 0, then reading index 2 throws and no state is set.
                for (i in filteredLastReports.indices step 2) {
                    if (filteredLastReports[i].actionType != ActionType.END_BREAK.type) return
                    if (filteredLastReports[i + 1].actionType != ActionType.START_BREAK.type) return
                    if (filteredLastReports[i + 2].actionType == ActionType.WORK_START.type) {
                        _userState.value = UserState.LOGGED_IN
                        break
                    }
                }
            } catch (e: IndexOutOfBoundsException){}

        } else {
            _userState.value = UserState.LOGGED_IN
            Timber.d("lastReport::: ${_userState.value}")
        }
    }

    /**
     * Treats index 0 as the latest report, the same position getLastReportedTask reads; unlike
     * checkLogin it neither sorts by date and time nor filters addon types. A null or empty list
     * leaves the state untouched.
     */
    private fun checkBreak(lastReports: List<Company.Report>?) {
        if (!lastReports.isNullOrEmpty() && lastReports[0].actionType == ActionType.START_BREAK.type) {
            _userState.value = UserState.BREAK
        }
    }

    /**
     * An absence report anywhere in the list sets ABSENCE and returns at once. If none is found,
     * an ABSENCE left from an earlier call drops to IDLE while any other state is kept; a null or
     * empty list skips the loop and so also turns ABSENCE into IDLE.
     */
    private fun checkAbsence(lastReports: List<Company.Report>?) {
        var isAbsenceReport = false

        lastReports?.forEach {
            isAbsenceReport = isReportAbsence(it)
            if (isAbsenceReport) {
                _userState.value = UserState.ABSENCE
                Timber.d("checkAbsence: ${UserState.ABSENCE}")
                return
            }
        }

        if (!isAbsenceReport && _userState.value == UserState.ABSENCE) {
            _userState.value = UserState.IDLE
            Timber.d("checkAbsence: ${UserState.IDLE}")
        }
    }

    /**
     * A report with a null actionType counts as not an absence.
     */
    private fun isReportAbsence(report: Company.Report): Boolean =
        report.actionType?.let {
            ActionType.isAbsence(it)
        } ?: false

    /**
     * Hands a server-returned report list to SessionManager; report-writing success paths call it,
     * the multi-user ones only when the current employee is among the ids, and saveHealthReport
     * only when the count changed.
     */
    private fun saveLastReports(lastReports: List<Company.Report>) {
        SessionManager.saveLastReports(lastReports)
    }

    /**
     * Stores the current time, the selected ids and the task in PrefManager after a successful
     * multi-login.
     */
    private fun saveLastMultiLoginDetails(empIds: Set<Long>, task: Company.Task?) {
        PrefManager.lastMultiLoginDate = Date()
        PrefManager.lastMultiLoginEmpIds = empIds
        PrefManager.lastMultiLoginTask = task
    }

    /**
     * Called after a successful multi-logout: the date is still refreshed to now, while the ids
     * are emptied and the task set to null.
     */
    private fun clearLastMultiLoginDetails() {
        PrefManager.lastMultiLoginDate = Date()
        PrefManager.lastMultiLoginEmpIds = emptySet()
        PrefManager.lastMultiLoginTask = null
    }

    /**
     * Takes the report at index 0 and returns the company task whose non-null taskId equals that
     * report's taskId. Returns null when there are no reports, when the task list is null, or when
     * nothing matches; a report with a null taskId never matches because the task's id must be
     * non-null.
     */
    fun getLastReportedTask(): Company.Task? {
        Timber.d("----> getLastReportedTask")
        SessionManager.company.value?.lastReports?.let {
            if (!it.isNullOrEmpty()) {
                val lastTask = SessionManager.company.value?.lastReports?.get(0)
                // Returning here skips the closing log, which only the empty or null paths reach.
                return lastTask?.let { report ->
                    Timber.d("lastReportedTask = $report")
                    SessionManager.company.value?.tasks?.let { tasks ->
                        Timber.d("tasks = $tasks")
                        tasks.firstOrNull { task ->
                            task.taskId != null && task.taskId == report.taskId
                        }
                    }
                }
            }
        }
        Timber.d("getLastReportedTask <----")
        return null
    }

    fun getLastReportedTransactionType(): Transactions? {
        val lastReportedTransactionType =
            SessionManager.company.value?.lastReports?.get(0)?.let {
                if (it.actionType != ActionType.WORK_START.type) {
                    it.actionType
                } else {
                    null
                }
            }
        return null
    }

    /**
     * Matches by taskId only, so a task object from an older company snapshot still counts as
     * available while the current task list holds its id. A null task or a null task list gives
     * false, and a task with a null taskId matches any listed task whose taskId is also null.
     */
    fun checkTaskAvailability(task: Company.Task?): Boolean {
        task ?: return false
        return SessionManager.company.value?.tasks?.firstOrNull {
            task.taskId == it.taskId
        } != null
    }

    /**
     * Toggles progress around SessionManager.updateCompanies; both listener outcomes only clear
     * the flag, so no error is passed to sendError from here.
     */
    fun getCompanies() {
        Timber.d("getCompanies")
        this.inProgressMutable.value = true
        SessionManager.updateCompanies(object : SessionManager.OnUpdateCompaniesListener {
            override fun onSuccess() {
                inProgressMutable.value = false
            }

            override fun onError() {
                inProgressMutable.value = false
            }
        })
    }

    private val _onRevachaEventsResult = MutableLiveData<Unit>()
    val onRevachaEventsResult: LiveData<Unit>
        get() = _onRevachaEventsResult

    private val __onAddRevachaEventResult = MutableLiveData<Boolean>()
    val onAddRevachaeventResult: LiveData<Boolean>
        get() = __onAddRevachaEventResult

    /**
     * Sends one report of a raw action type with an optional remark and location. employeeId falls
     * back to 0 when no company is loaded, where createWriteRequest would throw instead. There is
     * no offline fallback here, so every failure goes straight to sendError.
     */
    fun writeReport(actionType: Int, remark: String?, location: Location? = null) {
        this.inProgressMutable.value = true
        val writeReport = WriteRequest(
            employeeId = company.value?.employeeId ?: 0L
        )
        writeReport.type = actionType
        writeReport.remark = remark
        location?.let {
            writeReport.lat = it.latitude
            writeReport.lon = it.longitude
            writeReport.accuracy = it.accuracy
        }
        val disposable =
            mainService.writeReport(writeReport).applyIoScheduler()
                .subscribeBy(onError = {
                    this.inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                }, onSuccess = { response ->
                    this.inProgressMutable.value = false
                    if (response.isSuccess) {
                        saveLastReports(response.data)
                        // An addon report is confirmed on its own; it opens neither the login
                        // success dialog nor the events dialog.
                        _onReportHasBeenReceivedSuccessfully.value = Unit
                    } else {
                        handleBaseResponseError(response)
                    }
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Carries the address and the polygon from a sample report response, in that order.
     */
    private val _onSampleReportResult = MutableLiveData<Pair<String, String>>()
    val onSampleReportResult: LiveData<Pair<String, String>>
        get() = _onSampleReportResult


    /**
     * Like writeReport but attaches a taskId and uses the writeSampleReport endpoint; success
     * saves no reports and leaves userState alone, it only publishes the address and polygon pair.
     */
    fun writeSampleReport(actionType: Int, taskId: String?, location: Location? = null) {
        this.inProgressMutable.value = true
        val request = WriteRequest(
            employeeId = company.value?.employeeId ?: 0L
        )
        request.type = actionType
        request.taskId = taskId
        location?.let {
            request.lat = it.latitude
            request.lon = it.longitude
            request.accuracy = it.accuracy
        }
        val disposable =
            mainService.writeSampleReport(request).applyIoScheduler()
                .subscribeBy(
                    onError = {
                        Timber.d("writeSampleReport: error - $it")
                        inProgressMutable.value = false
                        sendError(it)
                    },
                    onSuccess = { response ->
                        inProgressMutable.value = false
                        if (response.isSuccess) {
                            _onSampleReportResult.value = Pair(response.data.address, response.data.polygon)
                        } else {
                            handleBaseResponseError(response)
                        }
                        Timber.d("writeSampleReport: success - $response, ${_onSampleReportResult.value}")
                    })
        compositeDisposable.add(disposable)
    }

    /**
     * Starts work, or switches task with END_START when startNewTask is set; an explicit
     * actionTypeParameter overrides both. When the connection flag is not true, when the call
     * fails at socket level, or when the response is flagged isOffline, the request and its file
     * paths are stored for sendSavedRequests instead of being reported as an error.
     */
    fun login(
        task: Company.Task? = null,
        startNewTask: Boolean = false,
        location: Location? = null,
        remark: String? = null,
        startDistanceMeasurement: Boolean = false,
        filePaths: List<String>? = null,
        extraFields: ExtraFields? = null,
        actionTypeParameter: ActionType? = null
    ) {
        this.inProgressMutable.value = true
        // Each path becomes a File without any existence check; an empty list selects the
        // writeReport overload without files below.
        val files = mutableListOf<File>()
        filePaths?.forEach {
            files.add(File(it))
        }

        // Example: login(startNewTask = true) sends END_START, while login(actionTypeParameter =
        // EVENT_ENTRY) sends EVENT_ENTRY whatever startNewTask is.
        val actionType = actionTypeParameter ?: if (startNewTask) ActionType.END_START else ActionType.WORK_START
        val writeRequest =
            createWriteRequest(
                actionType,
                task,
                remark,
                location,
                extraFields
            )
        // Checked before sending, so no network attempt is made while offline; inProgressMutable
        // stays true until the database insert reports back.
        if (!isConnectedToInternet()) {
            saveWriteRequestToDatabase(writeRequest, filePaths)
            return
        }
        val disposable =
            (if (files.isEmpty())
                mainService.writeReport(writeRequest)
            else
                mainService.writeReport(writeRequest, files)
                    ).applyIoScheduler()
                .subscribeBy(onError = {
                    if (handleOfflineMode(it)) {
                        // Only socket-level failures are stored; handleOfflineMode has already
                        // cleared progress and passed any other error to sendError.
                        saveWriteRequestToDatabase(writeRequest, filePaths)
                    }
                }, onSuccess = { response ->
                    inProgressMutable.value = false
                    if (response.isSuccess) {
                        // The entered extraFields object is put on each returned report before
                        // saving, so the stored last reports carry it rather than the flattened
                        // map that was sent.
                        response.data.forEach {
                            it.extraFields = extraFields
                        }
                        // For Revacha fields, the second element is remembered in
                        // PrefManager.lastTrnsType; logout does not do this.
                        if (extraFields is RevachaExtraFields) {
                            PrefManager.lastTrnsType = extraFields.second
                        }
                        saveLastReports(response.data)
                        // EVENT_ENTRY reports are saved but leave userState as it was.
                        if (actionType != ActionType.EVENT_ENTRY) _userState.value = UserState.LOGGED_IN

                        // Exactly one of two events fires: the distance-measurement prompt when it
                        // was requested, otherwise the login success dialog.
                        if (startDistanceMeasurement) {
                            _onShowStartDistanceMeasurementDialogAfterSuccessfulLogin.value =
                                Unit
                        } else {
                            _onShowLoginSuccessDialog.value = Unit
                        }

                        // Exit enforcement is signalled with true only when the company setting
                        // equals 1 and the task has both a fromTime and a taskId; the early
                        // returns only end this callback, whose last step this is.
                        company.value?.settings?.exitEnforcement?.let {
                            if (task?.fromTime == null) return@subscribeBy
                            val taskId = task.taskId ?: return@subscribeBy
                            if (it == 1) _onExitEnforcementFlow.value =
                                Pair(true, taskId)
                        }

                    } else {
                        // A non-success response flagged isOffline is stored like a network
                        // failure; any other rejection goes to handleBaseResponseError.
                        if (response.isOffline) saveWriteRequestToDatabase(writeRequest, filePaths)
                        else handleBaseResponseError(response)
                    }
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Only an explicit true counts as connected, so while the status is still unset every
     * offline-capable write goes to the database.
     */
    private fun isConnectedToInternet(): Boolean = _onInternetConnectionStatusConnected.value == true

    /**
     * Stores the file paths rather than File objects, since the files are attached again at
     * replay. Progress is set again because the onError callers have already cleared it through
     * handleOfflineMode.
     */
    private fun saveWriteRequestToDatabase(writeRequest: WriteRequest, filePaths: List<String>? = null) {
        this.inProgressMutable.value = true
        val disposable =
            dataSource.insertWriteRequest(writeRequest, filePaths).applyIoScheduler()
                .subscribeBy(onError = {
                    sendError(it)
                    this.inProgressMutable.value = false
                }, onComplete = {
                    Timber.d("saved to database")
                    _onOperationSavedToLocalDatabase.setValue(Unit)
                    this.inProgressMutable.value = false
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Only logs the stored write requests; nothing is published, sent or deleted.
     */
    fun getSavedWriteRequestData() {
        val disposable =
            dataSource.getAllWriteRequestSingle().applyIoScheduler()
                .subscribe({ Timber.d("getSavedWriteRequestData: $it") }, { Timber.e(it) })
        compositeDisposable.add(disposable)
    }

    /**
     * Logs the stored task-location checks, in the same way as getSavedWriteRequestData.
     */
    fun getSavedCheckTaskLocationRequestData() {
        val disposable =
            dataSource.getAllCheckTaskGeolocationRequestSingle().applyIoScheduler()
                .subscribe({ Timber.d("getSavedCheckTaskLocationRequestData: $it") }, { Timber.e(it) })
        compositeDisposable.add(disposable)
    }

    /**
     * Logs the stored tracking requests without changing them.
     */
    fun getSavedWriteTrackingRequestData() {
        val disposable =
            dataSource.getAllWriteTrackingRequestSingle().applyIoScheduler()
                .subscribe({ Timber.d("getSavedWriteTrackingRequestData: $it") }, { Timber.e(it) })
        compositeDisposable.add(disposable)
    }

    /**
     * Logs the stored distance requests without changing them.
     */
    fun getSavedWriteDistanceRequestData() {
        val disposable =
            dataSource.getAllWriteDistanceRequestSingle().applyIoScheduler()
               .subscribe({ Timber.d("getSavedWriteDistanceRequestData: $it") }, { Timber.e(it) })
        compositeDisposable.add(disposable)
    }

    /**
     * Fired after a successful login that did not ask to start distance measurement.
     */
    private val _onShowLoginSuccessDialog = MutableLiveData<Unit>()
    val onShowLoginSuccessDialog: LiveData<Unit>
        get() = _onShowLoginSuccessDialog

    /**
     * Sends one WORK_START covering every id in empIds, with no offline fallback. The multi-login
     * details are saved on any success, but the current employee's reports and state change only
     * when their own id is in the set. Example: ids {7, 9} while signed in as 5 saves the details
     * and leaves userState unchanged. The confirmation event fires instead of the login dialog.
     */
    fun performMultiLogin(
        empIds: Set<Long>,
        task: Company.Task? = null,
        location: Location? = null,
        remark: String? = null
    ) {
        inProgressMutable.value = true
        val disposable =
            mainService.writeReport(createWriteRequest(ActionType.WORK_START, task, remark, location, empIds = empIds)).applyIoScheduler()
                .subscribeBy(onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                }, onSuccess = { response ->
                    inProgressMutable.value = false
                    if (response.isSuccess) {
                        saveLastMultiLoginDetails(empIds, task)
                        // Falls back to 0 when no company is loaded, so the contains check then
                        // fails unless 0 is in the set.
                        val currentUserId = company.value?.employeeId ?: 0L
                        if (empIds.contains(currentUserId)) {
                            saveLastReports(response.data)
                            _userState.value = UserState.LOGGED_IN
                        }
                        _onReportHasBeenReceivedSuccessfully.value = Unit
                    } else {
                        handleBaseResponseError(response)
                    }
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Shared confirmation fired by writeReport, performMultiLogin and performMultiLogout.
     */
    private val _onReportHasBeenReceivedSuccessfully = MutableLiveData<Unit>()
    val onReportHasBeenReceivedSuccessfully: LiveData<Unit>
        get() = _onReportHasBeenReceivedSuccessfully

    /**
     * Writes the given action without a task and without offline storage; any failure goes to
     * sendError.
     */
    fun onBreak(actionType: ActionType, remark: String? = null, location: Location? = null) {
        inProgressMutable.value = true
        val disposable =
            mainService.writeReport(createWriteRequest(actionType, remark = remark, location = location)).applyIoScheduler()
                .subscribeBy(onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                }, onSuccess = { response ->
                    inProgressMutable.value = false
                    if (response.isSuccess) {

                        // Only START_BREAK and END_BREAK change the state, and ending a break
                        // returns to LOGGED_IN. The reports are saved for every accepted type.
                        when (actionType) {
                            ActionType.START_BREAK -> _userState.value = UserState.BREAK
                            ActionType.END_BREAK -> _userState.value = UserState.LOGGED_IN
                            else -> {
                            }
                        }
                        saveLastReports(response.data)
                    } else {
                        handleBaseResponseError(response)
                    }
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Dates are converted from the UI format by DateHelper only when present, and a null date
     * leaves that field at its default. A given empId becomes a one-element empIds list while
     * employeeId still holds the signed-in employee. The !! throws when no company or employeeId
     * is loaded.
     */
    private fun createWriteAbsenceRequest(
        type: ActionType,
        fromDate: String?,
        toDate: String?,
        location: Location? = null,
        empId: Long? = null,
        remark: String?
    ): WriteAbsenceRequest {
        val writeAbsenceRequest =
            WriteAbsenceRequest(employeeId = company.value!!.employeeId!!)
        fromDate?.let { writeAbsenceRequest.fromDate = DateHelper.covertUiDateToServerDate(it) }
        toDate?.let { writeAbsenceRequest.toDate = DateHelper.covertUiDateToServerDate(it) }
        writeAbsenceRequest.type = type.type
        writeAbsenceRequest.remark = remark
        Timber.d("type= ${writeAbsenceRequest.type}")
        location?.let {
            writeAbsenceRequest.lat = it.latitude
            writeAbsenceRequest.lon = it.longitude
            writeAbsenceRequest.accuracy = it.accuracy
        }
        if (empId != null) writeAbsenceRequest.empIds = listOf(empId)
        return writeAbsenceRequest
    }

    /**
     * Shared builder for login, logout, break, multi-user and Elkalil writes. employeeId comes
     * from SessionManager and the !! throws when it is missing; extraFields are flattened by
     * getExtraFields, and empIds becomes a list or stays null for single-employee writes.
     */
    private fun createWriteRequest(
        type: ActionType,
        task: Company.Task? = null,
        remark: String? = null,
        location: Location? = null,
        extraFields: ExtraFields? = null,
        empIds: Set<Long>? = null
    ): WriteRequest {

        return WriteRequest(
            employeeId = SessionManager.company.value!!.employeeId!!
        ).also {
            it.type = type.type
            it.taskId = task?.taskId
            it.remark = remark
            location?.let { loc ->
                it.lat = loc.latitude
                it.lon = loc.longitude
                it.accuracy = loc.accuracy
            }
            extraFields?.let { ef -> it.extraFields = getExtraFields(ef) }
            it.empIds = empIds?.toList()
        }
    }

    /**
     * Flattens each extra-field kind into a key-to-value map: Revacha gives two pairs, first to
     * second and third to fourth, the other kinds give one. The when has no else branch, so a new
     * ExtraFields subtype stops this from compiling until a branch is added here.
     */
    private fun getExtraFields(extraFields: ExtraFields) =
        when (extraFields) {
            is RevachaExtraFields -> mapOf(extraFields.first to extraFields.second, extraFields.third to extraFields.fourth)
            is QrExtraFields -> mapOf(extraFields.first to extraFields.second)
            is ElkalilExtraFields -> mapOf(extraFields.first to extraFields.second)
            is BituachLeumiExtraFields -> mapOf(extraFields.first to extraFields.second)
        }

    /**
     * Uploads the absence with all given files, possibly none, and without an offline fallback.
     * Only when the absence is for the signed-in employee, with empId null or equal to theirs,
     * does userState become ABSENCE and SessionManager refresh the companies. Example: filing for
     * empId 42 while signed in as 7 changes no state.
     */
    fun startAbsence(
        type: ActionType,
        dateFrom: String?,
        dateTo: String?,
        filePaths: List<String>,
        location: Location? = null,
        empId: Long? = null,
        remark: String?
    ) {
        inProgressMutable.value = true
        Timber.d("type= $type")
        val files = mutableListOf<File>()
        filePaths.forEach {
            files.add(File(it))
        }

        val disposable =
            mainService.writeAbsence(createWriteAbsenceRequest(type, dateFrom, dateTo, location, empId, remark), files).applyIoScheduler()
                .subscribeBy(onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                }, onSuccess = { response ->
                    inProgressMutable.value = false
                    if (response.isSuccess) {
                        // check if sick/vacation report was sent on behalf of other employee
                        val userEmpId = company.value?.employeeId ?: 0L
                        if (empId == null || empId == userEmpId) {
                            _userState.value = UserState.ABSENCE
                            SessionManager.updateCompanies()
                        }
                        Timber.d("empId $empId == currentUserId  $userEmpId = ${empId != null && empId == userEmpId}")
                    } else {
                        handleBaseResponseError(response)
                    }
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Mirrors login with WORK_END as the default action and the same three offline paths. On
     * success userState becomes IDLE and exit enforcement is signalled with false; unlike login,
     * it does not require the task's fromTime.
     */
    fun logout(
        task: Company.Task? = null,
        location: Location? = null,
        remark: String? = null,
        startDistanceMeasurement: Boolean = false,
        filePaths: List<String>? = null,
        extraFields: ExtraFields? = null,
        actionTypeParameter: ActionType? = null
    ) {
        inProgressMutable.value = true
        val files = mutableListOf<File>()
        filePaths?.forEach {
            files.add(File(it))
        }
        Timber.d("files = $files")
        val writeRequest =
            createWriteRequest(actionTypeParameter ?: ActionType.WORK_END, task, remark, location, extraFields)
        if (!isConnectedToInternet()) {
            saveWriteRequestToDatabase(writeRequest, filePaths)
            Timber.d("saveToDatabase return")
            return
        }
        val disposable =
            (if (files.isEmpty())
                mainService.writeReport(writeRequest)
            else
                mainService.writeReport(writeRequest, files)
                    ).applyIoScheduler()
                .subscribeBy(onError = {
                    Timber.d("response onError")
                    if (handleOfflineMode(it)) {
                        saveWriteRequestToDatabase(writeRequest, filePaths)
                    }
                }, onSuccess = { response ->
                    inProgressMutable.value = false
                    Timber.d("response onSuccess")
                    if (response.isSuccess) {
                        // As in login, the entered extraFields object replaces each returned
                        // report's field before saving.
                        response.data.forEach {
                            it.extraFields = extraFields
                        }
                        saveLastReports(response.data)
                        _userState.value = UserState.IDLE
                        if (startDistanceMeasurement) {
                            _onShowStartDistanceMeasurementDialogAfterSuccessfulLogout.value =
                                Unit
                        } else {
                            _onShowLogoutSuccessDialog.value = Unit
                        }

                        // Signals Pair(false, taskId) only when the setting is 1 and the task has
                        // an id.
                        company.value?.settings?.exitEnforcement?.let {
                            val taskId = task?.taskId ?: return@subscribeBy
                            if (it == 1) _onExitEnforcementFlow.value =
                                Pair(false, taskId)
                        }

                    } else {
                        if (response.isOffline) saveWriteRequestToDatabase(writeRequest, filePaths)
                        else
                            handleBaseResponseError(response)
                    }
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Fired after a successful logout that did not ask to start distance measurement.
     */
    private val _onShowLogoutSuccessDialog = MutableLiveData<Unit>()
    val onShowLogoutSuccessDialog: LiveData<Unit>
        get() = _onShowLogoutSuccessDialog

    /**
     * Counterpart of performMultiLogin with WORK_END; on success the stored multi-login details
     * are cleared whether or not the current employee was in empIds, and no offline fallback
     * applies.
     */
    fun performMultiLogout(
        empIds: Set<Long>,
        task: Company.Task? = null,
        location: Location? = null,
        remark: String? = null
    ) {
        inProgressMutable.value = true
        val disposable =
            mainService.writeReport(createWriteRequest(ActionType.WORK_END, task, remark, location, empIds = empIds)).applyIoScheduler()
                .subscribeBy(onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                }, onSuccess = { response ->
                    inProgressMutable.value = false
                    if (response.isSuccess) {
                        clearLastMultiLoginDetails()
                        val currentUserId = company.value?.employeeId ?: 0L
                        if (empIds.contains(currentUserId)) {
                            saveLastReports(response.data)
                            _userState.value = UserState.IDLE
                        }
                        _onReportHasBeenReceivedSuccessfully.value = Unit
                    } else {
                        handleBaseResponseError(response)
                    }
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Fired when START_TRACKING is accepted by the server or stored offline; see
     * handleWriteTrackingResponse.
     */
    private val _onStartPeriodicLocationTracking = MutableLiveData<Unit>()
    val onStartPeriodicLocationTracking: LiveData<Unit>
        get() = _onStartPeriodicLocationTracking

    /**
     * Fired when END_TRACKING is accepted by the server or stored offline.
     */
    private val _onStopPeriodicLocationTracking = MutableLiveData<Unit>()
    val onStopPeriodicLocationTracking: LiveData<Unit>
        get() = _onStopPeriodicLocationTracking

    /**
     * Writes a tracking event of the given type with offline fallback. Both the server success
     * path and the local store path call handleWriteTrackingResponse, so periodic tracking starts
     * or stops even while offline; a rejected server response does not trigger it.
     */
    fun writeTracking(location: Location, type: ActionType) {

        inProgressMutable.value = true
        val company = SessionManager.company.value!!
        val writeTracking =
            WriteTrackingRequest(
                empId = company.employeeId!!, isDistance = false,
                lat = location.latitude,
                lon = location.longitude,
                accuracy = location.accuracy,
                type = type.type
            )
        if (!isConnectedToInternet()) {
            saveWriteTrackingRequestToDatabase(writeTracking, type)
            return
        }
        val disposable =
            mainService.writeTracking(writeTracking)
                .applyIoScheduler()
                .subscribeBy(
                    onError = {
                        Timber.d("writeTracking: $it")
                        if (handleOfflineMode(it)) {
                            saveWriteTrackingRequestToDatabase(writeTracking, type)
                        }
                    },
                    onSuccess = { response ->
                        Timber.d("writeTracking: $response")
                        inProgressMutable.value = false
                        if (response.isSuccess) {
                            Timber.d("writeTracking: ${response.isSuccess}")
                            handleWriteTrackingResponse(type)
                        } else {
                            Timber.d("writeTracking: ${response.isSuccess}")
                            handleBaseResponseError(response)
                        }
                    })
        compositeDisposable.add(disposable)
    }

    /**
     * Stores the request with its raw type; on completion it reports the local save and then
     * starts or stops tracking exactly as a server success would.
     */
    private fun saveWriteTrackingRequestToDatabase(writeTrackingRequest: WriteTrackingRequest, type: ActionType) {
        val disposable =
            dataSource.insertWriteTrackingRequest(writeTrackingRequest, type.type).applyIoScheduler()
                .subscribeBy(onError = {
                    sendError(it)
                    this.inProgressMutable.value = false
                }, onComplete = {
                    Timber.d("write tracking request saved to database")
                    _onOperationSavedToLocalDatabase.setValue(Unit)
                    handleWriteTrackingResponse(type)
                    this.inProgressMutable.value = false
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Only START_TRACKING and END_TRACKING have an effect; every other type, such as GEOLOCATION,
     * passes through without an event.
     */
    private fun handleWriteTrackingResponse(type: ActionType) {
        when (type) {
            ActionType.START_TRACKING -> _onStartPeriodicLocationTracking.value = Unit
            ActionType.END_TRACKING -> _onStopPeriodicLocationTracking.value = Unit
            else -> {
            }
        }
    }

    /**
     * Without an employee id it clears progress, reports an unknown error and returns before any
     * request is made; otherwise the returned monthly stats go to SessionManager.
     */
    fun updateMonthlyStats() {
        inProgressMutable.value = true
        val empId = SessionManager.company.value?.employeeId ?: kotlin.run {
            inProgressMutable.value = false
            sendUnknownError()
            return
        }
        val disposable = mainService
            .getEmpMonthlyStats(MonthlyStatRequest(empId = empId))
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = { response ->
                    inProgressMutable.value = false
                    if (response.isSuccess) {
                        SessionManager.saveMonthStats(response.data)
                    } else {
                        handleBaseResponseError(response)
                    }
                }
            )

        compositeDisposable.add(disposable)
    }

    /**
     * Holds the tracking reports from the last successful getTracking.
     */
    private val _onLoadTracking = MutableLiveData<List<TrackingReport>>()
    val onLoadTracking: LiveData<List<TrackingReport>>
        get() = _onLoadTracking

    /**
     * Fetches tracking reports for the signed-in employee; the !! throws when no company or
     * employeeId is loaded.
     */
    fun getTracking() {
        inProgressMutable.value = true
        val getTrackingRequest = GetTrackingRequest(empId = SessionManager.company.value!!.employeeId!!)
        val disposable = mainService
            .getTracking(getTrackingRequest)
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = { response ->
                    inProgressMutable.value = false
                    if (response.isSuccess) {
                        _onLoadTracking.value = response.data
                    } else {
                        handleBaseResponseError(response)
                    }
                }
            )
        compositeDisposable.add(disposable)
    }

    private val _onStartDistanceMeasurementRequestSent = MutableLiveData<Unit>()
    val onStartDistanceMeasurementRequestSend: LiveData<Unit>
        get() = _onStartDistanceMeasurementRequestSent

    /**
     * Carries the distance as the caller passed it, before the multiplication by 1000, or null
     * when none was given.
     */
    private val _onStopDistanceMeasurementRequestSend = MutableLiveData<Float>()
    val onStopDistanceMeasurementRequestSend: LiveData<Float>
        get() = _onStopDistanceMeasurementRequestSend

    /**
     * Starts or ends a distance measurement with offline fallback. For END_DISTANCE the flags pick
     * which LiveData receives the distance: login flow, then logout flow, then the plain stop
     * event. A successful response for any type other than START_DISTANCE or END_DISTANCE is
     * handed to handleErrorResponse.
     */
    fun writeDistance(
        type: ActionType,
        location: Location? = null,
        taskId: String? = null,
        distance: Float? = null,
        isLoginFlow: Boolean = false,
        isLogoutFlow: Boolean = false
    ) {
        inProgressMutable.value = true
        val empId = SessionManager.company.value!!.employeeId!!
        val writeDistanceRequest =
            WriteDistanceRequest(
                empId = empId, type = type.type
            )
        location?.let { loc ->
            writeDistanceRequest.lat = loc.latitude
            writeDistanceRequest.lon = loc.longitude
            writeDistanceRequest.accuracy = loc.accuracy
        }
        taskId?.let { writeDistanceRequest.taskId = it }
        // Sent as an Int scaled by 1000 and truncated toward zero: 2.3456 becomes 2345, and a null
        // distance leaves the field unset.
        distance?.let { writeDistanceRequest.distance = (it * 1000).toInt() }
        if (!isConnectedToInternet()) {
            saveWriteDistanceRequestToDatabase(writeDistanceRequest, type, distance, isLoginFlow, isLogoutFlow)
            return
        }
        val disposable =
            mainService
                .writeDistance(writeDistanceRequest)
                .applyIoScheduler()
                .subscribeBy(
                    onError = {
                        if (handleOfflineMode(it)) {
                            saveWriteDistanceRequestToDatabase(writeDistanceRequest, type, distance, isLoginFlow, isLogoutFlow)
                        }
                    },
                    onSuccess = { response ->
                        inProgressMutable.value = false
                        if (response.isSuccess) {
                            // handleWriteDistanceResponse returns false for non-distance types,
                            // which routes an otherwise successful response to
                            // handleErrorResponse.
                            if (!handleWriteDistanceResponse(type, distance, isLoginFlow, isLogoutFlow)) {
                                handleErrorResponse(response)
                            }
                        } else {
                            handleErrorResponse(response)
                        }
                    }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * Completion calls the same handler as a server success, so the measurement events still fire
     * while offline; unlike the other stores it does not fire onOperationSavedToLocalDatabase.
     */
    private fun saveWriteDistanceRequestToDatabase(
        writeDistanceRequest: WriteDistanceRequest,
        type: ActionType,
        distance: Float? = null,
        isLoginFlow: Boolean = false,
        isLogoutFlow: Boolean = false
    ) {
        val disposable =
            dataSource.insertWriteDistanceRequest(writeDistanceRequest, type.type).applyIoScheduler()
                .subscribeBy(
                    onComplete = {
                        Timber.d("write distance saved to database")
                        handleWriteDistanceResponse(type, distance, isLoginFlow, isLogoutFlow)
                        this.inProgressMutable.value = false
                    })
        compositeDisposable.add(disposable)
    }

    /**
     * Returns whether the type was a distance type. For END_DISTANCE, isLoginFlow is checked
     * before isLogoutFlow, so when both are true only the login-flow LiveData receives the
     * distance.
     */
    private fun handleWriteDistanceResponse(
        type: ActionType,
        distance: Float? = null,
        isLoginFlow: Boolean = false,
        isLogoutFlow: Boolean = false
    ): Boolean {
        return when (type) {
            ActionType.START_DISTANCE -> {
                _onStartDistanceMeasurementRequestSent.value = Unit
                true
            }
            ActionType.END_DISTANCE -> {
                when {
                    isLoginFlow -> {
                        _onDistanceMeasurementRequestSendWithLoginFlow.value = distance
                    }
                    isLogoutFlow -> {
                        _onDistanceMeasurementRequestSendWithLogoutFlow.value = distance
                    }
                    else -> _onStopDistanceMeasurementRequestSend.value = distance
                }
                true
            }
            else -> false
        }
    }

    /**
     * Receives the distance when END_DISTANCE was sent with isLoginFlow set.
     */
    private val _onDistanceMeasurementRequestSendWithLoginFlow = MutableLiveData<Float>()
    val onStopDistanceMeasurementRequestSendWithLoginFlow: LiveData<Float>
        get() = _onDistanceMeasurementRequestSendWithLoginFlow

    /**
     * Receives the distance when END_DISTANCE was sent with isLogoutFlow set and isLoginFlow not
     * set.
     */
    private val _onDistanceMeasurementRequestSendWithLogoutFlow = MutableLiveData<Float>()
    val onStopDistanceMeasurementRequestSendWithLogoutFlow: LiveData<Float>
        get() = _onDistanceMeasurementRequestSendWithLogoutFlow

    private val _onShowStartDistanceMeasurementDialog = MutableLiveData<Unit>()
    val onShowStartDistanceMeasurementDialog: LiveData<Unit>
        get() = _onShowStartDistanceMeasurementDialog

    /**
     * Fired instead of the login success dialog when login was called with
     * startDistanceMeasurement.
     */
    private val _onShowStartDistanceMeasurementDialogAfterSuccessfulLogin = MutableLiveData<Unit>()
    val onShowStartDistanceMeasurementDialogAfterSuccessfulLogin: LiveData<Unit>
        get() = _onShowStartDistanceMeasurementDialogAfterSuccessfulLogin

    /**
     * Fired instead of the logout success dialog when logout was called with
     * startDistanceMeasurement.
     */
    private val _onShowStartDistanceMeasurementDialogAfterSuccessfulLogout = MutableLiveData<Unit>()
    val onShowStartDistanceMeasurementDialogAfterSuccessfulLogout: LiveData<Unit>
        get() = _onShowStartDistanceMeasurementDialogAfterSuccessfulLogout

    /**
     * Fired after the server accepts a manually added ride.
     */
    private val _rideManuallyAdded = MutableLiveData<Unit>()
    val rideManuallyAdded: LiveData<Unit>
        get() = _rideManuallyAdded

    /**
     * Sends rideType.value and param unchanged, with no offline fallback; the !! throws when no
     * company or employeeId is loaded.
     */
    fun addRide(rideType: RideType, param: Float) {
        inProgressMutable.value = true
        val company = company.value!!
        val addRide = AddRideRequest(
            empId = company.employeeId!!,
            type = rideType.value,
            param = param
        )
        val disposable = mainService
            .addRide(addRide)
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = {
                    inProgressMutable.value = false
                    if (it.isSuccess) {
                        _rideManuallyAdded.value = Unit
                    } else {
                        handleErrorResponse(it)
                    }
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Uploads the signed report files for a date range, converting both UI dates with DateHelper;
     * success sets _onShowSuccessDialog, and a rejection's errorMessage is logged before
     * handleErrorResponse.
     */
    fun writeShlomitReport(filesPaths: List<String>, dateFrom: String, dateTo: String) {
        inProgressMutable.value = true
        val empId = company.value!!.employeeId!!
        val files = filesPaths.map {
            File(it)
        }
        val disposable = mainService
            .writeShlomitSignedReport(
                WriteShlomitSignedReportRequest(
                    empId = empId,
                    fromDate = DateHelper.covertUiDateToServerDate(
                        dateFrom
                    ),
                    toDate = DateHelper.covertUiDateToServerDate(
                        dateTo
                    )
                ), files
            )
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = {
                    inProgressMutable.value = false
                    if (it.isSuccess) {
                        _onShowSuccessDialog.value = Unit
                    } else {
                        Timber.e(it.errorMessage)
                        handleErrorResponse(it)
                    }
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Ends work with the sales amount sent under the key bisumAmount in extraFields. Unlike logout
     * it has no offline fallback, does not put extraFields on the saved reports, shows no dialog
     * and does not signal exit enforcement.
     */
    fun elkalilLogout(task: Company.Task?, salesAmount: Float, location: Location? = null) {
        inProgressMutable.value = true
        val disposable =
            mainService.writeReport(
                createWriteRequest(
                    ActionType.WORK_END,
                    task,
                    location = location,
                    extraFields = ElkalilExtraFields("bisumAmount" to salesAmount)
                )
            ).applyIoScheduler()
                .subscribeBy(
                    onError = {
                        inProgressMutable.value = false
                        Timber.e(it)
                        sendError(it)
                    },
                    onSuccess = { response ->
                        inProgressMutable.value = false
                        if (response.isSuccess) {
                            saveLastReports(response.data)
                            _userState.value = UserState.IDLE
                        } else {
                            handleBaseResponseError(response)
                        }
                    })
        compositeDisposable.add(disposable)
    }

    /**
     * Receives the exit enforcement settings when getExitEnforcement is called with isLogin true.
     */
    private val _onStartExitEnforcement = MutableLiveData<ExitEnforcementSettings>()
    val onStartExitEnforcement: LiveData<ExitEnforcementSettings>
        get() = _onStartExitEnforcement

    /**
     * Receives the exit enforcement settings when getExitEnforcement is called with isLogin false.
     */
    private val _onStopExitEnforcement = MutableLiveData<ExitEnforcementSettings>()
    val onStopExitEnforcement: MutableLiveData<ExitEnforcementSettings>
        get() = _onStopExitEnforcement

    /**
     * Set by login with true and by logout with false, together with the task id, when the
     * company's exitEnforcement setting is 1.
     */
    private val _onExitEnforcementFlow = MutableLiveData<Pair<Boolean, String>>()
    val onExitEnforcementFlow: MutableLiveData<Pair<Boolean, String>>
        get() = _onExitEnforcementFlow

    /**
     * Fetches enforcement settings for one employee and task; isLogin only chooses which of the
     * two LiveData receives the result.
     */
    fun getExitEnforcement(empId: Long, taskId: String, isLogin: Boolean) {
        inProgressMutable.value = true
        val disposable =
            mainService.getExitEnforcement(
                ExitEnforcementRequest(
                    empId = empId,
                    taskId = taskId
                )
            ).applyIoScheduler()
                .subscribeBy(
                    onError = {
                        inProgressMutable.value = false
                        Timber.e(it)
                        sendError(it)
                    },
                    onSuccess = { response ->
                        inProgressMutable.value = false
                        if (response.isSuccess) {
                            if (isLogin) _onStartExitEnforcement.value = response.data
                            else _onStopExitEnforcement.value = response.data
                        } else {
                            handleBaseResponseError(response)
                        }
                    })
        compositeDisposable.add(disposable)
    }

    /**
     * Decides whether a failure means offline: SocketException, including subclasses such as
     * ConnectException, and SocketTimeoutException return true so the caller stores the request.
     * Anything else, such as UnknownHostException, goes to sendError and returns false. Progress
     * is cleared with postValue in both cases.
     */
    private fun handleOfflineMode(it: Throwable): Boolean {
        this.inProgressMutable.postValue(false)
        return if (it is SocketException
            || it is SocketTimeoutException
        ) {
            Timber.e(it)
            Timber.d("start saving to database")
            true
        } else {
            Timber.e(it)
            sendError(it)
            false
        }
    }

    /**
     * The same LiveData object as SessionManager.company, so methods reading either one see the
     * same value.
     */
    val company: LiveData<Company> = SessionManager.company

    /**
     * Passes SessionManager's company-change event through unchanged.
     */
    val onCompanyChanged: LiveData<Unit> = SessionManager.onCompanyChanged

    /**
     * Returns null when no company is loaded.
     */
    fun getWorkSchedule() = SessionManager.company.value?.dailyWorkSchedule

    /**
     * Carries the caller's loginRequestCode back unchanged together with the disclaimer.
     */
    private val _onShowHealthDisclaimer = MutableLiveData<Pair<Int, HealthDisclaimer>>()
    val onShowHealthDisclaimer: LiveData<Pair<Int, HealthDisclaimer>>
        get() = _onShowHealthDisclaimer

    /**
     * Asks whether a health disclaimer must be shown. A SocketTimeoutException is answered as if
     * the server had said show = false with an empty disclaimer and no reports; other errors go to
     * sendError. No timeout is set here, so only one raised by the call itself takes that path.
     */
    fun showHealthDisclaimer(loginRequestCode: Int) {
        inProgressMutable.value = true
        val empId = company.value!!.employeeId!!
        Timber.d("empId = $empId")
        val companyId = company.value!!.employeeId!!
        val disposable =
            mainService.showHealthDisclaimer(ShowHealthDisclaimerRequest(empId = companyId))
                .applyIoScheduler()
                .subscribeBy(
                    onError = {
                        Timber.d("onerror show health")
                        inProgressMutable.value = false
                        if (it is SocketTimeoutException) {
                            _onShowHealthDisclaimer.value = Pair(
                                loginRequestCode,
                                HealthDisclaimer(
                                    show = false,
                                    disclaimer = "",
                                    report = listOf()
                                )
                            )
                        } else {
                            Timber.e(it)
                            sendError(it)
                        }
                    },
                    onSuccess = { response ->
                        inProgressMutable.value = false
                        if (response.isSuccess) {
                            _onShowHealthDisclaimer.value = Pair(loginRequestCode, response.data)
                        } else {
                            handleBaseResponseError(response)
                        }
                    })
        compositeDisposable.add(disposable)
    }

    /**
     * Set only with true, after the server accepts the disclaimer, together with the caller's
     * request code.
     */
    private val _onHealthDisclaimerResult = MutableLiveData<Pair<Int, Boolean>>()
    val onHealthDisclaimerResult: LiveData<Pair<Int, Boolean>>
        get() = _onHealthDisclaimerResult

    /**
     * Sends the acceptance and, when the company's appPermission is 0, also passes the returned
     * reports to saveHealthReport.
     */
    fun acceptHealthDisclaimer(loginRequestCode: Int) {
        inProgressMutable.value = true
        val companyId = company.value!!.employeeId!!
        val disposable =
            mainService.acceptHealthDisclaimer(AcceptHealthDisclaimer(empId = companyId))
                .applyIoScheduler()
                .subscribeBy(
                    onError = {
                        inProgressMutable.value = false
                        Timber.e(it)
                        sendError(it)
                    },
                    onSuccess = { response ->
                        inProgressMutable.value = false
                        if (response.isSuccess) {
                            _onHealthDisclaimerResult.value = Pair(loginRequestCode, true)
                            if (company.value?.appPermission == 0) {
                                saveHealthReport(response.data)
                            }
                        } else {
                            handleBaseResponseError(response)
                        }
                    })
        compositeDisposable.add(disposable)
    }

    /**
     * Saves only when the count differs from the stored list's, and a missing list counts as size
     * 0. Example: no stored list and 2 returned gives 0 != 2, so they are saved; 3 stored and 3
     * returned saves nothing.
     */
    fun saveHealthReport(reports: List<Company.Report>) {
        if (company.value?.lastReports?.size ?: 0 != reports.size) {
            saveLastReports(reports)
        }
    }

    fun sendEchoRequest() {

        // The 5-second timeout is applied before the scheduler and reported as a socket timeout.
        // On a socket-level failure, company data is restored from preferences so the screen can
        // work offline.
        val disposable =
            mainService.sendEcho(EchoRequest())
                .timeout(5, TimeUnit.SECONDS, Single.error(SocketTimeoutException()))
                .applyIoScheduler()
                .subscribeBy(
                    onError = {
                        if (handleOfflineMode(it)) {
                            Timber.d("sendEchoRequest:")
                            // Both session values are replaced from PrefManager only for socket
                            // failures; other errors reach sendError through handleOfflineMode and
                            // leave the session as it is.
                            SessionManager.updateCompany(PrefManager.lastCompany)
                            SessionManager.updateCompanies(PrefManager.companies)
                        }
                        Timber.e(it)
                    },
                    onSuccess = {
                        Timber.d("sendEchoRequest: $it")
                    }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * Holds the first problem found by checkDeviceState; it keeps its previous value when no check
     * matches.
     */
    private val _connectionType = MutableLiveData<DeviceState>()
    val connectionType: LiveData<DeviceState>
        get() = _connectionType

    /**
     * Checks in priority order and records only the first hit: airplane mode, then Wi-Fi off, then
     * mobile data off. Example: airplane mode on with Wi-Fi off yields AirplaneMode.Enabled only.
     * When none of the three applies, nothing is set.
     */
    fun checkDeviceState() {
        when {
            ConnectionManager.isAirplaneModeEnabled() -> {
                _connectionType.value = DeviceState.AirplaneMode.Enabled
            }
            !ConnectionManager.isWifiEnabled() -> {
                _connectionType.value = DeviceState.WiFi.Disabled
            }
            !ConnectionManager.isMobileDateEnabled() -> {
                _connectionType.value = DeviceState.MobileData.Disabled
            }
        }
        Timber.d("checkDeviceState: ${_connectionType.value}, ${ConnectionManager.isWifiEnabled()}, ${LocationManager.isGPSEnabled()}")
    }

    // runs after all properties above are initialized
    init {
        // Registers the network status listener once per instance, during construction.
        registerNetworkStatusListener()
    }

    /**
     * Builds a MainViewModel with the two given dependencies for any requested class, cast to T
     * without a check.
     */
    class MainViewModelFactory(
        private val mainService: MainService,
        private val requestDataSource: RequestDataSource
        ) : ViewModelProvider.Factory {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return MainViewModel(mainService, requestDataSource) as T
        }
    }
}
