/*
 * Callback a host implements so a fragment can open personal info.
 */
package com.landano.clock2go2020.profile

interface OnOpenPersonalInfo {
    fun openPersonalInfo()
}
