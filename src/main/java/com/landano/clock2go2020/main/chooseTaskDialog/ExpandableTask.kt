/*
 * Represents one entry in the expandable task list. It is either a single task that carries its
 * own fields, or a group whose child tasks are passed to ExpandableGroup, titled with taskId or an
 * empty string. toTask and fromTask copy the fields to and from Company.Task one by one.
 * fromSearchTask fills only ids and names, so hours, distance and times stay null.
 */
package com.landano.clock2go2020.main.chooseTaskDialog

import com.landano.clock2go2020.view.expandableRecyclerView.models.ExpandableGroup
import com.landano.core.models.Company
import com.landano.core.models.TaskSearch

class ExpandableTask(
    val taskId: String? = null,
    val taskName: String? = null,
    private val projectId: String? = null,
    val projectName: String? = null,
    private val hoursLimit: Float? = null,
    private val hoursCompleted: Float? = null,
    private val distanceSettings: Int? = null,
    private val fromTime: String? = null,
    private val toTime: String? = null,
    var tasks: List<Company.Task>? = null
) : ExpandableGroup<Company.Task>(taskId ?: "", tasks) {

    /**
     * The `tasks` children are not carried over, so converting a group gives a task with no
     * children.
     */
    fun toTask(): Company.Task = Company.Task(
        taskId,
        taskName,
        projectId,
        projectName,
        hoursLimit,
        hoursCompleted,
        distanceSettings,
        fromTime,
        toTime
    )

    companion object {
        fun fromTask(task: Company.Task, tasks: List<Company.Task>? = null): ExpandableTask =
            ExpandableTask(
                task.taskId,
                task.taskName,
                task.projectId,
                task.projectName,
                task.hoursLimit,
                task.hoursCompleted,
                task.distanceSettings,
                task.fromTime,
                task.toTime,
                tasks
            )

        // The hours limit, hours completed, distance settings, times and children all stay null.
        fun fromSearchTask(
            searchTask: TaskSearch
        ): ExpandableTask =
            ExpandableTask(
                searchTask.taskId,
                searchTask.taskName,
                searchTask.projectId,
                searchTask.projectName
            )

    }
}
