/*
 * Binds a cumulative-time row, or a report with a parent or child flag, onto a view.
 */
package com.landano.clock2go2020.reports.manager.adapter

import android.view.View

import com.landano.core.models.ManagerReport

/**
 * Binds report data to views
 **/
interface ReportBinder {

    fun bindCumulativeTime(view: View, report: ExpandableManagerReport)

    fun bindReport(view: View, report: ManagerReport, isParent: Boolean)


}
