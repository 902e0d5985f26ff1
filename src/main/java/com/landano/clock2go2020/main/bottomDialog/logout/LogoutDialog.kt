/*
 * Logout confirmation dialog built on `EnterDialog`. `onCreate` reads the optional task and the
 * forced-simple flag from the arguments, along with the company from `SessionManager`. The layout,
 * top icon and title getters depend on these fields, so `onCreate` must run first. Each button
 * click builds a result intent carrying the action, files, comment and, for the finish buttons,
 * the task and a start-new-task flag. The intent is then passed to `closeDialog` with a result
 * code.
 */
package com.landano.clock2go2020.main.bottomDialog.logout

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.view.baseDialog.EnterDialog
import com.landano.core.models.Company
import timber.log.Timber

class LogoutDialog : EnterDialog(), View.OnClickListener {

    private var task: Company.Task? = null
    private var standard: Company.Standard? = null

    private var forceSimpleDialog = false

    /**
     * True only when a task was given and neither the caller nor the company rules forced the
     * simple layout. For example, a task combined with the `POLICE_GUARDS` rule gives false.
     */
    private val showInfoDialog
        get() = task != null && !forceSimpleDialog

    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result is null when the dialog came from `newAddonButtonLogoutInstance`, which
        // stores no task.
        task = this.arguments?.getSerializable(TASK_BUNDLE_KEY) as Company.Task?
        forceSimpleDialog = this.arguments?.getBoolean(FORCE_SIMPLE_DIALOG_BUNDLE_KEY) ?: false
        // Only the first standard is kept. The `POLICE_GUARDS` rule overrides a `false` flag from
        // the caller, but a `true` from the caller is never reset.
        SessionManager.company.value?.let {
            if (!it.standards.isNullOrEmpty()) {
                standard = it.standards!![0]
            }
            if (it.specialRules == SpecialRules.POLICE_GUARDS.value) {
                forceSimpleDialog = true
            }
        }
    }


    override fun getDialogContentLayoutId(): Int? =
        if (showInfoDialog) R.layout.view_dialog_logout_with_task
        else R.layout.view_dialog_logout_without_task

    /**
     * Uses the same condition as `showInfoDialog`, so the icon always matches the chosen layout.
     */
    override fun getTopDrawableId(): Int =
        if (task != null && !forceSimpleDialog) {
            R.drawable.shape_logout_task_icon
        } else R.drawable.shape_logout_icon

    /**
     * Returns three states: null unless `appReportCompletionNoteExit` is 1; otherwise true only
     * when `appApplyCommentListOnExit` is also 1, and false in all other cases.
     */
    override fun isCommentNeeded(): Boolean? {
        SessionManager.company.value?.settings?.let { settings ->
            if (settings.appReportCompletionNoteExit == 1) {
                return settings.appApplyCommentListOnExit == 1
            }
        }
        return null
    }

    override fun getShowCloseButton(): Boolean = task != null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lookup tolerates null, so a button missing from the inflated layout is simply
        // skipped.
        view.findViewById<Button>(R.id.btnFinish)?.setOnClickListener(this)
        view.findViewById<Button>(R.id.btnFinishStart)?.setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_close)?.setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnFinish)?.isEnabled = showInfoDialog || needCommentFromList == null
        Timber.d("btnFinish isEnabled = ${requireView().findViewById<Button>(R.id.btnFinish)?.isEnabled}")

        val text = this.arguments?.getString(ADDON_BUTTONS_TITLE_BUNDLE_KEY) ?: ""
        // The first matching branch wins. Standard-time titles take priority over the add-on
        // title, which takes priority over the photo titles. If no branch matches, the layout's
        // own title stays.
        when {
            standard != null && isLogoutBeforeStandardTime() -> {
                requireView().findViewById<TextView>(R.id.tv_title).text =
                    getString(R.string.are_you_reporting_sooner_than_the_end_of_work)
            }
            standard != null && isLogoutAfterStandardTime() -> {
                requireView().findViewById<TextView>(R.id.tv_title).text =
                    getString(R.string.are_you_reporting_after_the_end_of_work)
            }
            text.isNotEmpty() -> {
                requireView().findViewById<TextView>(R.id.tv_title).text = text
            }
            isPhotoFeatureActive() && task != null -> {
                requireView().findViewById<TextView>(R.id.tv_title).text =
                    getString(R.string.must_picture_logout_with_task, getMustPictureText())
            }
            isPhotoFeatureActive() && task == null -> {
                requireView().findViewById<TextView>(R.id.tv_title).text =
                    getString(R.string.must_picture_logout, getMustPictureText())
            }
        }
    }

    /**
     * True only when `compareTime` returns -1 for the current time against the parsed finish time.
     * A missing or unparsable finish time gives false.
     */
    private fun isLogoutBeforeStandardTime() =
        standard?.finishTime?.let { DateHelper.parseServerTime(it) }?.let {
            DateHelper.compareTime(DateHelper.getCurrentDate(), it) == -1
        } ?: false

    private fun isLogoutAfterStandardTime() =
        standard?.finishTime?.let { DateHelper.parseServerTime(it) }?.let {
            DateHelper.compareTime(DateHelper.getCurrentDate(), it) == 1
        } ?: false

    /**
     * Every click, including close, builds the full intent. Only the two finish buttons add the
     * task and switch to `RESULT_OK`; any other id keeps `RESULT_CANCELED`.
     */
    override fun onClick(v: View?) {
        var resultCode = Activity.RESULT_CANCELED
        val resultIntent = getResultIntent()
        // The key is a literal that must match the one written by `newAddonButtonLogoutInstance`.
        // An empty action is not copied.
        arguments?.getString("action_bundle_key")?.let {
            if (it.isNotEmpty()) {
                resultIntent.putExtra("action_bundle_key", it)
            }
        }
        resultIntent.putExtra("files_tag", getFiles().toTypedArray())
        resultIntent.putExtra("remark_extra_key", getComment())

        when (v?.id) {
            R.id.btnFinish -> {
                resultIntent.putExtra(TAG_TASK, task)
                resultIntent.putExtra(TAG_START_NEW_TASK, false)
                resultCode = Activity.RESULT_OK
            }
            R.id.btnFinishStart -> {
                resultIntent.putExtra(TAG_TASK, task)
                resultIntent.putExtra(TAG_START_NEW_TASK, true)
                resultCode = Activity.RESULT_OK
            }
        }
        closeDialog(resultCode, resultIntent)
    }

    override fun handleOkButtonState() {
        Timber.d("btnFinishStart == null = ${view?.findViewById<Button>(R.id.btnFinishStart) == null}")
        // The enabled state is recomputed only for layouts without `btnFinishStart`.
        if (view?.findViewById<Button>(R.id.btnFinishStart) == null) {
            val btnFinish = requireView().findViewById<Button>(R.id.btnFinish)
            btnFinish.isEnabled = isOkButtonEnabled()
        }
    }


    /**
     * Requires `mustPictureOnExit == 1`, no standards and `specialRules != 1`. Because a non-null
     * `standard` needs non-empty standards, the photo titles never compete with the standard-time
     * titles.
     */
    override fun isPhotoFeatureActive(): Boolean {
            SessionManager.company.value?.let {
                return (it.settings?.mustPictureOnExit == 1) &&
                        it.standards.isNullOrEmpty() && (it.specialRules != 1)
            }
            return false
        }


    override val isEnterFlow: Boolean
        get() = false

    /**
     * Returns an empty string when no company or setting is available.
     */
    override fun getMustPictureText(): String =
        SessionManager.company.value?.settings?.mustPictureText ?: ""

    companion object {

        private const val TASK_BUNDLE_KEY = "task_bundle_key"
        private const val FORCE_SIMPLE_DIALOG_BUNDLE_KEY = "force_simple_dialog_bundle_key"
        private const val ADDON_BUTTONS_TITLE_BUNDLE_KEY = "title_bundle_key"
        const val TAG_START_NEW_TASK = "tag_start_new_task"
        const val TAG_TASK = "tag_task"

        /**
         * A null task gives the simple layout and hides the close button.
         */
        fun newInstance(task: Company.Task?, forceSimpleDialog: Boolean = false): LogoutDialog {

            val logoutDialog = LogoutDialog()

            val fragmentBundle = bundleOf(
                TASK_BUNDLE_KEY to task,
                FORCE_SIMPLE_DIALOG_BUNDLE_KEY to forceSimpleDialog
            )
            logoutDialog.arguments = fragmentBundle

            return logoutDialog
        }

        /**
         * Stores no task, so this always produces the simple layout. The given title replaces the
         * photo titles but not the standard-time titles.
         */
        fun newAddonButtonLogoutInstance(title: String, actionType: String): LogoutDialog {
            val logoutDialog = LogoutDialog()

            val fragmentBundle = bundleOf(
                ADDON_BUTTONS_TITLE_BUNDLE_KEY to title,
                "action_bundle_key" to actionType
            )
            logoutDialog.arguments = fragmentBundle

            return logoutDialog
        }
    }

}
