/*
 * Request for acceptHealthDisclaimer that holds only empId beside the BaseRequest action value.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class AcceptHealthDisclaimer(val empId: Long) : BaseRequest(Actions.ACCEPT_HEALTH_DISCLAIMER.value)
