/*
 * Wraps a bound schedule row and passes each tap to the owner as the row's absolute adapter
 * position.
 */
package com.landano.clock2go2020.schedule

import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.databinding.ItemWeeklyWorkScheduleBinding

class WeeklyScheduleHolder(val binding: ItemWeeklyWorkScheduleBinding, onItemClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener {
            onItemClick(absoluteAdapterPosition)
        }
    }
}
