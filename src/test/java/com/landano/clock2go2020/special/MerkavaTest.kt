package com.landano.clock2go2020.special

import android.view.View
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.main.bottomDialog.login.LoginDialog
import com.landano.clock2go2020.main.chooseTaskDialog.ChooseTaskDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

class MerkavaTest : AppTestBase() {

    @Test
    fun eachTasksDistanceSettingEnablesTheDistanceAndRideButtons() {
        ShadowChoreographer.setPaused(true)
        logIn("0504000001")
        val main = follow<MainActivity>(startApp())
        fun buttons() = listOf(R.id.tv_start_distance_measurement, R.id.tv_stop_distance_measurement, R.id.btn_add_ride)
                .map { main.findViewById<View>(it).isEnabled }
        fun choose(task: String) {
            main.findViewById<View>(R.id.spinner_tasks).performClick()
            frames()
            clickText(main.shown<ChooseTaskDialogFragment>().requireView(), task)
            main.supportFragmentManager.fragments.filterIsInstance<LoginDialog>().forEach { it.dismiss() }
            frames()
        }
        assertEquals(listOf(false, false, false), buttons())

        choose("Site North")
        assertEquals(listOf(true, false, false), buttons())
        choose("Site South")
        assertEquals(listOf(true, false, true), buttons())
    }
}
