/*
 * Handles a fragment result that carries a location task: it reads the task's name and id from the
 * bundle, gets the current location, then logs in with the entry action type.
 */
package com.landano.clock2go2020.main

import android.os.Bundle

import com.landano.clock2go2020.common.ActionType
import com.landano.general.main.models.BituachLeumiExtraFields

import timber.log.Timber

internal class EntryLocationResultListener(
    private val fragment: MainFragment
) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, result: Bundle) {
        // A missing name becomes an empty string, and it is used only in the debug log.
        val locationName = result.getString("location_task_name_key") ?: ""
        val locationId = result.getInt("location_task_extra_key")
        // The extra field's key is the literal "locationName", but its value is the id, not the
        // name.
        val customFields = BituachLeumiExtraFields("locationName" to locationId)

        fragment.viewModel.getCurrentLocation { location ->
            fragment.viewModel.login(
                task = fragment.choseTask,
                startNewTask = fragment.startNewTask,
                location = location,
                extraFields = customFields,
                actionTypeParameter = ActionType.EVENT_ENTRY
            )
        }

        Timber.d(
            "setFragmentResultListener: REQUEST_ENTRY_LOCATION_TASK_KEY - " +
                    "$locationName, $locationId, $requestKey"
        )
    }

}
