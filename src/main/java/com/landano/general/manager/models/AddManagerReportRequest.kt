/*
 * Holds an employee id, a numeric report type and a date string, tagged with the ADD_MGR_REPORT
 * action.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class AddManagerReportRequest(val empId: Long, val type: Int, val date: String) :
    BaseManagerRequest(Actions.ADD_MGR_REPORT.value)
