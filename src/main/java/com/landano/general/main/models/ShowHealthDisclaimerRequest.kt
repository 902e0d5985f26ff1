/*
 * Request carrying only an employee id, tagged with the SHOW_HEALTH_DISCLAIMER action.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class ShowHealthDisclaimerRequest(val empId: Long) : BaseRequest(Actions.SHOW_HEALTH_DISCLAIMER.value)
