/*
 * Custom frame that inflates the absence layout into itself and, on request, fills two text lines
 * with a plain label followed by a bold value. One line shows the current date. The other line
 * shows the absence reason taken from the session company's last reports. The reason line is empty
 * when no absence report is found. handleView must run after inflation, which the initializer
 * does, because it writes into the inflated text views.
 */
package com.landano.clock2go2020.view.main

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.SessionManager

import kotlinx.android.synthetic.main.view_absence.view.*

class AbsenceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_absence, this)
    }

    fun handleView(isAbsence: Boolean = true) {
        // Both lines share one visibility, so passing false hides them together while still
        // refreshing their text.
        val visibility = if (isAbsence) View.VISIBLE else View.GONE

        tv_absence_current_date.setText(getSpannableAbsenceDateString(), TextView.BufferType.SPANNABLE)
        tv_reason.setText(getSpannableAbsenceReasonString(), TextView.BufferType.SPANNABLE)
        tv_absence_current_date.visibility = visibility
        tv_reason.visibility = visibility
    }

    private fun getSpannableAbsenceDateString(): SpannableStringBuilder {
        val builder = SpannableStringBuilder(context.getString(R.string.absence_date))
        val str2 = SpannableString(" - ${DateHelper.getFormattedCurrentDate()}")
        // The bold span covers the whole appended part, including its leading separator, while the
        // label before it stays regular.
        str2.setSpan(StyleSpan(Typeface.BOLD), 0, str2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(str2)
        return builder
    }

    private fun getSpannableAbsenceReasonString(): SpannableStringBuilder {
        // Requires SessionManager.company to already hold a value, since the non-null assertion
        // throws otherwise.
        val company = SessionManager.company.value!!
        var actionType: Int? = null
        // Each matching report overwrites the previous one, so the last absence wins. For report
        // types absence A, work, absence B, the result is B.
        company.lastReports?.forEach {
            if (ActionType.isAbsence(it.actionType))
                actionType = it.actionType
        }
        return if (actionType != null) {
            val textToDisplay = ActionType.getActionByType(actionType!!)?.toString(context)
            // A type with no known action, or no text for it, gives an empty line rather than a
            // bare label.
            if (textToDisplay == null)
                SpannableStringBuilder("")
            else {
                val builder = SpannableStringBuilder(context.getString(R.string.absence_from_work_due))
                val str2 = SpannableString(" $textToDisplay")
                str2.setSpan(StyleSpan(Typeface.BOLD), 0, str2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(str2)
                builder
            }
        } else SpannableStringBuilder("")
    }
}
