/*
 * Success listener for a location-settings check; it only writes the response to the debug log and
 * changes no state.
 */
package com.landano.clock2go2020.main

import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener

import timber.log.Timber

internal object LocationSettingsSuccessListener : OnSuccessListener<LocationSettingsResponse> {

    /**
     * A null response is logged as null.
     */
    override fun onSuccess(locationSettingsResponse: LocationSettingsResponse?) {
        // All location settings are satisfied.
        Timber.d("setUpLocation: onLocationResult = $locationSettingsResponse")
    }

}
