/*
 * Lists departments and keeps a separate set of checked departments that callers can replace or
 * read.
 */
package com.landano.clock2go2020.manager.employee.dialog

import android.view.ViewGroup
import com.landano.clock2go2020.view.adapter.DefaultGeneralAdapter
import com.landano.clock2go2020.view.adapter.GeneralViewHolder
import com.landano.core.models.Department

class DepartmentAdapter(
    items: MutableList<Department>,
    viewHolderProvider: (ViewGroup, Int) -> GeneralViewHolder<Department>
) : DefaultGeneralAdapter<Department>(items, viewHolderProvider) {

    private val checkedDepartmentSet = mutableSetOf<Department>()

    /**
     * Returns the live set rather than a copy, so callers' edits change the checked state without
     * a redraw.
     */
    val checkedDepartment: MutableSet<Department> get() = checkedDepartmentSet

    /**
     * Replaces the whole checked state and redraws all rows; equal departments collapse into one
     * entry.
     */
    fun checkItems(items: List<Department>) {
        checkedDepartmentSet.clear()
        checkedDepartmentSet.addAll(items)
        notifyDataSetChanged()
    }
}
