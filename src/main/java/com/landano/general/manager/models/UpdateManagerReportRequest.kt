/*
 * Mirrors the add-manager-report fields and adds a Long reportId, sent under the UPDATE_MGR_REPORT
 * action code.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class UpdateManagerReportRequest(val empId: Long, val type: Int, val date: String, val reportId: Long) :
    BaseManagerRequest(Actions.UPDATE_MGR_REPORT.value)
