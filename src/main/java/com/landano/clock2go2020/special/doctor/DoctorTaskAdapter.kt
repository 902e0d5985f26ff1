/*
 * Builds doctor rows for the TaskAdapter base. It inflates view_task_timer_item into
 * DoctorTaskViewHolder, passes the action pairs used for icon choice, and forwards row clicks to
 * actionItemClickListener.
 */
package com.landano.clock2go2020.special.doctor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.adapter.TaskAdapter

class DoctorTaskAdapter(private val actions: List<Pair<Int, String>>) : TaskAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_task_timer_item, parent, false)
        return DoctorTaskViewHolder(actions, view) { report, position ->
            actionItemClickListener?.onActionItemClicked(report, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no list set nothing is bound. The cast relies on every holder coming from
        // onCreateViewHolder above.
        list?.let {
            (holder as DoctorTaskViewHolder).bindView(it[position])
        }
    }

}
