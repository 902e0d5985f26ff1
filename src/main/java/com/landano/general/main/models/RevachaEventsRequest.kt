/*
 * Request built from empId, with a nullable taskId that is assigned afterwards or left null.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class RevachaEventsRequest(val empId: Long) : BaseRequest(Actions.GET_REVACHA_EVENTS.value) {
    var taskId: Long? = null
}
