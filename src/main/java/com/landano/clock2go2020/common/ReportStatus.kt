/*
 * Report approval states, each with a server code, a short marker returned by toString, and a
 * colour resource.
 */
package com.landano.clock2go2020.common

import androidx.annotation.ColorRes
import com.landano.clock2go2020.R

enum class ReportStatus(val type: Int, private val identifier: String, @ColorRes val colorId: Int) {
    AUTO_ACCEPTED(0, "", R.color.white),
    WAITING_APPROVAL(2, "*", R.color.red),
    NOT_APPROVED(3, "X", R.color.red),
    APPROVED(4, "V", R.color.dark_pastel_green_bright);

    override fun toString(): String {
        return identifier
    }

    companion object {
        /**
         * Null is treated as 0, and any code without a match also ends at AUTO_ACCEPTED; for
         * example, 1 gives AUTO_ACCEPTED.
         */
        fun getStatusByType(type: Int?): ReportStatus {
            val statusByType = type ?: 0
            return values().firstOrNull() { it.type == statusByType }  ?: return AUTO_ACCEPTED
        }
    }
}
