/*
 * Contract for filling a row view: one call for cumulative time, one for report fields with a
 * parent flag.
 */
package com.landano.clock2go2020.reports.adapter

import android.view.View

import com.landano.core.models.MonthReport

interface ReportBinder {

    fun bindCumulativeTime(view: View, report: ExpandableReport)

    fun bindReport(view: View, report: MonthReport.Report, isParent: Boolean)
}
