/*
 * Task search request in which search is a Long, not free text.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class TaskSearchRequest(
    val empId: Long,
    val search: Long
) : BaseRequest(Actions.GET_SEARCH_TASK_RESULT.value)
