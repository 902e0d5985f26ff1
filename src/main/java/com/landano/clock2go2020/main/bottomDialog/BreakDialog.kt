/*
 * Shows a bottom dialog for starting or ending a break, chosen by the ActionType passed in
 * newInstance's arguments. onCreate reads that type before the view exists, and both onViewCreated
 * and getTopDrawableId use it to pick the title and icon. Tapping start returns RESULT_OK with the
 * action type and any typed comment, while close returns RESULT_CANCELED with an empty Intent.
 */
package com.landano.clock2go2020.main.bottomDialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.view.baseDialog.BottomDialog

class BreakDialog : BottomDialog(), View.OnClickListener {

    /**
     * Set in onCreate from the arguments; reading it before then throws because it is lateinit.
     */
    private lateinit var actionType: ActionType

    override fun getDialogContentLayoutId(): Int? = R.layout.view_dialog_break_start

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the dialog was created without newInstance, because a missing
        // argument comes back as null.
        actionType = arguments?.getSerializable(ACTION_TYPE) as ActionType
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tv_title).text =
            if (actionType == ActionType.START_BREAK) resources.getString(R.string.take_break) else resources.getString(
                R.string.end_break_button
            )

        view.findViewById<Button?>(R.id.btn_start)?.setOnClickListener(this)
        view.findViewById<Button?>(R.id.btn_close)?.setOnClickListener(this)
    }

    /**
     * Any action other than START_BREAK gets the break-end icon.
     */
    override fun getTopDrawableId(): Int =
        if (actionType == ActionType.START_BREAK) R.drawable.shape_break_start_icon else R.drawable.shape_break_end_icon

    override fun onClick(v: View?) {
        when (v?.id) {
            com.landano.ok2go.R.id.btn_start -> closeDialog(Activity.RESULT_OK, getResultIntent())
            com.landano.ok2go.R.id.btn_close -> closeDialog(Activity.RESULT_CANCELED, Intent())
        }
    }

    override fun getResultIntent(): Intent {
        return Intent().apply {
            // The remark extra is added only when the comment is non-empty, so receivers must
            // handle its absence.
            if (requireView().findViewById<EditText>(R.id.et_comment).text.isNotEmpty()) putExtra(
                REMARK_EXTRA_KEY,
                requireView().findViewById<EditText>(R.id.et_comment).text.toString()
            )
            putExtra(TAG_BREAK, actionType)
        }
    }

    companion object {
        fun newInstance(action: ActionType) =
            BreakDialog().apply {
                arguments = bundleOf(ACTION_TYPE to action)
            }

        const val REMARK_EXTRA_KEY = "remark_extra_key"

        const val TAG_BREAK = "tag_break"

        private const val ACTION_TYPE = "action_type"
    }
}
