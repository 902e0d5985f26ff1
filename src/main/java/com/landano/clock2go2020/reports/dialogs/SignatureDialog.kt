/*
 * A bottom dialog that collects a typed signature and hands it back to its caller. The month and
 * email are read from its arguments, which are set by newInstance. Send and close clicks both go
 * to onClick. Send returns the entered text in an Intent with RESULT_OK only after isValid passes.
 * Close returns RESULT_CANCELED with an empty Intent.
 */
package com.landano.clock2go2020.reports.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.os.bundleOf

import com.landano.clock2go2020.R
import com.landano.clock2go2020.reports.dialogs.core.CoreReportBottomDialog

/**
 * Dialog for collecting the employee's signature
 */
@Deprecated(
    message = "Will be needed later"
)
class SignatureDialog : CoreReportBottomDialog(), View.OnClickListener {

    override fun getDialogContentLayoutId(): Int? {
        return R.layout.view_dialog_signature
    }

    /**
     * Both fields are assigned in onViewCreated, so reading them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var month: String
    lateinit var email: String

    override fun getTopDrawableId(): Int {
        return R.drawable.shape_close_month_icon
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LandscapeWideDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument bundle or key yields an empty string rather than null. The keys must
        // match those written in newInstance.
        month = arguments?.getString("month_bundle_key") ?: ""
        email = arguments?.getString("email_bundle_key") ?: ""

        // The dialog itself is the listener for both buttons, so every click is routed through
        // onClick.
        requireView().findViewById<Button>(R.id.btn_send).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_close).setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            com.landano.ok2go.R.id.btn_send -> {
                if (isValid()) {
                    // When validation fails, the dialog stays open and isValid has already made
                    // the error text visible.
                    closeDialog(Activity.RESULT_OK, getResultIntent())
                }
            }
            com.landano.ok2go.R.id.btn_close -> {
                closeDialog(Activity.RESULT_CANCELED, Intent())
            }
        }
    }

    private fun isValidSignature(signature: String?): Boolean {
        return !signature.isNullOrEmpty()
    }

    private fun showErrorMessage() {
        requireView().findViewById<TextView>(R.id.tv_signature_error).visibility = View.VISIBLE
    }

    /**
     * Only an empty field fails, so text made only of spaces is accepted.
     */
    override fun isValid(): Boolean {
        val signature =
            requireView().findViewById<EditText>(R.id.et_signature).text.toString()
        val isValidSignature = isValidSignature(signature)
        if (!isValidSignature) showErrorMessage()
        return isValidSignature
    }

    /**
     * Reads the same field as isValid at click time, so the returned text is exactly what was
     * validated.
     */
    override fun getResultIntent(): Intent {
        val data = Intent()
        data.putExtra(SIGNATURE_BUNDLE_KEY,
            requireView().findViewById<EditText>(R.id.et_signature).text.toString())
        return data
    }

    companion object {
        /**
         * The extra name under which callers read the signature from the result Intent.
         */
        const val SIGNATURE_BUNDLE_KEY = "signature_bundle_key"

        /**
         * The keys written here are the ones onViewCreated reads back.
         */
        fun newInstance(month: String, email: String): SignatureDialog {
            return SignatureDialog().apply {
                arguments = bundleOf(
                    "month_bundle_key" to month,
                    "email_bundle_key" to email
                )
            }
        }
    }


}
