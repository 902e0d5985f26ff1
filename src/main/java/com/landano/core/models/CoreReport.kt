/*
 * Carries one report entry: a list of per-day items of any type T, a date, a task name and total
 * hours. It also has two mirrored sets of fields for the in and out sides (report id, time, action
 * type, remark, longitude, latitude, location and status), followed by trnsType. Equality and
 * hashing are value based over all twenty-one properties, so two instances built from the same
 * data compare equal. Java serialization of an instance also needs the dayReports list and its
 * items to be serializable.
 */
package com.landano.core.models

import java.io.Serializable

/**
 * timeIn, actionTypeIn, timeOut and actionTypeOut are var and take part in hashCode. Changing them
 * after the object is stored in a hash-based set, or used as a map key, leaves it under its old
 * hash.
 */
open class CoreReport<T> (val dayReports: List<T>?,
                          val date: String?,
                          val taskName: String?,
                          val totalHours: Double?,
                          val reportIdIn: Int?,
                          var timeIn: String?,
                          var actionTypeIn: Int?,
                          val remarkIn: String?,
                          val lonIn: Double?,
                          val latIn:Double?,
                          val locationIn: String?,
                          val statusIn: Int?,
                          val reportIdOut: Int?,
                          var timeOut: String?,
                          var actionTypeOut:Int?,
                          val remarkOut: String?,
                          val lonOut: Double?,
                          val latOut:Double?,
                          val locationOut: String?,
                          val statusOut: Int?,
                          val trnsType: Int?): Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass never equals a plain
        // CoreReport, even with identical fields.
        if (javaClass != other?.javaClass) return false

        other as CoreReport<*>

        // List equality compares the day items in order, using each item's own equals.
        if (dayReports != other.dayReports) return false
        if (date != other.date) return false
        if (taskName != other.taskName) return false
        if (totalHours != other.totalHours) return false
        if (reportIdIn != other.reportIdIn) return false
        if (timeIn != other.timeIn) return false
        if (actionTypeIn != other.actionTypeIn) return false
        if (remarkIn != other.remarkIn) return false
        if (lonIn != other.lonIn) return false
        if (latIn != other.latIn) return false
        if (locationIn != other.locationIn) return false
        if (statusIn != other.statusIn) return false
        if (reportIdOut != other.reportIdOut) return false
        if (timeOut != other.timeOut) return false
        if (actionTypeOut != other.actionTypeOut) return false
        if (remarkOut != other.remarkOut) return false
        if (lonOut != other.lonOut) return false
        if (latOut != other.latOut) return false
        if (locationOut != other.locationOut) return false
        if (statusOut != other.statusOut) return false
        if (trnsType != other.trnsType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dayReports?.hashCode() ?: 0
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (taskName?.hashCode() ?: 0)
        result = 31 * result + (totalHours?.hashCode() ?: 0)
        // Int fields are added as their own value, since an Int's hash is the number itself. For
        // example, with trnsType 3 and every other property null, the result is 3.
        result = 31 * result + (reportIdIn ?: 0)
        result = 31 * result + (timeIn?.hashCode() ?: 0)
        result = 31 * result + (actionTypeIn ?: 0)
        result = 31 * result + (remarkIn?.hashCode() ?: 0)
        result = 31 * result + (lonIn?.hashCode() ?: 0)
        result = 31 * result + (latIn?.hashCode() ?: 0)
        result = 31 * result + (locationIn?.hashCode() ?: 0)
        result = 31 * result + (statusIn ?: 0)
        result = 31 * result + (reportIdOut ?: 0)
        result = 31 * result + (timeOut?.hashCode() ?: 0)
        result = 31 * result + (actionTypeOut ?: 0)
        result = 31 * result + (remarkOut?.hashCode() ?: 0)
        result = 31 * result + (lonOut?.hashCode() ?: 0)
        result = 31 * result + (latOut?.hashCode() ?: 0)
        result = 31 * result + (locationOut?.hashCode() ?: 0)
        result = 31 * result + (statusOut ?: 0)
        result = 31 * result + (trnsType ?: 0)
        return result
    }
}
