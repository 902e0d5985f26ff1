/*
 * Shows a list of tasks, or of clients when opened through a client factory, taken from
 * ChooseTaskViewModel, and returns the picked item to the target fragment by calling its
 * onActivityResult with an Intent. onCreate reads the mode flags from the arguments and the
 * company settings. onViewCreated then builds the adapter, sets up the buttons, registers the
 * LiveData observers and only then calls initTasks. Typed text goes into viewModel.query, whose
 * observer filters the list, and a tasks update that arrives while text remains auto-selects the
 * created task. Search and add-project-task hand the same target to another dialog and close this
 * one.
 */
package com.landano.clock2go2020.main.chooseTaskDialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.EventObserver
import com.landano.clock2go2020.common.SpecialClients
import com.landano.clock2go2020.main.chooseProjectTaskDialogFragment.ChooseProjectTaskDialogFragment
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.main.searchTaskDialog.SearchTaskDialogFragment
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.afterTextChanged
import com.landano.clock2go2020.view.MeasuredRecyclerView
import com.landano.core.models.Company
import timber.log.Timber

/**
 * Acts as the adapter's OnTaskItemChoseListener, so a tap on a row ends up in onTaskItemChose.
 */
class ChooseTaskDialogFragment : DialogFragment(), OnTaskItemChoseListener {

    /**
     * When true, the add button is hidden so the dialog can only pick from existing tasks.
     */
    private var taskOnlySelect: Boolean = false

    /**
     * Decides whether the add button opens ChooseProjectTaskDialogFragment or calls
     * viewModel.createTask directly.
     */
    private var isCreateProjectTaskAllowed: Boolean = false

    private lateinit var taskAdapter: ExpandableTaskAdapter

    private lateinit var viewModel: ChooseTaskViewModel

    /**
     * Client mode hides the add button, drops a leading EMPTY_STASK_ID entry and returns the
     * choice under TAG_CLIENT instead of TAG_TASK.
     */
    private var isClientSelected: Boolean = false

    /**
     * Only echoed back to the target in client mode, under TAG_CONTINUE_EVENT.
     */
    private var continueEventsFlow: Boolean = false

    /**
     * True when the company's clientGrpId equals REVACHA_CLIENT; this retitles the dialog and
     * hides the search/add group.
     */
    private var isRevacha: Boolean = false

