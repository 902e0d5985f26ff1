/*
 * Request for a signed report over the fromDate to toDate range, with both dates passed as
 * strings.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class WriteShlomitSignedReportRequest(
    val empId: Long,
    val fromDate: String,
    val toDate: String
) : BaseRequest(Actions.WRITE_SHLOMIT_SIGNED_REPORT.value)
