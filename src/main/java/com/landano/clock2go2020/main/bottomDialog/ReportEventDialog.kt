/*
 * Shows an event for the user to confirm, optionally together with a chosen task, and sends the
 * event's name, type and typed remark back to a target fragment. newInstanceEvents packs the event
 * and task into the arguments, onCreate unpacks them, and onViewCreated builds the HTML title and
 * wires the two buttons. Exit events, whose eventType equals EXIT_EVENT, need a remark: the start
 * button stays disabled and the error label stays visible until the text is non-empty.
 * afterTextChanged keeps remark and that state in step with typing. Start calls onApprove and then
 * dismisses; close only dismisses.
 */
package com.landano.clock2go2020.main.bottomDialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.landano.clock2go2020.R
import com.landano.clock2go2020.view.baseDialog.EnterDialog
import com.landano.core.models.Company

/**
 * eventType value that marks an exit event, the only kind that requires a non-empty remark before
 * the start button is enabled.
 */
const val EXIT_EVENT = "-1"

class ReportEventDialog : EnterDialog(), View.OnClickListener {
    private lateinit var event: Company.Events
    /**
     * Stays uninitialized when no task was passed, so reportWithClientEvent checks isInitialized
     * before reading it.
     */
    private lateinit var chooseClient: Company.Task
    /**
     * Last text seen by afterTextChanged; it stays null until the user types and is sent unchanged
     * as EVENT_REMARK.
     */
    var remark: String? = null
    var isEmpty: Boolean = true

    override fun getDialogContentLayoutId(): Int? {
        return R.layout.view_dialog_login
    }

    override fun getTopDrawableId(): Int {
        return R.drawable.shape_login_icon
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The event argument must be present: the non-null cast throws if it is missing. The task
        // is optional.
        event = arguments?.getSerializable(EVENT_BUNDLE_KEY) as Company.Events
        (arguments?.getSerializable(EVENT_TITLE_BUNDLE_KEY) as? Company.Task)?.let { chooseClient = it }
    }

    override fun isPhotoFeatureActive(): Boolean = false
    override fun isCommentNeeded(): Boolean = false
    override fun getMustPictureText(): String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportWithClientEvent()
        handleErrorCommentField()

        requireView().findViewById<Button>(R.id.btn_start).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_close).setOnClickListener(this)


    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            remark = s.toString()
            // For an exit event, clearing the field shows the error and disables start, and typing
            // one character hides the error and enables it again; for other types only remark is
            // updated.
            if (event.eventType == EXIT_EVENT) {
                requireView().findViewById<TextView>(R.id.tv_comment_error).visibility =
                    if (s.isEmpty()) View.VISIBLE else View.GONE
                requireView().findViewById<Button>(R.id.btn_start).isEnabled = s.isNotEmpty()
            }
        }

    }

    override fun handleOkButtonState() {
        // Sets the initial state before any typing: disabled for exit events, enabled for all
        // others.
        requireView().findViewById<Button>(R.id.btn_start).isEnabled=event.eventType!=EXIT_EVENT
    }

    override fun onClick(v: View?) {
        // Clicks on any other view id are ignored.
        when (v?.id) {
            com.landano.ok2go.R.id.btn_start -> {
                onApprove()
                dismiss()
            }
            com.landano.ok2go.R.id.btn_close -> {
                dismiss()
            }
        }
    }

    private fun handleErrorCommentField() {
        requireView().findViewById<TextView>(R.id.tv_comment_error).visibility =
            if (event.eventType == EXIT_EVENT) View.VISIBLE else View.GONE
    }

    private fun reportWithClientEvent() {

        // Fills the string resource with the task name, or an empty string when no task was
        // passed, and the event name, then parses the result as HTML so markup in the resource is
        // rendered.
        val url = getString(
            R.string.report_event, *arrayOf(
                if (::chooseClient.isInitialized) chooseClient.taskName else "",
                event.eventName
            )
        )
        requireView().findViewById<TextView>(R.id.tv_title).text =
            HtmlCompat.fromHtml(url, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    private fun onApprove() {
        val intent = Intent()
        intent.putExtra(EVENT_NAME, event.eventName)
        intent.putExtra(EVENT_TYPE, event.eventType)
        intent.putExtra(EVENT_REMARK, remark)
        // The result goes straight to the target fragment under targetRequestCode; with no target
        // fragment nothing is delivered, yet onClick still dismisses the dialog.
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            intent
        )
    }

    companion object {
        private const val EVENT_TITLE_BUNDLE_KEY = "title_bundle_key"
        const val EVENT_BUNDLE_KEY = "event_bundle_key"
        const val EVENT_NAME = "event_name"
        const val EVENT_TYPE = "event_type"
        const val EVENT_REMARK = "event_remark"


        /**
         * A null task is stored in the bundle under its key, so the safe cast in onCreate yields
         * null and chooseClient stays uninitialized; both values are read back with
         * getSerializable.
         */
        fun newInstanceEvents(events: Company.Events, chooseClient: Company.Task?) =
            ReportEventDialog().apply {
                arguments = bundleOf(
                    EVENT_BUNDLE_KEY to events,
                    EVENT_TITLE_BUNDLE_KEY to chooseClient
                )
            }
    }

}
