/*
 * Callback for stopping tracking that only logs success or failure at debug level.
 */
package com.landano.clock2go2020.main

import com.transistorsoft.locationmanager.adapter.callback.TSCallback

import timber.log.Timber

class StopTrackingCallback : TSCallback {
    override fun onSuccess() {
        Timber.d("HERE stopPeriodicLocationTracking onSuccess")
    }

    override fun onFailure(error: String?) {
        // The error text is not logged.
        Timber.d("HERE stopPeriodicLocationTracking onFailure")
    }
}
