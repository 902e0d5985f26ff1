/*
 * Function object that ignores the write-tracking response and only logs a debug line.
 */
package com.landano.clock2go2020.main

import com.landano.network.BaseResponse

import timber.log.Timber

internal object WriteTrackingLogger : (BaseResponse<Unit>) -> Unit {
    override fun invoke(response: BaseResponse<Unit>) {
        Timber.d("writeTracking")
    }
}
