/*
 * Binds one ActionItem to a task timer row. It chooses an icon type, shows the nonActive flag as
 * the activated state, shows the time and forwards clicks.
 */
package com.landano.clock2go2020.main.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.view.ActionItemView
import com.landano.core.models.Company

class TaskHolder(
    val view: View,
    private val onItemClickedListener: (Company.Report, Int) -> Unit
) : RecyclerView.ViewHolder(view) {
    lateinit var item: TaskAdapter.ActionItem

    fun bindView(item: TaskAdapter.ActionItem) {
        this.item = item

        val reportModel = item.reportModel
        // A null action type is looked up as -1. If the lookup finds nothing, WORK_START is used
        // below.
        var actionType: ActionType? = ActionType.getActionByType(reportModel.actionType ?: -1)
        val event = reportModel.event ?: ""

        // A non-blank event replaces the looked-up type with EVENT_START.
        if (event.isNotBlank()) {
            actionType = ActionType.EVENT_START
        }

        view.findViewById<ActionItemView>(R.id.ivAction).setActionType(
            actionType ?: ActionType.WORK_START)
        view.findViewById<ActionItemView>(R.id.ivAction).isActivated = item.nonActive
        view.findViewById<ActionItemView>(R.id.ivAction).invalidate()
        // Drops the last three characters of the time string; for example, "08:30:00" becomes
        // "08:30".
        view.findViewById<TextView>(R.id.tvWorkingHours).text = reportModel.time?.dropLast(3)

        // The listener is set again on each bind, so a click reports this row's current item and
        // position.
        view.setOnClickListener {
            onItemClickedListener.invoke(item.reportModel, adapterPosition)
        }
    }
}
