/*
 * Holds only a month string, with no employee id, for the GET_MGR_REPORTS action.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class ManagerReportRequest(val month: String) : BaseManagerRequest(Actions.GET_MGR_REPORTS.value)
