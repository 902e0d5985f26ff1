/*
 * Pairs one employee id with a month given as a string, under the AMUTA_SIGNED_REPORTS action
 * code.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class AmutaSignedReportRequest(val month: String, val empId: Long) :
    BaseManagerRequest(Actions.AMUTA_SIGNED_REPORTS.value)
