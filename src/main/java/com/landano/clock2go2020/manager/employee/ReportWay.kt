/*
 * Maps each numeric report-way code to a string resource and resolves its label. When no Context
 * is passed, the label comes from the application context.
 */
package com.landano.clock2go2020.manager.employee

import android.content.Context

import androidx.annotation.StringRes

import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.R

enum class ReportWay(val type: Int, @StringRes private val stringResId: Int) {
    LOGIN_AND_LOGOUT(1, R.string.login_and_logout),
    WITH_EMPLOYEE_CODE(2, R.string.with_employee_code),
    WITH_TASK(3, R.string.with_task),
    WITH_EMPLOYEE_CODE_AND_TASK(4, R.string.with_employee_code_and_task),
    TEAM_MANAGER_AND_TASK(5, R.string.team_manager_and_task),
    EXIT_AND_RETURN_FROM_SERVER(6, R.string.exit_and_return_from_service);

    fun toString(context: Context? = null): String{
        return if (stringResId != -1){
            // A passed Context takes priority, for example to get an activity's locale.
            context?.getString(stringResId) ?: Ok2GoApplication.context.getString(stringResId)
        } else ""
    }

    companion object{
        /**
         * Returns null for codes outside 1 to 6, such as 0 or 7.
         */
        fun getReportWayType(type: Int): ReportWay?{
            return values().firstOrNull { it.type == type }
        }
    }
}
