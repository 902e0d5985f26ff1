/*
 * Loads a manager's daily attendance totals and per-entry details from ManagerService and exposes
 * them as LiveData, narrowed first by department and then by status. Totals are requested on
 * construction, but details only when getDailyStatsDetails is called. Each successful load re-runs
 * filterByDepartment with no department, which resets the screen to the unfiltered view. Picking a
 * department replaces the totals with counts recomputed from the matching entries, and filterBy
 * narrows that department list further.
 */
package com.landano.clock2go2020.manager.dailyStats

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.landano.clock2go2020.base.BaseViewModel
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.DailyStats
import com.landano.core.models.DailyStatsDetails
import com.landano.general.manager.ManagerService
import com.landano.general.manager.models.GetDailyStatsDetailsRequest
import com.landano.general.manager.models.GetDailyStatsRequest

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

import java.util.Locale

class DailyStatsViewModel(private val managerService: ManagerService) : BaseViewModel() {


    /**
     * Totals currently shown: either the server totals or counts recomputed for the selected
     * department.
     */
    private val _dailyStats = MutableLiveData<DailyStats>()
    val dailyStats: LiveData<DailyStats>
        get() = _dailyStats

    /**
     * Full detail list from the server; it stays null until getDailyStatsDetails succeeds, and
     * every filter returns early until then.
     */
    private val _dailyStatsDetailsList = MutableLiveData<List<DailyStatsDetails>>()
    // The server totals, shown again when the filter goes back to all departments
    private var allDailyStats: DailyStats? = null

    /**
     * Details of the selected department, or all details when no department is chosen.
     */
    private val _filteredDailyStatsList = MutableLiveData<List<DailyStatsDetails>>()
    val filteredDailyStatsList: LiveData<List<DailyStatsDetails>>
        get() = _filteredDailyStatsList

    /**
     * Department-filtered details further narrowed by status; only filterBy sets it.
     */
    private val _filteredByStatusDetails = MutableLiveData<List<DailyStatsDetails>>()
    val filteredByStatusDetails: LiveData<List<DailyStatsDetails>>
        get() = _filteredByStatusDetails


    /**
     * Starts the totals request as soon as the view model is created.
     */
    init {
        getDailyStats()
    }

    private fun getDailyStats() {
        // Both the success and the error callback clear the progress flag.
        inProgressMutable.value = true
        compositeDisposable.add(
            managerService.getDailyStats(GetDailyStatsRequest())
                .applyIoScheduler()
                .subscribeBy(
                    onError = { e ->
                        inProgressMutable.value = false
                        Timber.e(e)
                        sendError(e)
                    },
                    onSuccess = { response ->
                        inProgressMutable.value = false
                        if (response.isSuccess) {
                            _dailyStats.value = response.data
                            allDailyStats = response.data
                            // Returns at once if details are not loaded yet; otherwise it resets
                            // to the all-departments view using these totals.
                            filterByDepartment()
                        } else {
                            handleBaseResponseError(response)
                        }

                        Timber.d("response = ${response.data}")
                    }
                )
        )
    }


    fun getDailyStatsDetails() {
        inProgressMutable.value = true
        compositeDisposable.add(
            managerService.getDailyStatsDetails(GetDailyStatsDetailsRequest())
                .applyIoScheduler()
                .subscribeBy(
                    onError = { e ->
                        inProgressMutable.value = false
                        Timber.e(e)
                        sendError(e)
                    },
                    onSuccess = { response ->
                        inProgressMutable.value = false
                        if (response.isSuccess) {
                            _dailyStatsDetailsList.value = response.data
                            // Calling with no department shows every entry and restores the server
                            // totals, discarding any department chosen earlier.
                            filterByDepartment()
                        } else {
                            handleBaseResponseError(response)
                        }

                        Timber.d("response = ${response.data}")
                    }
                )
        )
    }

    //data come and get the department id
    //filter our detailed list by this department id
    //and put it as a filtered list
    fun filterByDepartment(depId: Int? = null) {
        Timber.d("filterByDepartment depId = $depId")

        // Without details there is nothing to filter, so neither the list nor the totals change.
        val detailedList = _dailyStatsDetailsList.value ?: return

        if (depId == null) {
            // Totals are restored only if the totals request has already succeeded.
            allDailyStats?.let { _dailyStats.value = it }
            _filteredDailyStatsList.value = detailedList
            return
        }

        detailedList.filter {
            // Entries whose deptIds is null never match any department.
            it.deptIds?.contains(depId) ?: false
        }.also {
            _filteredDailyStatsList.value = it
            updateDailyStats(depId)
        }
    }

    private fun updateDailyStats(depId: Int? = null) {

        if (depId == null) {
            getDailyStats()
            return
        }

        // Counts come from the department-filtered list that filterByDepartment has just
        // published.
        val listFiltered = _filteredDailyStatsList.value ?: return
        // Each status is counted by comparing an entry's status with the lowercase enum name, such
        // as "miss"; entries with any other status are not counted.
        val missListDepId = listFiltered.filter {
            it.status == Filter.MISS.name.toLowerCase(Locale.ROOT)
        }

        val fullListDepId = listFiltered.filter {
            it.status == Filter.FULL.name.toLowerCase()
        }

        val noneListDepId = listFiltered.filter {
            it.status == Filter.NONE.name.toLowerCase()
        }

        val entryListDepId = listFiltered.filter {
            it.status == Filter.ENTRY.name.toLowerCase()
        }

        // Counts are passed by position in the order MISS, FULL, NONE, ENTRY; for statuses [miss,
        // full, miss, entry] this gives 2, 1, 0, 1.
        val dailyStats = DailyStats(
            missListDepId.size,
            fullListDepId.size,
            noneListDepId.size,
            entryListDepId.size
        )

        _dailyStats.value = dailyStats
    }


    /**
     * Builds this view model with the given service whatever modelClass is requested.
     */
    class FilterViewModelFactory(
        private val managerService: ManagerService) :
            ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DailyStatsViewModel(
                managerService)
                    as T
        }
    }


    /**
     * A null filter passes the whole department-filtered list through. The result is not refreshed
     * when the department changes, so call this again after filterByDepartment.
     */
    fun filterBy(filter: Filter?) {
        Timber.d("filteredBy, _filteredDailyStatsList size = ${filteredDailyStatsList.value?.size}")
        // Does nothing until a department-filtered list exists.
        val filtered = filteredDailyStatsList.value ?: return

        val data = when(filter) {
            null -> _filteredDailyStatsList.value
            else -> filtered.filter {
                it.status == filter.name.toLowerCase(Locale.ROOT)
            }
        }

        _filteredByStatusDetails.value = data
    }

}
