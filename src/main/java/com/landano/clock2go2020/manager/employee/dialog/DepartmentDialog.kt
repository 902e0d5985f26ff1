/*
 * Shows departments as a checkbox list in a centered dialog and hands back the checked ones as an
 * int array of empGrpId values. newInstance packs the department list and preselected ids into
 * arguments, and onCreate turns those ids back into Department objects. onViewCreated builds the
 * adapter and pre-checks those objects. Row holders then edit the adapter's shared
 * checkedDepartment collection, which getResultIntent reads. When the company's special rule
 * matches SHLOMIT_ASSOCIATION, rows stay visible but their checked state cannot be changed.
 */
package com.landano.clock2go2020.manager.employee.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.view.DividerItemDecorator
import com.landano.clock2go2020.view.MeasuredRecyclerView
import com.landano.clock2go2020.view.adapter.GeneralViewHolder
import com.landano.clock2go2020.view.baseDialog.CenterDialog
import com.landano.core.models.Department

class DepartmentDialog : CenterDialog() {

    private val dialogContentLayoutId = R.layout.dialog_list_layout


    private var departmentList: List<Department>? = null
    private var selectedDepartmentList: List<Department>? = null
    private lateinit var departmentAdapter: DepartmentAdapter

    override fun getDialogContentLayoutId() = dialogContentLayoutId

    override fun getCloseButtonClickListener() = View.OnClickListener { closeDialog(Activity.RESULT_OK, getResultIntent()) }

    /**
     * A dismiss that does not come from the close button still passes RESULT_OK and the current
     * selection to closeDialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        closeDialog(Activity.RESULT_OK, getResultIntent())

        super.onDismiss(dialog)
    }

    companion object {
        fun newInstance(list: List<Department>?, selectedList: IntArray?): DepartmentDialog {
            val dialog = DepartmentDialog()
            // bundleOf only accepts the list if it is Serializable at runtime, and onCreate reads
            // it back with getSerializable.
            val args = bundleOf(DEPARTURE_LIST_BUNDLE to list,
                SELECTED_DEPARTURE_LIST_BUNDLE to selectedList)
            dialog.arguments = args
            return dialog
        }

        private const val DEPARTURE_LIST_BUNDLE = "departure_list_bundle"
        const val SELECTED_DEPARTURE_LIST_BUNDLE = "selected_departure_list_bundle"
        const val BUNDLE_DEPARTMENT_LIST = "department_list"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Unchecked cast; if the argument is absent, departmentList stays null and the dialog
        // later shows an empty list.
        departmentList = arguments?.getSerializable(DEPARTURE_LIST_BUNDLE) as List<Department>?

        val selectedList = arguments?.getIntArray(SELECTED_DEPARTURE_LIST_BUNDLE)
        // Example: ids [3, 7] with departments 3 and 5 give only department 3. A null or empty
        // array leaves selectedDepartmentList null, so nothing starts checked.
        if (selectedList != null && selectedList.isNotEmpty()) {
            // Selected ids that no longer match a department are dropped
            selectedDepartmentList = selectedList.map { empGrpId ->
                departmentList?.firstOrNull { it.empGrpId == empGrpId }
            }.filterNotNull()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_title).visibility = View.GONE

        // The adapter receives a mutable copy of the list, or an empty one when there are no
        // arguments. The factory lambda assumes a non-null parent.
        departmentAdapter = DepartmentAdapter(departmentList?.toMutableList() ?: mutableListOf()) { parent, _ ->
            DepartmentViewHolder(layoutInflater, parent!!)
        }.apply {
            // Seeds checkedDepartment before any row binds, so the first bind already shows the
            // preselection.
            selectedDepartmentList?.let { checkItems(it.toMutableList()) }
        }

        requireView().findViewById<MeasuredRecyclerView>(R.id.measured_recycler_view).apply {
            adapter = departmentAdapter
        }
        requireView().findViewById<MeasuredRecyclerView>(R.id.measured_recycler_view).addItemDecoration(
            DividerItemDecorator(ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)!!))

    }

    /**
     * Reads the lateinit departmentAdapter, so it must not run before onViewCreated.
     */
    override fun getResultIntent() = Intent().apply {

        // Ids follow the iteration order of checkedDepartment, not the display order.
        val intArray = departmentAdapter.checkedDepartment.map { it.empGrpId }.toIntArray()

        putExtra(SELECTED_DEPARTURE_LIST_BUNDLE, intArray)
    }

    inner class DepartmentViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup)
        : GeneralViewHolder<Department>(layoutInflater, parent, R.layout.item_department) {

        private val textView = itemView.findViewById<TextView>(com.landano.ok2go.R.id.text_view)
        val checkbox = itemView.findViewById<CheckBox>(com.landano.core.R.id.checkbox)

        private var department: Department? = null

        override fun bind(item: Department) {
            department = item
            textView.text = department?.empGrpName
            checkbox.setOnCheckedChangeListener { button, isChecked ->
                // Under this special rule the selection is read-only, so the box is reset
                if (SessionManager.company.value?.specialRules == SpecialRules.SHLOMIT_ASSOCIATION.value) {
                    // Setting isChecked back to the membership value cancels the user's toggle.
                    button.isChecked = departmentAdapter.checkedDepartment.contains(item)
                } else {
                    if (isChecked) {
                        departmentAdapter.checkedDepartment.add(item)
                    } else {
                        departmentAdapter.checkedDepartment.remove(item)
                    }
                }
            }
            checkbox.isChecked = departmentAdapter.checkedDepartment.contains(item)

            // Tapping anywhere on the row flips the checkbox, so the change goes through the same
            // listener.
            itemView.setOnClickListener {
                if (SessionManager.company.value?.specialRules != SpecialRules.SHLOMIT_ASSOCIATION.value) {
                    checkbox.isChecked = !checkbox.isChecked
                }
            }
        }
    }
}
