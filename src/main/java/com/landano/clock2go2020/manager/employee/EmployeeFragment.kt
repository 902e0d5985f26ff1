/*
 * Shows a manager's employee list in a RecyclerView, filtered through a spinner, and opens a
 * dialog to add or edit an employee. onViewCreated wires the adapter, spinner and add button, then
 * observes the view model's filtered list, a fetched single employee and result messages, and only
 * then requests the employees. Tapping a name asks the view model to fetch that employee, and its
 * emission opens the dialog pre-filled. The dialog answers through onActivityResult under
 * REQUEST_ADD_EMPLOYEE_DIALOG, where a boolean extra chooses between update and add.
 */
package com.landano.clock2go2020.manager.employee

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.main.bottomDialog.ResultDialog
import com.landano.clock2go2020.manager.ManagerViewModel
import com.landano.clock2go2020.manager.di.ManagerInjection
import com.landano.clock2go2020.manager.employee.dialog.AddEmployeeDialog
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.view.DividerItemDecorator
import com.landano.clock2go2020.view.adapter.DefaultGeneralAdapter
import com.landano.clock2go2020.view.adapter.GeneralViewHolder
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.core.models.Company.Employee
import com.landano.core.models.Department
import com.landano.core.models.NewEmployee
import timber.log.Timber

