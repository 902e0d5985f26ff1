/*
 * Debug-logs the size and contents of a list of check-task geolocation requests through Timber and
 * passes nothing on.
 */
package com.landano.clock2go2020.main

import com.landano.general.main.models.CheckTaskGeolocationRequest
import io.reactivex.functions.Consumer
import timber.log.Timber

internal object CheckTaskLocationListLogger : Consumer<List<CheckTaskGeolocationRequest>> {
    override fun accept(list: List<CheckTaskGeolocationRequest>) {
        Timber.d("item ${list.size}, items = $list")
    }
}
