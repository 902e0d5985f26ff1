package com.landano.clock2go2020.profile.personal

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.Company
import com.landano.general.main.MainService
import com.landano.general.main.models.UpdateUserInfoRequest
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class PersonalInfoViewModel(private val mainService: MainService) : BaseViewModel() {

    val company: LiveData<Company> = SessionManager.company

    /**
     * The icon is kept on the device only, so it is saved before the server call. Name and e-mail
     * go to the server; after success the companies are reloaded to show the new name.
     */
    fun saveUserInfo(name: String, email: String, userIconPath: String?) {
        userIconPath?.let {
            PrefManager.userIconPath = it
            SessionManager.updateUserIconPath(it)
        }
        inProgressMutable.value = true
        val request = UpdateUserInfoRequest(company.value?.employeeId ?: 0L, name, email)
        mainService.updateUserInfo(request).applyIoScheduler().subscribeBy(
            onError = {
                inProgressMutable.value = false
                Timber.e(it)
                sendError(it)
            },
            onSuccess = { response ->
                inProgressMutable.value = false
                if (response.isSuccess) {
                    PrefManager.email = email
                    SessionManager.updateCompanies()
                    _onShowSuccessDialog.value = Unit
                } else {
                    handleErrorResponse(response)
                }
            }
        ).run {
            compositeDisposable.add(this)
        }
    }

    @Suppress("UNCHECKED_CAST")
    class PersonalInfoViewModelFactory(
        private val mainService: MainService
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PersonalInfoViewModel(mainService) as T
        }
    }
}
