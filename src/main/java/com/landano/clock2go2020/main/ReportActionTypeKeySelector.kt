/*
 * Sort key selector returning a report's actionType, which may be null, as its comparison key.
 */
package com.landano.clock2go2020.main

import com.landano.core.models.Company

internal object ReportActionTypeKeySelector : (Company.Report) -> Comparable<*>? {
    override fun invoke(report: Company.Report): Comparable<*>? {
        return report.actionType
    }
}
