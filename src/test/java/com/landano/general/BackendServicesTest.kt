package com.landano.general

import backend.BackendServer
import com.landano.general.login.LoginNetworkService
import com.landano.general.login.models.ManagerAppLoginRequest
import com.landano.general.login.models.RegisterRequest
import com.landano.general.login.models.VerifyCodeRequest
import com.landano.general.main.MainNetworkService
import com.landano.general.main.models.CompanyRequest
import com.landano.general.main.models.EmpReportRequest
import com.landano.general.main.models.WriteRequest
import com.landano.general.manager.ManagerNetworkService
import com.landano.general.manager.models.EmployeesRequest
import com.landano.general.manager.models.GetDailyStatsRequest
import com.landano.network.ErrorCode
import com.landano.network.RetrofitNetworkService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.time.LocalDate
import java.time.YearMonth
import java.util.TimeZone

/** The app's three network services against the replacement backend, started in this JVM. */
class BackendServicesTest {
    private lateinit var server: BackendServer
    private var phone = ""
    private var udid = ""
    private var token = ""
    private val zone = TimeZone.getDefault().id
    private val login = LoginNetworkService({ "en" }, { zone })
    private val main = MainNetworkService({ udid }, { phone }, { "en" }, { zone }, { "test" }, { "1.0" })
    private val manager = ManagerNetworkService({ udid }, { phone }, { "en" }, { zone }, { "test" }, { "1.0" }, { token })

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(RetrofitNetworkService.BASE_URL_PROPERTY, server.baseUrl())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(RetrofitNetworkService.BASE_URL_PROPERTY)
    }

    private fun register(number: String) {
        assertTrue(login.register(RegisterRequest().apply { phone = number }).blockingGet().isSuccess)
    }

    private fun logIn(number: String) {
        register(number)
        val reply = login.verifyCode(VerifyCodeRequest().apply {
            phone = number
            verificationCode = server.lastCode(number)
        }).blockingGet()
        phone = number
        udid = reply.data.udid!!
    }

    @Test
    fun registerVerifyCodeAndGetCompanies() {
        logIn("0512000001")

        val companies = main.getCompanies(CompanyRequest()).blockingGet()

        assertTrue(companies.isSuccess)
        assertEquals(listOf("Demo Works", "Field Service"), companies.data.map { it.clientName })
        assertEquals(listOf(1005L, 10002L), companies.data.map { it.employeeId })
    }

    @Test
    fun wrongVerificationCodeIsRefused() {
        register("0501000003")
        val wrongCode = ((server.lastCode("0501000003").toInt() + 1) % 1_000_000).toString().padStart(6, '0')

        val reply = login.verifyCode(VerifyCodeRequest().apply {
            phone = "0501000003"
            verificationCode = wrongCode
        }).blockingGet()

        assertFalse(reply.isSuccess)
        assertEquals(ErrorCode.WRONG_VERIFICATION_CODE.code, reply.errorCode)
    }

    @Test
    fun loginAndLogoutShowAsOnePairInTheMonthReport() {
        logIn("0501000003")
        main.writeReport(WriteRequest(1003).apply { type = 1; taskId = "102" }).blockingGet()
        val lastReports = main.writeReport(WriteRequest(1003).apply { type = 2; taskId = "102" }).blockingGet().data

        val month = main.getEmpReports(EmpReportRequest(YearMonth.now().toString(), 1003)).blockingGet().data
        val today = month.reports!![LocalDate.now().toString()]!!

        assertEquals(listOf(2, 1), lastReports.map { it.actionType })
        assertFalse(month.isClosed)
        assertEquals(1, today.actionTypeIn)
        assertEquals(2, today.actionTypeOut)
        assertEquals("Warehouse", today.taskName)
    }

    @Test
    fun managerSeesTheEmployeesAndTheDailyStats() {
        logIn("0501000002")
        main.writeReport(WriteRequest(1002).apply { type = 1 }).blockingGet()
        logIn("0501000001")
        token = login.managerAppLogin(ManagerAppLoginRequest(phone, udid, 1001, "1234")).blockingGet().data

        val employees = manager.getEmployees(EmployeesRequest()).blockingGet().data
        val stats = manager.getDailyStats(GetDailyStatsRequest()).blockingGet().data

        assertEquals(listOf(1001L, 1002L, 1003L, 1004L, 1005L), employees.map { it.empId })
        assertEquals(0, employees.single { it.empId == 1004L }.active)
        assertEquals(1, stats.entry)
        assertEquals(3, stats.none)
    }
}
