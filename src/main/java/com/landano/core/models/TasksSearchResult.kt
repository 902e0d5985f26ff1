/*
 * Wraps one optional TaskSearch together with a success flag from a task search.
 */
package com.landano.core.models

import java.io.Serializable

data class TasksSearchResult(
    var result: TaskSearch?,
    var success: Boolean
): Serializable {
}
