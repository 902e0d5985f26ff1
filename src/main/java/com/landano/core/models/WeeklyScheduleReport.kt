/*
 * Pairs a nullable list of WeeklySchedule entries with a success flag, and is Serializable.
 */
package com.landano.core.models

import java.io.Serializable

data class WeeklyScheduleReport(
    var reports:List<WeeklySchedule>?,
    var success:Boolean
):Serializable
