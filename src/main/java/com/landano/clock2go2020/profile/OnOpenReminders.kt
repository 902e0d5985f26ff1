/*
 * Callback a host implements so a fragment can open reminder settings.
 */
package com.landano.clock2go2020.profile

interface OnOpenReminders {
    fun openReminders()
}
