/*
 * Shows a day's attendance details in a RecyclerView and lets the user narrow them by department,
 * through a spinner, and by status, through the four sectors of a CircleFilterView. The fragment's
 * own DailyStatsViewModel holds the totals and both filtered lists, while the department names
 * come from the activity-scoped ManagerViewModel, so the spinner is filled only after that model
 * emits. Department changes refresh filteredDailyStatsList, and the label then shows its size.
 * Sector taps refresh filteredByStatusDetails, and the label then shows the matching total from
 * dailyStats.
 */
package com.landano.clock2go2020.manager.dailyStats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.manager.CircleFilterView
import com.landano.clock2go2020.manager.ManagerViewModel
import com.landano.clock2go2020.manager.di.ManagerInjection
import com.landano.clock2go2020.view.adapter.DefaultGeneralAdapter
import com.landano.clock2go2020.view.adapter.GeneralViewHolder
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.core.models.Company
import com.landano.core.models.DailyStatsDetails
import com.landano.core.models.Department

import timber.log.Timber

class DailyStatsFragment : BaseFragment<DailyStatsViewModel>(R.layout.fragment_manager_filter),
    CircleFilterView.SectorChooseListener {

    private lateinit var adapter: DefaultGeneralAdapter<DailyStatsDetails>
    private var departmentList: List<Department>? = null

    override fun initViewModel(savedInstanceState: Bundle?): DailyStatsViewModel {
        return ViewModelProvider(
            this,
            DailyStatsViewModel.FilterViewModelFactory(ManagerInjection.provideManagerService())
        ).get(DailyStatsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Scoped to the activity, so a department list already loaded there is reused, and the
            // spinner is rebuilt on every emission.
            val viewModel = ViewModelProvider(it).get(ManagerViewModel::class.java)
            viewModel.departmentList.observe(viewLifecycleOwner, Observer {
                departmentList = it
                initSpinner(view)
            })
        }

        // The adapter starts empty and is filled only by the LiveData observers below; row clicks
        // do nothing.
        adapter = DefaultGeneralAdapter(ArrayList()) { parent, _ ->
            DailyStatsDetailsViewHolder(
                layoutInflater, parent!!
            ) { details: Company.Employee -> }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        viewModel.getDailyStatsDetails()
        // A department change replaces all rows and resets the label to the row count with no
        // status text.
        viewModel.filteredDailyStatsList.observe(viewLifecycleOwner, Observer {
            adapter.cleanItems()
            adapter.add(it)
            updateFilterLabel(null)
        })
        // Status results replace the rows, but the label is set by the sector callbacks instead.
        viewModel.filteredByStatusDetails.observe(viewLifecycleOwner, Observer {
            adapter.cleanItems()
            adapter.add(it)
        })
        requireView().findViewById<CircleFilterView>(R.id.timer_view)
            .sectorChooseListener = this
    }

    private fun initSpinner(view: View) {
        val list =
            departmentList?.map { it.empGrpName }?.toMutableList() ?: ArrayList<String>()
        list.add(0, getString(R.string.all_departments))
        view.findViewById<CustomSpinner>(R.id.spinner_filter)
            .setDialogResourced(android.R.layout.simple_spinner_item)
        view.findViewById<CustomSpinner>(R.id.spinner_filter)
            .setSpinnerItems(list)
        view.findViewById<CustomSpinner>(R.id.spinner_filter)
            .onItemSelected = { index, _ ->
            // Index 0 is the "all departments" entry, the rest are shifted by one
            if (index == 0) {
                viewModel.filterByDepartment()
            } else {
                // Example: spinner index 3 selects departmentList[2]; an index past the list's end
                // is not guarded here.
                departmentList?.get(index - 1)?.let {
                    viewModel.filterByDepartment(it.empGrpId)
                }
            }
            updateFilterLabel(null)
        }
        view.findViewById<CustomSpinner>(R.id.spinner_filter)
            .selectItem(0, getString(R.string.all_departments))
    }

    override fun onTopSectorChose() {
        viewModel.filterBy(Filter.ENTRY)
        updateFilterLabel(Filter.ENTRY)
    }

    override fun onBottomSectorChose() {
        viewModel.filterBy(Filter.FULL)
        updateFilterLabel(Filter.FULL)
    }

    override fun onLeftSectorChose() {
        viewModel.filterBy(Filter.NONE)
        updateFilterLabel(Filter.NONE)
    }

    override fun onRightSectorChose() {
        viewModel.filterBy(Filter.MISS)
        updateFilterLabel(Filter.MISS)
    }

    private fun updateFilterLabel(filter: Filter?) {
        Timber.d("updateFilterLabel")
        // Until dailyStats has a value, the label is left unchanged.
        viewModel.dailyStats.value?.let {
            val label = filter?.toString(requireContext()) ?: ""
            Timber.d("label = $label")
            // With a null filter the number is the size of the department-filtered list, so 12
            // visible rows show "12" with an empty label.
            val number = when (filter) {
                Filter.ENTRY -> it.entry
                Filter.FULL -> it.full
                Filter.MISS -> it.miss
                Filter.NONE -> it.none
                else -> viewModel.filteredDailyStatsList.value?.size ?: 0
            }
            Timber.d("number = $number")
            requireView().findViewById<CircleFilterView>(R.id.timer_view)
                .updateText(number.toString(), label)
        }
    }

    /**
     * Clearing the sector choice reapplies the current department filter, which reloads the
     * unfiltered-by-status rows and label through the filteredDailyStatsList observer.
     */
    override fun onNothingChose() {
        updateFilterLabel(null)
        val chosenDepPosition =
            requireView().findViewById<CustomSpinner>(R.id.spinner_filter)
                .selectedPosition
        // Uses the same one-slot shift as the spinner: position 2 maps to department index 1, and
        // position 0 or no selection means all departments.
        val position =
            if (chosenDepPosition == null || chosenDepPosition == 0) null else chosenDepPosition - 1
        if (position == null) {
            viewModel.filterByDepartment()
        } else {
            departmentList?.let {
                val department = it[position]
                viewModel.filterByDepartment(department.empGrpId)
            }
        }
    }

    /**
     * Binds one employee's name and clock-in and clock-out times into item_daily_report_status;
     * being inner gives it access to the fragment.
     */
    private inner class DailyStatsDetailsViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        private val onViewHolderClickListener: (Company.Employee) -> Unit
    ) : GeneralViewHolder<DailyStatsDetails>(
        layoutInflater,
        parent,
        R.layout.item_daily_report_status
    ) {

        private val tvLogoutTime: TextView = itemView.findViewById(R.id.tv_logout_time)
        private val tvLoginTime: TextView = itemView.findViewById(R.id.tv_login_time)
        private val tvName: TextView = itemView.findViewById(com.landano.ok2go.R.id.tv_name)

        private var item: DailyStatsDetails? = null

        override fun bind(item: DailyStatsDetails) {
            this.item = item
            // A missing time shows "--:--" instead of an empty field.
            tvLogoutTime.text = item.timeOut ?: "--:--"
            tvLoginTime.text = item.timeIn ?: "--:--"
            tvName.text = item.EmpName
        }
    }

    companion object {

        /**
         * Takes no arguments, so nothing is put in the fragment's arguments bundle.
         */
        fun newInstance(): DailyStatsFragment {
            return DailyStatsFragment()
        }
    }
}
