/*
 * Flat task-search row carrying project and task ids and names, convertible into Company.Task.
 */
package com.landano.core.models

 data class TaskSearch(
    val projectId: String?,
    val projectName: String?,
    val taskId: String?,
    val taskName: String?,
) {
    companion object{
        /**
         * Arguments are positional: taskId, taskName, projectId, projectName, then five nulls.
         * They must line up with Company.Task's constructor order.
         */
        fun toCompanyTask(searchTask: TaskSearch): Company.Task{
            return Company.Task(
                searchTask.taskId,
                searchTask.taskName,
                searchTask.projectId,
                searchTask.projectName,
                null, null, null, null, null)
        }
    }
}
