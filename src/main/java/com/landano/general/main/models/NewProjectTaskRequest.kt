/*
 * Request for createProjectTask that places a new task name under the given projectId for empId.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class NewProjectTaskRequest(
    val
    empId: Long,
    val
    taskName: String,
    val
    projectId: String
) : BaseRequest(Actions.ADD_PROJECT_TASK.value)
