/*
 * A bottom dialog asks for a sales amount and carries an optional task, which it receives through
 * its fragment arguments. Confirm closes it with RESULT_OK and an intent holding the task and the
 * parsed amount. Close ends it with RESULT_CANCELED.
 */
package com.landano.clock2go2020.special.elkalil

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.os.bundleOf
import com.landano.clock2go2020.R
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.view.baseDialog.BottomDialog
import com.landano.core.models.Company.Task

class ElkalilLogoutDialog: BottomDialog() {

    companion object {
        const val TASK_BUNDLE_KEY = "task_bundle_key"
        const val SALES_AMOUNT_BUNDLE_KEY = "sales_amount_bundle_key"

        /**
         * The task is stored under TASK_BUNDLE_KEY and read back with getSerializable in onCreate.
         */
        fun newInstance(task: Task?) : ElkalilLogoutDialog {
            val args = bundleOf(TASK_BUNDLE_KEY to task)
            val fragment = ElkalilLogoutDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getDialogContentLayoutId(): Int? = R.layout.view_dialog_logout_elkalil
    override fun getTopDrawableId(): Int = R.drawable.shape_logout_icon

    private var task: Task? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This stays null when no task was passed.
        task = arguments?.getSerializable(TASK_BUNDLE_KEY) as Task?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EditText>(R.id.et_sales_amount).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // This checks only that the text is not empty, not that it is a number, so the click
            // handler parses the text again.
            override fun afterTextChanged(s: Editable?) {
                val btnConfirm = requireView().findViewById<Button>(R.id.btn_confirm)
                btnConfirm.isEnabledWithAlpha(s.toString().isNotEmpty())
            }

        })

        requireView().findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // Text that does not parse as a Float, such as "1,5" or ".", returns here without
            // closing the dialog.
            val salesAmount = requireView().findViewById<EditText>(R.id.et_sales_amount).text.toString().toFloatOrNull()
                ?: return@setOnClickListener
            val resultIntent = Intent().apply {
                putExtra(TASK_BUNDLE_KEY, task)
                putExtra(SALES_AMOUNT_BUNDLE_KEY, salesAmount)
            }
            closeDialog(Activity.RESULT_OK, resultIntent)
        }

        requireView().findViewById<Button>(R.id.btn_close).setOnClickListener {
            closeDialog(Activity.RESULT_CANCELED, Intent())
        }

        // The watcher reacts only to later edits, so the button starts disabled whatever the field
        // first holds.
        requireView().findViewById<Button>(R.id.btn_confirm).isEnabledWithAlpha(false)
    }
}
