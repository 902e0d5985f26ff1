/*
 * Asks a yes/no question with two buttons whose labels are supplied by the caller. newInstance
 * stores the title, subtitle and both labels in the arguments, and onViewCreated reads them,
 * showing the title and subtitle only when they are non-empty. Yes closes with RESULT_OK and No
 * with RESULT_CANCELED, both carrying the base class's result intent, so the caller can tell the
 * answer only from the result code. The top icon is always the success shape.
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

class YesNoDialog : BottomDialog() {

    override fun getDialogContentLayoutId(): Int? {
        return R.layout.view_dialog_yes_no
    }

    override fun getTopDrawableId(): Int {
        return R.drawable.shape_success
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments become empty strings, which hides the title and subtitle and leaves
        // the button labels blank.
        val title: String = arguments?.getString(TITLE_BUNDLE_KEY) ?: ""
        val subtitle: String = arguments?.getString(SUBTITLE_BUNDLE_KEY) ?: ""
        val yesBtnTitle: String = arguments?.getString(YES_BUTTON_TITLE) ?: ""
        val noBtnTitle: String = arguments?.getString(NO_BUTTON_TITLE) ?: ""

        // Visibility is set in both branches, so the result does not depend on the layout's
        // default.
        if (title.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_title).apply {
                text = title
                visibility = View.VISIBLE
            }
        } else requireView().findViewById<TextView>(R.id.tv_title).visibility = View.GONE

        if (subtitle.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_subtitle).apply {
                text = subtitle
                visibility = View.VISIBLE
            }
        } else requireView().findViewById<TextView>(R.id.tv_subtitle).visibility = View.GONE

        // The label is set even when empty; the buttons themselves are never hidden.
        requireView().findViewById<Button>(R.id.btn_yes).apply {
            text = yesBtnTitle
        }.setOnClickListener { closeDialog(Activity.RESULT_OK, getResultIntent()) }

        requireView().findViewById<Button>(R.id.btn_no).apply {
            text = noBtnTitle
        }.setOnClickListener { closeDialog(Activity.RESULT_CANCELED, getResultIntent()) }

    }

    companion object {
        private const val TITLE_BUNDLE_KEY = "title_bundle_key"
        private const val SUBTITLE_BUNDLE_KEY = "subtitle_bundle_key"

        private const val YES_BUTTON_TITLE = "yes_button_title"
        private const val NO_BUTTON_TITLE = "no_button_title"

        /**
         * All four texts are required; pass an empty string to hide a title or subtitle.
         */
        fun newInstance(
            title: String,
            subtitle: String,
            yesBtnTitle: String,
            noBtnTitle: String
        ): YesNoDialog {
            return YesNoDialog().apply {
                arguments = bundleOf(
                    TITLE_BUNDLE_KEY to title,
                    SUBTITLE_BUNDLE_KEY to subtitle,
                    YES_BUTTON_TITLE to yesBtnTitle,
                    NO_BUTTON_TITLE to noBtnTitle
                )
            }
        }
    }
}
