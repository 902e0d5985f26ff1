/*
 * Passes a list of saved check-task geolocation requests through unchanged as an Iterable, so it
 * can be flattened into single items.
 */
package com.landano.clock2go2020.main

import com.landano.general.main.models.CheckTaskGeolocationRequest
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class CheckTaskGeolocationUpdateTracker(private val needToUpdate: Ref.BooleanRef) :
    Function<List<CheckTaskGeolocationRequest>, Iterable<CheckTaskGeolocationRequest>> {

    override fun apply(list: List<CheckTaskGeolocationRequest>): Iterable<CheckTaskGeolocationRequest> {
        Timber.d("list = $list, size = ${list.size}")
        // Only ever sets the shared flag to true, so an empty list leaves any earlier value in
        // place.
        if (list.isNotEmpty()) needToUpdate.element = true
        return list
    }
}
