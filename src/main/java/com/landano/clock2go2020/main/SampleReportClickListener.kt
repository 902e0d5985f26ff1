/*
 * On click, gets the location, then shows the client dialog if no task is chosen, or else writes a
 * sample report for that task.
 */
package com.landano.clock2go2020.main

import android.view.View

import com.landano.clock2go2020.common.ActionType

internal class SampleReportClickListener(private val fragment: MainFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.viewModel.getCurrentLocation { location ->
            if (fragment.choseTask == null) {
                fragment.showClientDialog()
            } else {
                fragment.viewModel.writeSampleReport(
                    actionType = ActionType.SAMPLE_REPORT.type,
                    taskId = fragment.choseTask?.taskId,
                    location = location
                )
            }
        }
    }

}
