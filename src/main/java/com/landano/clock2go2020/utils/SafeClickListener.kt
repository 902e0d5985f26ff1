/*
 * Wraps a click callback so that any click coming within defaultInterval milliseconds of the last
 * accepted click is dropped.
 */
package com.landano.clock2go2020.utils

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        // Only accepted clicks move the timestamp, so with 1000 a click at 400 ms is ignored and
        // one at 1000 ms passes.
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
