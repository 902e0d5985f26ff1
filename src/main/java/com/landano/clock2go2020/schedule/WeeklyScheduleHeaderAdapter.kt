/*
 * Supplies a single header row for the weekly schedule list, showing a week title and fixed column
 * captions. setItemHeaderTitle stores the title in adapter state that onBindViewHolder later
 * reads, so it must be called before the first bind. Otherwise the lateinit title is still unset,
 * and reading it throws.
 */
package com.landano.clock2go2020.schedule

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.databinding.ItemWeeklyWorkScheduleHeaderBinding

class WeeklyScheduleHeaderAdapter : RecyclerView.Adapter<HeaderViewHolder>() {

    private lateinit var weekTitle: String

    // Pre Week -1
    // Current Week 0
    // Next Week 1
    fun setItemHeaderTitle(week: Int, context: Context): String {
        // For any week other than -1, 0 or 1, weekTitle is left as it was, so the return gives the
        // earlier title, or throws if none was ever set.
        when (week) {
            -1 -> weekTitle = context.getString(R.string.previous_week)
            0 -> weekTitle = context.getString(R.string.current_week)
            1 -> weekTitle = context.getString(R.string.next_week)
        }
        return weekTitle
    }

    /**
     * The adapter always has exactly one header row.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val binding = ItemWeeklyWorkScheduleHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HeaderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        with(holder) {
            // The title is read at bind time with no change notification, so a title set later
            // shows only after the row is bound again.
            binding.title.text = weekTitle
            binding.taskCode.text = itemView.context.getString(R.string.task_code)
            binding.taskName.text = itemView.context.getString(R.string.task_name)
            binding.day.text = itemView.context.getString(R.string.day)
            binding.hours.text = itemView.context.getString(R.string.time)
            binding.address.text = itemView.context.getString(R.string.address)
        }
    }

}
