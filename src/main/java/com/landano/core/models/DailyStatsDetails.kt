/*
 * Holds one employee line for a day: an id, a name, a status text, optional in and out times and
 * an optional array of department ids. equals and hashCode are written out because the generated
 * versions would compare the IntArray by reference.
 */
package com.landano.core.models

import java.io.Serializable

data class DailyStatsDetails(var id: Long, var EmpName: String, var status: String, var timeIn: String?, var timeOut: String?, var deptIds: IntArray?): Serializable {

    // Compares deptIds by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DailyStatsDetails

        if (id != other.id) return false
        if (EmpName != other.EmpName) return false
        if (status != other.status) return false
        if (timeIn != other.timeIn) return false
        if (timeOut != other.timeOut) return false
        // Two null arrays count as equal, but one null against one non-null does not.
        if (deptIds != null) {
            if (other.deptIds == null) return false
            if (!deptIds.contentEquals(other.deptIds)) return false
        } else if (other.deptIds != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + EmpName.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (timeIn?.hashCode() ?: 0)
        result = 31 * result + (timeOut?.hashCode() ?: 0)
        // contentHashCode keeps the hash consistent with the content-based equals, and a null
        // array adds 0.
        result = 31 * result + (deptIds?.contentHashCode() ?: 0)
        return result
    }
}
