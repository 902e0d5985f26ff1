package com.landano.clock2go2020.special

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.R
import com.landano.clock2go2020.healthDsclaimer.CoronaDialog
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.main.MainFragment
import com.landano.clock2go2020.main.bottomDialog.HealthDisclaimerDialog
import com.landano.clock2go2020.main.bottomDialog.ResultDialog
import com.landano.clock2go2020.main.bottomDialog.logout.LogoutDialog
import com.landano.clock2go2020.reports.ReportsActivity
import com.landano.clock2go2020.special.doctor.DoctorDashboardFragment
import com.landano.clock2go2020.special.doctor.DoctorReportListView
import com.landano.clock2go2020.special.doctor.getAvailableActions
import com.landano.clock2go2020.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DoctorDashboardTest : AppTestBase() {

    private inline fun <reified T : DialogFragment> MainActivity.dialog(): T =
            supportFragmentManager.fragments.filterIsInstance<T>().last()

    private fun MainActivity.click(view: View) {
        view.performClick()
        settle()
    }

    private fun lastTypes() = SessionManager.company.value?.lastReports.orEmpty().map { it.actionType }.sortedBy { it }

    @Test
    fun researchFundDoctorReportsStartAfterTheDisclaimerThenAnAddonAndTheEnd() {
        logIn("0502500001")
        val main = follow<MainActivity>(startApp())
        val dashboard = main.supportFragmentManager.fragments.filterIsInstance<DoctorDashboardFragment>().single()
        assertEquals(0, main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().size)
        val view = dashboard.requireView()

        main.click(view.findViewById(R.id.btn_login))
        val disclaimer = main.dialog<HealthDisclaimerDialog>()
        main.click(disclaimer.requireView().findViewById(R.id.btn_start))
        assertEquals(listOf(1), lastTypes())
        val success = main.dialog<ResultDialog>().requireView().findViewById<TextView>(R.id.tv_title).text.toString()
        assertEquals(main.getString(R.string.health_disclaimer_accept), success)

        val addon = view.findViewById<TextView>(R.id.tv_action_1)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.group_addon_buttons).visibility)
        main.click(addon)
        assertEquals(listOf(1, 3), lastTypes())

        main.click(view.findViewById(R.id.btn_logout))
        main.click(main.dialog<LogoutDialog>().requireView().findViewById(R.id.btnFinish))
        assertEquals(listOf(1, 2, 3), lastTypes())
    }

    @Test
    fun withASingleAddonButtonTheStartRowKeepsTheStartIcon() {
        logIn("0502500001")
        val main = follow<MainActivity>(startApp())
        val view = main.supportFragmentManager.fragments.filterIsInstance<DoctorDashboardFragment>().single().requireView()
        main.click(view.findViewById(R.id.btn_login))
        main.click(main.dialog<HealthDisclaimerDialog>().requireView().findViewById(R.id.btn_start))

        val company = SessionManager.company.value!!
        view.findViewById<DoctorReportListView>(R.id.task_list).apply {
            initAdapter(getAvailableActions(company.addonButtons!!.copy(button_2 = null)))
            updateReportList(company.lastReports)
        }
        settle()
        val icon = view.findViewById<RecyclerView>(R.id.rv_tasks).getChildAt(0).findViewById<View>(R.id.ivAction)
        assertEquals(R.drawable.shape_item_login, shadowOf(icon.background).createdFromResId)
    }

    @Test
    fun aRejectedDisclaimerBlocksTheStart() {
        logIn("0502500001")
        val main = follow<MainActivity>(startApp())
        val view = main.supportFragmentManager.fragments.filterIsInstance<DoctorDashboardFragment>().single().requireView()

        main.click(view.findViewById(R.id.btn_login))
        main.click(main.dialog<HealthDisclaimerDialog>().requireView().findViewById(R.id.btn_close))
        assertTrue(main.supportFragmentManager.fragments.any { it is CoronaDialog })
        assertEquals(emptyList<Int>(), lastTypes())
    }

    @Test
    fun clientReportsOpenTheReportsScreenForDoctors() {
        logIn("0502500001")
        startApp()
        val main = launch(MainActivity::class.java, MainActivity.newIntentWithClientReports(context))

        assertTrue(main.supportFragmentManager.fragments.any { it is DoctorDashboardFragment })
        val reports = shadowOf(main).nextStartedActivity
        assertEquals(ReportsActivity::class.java.name, reports.component?.className)
        assertTrue(reports.getBooleanExtra(ReportsActivity.BUNDLE_IS_DOCTOR, false))
    }
}
