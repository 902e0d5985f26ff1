/*
 * Shows a success or error message with a single submit button, configured only through the
 * arguments that newInstance builds. onCreate reads the title, subtitle, result flag and closable
 * flag; getTopDrawableId picks the icon from the result flag. onViewCreated fills the texts, hides
 * any that are empty, and, when not closable, hides the button and blocks outside touches, cancel
 * and the back key. A button press closes the dialog with RESULT_OK and the base class's result
 * intent.
 */
package com.landano.clock2go2020.main.bottomDialog

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import com.landano.clock2go2020.R
import com.landano.clock2go2020.view.baseDialog.BottomDialog

open class ResultDialog : BottomDialog(), View.OnClickListener {

    private lateinit var title: String
    private lateinit var subtitle: String
    /**
     * Defaults to false, which selects the error shape.
     */
    private var result: Boolean = false
    private var closable: Boolean = true

    override fun getDialogContentLayoutId(): Int? {
        return R.layout.view_dialog_error
    }

    override fun getTopDrawableId(): Int {
        return if (result) R.drawable.shape_success else R.drawable.shape_error
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString(TITLE_BUNDLE_KEY) ?: ""
        subtitle = arguments?.getString(SUBTITLE_BUNDLE_KEY) ?: ""
        result = arguments?.getBoolean(RESULT_BUNDLE_KEY) ?: false
        // With no arguments the dialog shows empty, hidden texts and the error shape, and stays
        // closable.
        closable = arguments?.getBoolean(CLOSABLE_BUNDLE_KEY) ?: true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_submit).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_title).apply {
            text = title

            if (title.isEmpty())
                visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.tv_subtitle).apply {
            text = subtitle

            if (subtitle.isEmpty())
                visibility = View.GONE
        }

        // INVISIBLE keeps the button's space in the layout, unlike GONE, so the layout does not
        // shift.
        requireView().findViewById<Button>(R.id.btn_submit).visibility =
            if (!closable) View.INVISIBLE else View.VISIBLE
        dialog?.setCanceledOnTouchOutside(closable)
        dialog?.setCancelable(closable)

        if (!closable) {
            // Returning true for the back key consumes it so it cannot dismiss the dialog; every
            // other key returns false and is handled normally.
            dialog?.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    override fun onClick(v: View?) {
        // Only btn_submit is registered with this listener, so every click here means submit.
        closeDialog(Activity.RESULT_OK, getResultIntent())
    }

    companion object {
        private const val SUBTITLE_BUNDLE_KEY = "subtitle_bundle_key"
        private const val TITLE_BUNDLE_KEY = "title_bundle_key"
        private const val RESULT_BUNDLE_KEY = "result_bundle_key"
        private const val CLOSABLE_BUNDLE_KEY = "closable_bundle_key"

        fun newInstance(
            title: String,
            subtitle: String,
            result: Boolean = false,
            closable: Boolean = true
        ): ResultDialog {
            return ResultDialog().apply {
                arguments = bundleOf(
                    TITLE_BUNDLE_KEY to title,
                    SUBTITLE_BUNDLE_KEY to subtitle,
                    RESULT_BUNDLE_KEY to result,
                    CLOSABLE_BUNDLE_KEY to closable
                )
            }
        }
    }
}
