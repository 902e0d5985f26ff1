/*
 * When invoked with a location, writes a report through the fragment's view model using the stored
 * action type and remark.
 */
package com.landano.clock2go2020.main

import android.content.Intent
import android.location.Location

internal class ReportLocationCallback(
    private val actionType: Int,
    private val remark: String?,
    private val fragment: MainFragment,
    private val dataInlined: Intent?
) : (Location) -> Unit {

        override fun invoke(location: Location) {
            fragment.viewModel.writeReport(actionType, remark, location)
        }

}
