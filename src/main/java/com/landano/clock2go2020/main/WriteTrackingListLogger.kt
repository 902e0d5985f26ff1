/*
 * Debug-logs the size and contents of a list of write-tracking requests through Timber and passes
 * nothing on.
 */
package com.landano.clock2go2020.main

import com.landano.general.main.models.WriteTrackingRequest
import io.reactivex.functions.Consumer
import timber.log.Timber

internal object WriteTrackingListLogger : Consumer<List<WriteTrackingRequest>> {
    override fun accept(list: List<WriteTrackingRequest>) {
        Timber.d("item ${list.size}, items = $list")
    }
}
