/*
 * Request for createTask with empId and the new task name, but no project.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class NewTaskRequest(
    val
    empId: Long,
    val
    taskName: String
) : BaseRequest(Actions.ADD_TASK.value)
