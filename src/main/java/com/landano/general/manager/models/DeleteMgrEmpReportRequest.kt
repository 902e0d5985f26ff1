/*
 * Sends an employee id and a report id that may be null, under the DELETE_MGR_REPORT action.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class DeleteMgrEmpReportRequest(val empId: Long, val reportId: Int?) :
    BaseManagerRequest(Actions.DELETE_MGR_REPORT.value)
