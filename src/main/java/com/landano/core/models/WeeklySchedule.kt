/*
 * Holds one weekly schedule entry's day, time, address, task and identifiers, each nullable.
 */
package com.landano.core.models

data class WeeklySchedule(
    val address:String?,
    val day:String?,
    val id:String?,
    val taskId:String?,
    val taskname:String?,
    val time: String?,
)
