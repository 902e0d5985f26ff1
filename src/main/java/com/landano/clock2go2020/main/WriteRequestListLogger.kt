/*
 * Debug-logs the size and contents of a list of report requests with their file paths through
 * Timber.
 */
package com.landano.clock2go2020.main

import com.landano.general.main.models.WriteRequest
import io.reactivex.functions.Consumer
import timber.log.Timber

internal object WriteRequestListLogger : Consumer<List<Pair<WriteRequest, List<String?>?>>> {
    override fun accept(list: List<Pair<WriteRequest, List<String?>?>>) {
        Timber.d("item ${list.size}, items = $list")
    }
}
