/*
 * Mutable serializable pair of a start time string and an integer frequency, whose toString wraps
 * startTime in quotes.
 */
package com.landano.core.models

import java.io.Serializable

data class ExitEnforcementSettings(var startTime: String, var frequency: Int):Serializable {

    override fun toString(): String {
        return "ExitEnforcementSettings(startTime='$startTime', frequency=$frequency)"
    }
}
