/*
 * Handles a fragment result that carries a location task: it reads the task's name and id, gets
 * the current location, then logs out of the chosen task with the exit action type.
 */
package com.landano.clock2go2020.main

import android.os.Bundle

import com.landano.clock2go2020.common.ActionType
import com.landano.general.main.models.BituachLeumiExtraFields

import timber.log.Timber

internal class ExitLocationResultListener(
    private val fragment: MainFragment
) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, result: Bundle) {
        val locationName = result.getString("location_task_name_key") ?: ""
        // A missing id key reads as 0, per Bundle.getInt, and is still sent.
        val locationId = result.getInt("location_task_extra_key")
        // The field is keyed by the literal "locationName" but holds the id.
        val customFields = BituachLeumiExtraFields("locationName" to locationId)

        fragment.viewModel.getCurrentLocation { location ->
            fragment.viewModel.logout(
                task = fragment.choseTask,
                location = location,
                extraFields = customFields,
                actionTypeParameter = ActionType.EVENT_EXIT
            )
        }

        Timber.d(
            "setFragmentResultListener: REQUEST_EXIT_LOCATION_TASK_KEY - " +
                    "$locationName, $locationId, $requestKey"
        )
    }

}
