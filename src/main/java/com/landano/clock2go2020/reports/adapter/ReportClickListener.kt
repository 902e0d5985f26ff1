/*
 * Fixes the core click-listener contract to MonthReport.Report, so callers here give no type
 * argument.
 */
package com.landano.clock2go2020.reports.adapter

import com.landano.clock2go2020.reports.core.CoreReportClickListener
import com.landano.core.models.MonthReport

interface ReportClickListener : CoreReportClickListener<MonthReport.Report>
