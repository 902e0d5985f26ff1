/*
 * Builds the list shown in a task-picking dialog from the session company's tasks and lets the
 * user create a new task named after the search query. initTasks and createTask both fill `tasks`
 * through getGroupedTasks. On success, createTask first writes the server's returned task list
 * into the session company, so getCreatedTask, which reads the session, can then find the new task
 * by name. getFilteredTasks works on the already built `tasks`, so initTasks or a successful
 * createTask must run before it. A nested factory builds the view model with its service.
 */
package com.landano.clock2go2020.main.chooseTaskDialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.Company
import com.landano.general.main.MainService
import com.landano.general.main.models.NewTaskRequest
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import timber.log.Timber

class ChooseTaskViewModel(
    private val mainService: MainService
) : BaseViewModel() {

    private val udid: String = PrefManager.udid

    /**
     * Id of the "no task" entry, the string "-1", added by getGroupedTasks when the company does
     * not require reporting a task.
     */
    val EMPTY_STASK_ID: String = (-1).toString()
    /**
     * Current search text. createTask uses it as the new task's name, and getCreatedTask looks it
     * up.
     */
    var query = MutableLiveData<String>("")
    var tasks = MutableLiveData<List<ExpandableTask>>(ArrayList())

    fun initTasks() {
        tasks.value = getGroupedTasks(SessionManager.company.value?.tasks)
        Timber.d("initTasks: ${tasks.value}")
    }

    fun createTask() {
        inProgressMutable.value = true
        // Both `!!` throw if the session has no company or the company has no employee id.
        val employeeId: Long = SessionManager.company.value!!.employeeId!!
        val taskName: String = query.value!!

        val createTaskRequest = NewTaskRequest(employeeId, taskName)

        // The progress flag is cleared in both the error and success branches.
        compositeDisposable.add(mainService.createTask(createTaskRequest)
            .applyIoScheduler()
            .subscribeBy(onError = {
                inProgressMutable.value = false
                Timber.e(it)
                sendError(it)
            }, onSuccess = { response ->
                inProgressMutable.value = false
                if (response.isSuccess) {
                    // The session is updated before the list is rebuilt, so getCreatedTask can see
                    // the new task.
                    updateCompanyTasks(response.data!!)
                    tasks.value = getGroupedTasks(response.data)
                } else {
                    handleBaseResponseError(response)
                }
            })
        )
    }

    /**
     * Returns null when the query is null or empty, when there is no company or task list, or when
     * no task has exactly the query's name.
     */
    fun getCreatedTask(): Company.Task? {
        val query = query.value
        if (query.isNullOrEmpty()) {
            return null
        }
        val tasks = SessionManager.company.value?.tasks ?: return null
        // Exact, case-sensitive name match. If no task matches, maxByOrNull returns null.
        val tasksWithSameName = tasks.filter { it.taskName.equals(query) }
        // Pick the most recently created one (highest id)
        val maxId = tasksWithSameName.maxByOrNull { it.taskId?.toInt() ?: 0 }
        return maxId
    }

    /**
     * Changes the session's company object in place, then hands it to updateCompany.
     */
    private fun updateCompanyTasks(tasks: List<Company.Task>) {
        val company = SessionManager.company.value!!
        company.tasks = tasks
        SessionManager.updateCompany(company)
    }

    /**
     * The order is the optional "no task" entry, then saved search tasks under the special rule,
     * then one entry per group. For example, A and B in project "X" plus C with no project give
     * [X(A, B), C]. groupBy keeps the order in which each key first appears.
     */
    private fun getGroupedTasks(tasks: List<Company.Task>?): List<ExpandableTask> {
        val groupedTasks = arrayListOf<ExpandableTask>()

        // No task option
        if (SessionManager.company.value?.settings?.mustReportTask == 0) {
            val emptyTask = ExpandableTask(EMPTY_STASK_ID, "")

            groupedTasks.add(emptyTask)
        }

        // With a null list, only the empty entry is returned, if one was added, and search tasks
        // are skipped.
        if (tasks == null) {
            return groupedTasks
        }

        val showSearchTasksByECode =
            SessionManager.company.value?.specialRules == SpecialRules.BITUACH_LEUMI.value

        // The key is the id and name pair, so one project id with two different names forms two
        // groups.
        val groups = tasks.groupBy { task -> Pair(task.projectId, task.projectName) }
        if (showSearchTasksByECode) {
            addTaskSearch(groupedTasks)
        }
        groups.forEach {
            val projectName = it.key.second

            // No Project
            if (projectName.isNullOrEmpty()) {
                it.value.forEach { task ->
                    val expandableTask = ExpandableTask.fromTask(task)
                    expandableTask.id = task.taskId ?: ""
                    expandableTask.title = task.taskName ?: ""
                    groupedTasks.add(expandableTask)
                }
            } else { // items with project
                // One collapsible entry per project, with the project id as id and the project
                // name as title.
                val expandableTask = ExpandableTask(tasks = it.value)
                expandableTask.id = it.key.first ?: ""
                expandableTask.title = it.key.second ?: ""
                groupedTasks.add(expandableTask)
            }
        }
        return groupedTasks
    }

    private fun addTaskSearch(groupedTasks: ArrayList<ExpandableTask>) {
        // Adds one leaf entry per stored search task, or nothing when there are none stored.
        PrefManager.tasksSearch?.forEach { it ->
            val expandableTask = ExpandableTask.fromSearchTask(it)
            expandableTask.id = it.taskId ?: ""
            expandableTask.title = it.taskName ?: ""
            groupedTasks.add(expandableTask)
            Timber.d("getGroupedTasks: ${PrefManager.tasksSearch}, $expandableTask")
        }
    }

    /**
     * Only titles and task names are lowercased, not the query, so a query with uppercase letters
     * finds no matches. A title match keeps the whole entry with all its children. Otherwise, a
     * new group holding only the matching children is added.
     */
    fun getFilteredTasks(query: String): List<ExpandableTask> {
        val filteredTasks = arrayListOf<ExpandableTask>()
        for (expandableTask in tasks.value!!) {
            if (expandableTask.title!!.toLowerCase(Locale.getDefault()).contains(query)) {
                filteredTasks.add(expandableTask)
            }

            val tasksToShow: List<Company.Task>? =
                expandableTask.items?.filter { task -> task.taskName?.toLowerCase(Locale.getDefault())?.contains(query) == true }
            if (!tasksToShow.isNullOrEmpty() &&
                !filteredTasks.contains(expandableTask)
            ) {
                val expandableTaskWithFilteredItems = ExpandableTask(tasks = tasksToShow)
                expandableTaskWithFilteredItems.id = ""
                // The title comes from projectName, and the id is left blank.
                expandableTaskWithFilteredItems.title = expandableTask.projectName ?: ""
                filteredTasks.add(expandableTaskWithFilteredItems)
            }
        }

        return filteredTasks
    }


    @Suppress("UNCHECKED_CAST")
    class ChooseTaskViewModelFactory(private val mainService: MainService) :
        ViewModelProvider.Factory {
        /**
         * Always returns a ChooseTaskViewModel whatever modelClass asks for, which is why the
         * unchecked cast is suppressed.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ChooseTaskViewModel(mainService) as T
    }
}
