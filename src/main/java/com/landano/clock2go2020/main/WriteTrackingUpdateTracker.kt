/*
 * Passes a list of saved write-tracking requests through unchanged as an Iterable for flattening
 * into single items.
 */
package com.landano.clock2go2020.main

import com.landano.general.main.models.WriteTrackingRequest
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class WriteTrackingUpdateTracker(private val needToUpdate: Ref.BooleanRef) :
    Function<List<WriteTrackingRequest>, Iterable<WriteTrackingRequest>> {

    override fun apply(list: List<WriteTrackingRequest>): Iterable<WriteTrackingRequest> {
        Timber.d("list = $list, size = ${list.size}")
        // Only ever sets the shared flag to true, never back to false, so an empty list keeps the
        // earlier value.
        if (list.isNotEmpty()) needToUpdate.element = true
        return list
    }
}
