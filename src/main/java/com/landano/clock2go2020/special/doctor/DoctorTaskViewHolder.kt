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
                    // The built-in start and end take their own icons. An addon's icon depends on
                    // its position in actions: even indices give WORK_START, odd ones WORK_END.
                    // With no match, a reused holder keeps its old icon.
                    val actionType = when (it.first) {
                        ActionType.WORK_START.type -> ActionType.WORK_START
                        ActionType.WORK_END.type -> ActionType.WORK_END
                        else -> if (actions.indexOf(it) % 2 == 0) ActionType.WORK_START else ActionType.WORK_END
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