    /**
     * Holds the latest non-empty query and becomes the task name passed to the project-task
     * dialog.
     */
    private lateinit var task: String;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.WideDialog)

        viewModel =
            ViewModelProvider(
                this, ChooseTaskViewModel.ChooseTaskViewModelFactory(MainInjection.provideMainService())
            ).get(ChooseTaskViewModel::class.java)

        // Only a settings value of exactly 1 enables it; a null company or null settings gives
        // false.
        isCreateProjectTaskAllowed =
            SessionManager.company.value?.settings?.allowCreateProjectTask == 1

        isRevacha =
            SessionManager.company.value?.clientGrpId == SpecialClients.REVACHA_CLIENT.value

        // Each flag defaults to false when absent, so newInstance leaves the client flags false
        // and the client factories leave taskOnlySelect false.
        taskOnlySelect = arguments?.getBoolean(TASK_ONLY_SELECT_BUNDLE_KEY, false) ?: false

        isClientSelected = arguments?.getBoolean(CLIENT_SELECT_BUNDLE_KEY, false) ?: false

        continueEventsFlow = arguments?.getBoolean(CONTINUE_EVENTS_BUNDLE_KEY, false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.view_dialog_choose_task, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView(view)

        val ivBackground: ImageView = requireView().findViewById(R.id.ivBackground)
        changeBackgroundCorner(ivBackground)

        handleTaskSearchVisibility()

        requireView().findViewById<ImageButton>(R.id.ibClose).setOnClickListener {
            closeDialog()
        }

        // Hidden in task-only and client modes, shown otherwise.
        requireView().findViewById<ImageButton>(R.id.ibAddTask).visibility = if (taskOnlySelect || isClientSelected) {
            View.GONE
        } else {
            View.VISIBLE
        }

        if (isRevacha) {
            handleDialogForEvent()
        } else {
            handleDialogForTask()
        }

        // With project-task creation allowed, the typed name goes to another dialog. Otherwise the
        // view model creates the task, and the tasks observer below selects it once the refreshed
        // list arrives.
        requireView().findViewById<ImageButton>(R.id.ibAddTask).setOnClickListener {
            if (isCreateProjectTaskAllowed) {
                showAddProjectTaskDialog(task)
            } else {
                viewModel.createTask()
            }
        }


        requireView().findViewById<ImageButton>(R.id.ibSearch).setOnClickListener {
            val searchTaskDialogFragment = SearchTaskDialogFragment
                .newInstance()

            searchTaskDialogFragment.showsDialog
            // The chooser it may reopen hands its result to this dialog's target.
            searchTaskDialogFragment.setTargetFragment(targetFragment, targetRequestCode)
            searchTaskDialogFragment.show(parentFragmentManager, "")
            closeDialog()
        }

        // Every edit pushes the text into the query LiveData, which drives filtering.
        requireView().findViewById<EditText>(R.id.etTask).afterTextChanged { changedTaskText: String ->
            viewModel.query.value = changedTaskText
        }

        // Example: typing "a" shows getFilteredTasks("a") and enables add; deleting back to ""
        // restores the full tasks list and disables add again.
        viewModel.query.observe(viewLifecycleOwner, Observer { query: String ->
            if (query.isEmpty()) {
                taskAdapter.setTasks(viewModel.tasks.value!!)
                disableAddTaskButton()
            } else {
                task = query
                taskAdapter.setTasks(viewModel.getFilteredTasks(query), true)
                enableAddTaskButton()
            }
        })

        viewModel.tasks.observe(viewLifecycleOwner, Observer {
            // Null or empty lists are ignored and leave the adapter showing its previous contents.
            if (it.isNullOrEmpty()) return@Observer
            // Copied so that removing the first entry does not change the list held by
            // viewModel.tasks.
            val taskList = it.toMutableList()
            //todo пересмотреть эту логику
            if (taskList[0].id == viewModel.EMPTY_STASK_ID && isClientSelected) {
                taskList.removeAt(0)

                taskAdapter.setTasks(taskList)
                Timber.d("viewModel.tasks.observe: " + taskList)
            } else if (taskList[0].id == viewModel.EMPTY_STASK_ID) {
                ( taskList[0]).title = resources.getString(R.string.remove_task)
                taskAdapter.setTasks(taskList)

                Timber.d("viewModel.tasks.observe:: " +  taskList)
            } else {
                taskAdapter.setTasks(it)
            }
            Timber.d("viewModel.tasks.observe::: " +  taskList)

            // A list that arrives while the field still holds text is taken as the result of a
            // create, so the task from getCreatedTask, if any, is returned at once and the dialog
            // closes.
            if (requireView().findViewById<EditText>(R.id.etTask).text.length > 0) {
                viewModel.getCreatedTask()?.let {
                    onTaskItemChose(it)
                }
            }
            requireView().findViewById<EditText>(R.id.etTask).text.clear()
        })

        viewModel.showError.observe(viewLifecycleOwner, EventObserver {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        })

        // Called after the observers are registered so the first tasks emission reaches them.
        viewModel.initTasks()
    }

    /**
     * taskName is the current query, so the new project task starts with the typed text.
     */
    private fun showAddProjectTaskDialog(taskName: String) {
        val addProjectTaskDialogFragment = ChooseProjectTaskDialogFragment
            .newInstance(taskName)

        addProjectTaskDialogFragment.showsDialog
        // The chooser it reopens with the new task hands its result to this dialog's target.
        addProjectTaskDialogFragment.setTargetFragment(targetFragment, targetRequestCode)
        addProjectTaskDialogFragment.show(parentFragmentManager, "")
        closeDialog()
    }

    /**
     * The search button shows only when allowTaskSearch is exactly 1; a missing company or
     * settings hides it.
     */
    private fun handleTaskSearchVisibility() {
        val isAllowTaskSearch = SessionManager.company.value?.settings?.allowTaskSearch == 1
        Timber.d("handleTaskSearchVisibility: " + isAllowTaskSearch)
        if (isAllowTaskSearch) {
            requireView().findViewById<ImageButton>(R.id.ibSearch).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageButton>(R.id.ibSearch).visibility = View.GONE
        }
    }

    /**
     * Retitles the dialog for choosing a client and hides the whole search/add group, so there is
     * neither searching nor adding.
     */
    private fun handleDialogForEvent(){
        requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.choose_client)
        requireView().findViewById<Group>(R.id.group_search_add_task).visibility = View.GONE
    }

    private fun handleDialogForTask(){
        requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.choose_task)
        requireView().findViewById<Group>(R.id.group_search_add_task).visibility = View.VISIBLE
    }

    /**
     * Strips the title area on the Dialog itself, in addition to the STYLE_NO_TITLE set in
     * onCreate.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    /**
     * Puts the gap_large radius on all eight values, an x and y pair for each corner in clockwise
     * order from the top left; a null view or background is skipped.
     */
    private fun changeBackgroundCorner(view: View?) {
        val cornerRadius = resources.getDimension(R.dimen.gap_large)
        (view?.background as GradientDrawable?)?.cornerRadii = floatArrayOf(
            cornerRadius, cornerRadius, // Top left radius in px
            cornerRadius, cornerRadius, // Top right radius in px
            cornerRadius, cornerRadius, // Bottom right radius in px
            cornerRadius, cornerRadius  // Bottom left radius in px
        )
    }

    /**
     * The adapter starts empty and is filled by the query and tasks observers; without a context
     * neither adapter nor layout manager is set.
     */
    private fun initRecyclerView(view: View) {
        context?.let {
            val taskList: MutableList<ExpandableTask> = ArrayList()

            taskAdapter = ExpandableTaskAdapter(it, taskList).apply {
                taskItemChoseListener = this@ChooseTaskDialogFragment
            }

            view.findViewById<MeasuredRecyclerView>(R.id.rv_tasks).apply {
                layoutManager = LinearLayoutManager(
                    it.applicationContext, RecyclerView.VERTICAL, false
                )
                adapter = taskAdapter
            }
        }
    }

    private fun closeDialog() {
        dialog?.dismiss()
    }

    /**
     * Choosing the EMPTY_STASK_ID row (compared here by taskId) passes null, so the target
     * receives a null task or client rather than that placeholder.
     */
    override fun onTaskItemChose(task: Company.Task) {
        val taskToPass: Company.Task? = task.takeIf { task.taskId != viewModel.EMPTY_STASK_ID }

        val data = Intent()

        // Nullable: null when there are no arguments, false unless newClientsLocationTaskInstance
        // set it.
        val withLocationTask = arguments?.getBoolean(TAG_LOCATION_TASK, false)

        if (isClientSelected) {
            data.putExtra(TAG_CLIENT, taskToPass)
            data.putExtra(TAG_CONTINUE_EVENT, continueEventsFlow)
            data.putExtra(TAG_LOCATION_TASK, withLocationTask) //it for client dialog only
        } else {
            data.putExtra(TAG_TASK, taskToPass)
        }

        // The result is delivered synchronously to the target's onActivityResult with RESULT_OK
        // before the dialog is dismissed; with no target the result is dropped.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)

        closeDialog()
    }

    private fun enableAddTaskButton() {
        requireView().findViewById<ImageButton>(R.id.ibAddTask).isEnabled = true
        requireView().findViewById<ImageButton>(R.id.ibAddTask).alpha = 1f
    }

    /**
     * Besides disabling it, dims the button to 40% opacity as a visual cue.
     */
    private fun disableAddTaskButton() {
        requireView().findViewById<ImageButton>(R.id.ibAddTask).isEnabled = false
        requireView().findViewById<ImageButton>(R.id.ibAddTask).alpha = 0.4f
    }

    companion object {

        private const val TASK_ONLY_SELECT_BUNDLE_KEY = "task_only_select"

        private const val CONTINUE_EVENTS_BUNDLE_KEY = "continue_events"

        private const val CLIENT_SELECT_BUNDLE_KEY = "client_select"

        const val TAG_TASK = "tag_task"

        /**
         * Used both as an argument key on input and as a result extra key on output.
         */
        const val TAG_LOCATION_TASK = "tag_location_task"

        const val TAG_CLIENT = "tag_client"

        const val TAG_CONTINUE_EVENT = "tag_event"

        /**
         * Task mode: only the task-only flag is set.
         */
        fun newInstance(taskOnlySelect: Boolean) = ChooseTaskDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean(TASK_ONLY_SELECT_BUNDLE_KEY, taskOnlySelect)
            }
        }

        /**
         * Client mode: the result also carries continueEvents back to the target.
         */
        fun newClientsInstance(continueEvents: Boolean) = ChooseTaskDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean(CLIENT_SELECT_BUNDLE_KEY, true)
                putBoolean(CONTINUE_EVENTS_BUNDLE_KEY, continueEvents)
            }
        }

        /**
         * Client mode with a location flag, which onTaskItemChose copies into the result.
         */
        fun newClientsLocationTaskInstance(isLocationTask: Boolean) =
            ChooseTaskDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(TAG_LOCATION_TASK, isLocationTask)
                    putBoolean(CLIENT_SELECT_BUNDLE_KEY, true)
                }
            }

    }
}
