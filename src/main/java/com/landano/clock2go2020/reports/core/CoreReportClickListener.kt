/*
 * Callbacks a report row raises when its time, location or task is tapped.
 */
package com.landano.clock2go2020.reports.core

interface CoreReportClickListener<T> {
        fun onTimeClicked(report:T? ,actionIn: Boolean)
        fun onLocationClicked(latitude: Double?,longitude: Double?)
        fun onTaskClicked(report: T?)
}
