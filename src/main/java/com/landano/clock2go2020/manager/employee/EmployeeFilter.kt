/*
 * Lists the employee filter options, each tied to a string resource, and turns one into its
 * display label.
 */
package com.landano.clock2go2020.manager.employee

import android.content.Context
import androidx.annotation.StringRes
import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.R

enum class EmployeeFilter(@StringRes private val stringResId: Int) {
    EMPLOYEE_CODE(R.string.by_employee_code),
    NOT_ACTIVE(R.string.not_active_only),
    ACTIVE(R.string.active_only),
    ALL(R.string.all_employee);

    /**
     * Resolves the label from the given context, or from the application-wide context when null; a
     * resource id of -1 gives an empty string.
     */
    fun toString(context: Context? = null): String =
        if (stringResId != -1) {
            context?.getString(stringResId) ?: Ok2GoApplication.context.getString(stringResId)
        } else {
            ""
        }
}
