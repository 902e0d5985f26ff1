/*
 * Keeps the attachment paths chosen for an absence as LiveData and exposes the session's company
 * LiveData. add and remove edit the current list in place and then reassign it.
 */
package com.landano.clock2go2020.main.bottomDialog.dayOff

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.models.Company

class AbsenceViewModel : BaseViewModel() {

    var files: MutableLiveData<MutableList<String>> = MutableLiveData(mutableListOf())
    val company: MutableLiveData<Company> = SessionManager.company

    fun add(path: String) {
        val list = files.value
        list?.add(path)

        // Reassigning the same list instance through setValue is what notifies observers, because
        // the in-place edit alone does not.
        files.value = list
    }

    fun remove(path: String) {
        val list = files.value
        // Only the first matching path is removed, and add does not reject duplicates.
        list?.remove(path)

        files.value = list
    }

    class AbsenceViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return AbsenceViewModel() as T
        }
    }

}
