package com.landano.clock2go2020.special.doctor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.main.adapter.TaskAdapter
import com.landano.core.models.Company
import kotlinx.android.synthetic.main.view_task_timer_item.view.*

class DoctorTaskViewHolder(
    private val actions: List<Pair<Int, String>>,
    private val view: View,
    private val onItemClickedListener: (Company.Report, Int) -> Unit
) : RecyclerView.ViewHolder(view) {

    lateinit var item: TaskAdapter.ActionItem

    fun bindView(item: TaskAdapter.ActionItem) {
        this.item = item
        val report = item.reportModel
        actions.firstOrNull { it.first == report.actionType }?.let {
            view.apply {
                ivAction.apply {
                    // The icon depends on the position of the matching pair in actions: indices 0,
                    // 2 and 4 give WORK_START, all others WORK_END, so the list order matters.
                    // With no match, a reused holder keeps its old icon.
                    val actionType = when(actions.indexOf(it)){
                        0, 2, 4 -> ActionType.WORK_START
                        else -> ActionType.WORK_END
                    }
                    setActionType(actionType)
                }
            }
        }
        view.apply {
            ivAction.isActivated = item.nonActive
            ivAction.invalidate()
            // Drops the last three characters, e.g. "08:30:00" shows as "08:30"; null time clears
            // the text.
            tvWorkingHours.text = report.time?.dropLast(3)
            // adapterPosition is read at click time, so it follows later moves of the item.
            setOnClickListener { onItemClickedListener(item.reportModel, adapterPosition) }
        }
    }

}
