/*
 * Report categories with numeric codes and label resources. toString always reads the label
 * through the application context. The companion resolves a code, or a ViewBy filter, to a
 * category.
 */
package com.landano.clock2go2020.common

import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.R

enum class ReportType(val type: Int, private val stringResId: Int) {
    PRESENCE(1, R.string.report_type_presence),
    TASKS(2, R.string.report_type_tasks),
    ABSENCE(3, R.string.absence),
    STANDARDS(4, R.string.report_type_standards),
    MISSES(5, R.string.report_type_misses),
    BREAKS(6, R.string.report_type_breaks);

    override fun toString(): String {
        if (stringResId != -1) {
            return Ok2GoApplication.context.getString(stringResId)
        }
        return ""
    }

    companion object {
        fun getReportByType(type: Int): ReportType? {
            return values().find { it.type == type }
        }

        /**
         * Only the five view filters named here map to a specific type. Approval, month and
         * employer filters such as APPROVED fall through to PRESENCE.
         */
        fun getReportTypeByViewType(viewBy: ViewBy): ReportType {
            return when (viewBy) {
                ViewBy.MISSINGS -> MISSES
                ViewBy.ABSENCE -> ABSENCE
                ViewBy.BREAKS -> BREAKS
                ViewBy.STANDARDS -> STANDARDS
                ViewBy.SHOW_ALL -> PRESENCE
                else -> PRESENCE
            }
        }
    }
}
