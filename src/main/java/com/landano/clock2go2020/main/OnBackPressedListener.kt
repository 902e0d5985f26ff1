/*
 * Declares a single back-press callback that returns a Boolean result to its caller.
 */
package com.landano.clock2go2020.main

interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
