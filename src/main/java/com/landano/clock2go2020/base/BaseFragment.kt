/*
 * Base for fragments that live inside a shared shell layout (fragment_base), with a view model of
 * type T that the subclass supplies in onCreate. onViewCreated inflates the subclass layout into
 * the shell's container, then links the view model's LiveData to the UI: progress display,
 * closing, error and success dialogs, and a udid error that sends the user back to login. Because
 * the observers read viewModel, initViewModel must finish in onCreate before any view exists.
 */
package com.landano.clock2go2020.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.landano.clock2go2020.R
import com.landano.clock2go2020.dashboard.OnProgressListener
import com.landano.clock2go2020.login.LoginActivity
import com.landano.clock2go2020.main.bottomDialog.ResultDialog
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.setVisibility
import timber.log.Timber

abstract class BaseFragment<T : BaseViewModel>(private val fragmentLayout: Int) :
    Fragment(R.layout.fragment_base) {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: T
        protected set

    private var progressView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = initViewModel(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // attachToRoot true puts the subclass layout inside fragment_container, so subclasses can
        // find their views after calling super.onViewCreated.
        layoutInflater.inflate(
            fragmentLayout,
            requireView().findViewById<FrameLayout>(R.id.fragment_container),
            true
        )

        // Progress goes to the activity when it implements OnProgressListener; otherwise the
        // shell's own progress_layout is shown or hidden.
        viewModel.inProgress.observe(viewLifecycleOwner) { isInProgress ->
            if (activity is OnProgressListener) {
                (activity as OnProgressListener).showProgress(isInProgress)
            } else {
                requireView().findViewById<View>(R.id.progress_layout)
                    .setVisibility(isInProgress)
            }
        }

        // close acts like a back press, so BaseActivity's back-stack rules decide what closes,
        // while closeFlow below finishes the whole activity.
        viewModel.close.observe(viewLifecycleOwner, EventObserver<Unit> {
            activity?.onBackPressed()
        })

        viewModel.closeFlow.observe(viewLifecycleOwner, EventObserver<Unit> {
            activity?.finish()
        })

        viewModel.showError.observe(viewLifecycleOwner, EventObserver<String> {
            showErrorDialog(getString(R.string.error), it)
        })

        // The pair holds a string resource id for the message and an optional number. For example,
        // (R.string.x, 42) gives the error_number title formatted with 42, while a null number
        // gives the plain error title.
        viewModel.onServerError.observe(viewLifecycleOwner) { error ->
            val errorNumber =
                if (error.second != null) getString(R.string.error_number, error.second)
                else getString(R.string.error)
            showErrorDialog(errorNumber, getString(error.first))
        }

        viewModel.showUnknownError.observe(viewLifecycleOwner, EventObserver<Unit> {
            showUnknownError()
        })

        viewModel.onShowSuccessDialog.observe(viewLifecycleOwner) {
            showGenericSuccessDialog()
        }

        // Opens login, finishes this activity, then blanks the stored udid and phone number.
        viewModel.onUdidError.observe(viewLifecycleOwner) {
            Timber.d("onUdidError")
            launchLoginActivity()
            clearAuthorizedData()
        }
    }

    private fun launchLoginActivity() {
        startActivity(Intent(context, LoginActivity::class.java))
        activity?.finish()
    }

    private fun clearAuthorizedData() {
        PrefManager.udid = ""
        PrefManager.phoneNumber = ""
    }

    fun showDialog(dialog: DialogFragment, tag: String, requestCode: Int? = null) {
        // Waits until the fragment is resumed, so the dialog is not shown after state is saved.
        // The target fragment lets the dialog return its result under requestCode.
        lifecycleScope.launchWhenResumed {
            requestCode?.let { dialog.setTargetFragment(this@BaseFragment, it) }
            dialog.show(parentFragmentManager, tag)
        }
    }

    fun showSuccessDialog(title: String, subtitle: String = "") {
        showDialog(ResultDialog.newInstance(title, subtitle, true), "")
    }

    open fun showGenericSuccessDialog() {
        val title = getString(R.string.operation_performed_successfully)
        val subtitle = ""
        showSuccessDialog(title, subtitle)
    }

    open fun showErrorDialog(title: String, subtitle: String, closable: Boolean = true) {
        showDialog(ResultDialog.newInstance(title, subtitle, closable = closable), "")
    }

    fun showUnknownError() {
        Toast.makeText(context, getString(R.string.unknown_error), Toast.LENGTH_LONG).show()
    }

    /**
     * Called from onCreate with the saved state, before any view exists.
     */
    protected abstract fun initViewModel(savedInstanceState: Bundle?): T
}
