/*
 * Kotlin function object that debug-logs an ErrorResponse, prefixed with sendEchoRequest, through
 * Timber.
 */
package com.landano.clock2go2020.main

import com.landano.network.ErrorResponse
import timber.log.Timber

internal object EchoErrorLogger : (ErrorResponse) -> Unit {
    override fun invoke(response: ErrorResponse) {
        Timber.d("sendEchoRequest: $response")
    }
}
