/*
 * Dialog for looking up a task by its numeric id. Input with 6 to 9 characters goes to
 * SearchTaskViewModel, and other lengths show an error. A found task is added to the set stored in
 * PrefManager.tasksSearch, converted to a company task and posted as a fragment result, and then
 * the dialog closes. Cancel and close do not post a result: they open ChooseTaskDialogFragment and
 * dismiss this dialog. Error messages appear in tv_error_msg.
 */
package com.landano.clock2go2020.main.searchTaskDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider

import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.chooseTaskDialog.ChooseTaskDialogFragment
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.changeBackgroundCorner
import com.landano.core.models.Company
import com.landano.core.models.TaskSearch

import java.io.Serializable
import java.util.HashSet

import timber.log.Timber

class SearchTaskDialogFragment : DialogFragment(), View.OnClickListener {
    private lateinit var viewModel: SearchTaskViewModel

    /**
     * A result listener registered under REQUEST_SEARCH_KEY reads the chosen task from the bundle
     * entry RESULT_SEARCH_EXTRA_KEY.
     */
    companion object {
        const val REQUEST_SEARCH_KEY = "search_key"
        const val RESULT_SEARCH_EXTRA_KEY = "search_extra_key"

        fun newInstance(): SearchTaskDialogFragment {
            return SearchTaskDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog)

        // The factory supplies the MainService, and the view model is scoped to this fragment.
        viewModel = ViewModelProvider(
            this,
            SearchTaskViewModel.SearchTaskViewModelFactory(MainInjection.provideMainService())
        ).get(SearchTaskViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_dialog_search_task, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeBackgroundCorner(
            resources.getDimension(R.dimen.gap_large),
            requireView().findViewById(R.id.ivBackground)
        )

        // The steps run in order: store the found task, post the fragment result, then dismiss.
        // The observer is bound to viewLifecycleOwner, so it stops with the view.
        viewModel.onTaskSearchResult.observe(viewLifecycleOwner, {
            // Reads the stored set, or starts an empty one, and writes it back so the new task is
            // kept with the earlier ones.
            val tasksFromSearch = PrefManager.tasksSearch ?: HashSet<TaskSearch>()
            tasksFromSearch.add(it)
            PrefManager.tasksSearch = tasksFromSearch

            val companyTask = TaskSearch.toCompanyTask(it)
            val result = Bundle()
            result.putSerializable(RESULT_SEARCH_EXTRA_KEY, companyTask as Serializable)
            setFragmentResult(REQUEST_SEARCH_KEY, result)

            dismiss()

            Timber.d("onTaskSearchResult: $tasksFromSearch")
        })

        // Shows the not-found message instead of onError's default text about wrong input.
        viewModel.onError.observe(viewLifecycleOwner, {
            val msg = resources.getString(R.string.not_found_task_search_error)
            onError(msg)
            Timber.d("onTaskSearchResultError: Error")
        })

        requireView().findViewById<ImageButton>(R.id.ibClose).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener(this)
    }

    /**
     * Cancel and the close icon act the same way: both go back to the choose-task dialog.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_search -> {
                searchTask()
            }
            R.id.btn_cancel -> {
                showChooseTaskDialog()
            }
            R.id.ibClose -> {
                showChooseTaskDialog()
            }
        }
    }

    /**
     * isTaskOnlySelect is true only when the company setting taskOnlySelect equals 1. A missing
     * company or setting gives false.
     */
    private fun showChooseTaskDialog() {
        val company: Company? = SessionManager.company.value
        val taskOnlySelect: Int? = company?.settings?.taskOnlySelect
        val isTaskOnlySelect = (taskOnlySelect != null) && (taskOnlySelect == 1)

        val chooseTaskDialogFragment = ChooseTaskDialogFragment.newInstance(isTaskOnlySelect)
        chooseTaskDialogFragment.showsDialog
        // Hands on this dialog's target fragment and request code, so the choose dialog reports to
        // the same target.
        chooseTaskDialogFragment.setTargetFragment(targetFragment, targetRequestCode)
        chooseTaskDialogFragment.show(parentFragmentManager, "")

        // Runs after show(), so the choose dialog replaces this one.
        closeDialog()
    }

    private fun closeDialog() {
        dialog?.dismiss()
    }

    /**
     * With no argument it shows the wrong-input message, which is used when the input length is
     * invalid.
     */
    private fun onError(
        errorMsg: String =
            resources.getString(R.string.incorrect_task_search_error)
    ) {
        requireView().findViewById<TextView>(R.id.tv_error_msg).apply {
            text = errorMsg
        }
        // The red colour is only applied while the fragment has a context.
        context?.let {
            requireView().findViewById<TextView>(R.id.tv_error_msg).apply {
                setTextColor(ContextCompat.getColor(it, R.color.tomato))
            }
        }
    }

    private fun searchTask() {
        val input = requireView().findViewById<EditText>(R.id.et_search_task).text.toString()
        // Only the length is checked, not the digits. "1234567" (7) passes and "12345" (5) fails.
        val isValid = isLengthValid(input.length.toLong())

        if (isValid) {
            // Clears any earlier error before the new request starts.
            requireView().findViewById<TextView>(R.id.tv_error_msg).apply {
                text = null
            }
            viewModel.getTaskSearchResult(input.toLong())
        } else {
            onError()
        }
    }

    /**
     * Both bounds are inclusive, so 6 through 9 characters are accepted.
     */
    private fun isLengthValid(length: Long): Boolean {
        return (length >= 6) && (length <= 9)
    }
}
