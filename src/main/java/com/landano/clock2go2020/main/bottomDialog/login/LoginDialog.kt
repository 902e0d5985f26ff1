/*
 * Shows the confirmation dialog for clocking in and returns the user's choice to its caller.
 * onCreate reads the optional task from the arguments and the first work standard from the session
 * company. onViewCreated then picks one title/subtitle variant in a fixed priority order and sets
 * the start button's enabled state. The comment and photo rules come from the session settings
 * through overrides of EnterDialog hooks. A click on either button builds one result intent with
 * the action, files and comment, adds the task only for start, and closes with OK or CANCELED.
 */
package com.landano.clock2go2020.main.bottomDialog.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.landano.clock2go2020.R
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.view.baseDialog.EnterDialog
import com.landano.core.models.Company
import kotlinx.android.synthetic.main.view_dialog_login.*
import timber.log.Timber

class LoginDialog : EnterDialog(), View.OnClickListener {

    companion object {
        private const val TASK_BUNDLE_KEY = "task_bundle_key"
        private const val LOGIN_TITLE_BUNDLE_KEY = "login_title_bundle_key"
        private const val ADDON_BUTTONS_TITLE_BUNDLE_KEY = "title_bundle_key"
        /**
         * Public so callers can read the selected task back from the result intent.
         */
        const val TAG_TASK = "tag_task"

        /**
         * The task is read back in onCreate with getSerializable, so the stored value must come
         * back as a Serializable Company.Task.
         */
        fun newInstance(
            lastSelectedTask: Company.Task?,
            loginTitle: String? = null
        ) = LoginDialog().apply {
            arguments = bundleOf(
                TASK_BUNDLE_KEY to lastSelectedTask,
                LOGIN_TITLE_BUNDLE_KEY to loginTitle
            )
        }

        /**
         * A non-empty title makes onViewCreated take the add-on branch before any time or task
         * check, and onClick copies a non-empty actionType into the result intent.
         */
        fun newAddonButtonLoginInstance(title: String, actionType: String) = LoginDialog().apply {
            arguments = bundleOf(
                ADDON_BUTTONS_TITLE_BUNDLE_KEY to title,
                "action_bundle_key" to actionType
            )
        }
    }

    private var task: Company.Task? = null
    /**
     * Filled only by handleAddonButtonsLogin.
     */
    private var title: String = ""
    /**
     * Stays null when the session has no standards, which turns off both start-time checks in
     * onViewCreated.
     */
    private var standard: Company.Standard? = null
    private var projectId: Long? = null

    override fun getDialogContentLayoutId(): Int? {
        return R.layout.view_dialog_login
    }

    override fun getTopDrawableId(): Int = R.drawable.shape_login_icon

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast turns a missing argument into null, which later leads to the no-task
        // variant.
        task = arguments?.getSerializable(TASK_BUNDLE_KEY) as Company.Task?

        val session: Company? = SessionManager.company.value
        session?.let {
            // Only the first standard is used, even when the company has several.
            if (!it.standards.isNullOrEmpty()) {
                standard = it.standards!![0]
            }

            projectId = it.employeeId
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first match wins: add-on title, then clocking in before the standard start, then
        // after it, then with a task, then without. For example, with no add-on title and no
        // standard, a present task selects handleLoginWithTask.
        if (!(arguments?.getString(ADDON_BUTTONS_TITLE_BUNDLE_KEY) ?: "").isEmpty())
            handleAddonButtonsLogin()
        else if (standard != null && isLoginBeforeStandardTime())
            handleLoginBeforeStandardTime()
        else if (standard != null && isLoginAfterStandardTime())
            handleLoginAfterStandardTime()
        else if (task != null)
            handleLoginWithTask()
        else
            handleLoginWithoutTask()

        btn_start.setOnClickListener(this)
        btn_close.setOnClickListener(this)

        // Sets the initial enabled state of the start button from isOkButtonEnabled.
        handleOkButtonState()
    }

    public override fun handleOkButtonState() {
        btn_start.isEnabled = isOkButtonEnabled()
    }


    /**
     * Three results are possible. The method returns null when the settings or
     * appReportCompletionNoteEntry are missing or the entry flag is not 1. Otherwise it returns
     * true only when appApplyCommentListOnEntry is 1. Example: entry 1 and list 0 gives false, and
     * entry 2 gives null.
     */
    public override fun isCommentNeeded(): Boolean? {
        val comment: Boolean?
        val session: Company? = SessionManager.company.value
        comment =
            if (session?.settings != null) {
                val settings = session.settings
                if (settings?.appReportCompletionNoteEntry != null) {
                    if (settings.appReportCompletionNoteEntry == 1) {
                        (settings.appApplyCommentListOnEntry != null && settings.appApplyCommentListOnEntry == 1)
                    } else
                        null
                } else
                    null
            } else
                null
        return comment
    }

