/*
 * Sort key selector that turns a report's time into a Long with DateHelper.convertDateToLong, so
 * reports compare by that number.
 */
package com.landano.clock2go2020.main

import com.landano.clock2go2020.utils.DateHelper
import com.landano.core.models.Company

internal object ReportTimeKeySelector : (Company.Report) -> Comparable<*> {
    override fun invoke(report: Company.Report): Comparable<*> {
        return DateHelper.convertDateToLong(report.time)
    }
}
