/*
 * Shows a success confirmation with an optional title and subtitle taken from newInstance's
 * arguments. onViewCreated shows each text only when it is non-empty and hides its view otherwise.
 * The single confirm button closes the dialog with RESULT_OK and the intent from getResultIntent.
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

class ConfirmationDialog : BottomDialog() {

    override fun getDialogContentLayoutId(): Int? = R.layout.view_dialog_confirmation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to an empty string, which the checks below treat like an
        // empty title, hiding that view.
        val title = arguments?.getString(TITLE_BUNDLE_KEY) ?: ""
        val subtitle = arguments?.getString(SUBTITLE_BUNDLE_KEY) ?: ""

        if (title.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_title).apply {
                text = title
                visibility = View.VISIBLE
            }
        } else {
            // GONE rather than INVISIBLE, so an empty title takes no space in the layout.
            requireView().findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        }

        if (subtitle.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_subtitle).apply {
                text = subtitle
                visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_subtitle).visibility = View.GONE
        }

        requireView().findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            closeDialog(Activity.RESULT_OK, getResultIntent())
        }
    }

    override fun getTopDrawableId(): Int =
        R.drawable.shape_success

    companion object {
        private const val TITLE_BUNDLE_KEY = "title_bundle_key"
        private const val SUBTITLE_BUNDLE_KEY = "subtitle_bundle_key"

        /**
         * Both strings are stored even when empty; newInstance("Saved", "") shows only the title.
         */
        fun newInstance(title: String, subtitle: String): ConfirmationDialog {
            return ConfirmationDialog().apply {
                arguments =
                    bundleOf(TITLE_BUNDLE_KEY to title, SUBTITLE_BUNDLE_KEY to subtitle)
            }
        }
    }
}
