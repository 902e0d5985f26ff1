/*
 * Base group for one row of the expandable report list: a date title with its day reports as
 * children, plus in and out fields, hours and a running total for a group shown on its own.
 */
package com.landano.clock2go2020.reports.core

import com.landano.clock2go2020.view.expandableRecyclerView.models.ExpandableGroup

abstract class CoreExpandableReport<CoreReport>(
        var date: String,
        var dayReports: List<CoreReport>?,
        var taskName: String? = null,
        var totalHours: Double? = null,
        var reportIdIn: Int? = null,
        var timeIn: String? = null,
        var actionTypeIn: Int? = null,
        var remarkIn: String? = null,
        var lonIn: Double? = null,
        var latIn: Double? = null,
        var locationIn: String? = null,
        var statusIn: Int? = null,
        var reportIdOut: Int? = null,
        var timeOut: String? = null,
        var actionTypeOut: Int? = null,
        var remarkOut: String? = null,
        var lonOut: Double? = null,
        var latOut: Double? = null,
        var locationOut: String? = null,
        var statusOut: Int? = null,
        var cumulativeTime: Double = 0.0
): ExpandableGroup<CoreReport>(date, dayReports) {
        /**
         * Subclasses build one report from the group's own fields; the return type is the type
         * parameter named CoreReport.
         */
        abstract fun toReport(): CoreReport

}
