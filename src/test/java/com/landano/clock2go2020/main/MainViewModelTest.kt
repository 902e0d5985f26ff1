package com.landano.clock2go2020.main

import com.google.gson.Gson
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.main.MainViewModel.UserState
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.models.Company
import com.landano.data.di.RequestDatabaseInjection
import com.landano.network.RetrofitNetworkService
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.ServerSocket

/** The rules the main screen's state and its offline queue rest on. */
class MainViewModelTest : AppTestBase() {

    private val queue get() = RequestDatabaseInjection.provideRequestDataSource(context)
    private fun queued() = queue.getAllWriteRequestSingle().subscribeOn(Schedulers.io()).blockingGet().size

    /** Today's reports, newest first, as the server lists them: (action type, time). */
    private fun company(vararg reports: Pair<Int, String>): Company = Gson().fromJson(
            """{"lastReports": [${reports.joinToString { """{"actionType": ${it.first}, "time": "${it.second}", "date": "2024-07-14"}""" }}]}""",
            Company::class.java)

    private fun MainViewModel.stateAfter(company: Company): UserState? {
        resetUserState()
        checkUserState(company)
        return userState.value
    }

    @Test
    fun theUserStateFollowsTodaysReports() {
        val viewModel = MainViewModel(MainInjection.provideMainService(), queue)
        assertEquals(UserState.IDLE, viewModel.stateAfter(company()))
        assertEquals(UserState.LOGGED_IN, viewModel.stateAfter(company(1 to "08:00:00")))
        assertEquals(UserState.IDLE, viewModel.stateAfter(company(2 to "17:00:00", 1 to "08:00:00")))
        assertEquals(UserState.BREAK, viewModel.stateAfter(company(98 to "12:00:00", 1 to "08:00:00")))
        // Ended breaks after a work start are still work.
        assertEquals(UserState.LOGGED_IN, viewModel.stateAfter(company(99 to "12:30:00", 98 to "12:00:00", 1 to "08:00:00")))
        // An absence wins over the other reports, and is dropped once the reports no longer hold one.
        assertEquals(UserState.ABSENCE, viewModel.stateAfter(company(7 to "07:00:00")))
        viewModel.checkUserState(company(2 to "17:00:00", 1 to "08:00:00"))
        assertEquals(UserState.IDLE, viewModel.userState.value)
    }

    @Test
    fun aLostConnectionQueuesTheLoginButARefusalIsNotQueued() {
        logIn("0501000003")
        startApp()
        val refused = MainViewModel(MainInjection.provideMainService(), queue)
        val unreachable = MainViewModel(MainInjection.provideMainService(), queue)
        settle()
        refused.login(Company.Task("999", "Unknown", null, null, null, null, null, null, null))
        settle()
        assertEquals(0, queued())
        assertEquals(null, refused.userState.value)

        // The service reads the server address when it sends its first request.
        val url = System.getProperty(RetrofitNetworkService.BASE_URL_PROPERTY)
        System.setProperty(RetrofitNetworkService.BASE_URL_PROPERTY, "http://127.0.0.1:1/app2020/v3/")
        try {
            unreachable.login()
        } finally {
            System.setProperty(RetrofitNetworkService.BASE_URL_PROPERTY, url)
        }
        settle()
        assertEquals(1, queued())
        assertEquals(SessionManager.company.value!!.employeeId, queue.getAllWriteRequestSingle()
                .subscribeOn(Schedulers.io()).blockingGet()[0].first.empId)
    }

    @Test
    fun anEchoTheServerLeavesUnansweredFor5SecondsRestoresTheCompanyFromPreferences() {
        logIn("0501000003")
        startApp()
        val employeeId = SessionManager.company.value!!.employeeId
        val viewModel = MainViewModel(MainInjection.provideMainService(), queue)
        settle()
        SessionManager.company.value = null

        // a server that takes the connection but never answers
        ServerSocket(0).use { silent ->
            val url = System.getProperty(RetrofitNetworkService.BASE_URL_PROPERTY)
            System.setProperty(RetrofitNetworkService.BASE_URL_PROPERTY, "http://127.0.0.1:${silent.localPort}/app2020/v3/")
            try {
                viewModel.sendEchoRequest()
            } finally {
                System.setProperty(RetrofitNetworkService.BASE_URL_PROPERTY, url)
            }
            settle()
        }
        assertEquals(employeeId, SessionManager.company.value?.employeeId)
    }
}
