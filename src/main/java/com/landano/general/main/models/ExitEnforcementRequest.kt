/*
 * Request for getExitEnforcement that pairs empId with a String taskId.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class ExitEnforcementRequest(
    val
    empId: Long,
    val
    taskId: String
) : BaseRequest(Actions.EXIT_ENFORCEMENT.value)
