/*
 * Dialog that lists the location tasks of the session's company and returns the one the user
 * approves to the caller as a fragment result. Clicking a row stores its id and name in fields.
 * Approve then checks the id: a negative id shows an error in tomato, and a positive id posts the
 * id and name under the entry or exit request key and dismisses. Close and cancel only dismiss.
 * The isEntry argument chooses which key the result uses.
 */
package com.landano.clock2go2020.main.locationTaskDialog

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
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.changeBackgroundCorner

class LocationTaskDialogFragment : DialogFragment(), View.OnClickListener {

    var isEntry = false
    private lateinit var viewModel: LocationTaskViewModel
    /**
     * -1 means no row has been clicked yet. Approve treats it as an error.
     */
    private var locationTaskId = -1
    private var locationTaskName = ""

    companion object {
        const val RESULT_LOCATION_TASK_ID_KEY = "location_task_extra_key"
        const val RESULT_LOCATION_TASK_NAME_KEY = "location_task_name_key"
        const val REQUEST_ENTRY_LOCATION_TASK_KEY = "entry_location_task_key"
        const val REQUEST_EXIT_LOCATION_TASK_KEY = "exit_location_task_key"

        private const val ENTRY_BUNDLE_KEY = "entry_bundle_key"
        fun newInstance() = LocationTaskDialogFragment()
        fun newInstance(isEntry: Boolean) = LocationTaskDialogFragment().apply {
            arguments = bundleOf(ENTRY_BUNDLE_KEY to isEntry)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.WideDialog)
        viewModel = ViewModelProvider(
            this,
            LocationTaskViewModel.LocationTaskViewModelFactory(MainInjection.provideMainService())
        )[LocationTaskViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_dialog_location_task, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeBackgroundCorner(
            corner = resources.getDimension(R.dimen.gap_large),
            imageView = requireView().findViewById(R.id.ivBackground)
        )

        // When arguments are missing, or newInstance() was used without a flag, this is false and
        // the result goes under the exit key.
        isEntry = arguments?.getBoolean(ENTRY_BUNDLE_KEY) ?: false

        val listTasks = SessionManager.company.value?.locationNames
        // With no company or no locationNames, no list is shown and the close, approve and cancel
        // buttons get no listeners.
        if (listTasks != null) {
            val adapter = LocationTaskAdapter { position ->
                val locationId = listTasks[position].locationId
                val locationName = listTasks[position].locationName
                // The non-null assertions throw if the clicked item has no id or name.
                locationTaskId = locationId!!
                locationTaskName = locationName!!
            }
            adapter.setLocationTaskList(listTasks)
            val rv = requireView().findViewById<RecyclerView>(R.id.rv_location_task)
            rv.adapter = adapter

            requireView().findViewById<ImageButton>(R.id.ibClose).setOnClickListener(this)
            requireView().findViewById<Button>(R.id.btn_approve).setOnClickListener(this)
            requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener(this)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_approve -> {
                // Passes the id of the last clicked row, or -1 if none was clicked.
                onTaskLocationSelected(locationTaskId)
            }
            R.id.ibClose -> {
                dismiss()
            }
            R.id.btn_cancel -> {
                dismiss()
            }
        }
    }

    private fun choseLocation() {
        val bundle = bundleOf(
            RESULT_LOCATION_TASK_ID_KEY to locationTaskId,
            RESULT_LOCATION_TASK_NAME_KEY to locationTaskName
        )
        val key = if (isEntry) REQUEST_ENTRY_LOCATION_TASK_KEY else REQUEST_EXIT_LOCATION_TASK_KEY
        // The key decides which listener gets the bundle: isEntry true posts under
        // REQUEST_ENTRY_LOCATION_TASK_KEY, otherwise REQUEST_EXIT_LOCATION_TASK_KEY.
        setFragmentResult(key, bundle)
        dismiss()
    }

    /**
     * The default message is read from resources when the call is made, so the fragment must still
     * be attached.
     */
    private fun onError(errorMsg: String = resources.getString(R.string.task_location_error)) {
        requireView().findViewById<TextView>(R.id.tv_error_msg).text = errorMsg
        context?.let { requireView().findViewById<TextView>(R.id.tv_error_msg).setTextColor(ContextCompat.getColor(it, R.color.tomato)) }
    }

    private fun onTaskLocationSelected(locationId: Int) {
        // Example: -1 shows the error, 5 posts the result, and 0 matches neither branch, so
        // approve does nothing.
        when {
            locationId < 0 -> onError()
            locationId > 0 -> choseLocation()
        }
    }
}
