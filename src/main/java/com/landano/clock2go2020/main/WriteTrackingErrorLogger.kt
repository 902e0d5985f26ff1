/*
 * Error consumer for the write-tracking stream that prints the stack trace.
 */
package com.landano.clock2go2020.main

import io.reactivex.functions.Consumer

internal object WriteTrackingErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
