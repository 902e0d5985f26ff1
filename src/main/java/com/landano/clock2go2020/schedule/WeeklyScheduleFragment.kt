/*
 * Shows the work schedule for the previous, current or next week, chosen with three buttons. Each
 * choice stores the week offset, updates the title and asks the view model for that week's report.
 * When onReportsPrepared emits, the list is rebuilt from scratch: a header adapter titled for the
 * stored week, followed by the schedule rows, joined in a ConcatAdapter.
 */
package com.landano.clock2go2020.schedule

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.core.models.WeeklySchedule
import timber.log.Timber

class WeeklyScheduleFragment : BaseFragment<WeeklyScheduleViewModel>(
    R.layout.fragment_weekly_schedule_reports
), View.OnClickListener {

    private lateinit var adapter: WeeklyScheduleAdapter
    private lateinit var adapterHeader: WeeklyScheduleHeaderAdapter
    /**
     * Week offset, one of -1, 0 or 1. The title and the header read it.
     */
    private var selectedWeek: Int = CURRENT_WEEK

    override fun initViewModel(savedInstanceState: Bundle?): WeeklyScheduleViewModel =
        ViewModelProvider(this, WeeklyScheduleViewModel.WeeklyScheduleViewModelFactory(
            MainInjection.provideMainService()
        )).get(WeeklyScheduleViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (viewModel) {
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
            onReportsPrepared.observe(viewLifecycleOwner, { data ->
                initWeeklySchedule(data)
            })
        }

        // Every time the view is created, the screen starts on the current week, whatever was
        // shown before.
        onWeekSelected(CURRENT_WEEK)

        with(requireView()) {
            findViewById<Button>(R.id.btn_previous_week).setOnClickListener(this@WeeklyScheduleFragment)
            findViewById<Button>(R.id.btn_current_week).setOnClickListener(this@WeeklyScheduleFragment)
            findViewById<Button>(R.id.btn_next_week).setOnClickListener(this@WeeklyScheduleFragment)
            findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this@WeeklyScheduleFragment)
        }
    }

    /**
     * A null view or an unknown id does nothing. The back button uses the activity's back
     * handling, which in WeeklyScheduleActivity sets RESULT_OK.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ib_back -> activity?.onBackPressed()
            R.id.btn_previous_week -> onWeekSelected(PREVIOUS_WEEK)
            R.id.btn_current_week -> onWeekSelected(CURRENT_WEEK)
            R.id.btn_next_week -> onWeekSelected(NEXT_WEEK)
        }
    }

    /**
     * selectedWeek is stored before the request, so the header built when data arrives uses this
     * week's title.
     */
    private fun onWeekSelected(selectedWeekPosition: Int) {
        selectedWeek = selectedWeekPosition
        setTitleForSelectedWeek()
        viewModel.getWeeklyScheduleReport(selectedWeekPosition)
    }

    private fun setTitleForSelectedWeek() {
        // Any other value leaves the title as it was.
        when (selectedWeek) {
            PREVIOUS_WEEK -> requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.previous_week)
            CURRENT_WEEK -> requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.current_week)
            NEXT_WEEK -> requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.next_week)
        }
    }

    private fun initWeeklySchedule(weeklyScheduleItems: List<WeeklySchedule>?) {
        Timber.d("initWeeklySchedule: return")
        // A null list leaves the adapter already on the RecyclerView in place.
        weeklyScheduleItems ?: return
        // Follows the locale, so right-to-left languages mirror the list.
        ViewCompat.setLayoutDirection(
            requireView().findViewById<RecyclerView>(R.id.rv_weekly_schedule),
            ViewCompat.LAYOUT_DIRECTION_LOCALE
        )
        // New adapters are made on every update instead of refreshing the old ones. Item clicks
        // are given an empty action.
        adapter = WeeklyScheduleAdapter(
            onItemClick = {},
        ).apply { setWeeklySchedule(weeklyScheduleItems) }

        adapterHeader = WeeklyScheduleHeaderAdapter().apply {
            setItemHeaderTitle(selectedWeek, requireContext())
        }

        // The header adapter comes first, so its rows sit above the schedule rows.
        val concatAdapter = ConcatAdapter(adapterHeader, adapter)
        (requireView().findViewById<RecyclerView>(R.id.rv_weekly_schedule)
            ).adapter = concatAdapter
        Timber.d("initWeeklySchedule: $weeklyScheduleItems")
    }

    companion object {
        /**
         * These values are passed to the view model as the week offset.
         */
        const val PREVIOUS_WEEK = -1
        const val CURRENT_WEEK = 0
        const val NEXT_WEEK = 1

        fun newInstance() = WeeklyScheduleFragment()
    }
}
