/*
 * Lets the user pick a project from the session company's tasks and, on approve, asks the view
 * model to create a task named by the fragment argument under that project. Once the view model
 * reports success, this dialog dismisses itself and opens ChooseTaskDialogFragment, passing on its
 * own target fragment and request code. projectId is set only by a row click, so approving before
 * any click shows an error message instead of sending a request.
 */
package com.landano.clock2go2020.main.chooseProjectTaskDialogFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.chooseTaskDialog.ChooseTaskDialogFragment
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.utils.SessionManager
import timber.log.Timber

class ChooseProjectTaskDialogFragment : DialogFragment(), View.OnClickListener {

    private lateinit var viewModel: ChooseProjectTaskDialogViewModel

    /**
     * Filled in onViewCreated from the arguments; it is an empty string when the fragment was
     * built with the no-argument newInstance.
     */
    private lateinit var taskName: String
    private lateinit var projectId: String

    companion object {
        private const val NEW_TASK_BUNDLE_KEY = "new_task_bundle_key"

        fun newInstance(): ChooseProjectTaskDialogFragment {
            return ChooseProjectTaskDialogFragment()
        }

        /**
         * The task name stored here is read back as taskName in onViewCreated.
         */
        fun newInstance(newTask: String): ChooseProjectTaskDialogFragment {
            val fragment = ChooseProjectTaskDialogFragment()
            fragment.arguments = bundleOf(NEW_TASK_BUNDLE_KEY to newTask)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.WideDialog)

        val factory = ChooseProjectTaskDialogViewModel.ChooseProjectTaskViewModelFactory(
            MainInjection.provideMainService()
        )
        // The view model is scoped to this fragment, and the factory gives it the main service.
        viewModel = ViewModelProvider(this, factory).get(ChooseProjectTaskDialogViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_project_task_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        taskName = arguments?.getString(NEW_TASK_BUNDLE_KEY, "") ?: ""
        // Without a company the method returns here, so no adapter, click listeners or result
        // observer are set up.
        val taskList = SessionManager.company.value?.tasks ?: return
        // distinctBy keeps the first task for each projectId and may keep one null entry, which
        // filter then drops; project ids A, A, null, B give A, B.
        val projectList = taskList
            .distinctBy { it.projectId }
            .filter { it.projectId != null }
        Timber.d("projectList: $projectList")
        // The click position indexes projectList, the same list handed to the adapter, so rows and
        // projects line up.
        val projectTaskAdapter = ChooseProjectTaskAdapter { position ->
            projectId = projectList[position].projectId ?: ""
        }
        projectTaskAdapter.setProjectTaskList(projectList)
        requireView().findViewById<RecyclerView>(R.id.rv_project_task).adapter = projectTaskAdapter

        requireView().findViewById<ImageButton>(R.id.ibClose).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_approve).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener(this)

        // Tied to the view lifecycle; each success value opens the next dialog.
        viewModel.onCreateProjectTaskResult.observe(viewLifecycleOwner) { showChooseTaskDialog() }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.landano.ok2go.R.id.btn_approve -> onProjectTaskSelected()
            com.landano.ok2go.R.id.btn_cancel -> dismiss()
            com.landano.ok2go.R.id.ibClose -> dismiss()
        }
    }

    private fun showChooseTaskDialog() {
        // The target is read before dismissing, while this dialog still belongs to its manager.
        val target = targetFragment
        dismiss()
        // Only a setting equal to 1 gives true; a missing company, missing settings or any other
        // value gives false.
        val taskOnlySelect =
            SessionManager.company.value?.settings?.taskOnlySelect == 1
        ChooseTaskDialogFragment.newInstance(taskOnlySelect).apply {
            showsDialog
            // Reusing the target and request code makes the next dialog report to the same
            // fragment this one would have.
            setTargetFragment(target, this@ChooseProjectTaskDialogFragment.targetRequestCode)
        }.show(parentFragmentManager, "")
    }

    private fun onProjectTaskSelected() {
        // lateinit projectId is assigned only in the adapter's click callback, so this check tells
        // whether a row was chosen.
        if (this::projectId.isInitialized) {
            viewModel.createProjectTask(taskName, projectId)
        } else {
            onError()
        }
    }

    /**
     * The error text is always set; the tomato colour is applied only while a context is attached.
     */
    private fun onError(errorMsg: String = resources.getString(R.string.task_project_error)) {
        requireView().findViewById<TextView>(R.id.tv_error_msg).text = errorMsg
        context?.let {
            requireView().findViewById<TextView>(R.id.tv_error_msg).setTextColor(
                ContextCompat.getColor(it, R.color.tomato)
            )
        }
    }
}
