/*
 * Debug-logs the size and contents of a list of write-distance requests through Timber and passes
 * nothing on.
 */
package com.landano.clock2go2020.main

import com.landano.general.main.models.WriteDistanceRequest
import io.reactivex.functions.Consumer
import timber.log.Timber

internal object WriteDistanceListLogger : Consumer<List<WriteDistanceRequest>> {
    override fun accept(list: List<WriteDistanceRequest>) {
        Timber.d("item ${list.size}, items = $list")
    }
}