    /**
     * True only when mustPictureOnEntry is 1, the company has no standards and specialRules is not
     * 1. So a company with standards never gets the photo prompt here.
     */
    public override fun isPhotoFeatureActive(): Boolean {
        var picture = false
        val session: Company? = SessionManager.company.value
        if (session?.settings?.mustPictureOnEntry != null) {
            if (session.settings?.mustPictureOnEntry == 1) {
                if (session.standards.isNullOrEmpty()) {
                    if (session.specialRules != 1) {
                        picture = true
                    }
                }
            }
        }

        return picture
    }

    public override fun getMustPictureText(): String {
        return (SessionManager.company.value?.settings?.mustPictureText ?: "")
    }

    /**
     * Example: projectName "Alpha" and taskName "Build" give "Alpha, Build". Without a task the
     * result is a single space.
     */
    private fun getSubtitleText(): String {
        val taskTitle: String = task?.projectName?.let {
            "$it,"
        } ?: ""
        val taskName = task?.taskName ?: ""
        return "$taskTitle $taskName"
    }

    private fun handleLoginWithoutTask() {
        val isPhotoFeatureActive = isPhotoFeatureActive()
        tv_title.text =
            if (isPhotoFeatureActive)
                resources.getString(R.string.must_picture_login, getMustPictureText())
            else
                resources.getString(R.string.do_i_sign_in)

        tv_subtitle.visibility = View.GONE
    }

    private fun handleLoginWithTask() {
        // With the photo prompt, the task text is merged into the title string and parsed as HTML,
        // so the separate subtitle is hidden.
        if (isPhotoFeatureActive()) {
            val text =
                resources.getString(
                    R.string.must_picture_login_with_task,
                    getSubtitleText(),
                    getMustPictureText()
                )
            tv_title.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            tv_subtitle.visibility = View.GONE
        } else {
            tv_title.text = resources.getString(R.string.do_you_want_to_report_task_login)
            tv_subtitle.visibility = View.VISIBLE
            tv_subtitle.text = getSubtitleText()
        }
    }

    private fun handleLoginBeforeStandardTime() {
        tv_title.text = resources.getString(R.string.are_you_reporting_before_work_time)
        tv_subtitle.visibility = View.GONE
    }

    private fun handleLoginAfterStandardTime() {
        tv_title.text = resources.getString(R.string.are_you_reporting_late_at_work)
        tv_subtitle.visibility = View.GONE
    }

    //Buttons for additional action
    private fun handleAddonButtonsLogin() {
        title = arguments?.getString(ADDON_BUTTONS_TITLE_BUNDLE_KEY) ?: ""
        tv_title.text = title
        tv_subtitle.visibility = View.GONE
    }

    private fun isLoginBeforeStandardTime(): Boolean {
        // Returns false when there is no standard, no start time, or a start time that cannot be
        // parsed.
        val startTime = standard?.startTime ?: return false
        val entryDate = DateHelper.parseServerTime(startTime) ?: return false
        val currentDate = DateHelper.getCurrentDate()
        val clockIn = DateHelper.compareTime(currentDate, entryDate)
        // Only a compareTime result of -1 counts as before the start time.
        return clockIn == -1
    }

    private fun isLoginAfterStandardTime(): Boolean {
        val startTime = standard?.startTime ?: return false
        val entryDate = DateHelper.parseServerTime(startTime) ?: return false
        val currentDate = DateHelper.getCurrentDate()
        val clockIn = DateHelper.compareTime(currentDate, entryDate)
        // Only a result of 1 counts as after. Any other value, such as an equal time, lets
        // onViewCreated fall through to the task checks.
        return clockIn == 1
    }

    override fun onClick(v: View?) {

        // Both buttons share this intent, so action, files and comment are sent even when the
        // dialog is cancelled.
        val resultIntent = getResultIntent()

        val action = arguments?.getString("action_bundle_key")
        if (!action.isNullOrEmpty()) {
            resultIntent.putExtra(
                "action_bundle_key",
                action
            )
        }

        resultIntent.putExtra(
            "files_tag",
            getFiles().toTypedArray()
        )

        resultIntent.putExtra(
            "remark_extra_key",
            getComment()

        )
        Timber.d("comment = ${getComment()}")

        // Only btn_start attaches the task and returns OK. Any other view id is treated as a
        // cancel.
        val resultCode = when (v?.id) {
            com.landano.ok2go.R.id.btn_start -> {
                resultIntent.putExtra(TAG_TASK, task)
                Activity.RESULT_OK
            }
            com.landano.ok2go.R.id.btn_close -> {
                Timber.d("btn_close")
                Activity.RESULT_CANCELED
            }

            else -> Activity.RESULT_CANCELED
        }
        closeDialog(resultCode, resultIntent)
    }

}
