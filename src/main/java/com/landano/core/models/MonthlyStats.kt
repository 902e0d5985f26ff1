/*
 * Serializable monthly figures: worked hours as a string, absences and lacks as integers.
 */
package com.landano.core.models

import java.io.Serializable

data class MonthlyStats(
    var monthlyWorkedHours: String,
    var monthlyAbsences: Int,
    var monthlyLacks:Int
): Serializable
