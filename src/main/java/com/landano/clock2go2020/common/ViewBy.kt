/*
 * List filter options, each with a numeric code and a label resource shown by toString. If no
 * context is passed, toString falls back to the application context. The approval filters take
 * their codes from ReportStatus.
 */
package com.landano.clock2go2020.common

import android.content.Context
import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.R

enum class ViewBy(val type: Int, private val stringResId: Int) {
    MISSINGS(1, R.string.view_by_missing),
    ABSENCE(2, R.string.view_by_absence),
    BREAKS(3, R.string.view_by_breaks),
    STANDARDS(4, R.string.view_by_standards),
    SHOW_ALL(5, R.string.view_by_show_all),
    WAITING_FOR_APPROVAL(ReportStatus.WAITING_APPROVAL.type, R.string.view_by_waiting_for_approval),
    NOT_APPROVED(ReportStatus.NOT_APPROVED.type, R.string.view_by_not_approved),
    APPROVED(ReportStatus.APPROVED.type, R.string.view_by_approved),
    /**
     * Month and employer filters reuse codes 0, 1 and 2, which are already in use above, so codes
     * are not unique.
     */
    OPEN_MONTH(0, R.string.view_by_open_month),
    CLOSED_MONTH(1, R.string.view_by_closed_month),
    APPROVED_MONTH(2, R.string.view_by_approved_month),
    EMPLOYER_APPROVED(0, R.string.view_by_employer_approved),
    EMPLOYER_REJECTED(0, R.string.view_by_employer_rejected);

    companion object {
        /**
         * find returns the first constant in declaration order, so a shared code resolves to the
         * earlier entry. For example, 1 gives MISSINGS, 2 gives ABSENCE, 4 gives STANDARDS and 0
         * gives OPEN_MONTH.
         */
        fun getActionByType(type: Int): ViewBy? {
            return values().find { it.type == type }
        }
    }

    fun toString(context: Context? = null): String {
        if (stringResId != -1) {
            return context?.getString(stringResId) ?: Ok2GoApplication.context.getString(stringResId)
        }
        return ""
    }

}
