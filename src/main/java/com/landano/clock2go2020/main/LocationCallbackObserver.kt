/*
 * On each emitted pair of nullable location and callback, calls that callback with the location.
 */
package com.landano.clock2go2020.main

import android.location.Location

import androidx.lifecycle.Observer

internal object LocationCallbackObserver :
    Observer<Pair<Location?, (Location?) -> Unit>> {

    override fun onChanged(locationCallbackPair: Pair<Location?, (Location?) -> Unit>) {
        val (location, callback) = locationCallbackPair
        callback(location)
    }

}
