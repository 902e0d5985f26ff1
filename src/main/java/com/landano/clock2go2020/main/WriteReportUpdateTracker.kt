/*
 * Passes a list of saved report requests, each paired with its optional file paths, through
 * unchanged as an Iterable for flattening.
 */
package com.landano.clock2go2020.main

import com.landano.general.main.models.WriteRequest
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class WriteReportUpdateTracker(private val needToUpdate: Ref.BooleanRef) :
    Function<List<Pair<WriteRequest, List<String?>?>>, Iterable<Pair<WriteRequest, List<String?>?>>> {

    override fun apply(list: List<Pair<WriteRequest, List<String?>?>>): Iterable<Pair<WriteRequest, List<String?>?>> {
        Timber.d("list = $list, size = ${list.size}")
        // Only ever sets the shared flag to true, so an empty list keeps whatever value was there
        // before.
        if (list.isNotEmpty()) needToUpdate.element = true
        return list
    }
}
