/*
 * Drives a RecyclerView of departments that expand into employee rows, each with a checkbox, and
 * keeps the selection in the shared checkedEmployees set. Holders read that set when bound and
 * report checkbox changes through lambdas built in the create methods. Those lambdas add or remove
 * employees, queue a full list refresh and fire onCheckedEmployeesCountChanged. A department box
 * adds or removes all its employees at once. checkAll, uncheckAll and setCheckedEmployees replace
 * the selection from outside, and setEmployees swaps the department list and its expansion state.
 */
package com.landano.clock2go2020.main.selectEmployee

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.landano.clock2go2020.R
import com.landano.clock2go2020.view.expandableRecyclerView.ExpandableRecyclerViewAdapter
import com.landano.clock2go2020.view.expandableRecyclerView.listeners.ExpandCollapseListener
import com.landano.clock2go2020.view.expandableRecyclerView.models.ExpandableGroup
import com.landano.clock2go2020.view.expandableRecyclerView.viewHolder.ChildViewHolder
import com.landano.clock2go2020.view.expandableRecyclerView.viewHolder.GroupViewHolder
import com.landano.core.models.Company

class ExpandableEmployeesAdapter(
        val context: Context,
        private var departments: List<ExpandableDepartment>) :
        ExpandableRecyclerViewAdapter<ExpandableEmployeesAdapter.DepartmentViewHolder, ExpandableEmployeesAdapter.EmployeeViewHolder>(
                departments) {

    /**
     * Fired after every selection change from a checkbox, checkAll or uncheckAll, but not from
     * setCheckedEmployees.
     */
    var onCheckedEmployeesCountChanged: (() -> Unit)? = null
    /**
     * Holds the selection across rebinds and recycled holders, because holders keep no checked
     * state of their own.
     */
    val checkedEmployees: MutableSet<Company.Employee> = mutableSetOf()

    fun setEmployees(list: List<ExpandableDepartment>, expanded: Boolean = false,
                     isFiltered: Boolean = false) {
        departments = list
        // Group expansion is reset to the expanded flag for every new list.
        expandableList?.updateGroups(departments, expanded)
        notifyDataSetChanged()
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): DepartmentViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_checkable_expandable_group, parent, false)
        // A department toggle applies to all its employees at once, so checking it after some
        // employees were already picked leaves no gaps.
        return DepartmentViewHolder(view) { departmentEmployees, isChecked: Boolean ->
            if (isChecked) checkedEmployees.addAll(departmentEmployees)
            else checkedEmployees.removeAll(departmentEmployees)
            // The refresh is queued rather than run inside the checkbox callback, so that every
            // row rebinds afterwards. A department box then reflects its employees' boxes, and
            // each employee box reflects its department's box.
            view.post { notifyDataSetChanged() }
            onCheckedEmployeesCountChanged?.invoke()
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): EmployeeViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_checkable_expandable, parent, false)
        return EmployeeViewHolder(view) { employee: Company.Employee, isChecked: Boolean ->
            if (isChecked) checkedEmployees.add(employee)
            else checkedEmployees.remove(employee)
            view.post { notifyDataSetChanged() }
            onCheckedEmployeesCountChanged?.invoke()
        }
    }

    override fun onBindGroupViewHolder(holder: DepartmentViewHolder?, flatPosition: Int,
                                       group: ExpandableGroup<*>?) {
        // Employee rows never call this listener; it is set only on group holders, and only their
        // onClick reads it.
        group?.let { holder?.bind(group as ExpandableDepartment) }
        holder?.expandableCollapseListener = this
    }

    override fun onBindChildViewHolder(holder: EmployeeViewHolder?, flatPosition: Int,
                                       group: ExpandableGroup<*>?,
                                       childIndex: Int) {
        group?.let { holder?.bind(group, childIndex) }
    }

    fun areAllEmployeesChecked(): Boolean {
        // Both sides count distinct employees. With no departments both counts are 0, so this
        // returns true.
        return checkedEmployees.size == getEmployeesCount()
    }

    private fun getAllEmployees(): MutableSet<Company.Employee> {
        val allEmployees: MutableSet<Company.Employee> = mutableSetOf()
        // Collecting into a set drops an employee listed under two departments, so that employee
        // is counted only once.
        departments.forEach { allEmployees.addAll(it.employees) }
        return allEmployees
    }

    private fun getEmployeesCount(): Int {
        return getAllEmployees().size
    }

    fun checkAll() {
        checkedEmployees.clear()
        // Clearing first makes the result exactly the current departments' employees, with nothing
        // left over from an earlier list.
        departments.forEach { department -> department.items?.let { checkedEmployees.addAll(it) } }
        onCheckedEmployeesCountChanged?.invoke()
        notifyDataSetChanged()
    }

    fun uncheckAll() {
        checkedEmployees.clear()
        onCheckedEmployeesCountChanged?.invoke()
        notifyDataSetChanged()
    }

    /**
     * Ids with no matching employee in the current departments are dropped. Unlike checkAll, this
     * neither refreshes the rows nor fires the count callback.
     */
    fun setCheckedEmployees(checkedEmpIds: MutableSet<Long>) {
        val employees: MutableSet<Company.Employee> = mutableSetOf()
        val allEmployees = getAllEmployees()
        checkedEmpIds.forEach { empId ->
            allEmployees.firstOrNull { employee -> employee.empId == empId }?.let {
                employees.add(
                        it)
            }
        }
        checkedEmployees.clear()
        checkedEmployees.addAll(employees)
    }

    /**
     * A null empId becomes 0, and the set merges repeated ids.
     */
    fun getCheckedEmpIds() = checkedEmployees.map { it.empId ?: 0 }.toSet()

    inner class EmployeeViewHolder(
            val view: View,
            private val onEmployeeCheckedStateChanged: (Company.Employee, Boolean) -> Unit)
        : ChildViewHolder(view) {
        // Set on each bind, so the checkbox lambda always reports the employee now shown in this
        // recycled row.
        lateinit var employee: Company.Employee
        private val tvEmployee: TextView = view.findViewById(com.landano.ok2go.R.id.tv_title)
        private val divider: View = view.findViewById(com.landano.ok2go.R.id.divider)
        private val checkBox: CheckBox = view.findViewById(com.landano.core.R.id.checkbox)

        fun bind(group: ExpandableGroup<*>, childIndex: Int) {
            employee = group.items?.get(childIndex) as Company.Employee
            tvEmployee.text = employee.empName
            handleDivider(group, childIndex)
            // The old listener is removed before isChecked is set, so that setting the state on a
            // recycled row cannot report a change to the previous employee's callback.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = checkedEmployees.contains(employee)
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                onEmployeeCheckedStateChanged(employee, isChecked)
            }
        }

        private fun handleDivider(group: ExpandableGroup<*>, childIndex: Int) {
            if (group.items.isNullOrEmpty()) return
            // Only the last child hides its divider. For example, with 3 items the value of size
            // minus 1 is 2, so childIndex 2 is GONE and indexes 0 and 1 stay VISIBLE.
            val isDividerGone = group.items?.size?.minus(1) == childIndex
            divider.visibility = if (isDividerGone) View.GONE else View.VISIBLE
        }
    }

    inner class DepartmentViewHolder(
            val view: View,
            private val onDepartmentCheckedStateChanged:
                    (List<Company.Employee>, Boolean) -> Unit)
        : GroupViewHolder(view), View.OnClickListener {
        lateinit var department: ExpandableDepartment
        private val arrow: ImageView = view.findViewById(com.landano.ok2go.R.id.iv_arrow)
        private val tvDepartmentName: TextView = view.findViewById(com.landano.ok2go.R.id.tv_title)
        private val checkBox: CheckBox = view.findViewById(com.landano.core.R.id.checkbox)
        var expandableCollapseListener: ExpandCollapseListener? = null

        fun bind(department: ExpandableDepartment) {
            this.department = department
            tvDepartmentName.text = department.title
            checkBox.setOnCheckedChangeListener(null)
            // The box shows checked only when every employee in the department is selected. A
            // department with no employees always shows checked, because containsAll of an empty
            // list is true.
            checkBox.isChecked = checkedEmployees.containsAll(department.employees)
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                onDepartmentCheckedStateChanged(department.employees, isChecked)
            }
        }

        override fun onClick(v: View?) {
            super.onClick(v)
            // Only the arrow changes here. False from the listener shows the down arrow, while
            // true or a missing listener shows the up arrow.
            if (expandableCollapseListener?.isGroupExpanded(adapterPosition) == false) {
                collapse(true)
            } else {
                expand(true)
            }
        }

        /**
         * Only the arrow icon is swapped; the animate flag is ignored.
         */
        override fun expand(animate: Boolean) {
            arrow.setBackgroundResource(R.drawable.ic_arrow_up)
        }

        override fun collapse(animate: Boolean) {
            arrow.setBackgroundResource(R.drawable.ic_arrow_down)
        }
    }
}
