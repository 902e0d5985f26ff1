/*
 * Shows reports in a horizontal list, with an empty-state text and a details line for the
 * activated report. `setAdapter` must run before `updateReportList`, item clicks or
 * `getActivatedItem`, because `taskAdapter` is lateinit and any earlier access throws. Clicking an
 * item toggles its activation in the adapter. An activated report fills the details line from its
 * location, event or task name, remark and action label from `actions`. Tapping that line passes
 * the report's action type and coordinates to `mapStateListener.showMap`, and deactivation calls
 * `hideMap`.
 */
package com.landano.clock2go2020.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.main.adapter.TaskAdapter
import com.landano.core.models.Company

import kotlinx.android.synthetic.main.view_report_list.view.*

class ReportListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TaskAdapter.ActionItemClickListener {

    private lateinit var taskAdapter: TaskAdapter
    var mapStateListener: MapStateListener? = null
    // Pairs of action type id and display label, looked up by id when building the details line;
    // while null, no label is appended.
    var actions: List<Pair<Int, String>>? = null

    init {
        inflate(context, R.layout.view_report_list, this)
        changeBackground(false)

        // The click handler reads `taskAdapter` only when tapped, so registering it here, before
        // `setAdapter`, is fine as long as the adapter exists before the first tap.
        setReportInfoClickListener()
    }

    fun setAdapter() {
        taskAdapter = TaskAdapter()

        rv_tasks.run {
            // With `reverseLayout` set to true, items are laid out starting from the end of the
            // horizontal list.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
            taskAdapter.actionItemClickListener = this@ReportListView
            adapter = taskAdapter
        }
    }

    private fun setReportInfoClickListener() {
        tv_activated_report_info.setOnClickListener {
            val report = taskAdapter.getActivatedItem()
            // The map opens only when both coordinates exist; `actionType` and the
            // `getActionByType` result are force-unwrapped, so a null or unmatched action type
            // throws here.
            if (report?.reportModel?.lat != null && report.reportModel?.lon != null) {
                mapStateListener?.showMap(
                    ActionType.getActionByType(report.reportModel!!.actionType!!)!!,
                    report.reportModel!!.lat!!, report.reportModel!!.lon!!
                )
            }
        }
    }

    fun updateReportList(reportList: List<Company.Report>?) {
        // On null or empty input, the adapter's items are left untouched and only hidden, and the
        // container background is cleared.
        if (reportList.isNullOrEmpty()) {
            cl_report_list.background = null
            rv_tasks.visibility = View.GONE
            tv_empty_view.visibility = View.VISIBLE
        } else {
            rv_tasks.visibility = View.VISIBLE
            tv_empty_view.visibility = View.GONE

            changeBackground(false)

            taskAdapter.setItems(reportList)
        }
    }

    fun changeEmptyView(text: String) {
        tv_empty_view.text = text
    }

    override fun onActionItemClicked(item: Company.Report, position: Int) {
        // A false result is handled as deactivation: the details line is hidden and the map is
        // closed.
        val activate = taskAdapter.activateItem(position)

        changeBackground(activate)

        if (activate) {
            tv_activated_report_info.visibility = View.VISIBLE
            val activatedItem = taskAdapter.getActivatedItem()
            tv_activated_report_info.text =
                getFormattedReportDetails(activatedItem?.reportModel)

            tv_activated_report_info.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                when (activatedItem?.reportModel?.healthDisclaimerAccepted) {
                    1 -> ContextCompat.getDrawable(context, R.drawable.ic_corona_green)
                    0 -> ContextCompat.getDrawable(context, R.drawable.ic_corona_red)
                    else -> null
                }, null
            )
        } else {
            tv_activated_report_info.visibility = View.GONE
            mapStateListener?.hideMap()
        }
    }

    private fun changeBackground(isAccented: Boolean) {
        cl_report_list.visibility = View.VISIBLE
    }


    // Joins the present parts with " - ", adding a separator only when something precedes it; the
    // event replaces the task name unless it is blank. For example, location "Hall A", blank
    // event, task "Cleaning", no remark and action 2 with actions containing (2, "Start") give
    // "Hall A - Cleaning - Start".
    private fun getFormattedReportDetails(report: Company.Report?): String {
        if (report == null) return ""

        val stringBuilder = StringBuilder()
        report.location?.let { stringBuilder.append(it) }

        if (report.event.isNullOrBlank()) {
            report.taskName?.let {
                if (stringBuilder.isNotEmpty()) stringBuilder.append(" - ")
                stringBuilder.append(it)
            }
        } else {
            if (stringBuilder.isNotEmpty()) stringBuilder.append(" - ")
            stringBuilder.append(report.event)
        }
        report.remark?.let {
            if (stringBuilder.isNotEmpty()) stringBuilder.append(" - ")
            stringBuilder.append(it)
        }
        val actionTypeId = report.actionType
        // The label is added only when the report has an action type and `actions` holds a pair
        // with that id.
        if (actions?.find { actionTypeId != null && it.first == actionTypeId }?.second != null) {
            if (stringBuilder.isNotEmpty()) stringBuilder.append(" - ")
            stringBuilder.append(actions?.find { it.first == actionTypeId }?.second)
        }
        return stringBuilder.toString()
    }

    interface MapStateListener {
        fun showMap(actionType: ActionType, lat: Double, lng: Double)
        fun hideMap()
    }

    fun getActivatedItem(): TaskAdapter.ActionItem? = taskAdapter.getActivatedItem()
}
