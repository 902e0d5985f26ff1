/*
 * Collects an email address and a report format, either pdf or excel, in a bottom dialog and
 * returns them to the caller. newInstance stores an optional preset email in the arguments,
 * onCreate reads it and uses an empty string when it is absent, and onViewCreated prefills the
 * field and fills the format spinner. On send, the email with all whitespace removed is checked
 * against Patterns.EMAIL_ADDRESS. A failed check shows the error label and keeps the dialog open.
 * A passing check closes it with RESULT_OK and an Intent holding the email and format under
 * EMAIL_BUNDLE_KEY and FORMAT_BUNDLE_KEY.
 */
package com.landano.clock2go2020.reports.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.landano.clock2go2020.R
import com.landano.clock2go2020.reports.adapter.SpinnerAdapter
import com.landano.clock2go2020.view.baseDialog.BottomDialog
import timber.log.Timber

class SendReportDialog : BottomDialog(), View.OnClickListener {

    companion object {
        const val EMAIL_BUNDLE_KEY = "email_bundle_key"
        const val FORMAT_BUNDLE_KEY = "format_bundle_key"

        fun newInstance(
            email: String?
        ): SendReportDialog {
            val dialog = SendReportDialog()
            val bundle = bundleOf(

                Pair(EMAIL_BUNDLE_KEY, email)
            )
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getTopDrawableId(): Int {
        return R.drawable.shape_send_report_icon
    }

    override fun getDialogContentLayoutId(): Int? {
        return R.layout.view_dialog_send_report
    }

    private lateinit var email: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it has to be applied before the dialog window is
        // built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LandscapeWideDialog)
        // A missing or null argument becomes an empty string, which makes onViewCreated skip the
        // prefill.
        email = arguments?.getString(EMAIL_BUNDLE_KEY) ?: ""
        Timber.d("email = $email")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (email.isNotEmpty()) {
            view.findViewById<EditText>(R.id.et_email).setText(email)
        }

        initChooseFormatSpinner()

        view.findViewById<Button>(R.id.btn_send).setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_close).setOnClickListener(this)

    }

    private fun initChooseFormatSpinner() {
        // The spinner setup runs only while the fragment has a context.
        context?.let {
            // These strings reach the caller unchanged under FORMAT_BUNDLE_KEY.
            val formats = listOf("pdf", "excel")
            val formatAdapter = SpinnerAdapter(
                it,
                R.layout.view_spinner_view_by_item_selected,
                R.drawable.ic_writing_blue,
                formats
            )

            requireView().findViewById<Spinner>(R.id.spinner_choose_format).adapter = formatAdapter

            requireView().findViewById<Spinner>(R.id.spinner_choose_format)
                .onItemSelectedListener = onItemSelectedListener
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_send -> {
                // Validation uses the same whitespace-stripped value that getResultIntent returns.
                if (!isValidEmail(getEmailWithoutWhitespaces())) {
                    showErrorMessage()
                    return
                }
                closeDialog(Activity.RESULT_OK, getResultIntent())
            }
            R.id.btn_close -> closeDialog(Activity.RESULT_CANCELED, Intent())
        }
    }

    override fun getResultIntent(): Intent {
        val result = Intent().apply {
            putExtra(EMAIL_BUNDLE_KEY, getEmailWithoutWhitespaces())
        }
        // The cast to String relies on the adapter holding the plain strings from the formats
        // list.
        val formatStr =
            requireView().findViewById<Spinner>(R.id.spinner_choose_format).selectedItem as String
        result.putExtra(FORMAT_BUNDLE_KEY, formatStr)
        // This logs the raw field text, which may still contain the whitespace that was stripped
        // from the stored value.
        Timber.d(
            "email = ${requireView().findViewById<EditText>(R.id.et_email).text}" +
                    ", format = ${requireView().findViewById<Spinner>(R.id.spinner_choose_format).selectedItem as String}"
        )
        return result
    }

    //For Spinner
    private val onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            val rightDrawableRes = (parent?.adapter as SpinnerAdapter).drawableEnd
            val spView = view as TextView?
            spView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_arrow_down,
                0,
                rightDrawableRes,
                0
            )
        }

        // Nothing is selected only when the list is empty, so the drawables are left unchanged.
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    private fun showErrorMessage() {
        requireView().findViewById<TextView>(R.id.tv_email_error).visibility = View.VISIBLE
    }

    private fun isValidEmail(email: String): Boolean {
        // The emptiness check rejects an empty field before the pattern runs.
        return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun getEmailWithoutWhitespaces(): String {
        val str = requireView().findViewById<EditText>(R.id.et_email).text.toString()
        Timber.d("getEmailWithoutWhitespaces: ${str.filterNot { it.isWhitespace() }} + ")
        return str.filterNot { it.isWhitespace() }
    }
}
