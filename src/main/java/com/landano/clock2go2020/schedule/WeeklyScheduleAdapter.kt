/*
 * RecyclerView adapter that shows weekly schedule entries, one row per entry, with the task code,
 * task name, day, hours and address. It is filled all at once through setWeeklySchedule, which
 * redraws every row. Each holder gets the click callback passed in at construction.
 */
package com.landano.clock2go2020.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.databinding.ItemWeeklyWorkScheduleBinding
import com.landano.core.models.WeeklySchedule

class WeeklyScheduleAdapter(
    private val onItemClick: (Int) -> Unit,
) : RecyclerView.Adapter<WeeklyScheduleHolder>() {

    private var weeklyScheduleItems: List<WeeklySchedule> = mutableListOf()

    fun setWeeklySchedule(weeklyScheduleItems: List<WeeklySchedule>) {
        // toMutableList copies the entries into a new list.
        this.weeklyScheduleItems = weeklyScheduleItems.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeeklyScheduleHolder {
        val binding = ItemWeeklyWorkScheduleBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return WeeklyScheduleHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: WeeklyScheduleHolder, position: Int) {
        val weeklyScheduleItem = weeklyScheduleItems[position]
        with (holder.binding) {
            // Binds only text fields. Each one comes straight from the matching WeeklySchedule
            // property, with no formatting.
            taskCode.text = weeklyScheduleItem.taskId
            taskName.text = weeklyScheduleItem.taskname
            day.text = weeklyScheduleItem.day
            hours.text = weeklyScheduleItem.time
            address.text = weeklyScheduleItem.address
        }
    }

    override fun getItemCount() = weeklyScheduleItems.size
}
