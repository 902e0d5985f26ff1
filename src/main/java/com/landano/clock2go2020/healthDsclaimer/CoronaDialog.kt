package com.landano.clock2go2020.healthDsclaimer

import android.view.View
import androidx.core.os.bundleOf
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.bottomDialog.ResultDialog

/**
 * Dialog to show information about coronavirus.
 */
class CoronaDialog : ResultDialog(), View.OnClickListener {

    companion object {
        private const val TITLE_BUNDLE_KEY = "title_bundle_key"
        private const val SUBTITLE_BUNDLE_KEY = "subtitle_bundle_key"
        private const val RESULT_BUNDLE_KEY = "result_bundle_key"
        private const val CLOSABLE_BUNDLE_KEY = "closable_bundle_key"

        /**
         * Result defaults to false. The dialog can be closed. The values are kept in the fragment arguments, so they
         * outlive re-creation of the dialog.
         */
        fun newInstance(
            title: String,
            subtitle: String,
            result: Boolean = false
        ): CoronaDialog = CoronaDialog().apply {
            arguments = bundleOf(
                TITLE_BUNDLE_KEY to title,
                SUBTITLE_BUNDLE_KEY to subtitle,
                RESULT_BUNDLE_KEY to result,
                CLOSABLE_BUNDLE_KEY to true
            )
        }
    }

    /**
     * The error drawable and error layout make this dialog always look like an error.
     */
    override fun getTopDrawableId(): Int = R.drawable.shape_error_corona

    override fun getDialogContentLayoutId(): Int? = R.layout.view_dialog_error
}
