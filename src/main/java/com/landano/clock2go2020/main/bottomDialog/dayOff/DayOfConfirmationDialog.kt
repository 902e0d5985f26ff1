/*
 * Bottom dialog that asks the user to confirm an absence request built from dates, an action type,
 * attached file paths and an optional employee. newInstance packs these into the fragment
 * arguments, and onCreate unpacks them into fields. onViewCreated fills the title and subtitle
 * from those fields and keeps the remark typed into the comment box. The start button closes with
 * RESULT_OK and an Intent from getResultIntent carrying every value under the TAG_ keys. The close
 * button closes with RESULT_CANCELED and an empty Intent.
 */
package com.landano.clock2go2020.main.bottomDialog.dayOff

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.os.bundleOf

import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.view.baseDialog.BottomDialog
import com.landano.core.models.Company

import kotlinx.android.synthetic.main.view_dialog_absence_confirmation.view.*

class DayOfConfirmationDialog : BottomDialog(), View.OnClickListener {

    // There are two key sets: the TAG_BUNDLE_ keys name fragment arguments, and the TAG_ keys name
    // extras on the result Intent.
    companion object {
        const val TAG_DAY_OFF = "tag_day_off"
        const val TAG_DATE_FROM = "tag_date_from"
        const val TAG_DATE_TO = "tag_date_to"
        const val TAG_ACTION = "tag_action"
        const val TAG_EMPLOYEE = "tag_employee"
        const val TAG_FILES = "tag_files"
        const val TAG_REMARK = "tag_remark"

        const val TAG_BUNDLE_DATE_FROM = "bundle_date_from"
        const val TAG_BUNDLE_DATE_TO = "bundle_date_to"
        const val TAG_BUNDLE_ACTION_TYPE = "bundle_action_type"
        const val TAG_BUNDLE_FILES = "bundle_files"
        const val TAG_BUNDLE_EMPLOYEE = "bundle_employee"

        /**
         * Values travel through the arguments Bundle rather than fields, so onCreate can read them
         * back after the fragment is re-created. employee defaults to null when no employee is
         * given.
         */
        fun newInstance(
            dateFrom: String,
            dateTo: String,
            actionType: ActionType,
            files: Array<String>,
            employee: Company.Employee? = null
        ): DayOfConfirmationDialog {
            return DayOfConfirmationDialog().apply {
                arguments = bundleOf(
                    TAG_BUNDLE_DATE_FROM to dateFrom,
                    TAG_BUNDLE_DATE_TO to dateTo,
                    TAG_BUNDLE_ACTION_TYPE to actionType,
                    TAG_BUNDLE_FILES to files,
                    TAG_BUNDLE_EMPLOYEE to employee
                )
            }
        }

    }

    private lateinit var dateFrom: String
    private lateinit var dateTo: String
    lateinit var actionType: ActionType
    var employee: Company.Employee? = null
    lateinit var files: List<String>
    // Stays null until the comment box is edited, so a confirmation without typing sends a null
    // remark.
    private var remark: String? = null

    override fun getDialogContentLayoutId(): Int {
        return R.layout.view_dialog_absence_confirmation
    }

    override fun getTopDrawableId(): Int {
        return R.drawable.shape_day_off_icon
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing date argument becomes an empty string, which getSubtitle then passes to the
        // date parser.
        dateFrom = arguments?.getString(TAG_BUNDLE_DATE_FROM) ?: ""
        dateTo = arguments?.getString(TAG_BUNDLE_DATE_TO) ?: ""
        // The action type is required: this non-null cast throws when the argument is absent,
        // unlike the safe cast used for employee.
        actionType = arguments?.getSerializable(TAG_BUNDLE_ACTION_TYPE) as ActionType
        // A missing file array yields an empty list, so files is always set before getResultIntent
        // runs.
        files = arguments?.getStringArray(TAG_BUNDLE_FILES)?.toMutableList() ?: mutableListOf()
        employee = arguments?.getSerializable(TAG_BUNDLE_EMPLOYEE) as? Company.Employee

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.btn_start.setOnClickListener(this)
        view.btn_close.setOnClickListener(this)

        view.tv_title.text = getTitle()
        view.tv_subtitle.text = getSubtitle()

        view.et_comment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each edit overwrites remark with the whole current text, so clearing the box
                // leaves an empty string, not null.
                remark = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.landano.ok2go.R.id.btn_start -> {
                closeDialog(Activity.RESULT_OK, getResultIntent())
                dialog?.dismiss()
            }
            com.landano.ok2go.R.id.btn_close -> {
                dialog?.dismiss()
                closeDialog(Activity.RESULT_CANCELED, Intent())
            }
        }
    }

    override fun getResultIntent(): Intent {
        return Intent().apply {

            putExtra(TAG_DAY_OFF, true)
            putExtra(TAG_DATE_FROM, dateFrom)
            putExtra(TAG_DATE_TO, dateTo)
            putExtra(TAG_ACTION, actionType)
            // The list is turned back into an array to match the string array stored under
            // TAG_BUNDLE_FILES.
            putExtra(TAG_FILES, files.toTypedArray())
            putExtra(TAG_EMPLOYEE, employee)
            putExtra(TAG_REMARK, remark)
        }
    }

    // Fills the confirmation question with the action type's text, resolved through the dialog's
    // context.
    private fun getTitle(): String {
        return resources.getString(
            R.string.absence_vacation_confirmation_question,
            actionType.toString(requireContext())
        )
    }

    private fun getSubtitle(): String {
        val from = DateHelper.parseUiDate(dateFrom)
        val to = DateHelper.parseUiDate(dateTo)
        // The one is added so that both end dates count, so equal from and to dates with a
        // difference of 0 show 1 day.
        val days = DateHelper.getDiffInDays(from, to) + 1

        return getString(
            R.string.absence_duration,
            dateFrom,
            dateTo,
            days
        )
    }

}
