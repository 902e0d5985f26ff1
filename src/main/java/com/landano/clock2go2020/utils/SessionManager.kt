/*
 * Holds app-wide session state as LiveData: the company list, the selected company, the user icon
 * path and events. Company changes are also written to PrefManager. The listener overload of
 * updateCompanies fetches companies from mainService, stores the list and picks the selected
 * company. changeCompany switches the selection and fires onCompanyChanged. saveLastReports and
 * saveMonthStats change the current company in place, so a company must already be selected. Every
 * write uses LiveData.setValue, which must run on the main thread, so this applies to the
 * subscribeBy callbacks as well.
 */
package com.landano.clock2go2020.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.Company
import com.landano.core.models.RevachaEvent
import com.landano.general.main.MainService
import com.landano.general.main.models.AppStatusRequest
import com.landano.general.main.models.CompanyRequest
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.util.Date

object SessionManager {

    /**
     * Taken once, when the object is first accessed, and shared by all network calls below.
     */
    private val mainService: MainService = MainInjection.provideMainService()

    var companies: MutableLiveData<List<Company>> = MutableLiveData() //server + SP data

    var company: MutableLiveData<Company> = MutableLiveData() //one selected company

    var userIconPath: MutableLiveData<String> = MutableLiveData<String>(PrefManager.userIconPath)

    /**
     * Carries no data, only a signal; it is set only by changeCompany, and observers see it
     * read-only through onCompanyChanged.
     */
    private val _onCompanyChanged = MutableLiveData<Unit>()
    val onCompanyChanged: LiveData<Unit> = _onCompanyChanged

    var events: MutableLiveData<List<RevachaEvent>> = MutableLiveData()

    /**
     * Whatever was just set, including null, is also written to PrefManager.lastCompany.
     */
    fun updateCompany(company: Company?) {
        this.company.value = company
        PrefManager.lastCompany = this.company.value
    }

    fun updateCompanies(companies: List<Company>?) {
        this.companies.value = companies
        PrefManager.companies = this.companies.value
    }

    /**
     * With saved id 7 and clientIds [3, 7], company 7 is picked. With no match, company 3 is
     * picked and 3 is saved as the id, or -1 if its clientId is null. An empty list selects null.
     */
    fun updateCompanies(onUpdateCompaniesListener: OnUpdateCompaniesListener? = null) {
        Timber.d("CheckResult")
        mainService.getCompanies(CompanyRequest())
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    onUpdateCompaniesListener?.onError()
                    Timber.e(it)

                },
                onSuccess = {
                    if (it.isSuccess.not()) {
                        // A response that is not a success clears the selection but leaves the
                        // company list as it was.
                        company.value = null
                        onUpdateCompaniesListener?.onError()
                        return@subscribeBy
                    }
                    companies.value = it.data
                    PrefManager.companies = companies.value

                    val companyWithSavedId =
                        it.data.find {
                            // Prefers the company whose clientId matches the saved selection,
                            // otherwise falls back to the first company returned and saves it as
                            // the selection.
                            it.clientId == PrefManager.selectedCompanyId
                        }

                    updateCompany(companyWithSavedId ?: it.data.firstOrNull()?.also { first -> PrefManager.selectedCompanyId = first.clientId ?: -1 })
                    PrefManager.lastCompaniesLoadDate = Date()

                    Timber.d("lastCompany tasks = ${company.value?.tasks} ")
                    Timber.d("PrefManager.lastCompany = ${PrefManager.lastCompany?.tasks} ")

                    onUpdateCompaniesListener?.onSuccess()
                }
            )
    }

    /**
     * Sends device state as a single request, with each Boolean turned into an Int by toInt; the
     * reply is only logged.
     */
    fun sendAppStatus() {
        val request = AppStatusRequest().apply {
            gps_settings = LocationManager.hasGps().toInt()
            gps_enabled = LocationManager.isGPSEnabled().toInt()
            battery_saving = isInBatterySaverMode().toInt()
            flight_mode = ConnectionManager.isAirplaneModeEnabled().toInt()
        }
        mainService.sendAppStatus(request)
            .applyIoScheduler()
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { Timber.d(it.toString()) }
            )
    }

    /**
     * Throws if clientId is null. Only the id is saved to PrefManager, not lastCompany. The event
     * fires after the value is set, so observers read the new company.
     */
    fun changeCompany(newCompany: Company) {
        company.value = newCompany
        PrefManager.selectedCompanyId = newCompany.clientId!!
        _onCompanyChanged.value = Unit
    }

    fun saveLastReports(lastReports: List<Company.Report>) {
        // Throws if no company is selected; reassigning the same mutated object makes observers
        // fire. The change is not saved to PrefManager.
        company.value = company.value!!.apply {
            this.lastReports = lastReports
        }
    }

    fun saveMonthStats(monthlyStats: Map<String, Company.MonthStats>?) {
        company.value = company.value!!.apply {
            this.monthlyStats = monthlyStats
        }
    }

    fun updateUserIconPath(filePath: String) {
        userIconPath.value = filePath
    }

    interface OnUpdateCompaniesListener {
        fun onSuccess()
        fun onError()
    }

    interface OnUpdateRevachaEventsListener {
        fun onSucces()
        fun onError()
    }
}