class EmployeeFragment : BaseFragment<EmployeeViewModel>(R.layout.fragment_manager_employee),
        View.OnClickListener {

    // ------------------------------------------------------------
    // fields
    // ------------------------------------------------------------

    private lateinit var adapter: DefaultGeneralAdapter<Employee>

    /**
     * Stays null until the activity's ManagerViewModel emits departments, so a dialog opened
     * before that receives null.
     */
    private var departmentList: List<Department>? = null

    /**
     * Spinner positions index straight into this list, so the spinner labels are built from it in
     * the same order.
     */
    private val listOfFilters: List<EmployeeFilter> = EmployeeFilter.values().toList()

    // ------------------------------------------------------------
    // override methods
    // ------------------------------------------------------------

    override fun initViewModel(savedInstanceState: Bundle?): EmployeeViewModel {

        // The factory hands the manager service to the view model, scoped to this fragment.
        return ViewModelProvider(
            this,
            EmployeeViewModel.EmployeeViewModelFactory(ManagerInjection.provideManagerService())
        )
            .get(EmployeeViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Obtained with the activity as owner, so this is the activity's ManagerViewModel rather
        // than one per fragment.
        activity?.let { act ->
            ViewModelProvider(act).get(ManagerViewModel::class.java).apply {
                departmentList.observe(viewLifecycleOwner, Observer {
                    this@EmployeeFragment.departmentList = it
                })
            }
        }

        // The view type is ignored, and a tapped employee is fetched only when its empId is
        // non-null.
        adapter = DefaultGeneralAdapter(
            items = arrayListOf(),
            viewHolderProvider = { viewGroup, _ ->
                EmployeeViewHolder(layoutInflater, viewGroup!!) {
                    it.empId?.let { empId -> viewModel.getEmployee(empId) }
                }
            }
        )

        // The adapter is attached before the observers below, so the first list emission has a
        // target.
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        initSpinner(view)

        view.findViewById<ImageButton>(R.id.btn_add_employee).setOnClickListener(this)
        // Disabled, with reduced alpha, when isShlomit() is true.
        view.findViewById<ImageButton>(R.id.btn_add_employee).isEnabledWithAlpha(!isShlomit())

        // The divider is added only while a context is attached and the drawable resolves.
        context?.let {
            ContextCompat.getDrawable(it, R.drawable.list_divider).let { drawable ->

                if (drawable != null) {
                    requireView().findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(DividerItemDecorator(drawable))
                    Timber.d("divider added")
                }
            }
        }
        // ---------------------------------------------------------
        // observe view model
        // ---------------------------------------------------------

        viewModel.filteredEmployees.observe(viewLifecycleOwner, Observer {
            // Each emission replaces the whole list: clear first, then add, so rows never
            // duplicate.
            adapter.cleanItems()
            adapter.add(it)
        })

        // An emitted employee opens the same dialog in edit mode, pre-filled with it.
        viewModel.employee.observe(viewLifecycleOwner, Observer {
            showAddEmployeeDialog(it)
        })

        // The pair's second value is a string resource id, and its first is passed to ResultDialog
        // with an empty title.
        viewModel.resultMsg.observe(viewLifecycleOwner, Observer {
            val msg = getString(it.second)
            showDialog(ResultDialog.newInstance("", msg, it.first), "")
        })

        // Requested last so every observer above is already registered when results arrive.
        viewModel.getEmployees()
    }

    /**
     * True only when the current company's specialRules equals the value of SHLOMIT_ASSOCIATION.
     */
    private fun isShlomit() = SessionManager.company.value?.specialRules == SpecialRules.SHLOMIT_ASSOCIATION.value

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            REQUEST_ADD_EMPLOYEE_DIALOG -> {

                when (resultCode) {

                    Activity.RESULT_OK -> {

                        // Only RESULT_OK with an employee_bundle extra acts, and other result
                        // codes are ignored.
                        data?.getSerializableExtra("employee_bundle")?.let {
                            val value = it as NewEmployee

                            // A missing update_existing_employee flag defaults to false, so the
                            // employee is added.
                            if (data.getBooleanExtra("update_existing_employee", false)) {
                                viewModel.updateEmployee(value)
                            }
                            else {
                                viewModel.addEmployee(value)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.btn_add_employee -> {
                // No argument, so the dialog opens empty for a new employee.
                showAddEmployeeDialog()
            }
        }
    }

    // ------------------------------------------------------------
    // methods
    // ------------------------------------------------------------

    private fun showAddEmployeeDialog(selectedEmployee: NewEmployee? = null) {
        // The request code routes the dialog's result back into onActivityResult.
        showDialog(
            AddEmployeeDialog.newInstance(departmentList, selectedEmployee), "", REQUEST_ADD_EMPLOYEE_DIALOG
        )
    }

    /**
     * Labels come from listOfFilters, the listener maps the chosen position back to a filter, and
     * ACTIVE is preselected by index and label.
     */
    private fun initSpinner(view: View) {

        view.findViewById<CustomSpinner>(R.id.spinner_filter)
            .setDialogResourced(android.R.layout.simple_spinner_item)

        // initialize spinner with data
        view.findViewById<CustomSpinner>(R.id.spinner_filter).setSpinnerItems(listOfFilters.map { filter -> filter.toString(requireContext()) })

        // set selection listener
        view.findViewById<CustomSpinner>(R.id.spinner_filter).onItemSelected = { position, _ ->
            viewModel.filterEmployeeBy(listOfFilters[position])
        }

        // select default filter
        view.findViewById<CustomSpinner>(R.id.spinner_filter).selectItem(listOfFilters.indexOf(EmployeeFilter.ACTIVE), EmployeeFilter.ACTIVE.toString(requireContext()))
    }

    // ------------------------------------------------------------
    // view holder
    // ------------------------------------------------------------

    inner class EmployeeViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        val onViewHolderClickListener: ((Employee) -> Unit)?
    ) :
        GeneralViewHolder<Employee>(layoutInflater, parent, R.layout.item_employee) {

        /**
         * Kept from bind so updateMask can read the active flag.
         */
        private var item: Employee? = null

        private val tvMissingNumber: TextView = itemView.findViewById(R.id.tv_missing_number)
        private val tvWorkingHours: TextView = itemView.findViewById(R.id.tv_working_hours)
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)

        private val ivMask: ImageView = itemView.findViewById(R.id.iv_mask)

        /**
         * Only the name view is clickable, not the whole row.
         */
        override fun bind(item: Employee) {

            this.item = item

            tvMissingNumber.text = item.absences.toString()
            tvWorkingHours.text = item.workingHours.toString()
            tvName.text = item.empName.toString()

            tvName.setOnClickListener {
                onViewHolderClickListener?.invoke(item)
            }

            updateMask()
        }

        private fun updateMask() {

            // Only active == 1 gives green, and any other value, null included, gives grey.
            when (item?.active) {

                1 -> {
                    ivMask.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_rounded_green_60dp)
                }

                else -> {
                    ivMask.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_rounded_grey_60dp)
                }
            }
        }
    }

    companion object {

        /**
         * Matched in onActivityResult to recognise the add or edit dialog's result.
         */
        const val REQUEST_ADD_EMPLOYEE_DIALOG = 1

        fun newInstance(): EmployeeFragment {
            return EmployeeFragment()
        }
    }
}
