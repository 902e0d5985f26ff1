/*
 * Selector that yields a report's time, usable as a comparable sort key.
 */
package com.landano.clock2go2020.main

import com.landano.core.models.Company

internal object ReportTimeKey : (Company.Report) -> Comparable<*>? {

    override fun invoke(report: Company.Report): Comparable<*>? = report.time

}
