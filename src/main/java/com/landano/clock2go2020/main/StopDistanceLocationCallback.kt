/*
 * Given the current location, records an end-distance entry for the chosen task with the distance
 * measured by LocationManager, passing the login and logout flow flags through; a null location
 * shows an error dialog instead.
 */
package com.landano.clock2go2020.main

import android.content.Context
import android.location.Location

import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.utils.LocationManager

internal class StopDistanceLocationCallback(
    private val context: Context,
    private val fragment: MainFragment,
    private val isLoginFlow: Boolean,
    private val isLogoutFlow: Boolean
) : (Location?) -> Unit {

    override fun invoke(location: Location?) {
        if (location != null) {
            fragment.viewModel.writeDistance(
                type = ActionType.END_DISTANCE,
                location = location,
                taskId = fragment.choseTask?.taskId,
                distance = LocationManager.getMeasuredDistance(context),
                isLoginFlow = isLoginFlow,
                isLogoutFlow = isLogoutFlow
            )
        } else {
            // Nothing is written on this path.
            fragment.showErrorDialog(
                fragment.getString(R.string.error),
                fragment.getString(R.string.couldnt_get_current_user_location)
            )
        }
    }

}
