/*
 * Shows a health disclaimer text and reports whether the user accepted it. onCreate reads the
 * disclaimer and an optional login request code from the arguments set by newInstance.
 * onViewCreated puts the text in the title, and onClick closes the dialog with the acceptance flag
 * and that request code added to the result intent.
 */
package com.landano.clock2go2020.main.bottomDialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import com.landano.clock2go2020.R
import com.landano.clock2go2020.view.baseDialog.BottomDialog
import timber.log.Timber

class HealthDisclaimerDialog : BottomDialog(), View.OnClickListener {

    private lateinit var disclaimer: String

    private var loginRequestCode: Int? = null

    override fun getDialogContentLayoutId(): Int? = R.layout.view_dialog_corona

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key or null value falls back to an empty disclaimer.
        disclaimer = arguments?.getString(DISCLAIMER_BUNDLE_KEY, "") ?: ""
        loginRequestCode = arguments?.getInt(LOGIN_REQUEST_CODE_BUNDLE_KEY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tv_title).text = disclaimer

        Timber.d("disclaimer = $disclaimer")

        view.findViewById<Button?>(R.id.btn_start)?.setOnClickListener(this)
        view.findViewById<Button?>(R.id.btn_close)?.setOnClickListener(this)
    }

    override fun getTopDrawableId(): Int = R.drawable.shape_virus_icon

    override fun onClick(v: View?) {
        // Both buttons close with RESULT_OK; acceptance is carried in the extras
        val isAccepted = v?.id == com.landano.ok2go.R.id.btn_start

        // Any view other than start, including close, gives isAccepted false, and the request code
        // read in onCreate is echoed back alongside the answer.
        closeDialog(Activity.RESULT_OK, getResultIntent().apply {
            putExtra(IS_ACCEPTED_BUNDLE_KEY, isAccepted)
            putExtra(LOGIN_REQUEST_CODE_BUNDLE_KEY, loginRequestCode)
        })
    }

    companion object {
        private const val DISCLAIMER_BUNDLE_KEY = "disclaimer_bundle_key"

        const val IS_ACCEPTED_BUNDLE_KEY = "is_accepted_bundle_key"

        const val LOGIN_REQUEST_CODE_BUNDLE_KEY = "login_request_code_bundle_key"

        /**
         * loginRequestCode defaults to null for callers that pass none.
         */
        fun newInstance(disclaimer: String, loginRequestCode: Int? = null): HealthDisclaimerDialog {
            return HealthDisclaimerDialog().apply {
                arguments = bundleOf(
                    DISCLAIMER_BUNDLE_KEY to disclaimer,
                    LOGIN_REQUEST_CODE_BUNDLE_KEY to loginRequestCode
                )
            }
        }
    }
}
