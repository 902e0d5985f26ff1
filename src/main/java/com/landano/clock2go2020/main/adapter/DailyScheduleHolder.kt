/*
 * View holder for a schedule row that passes the row's absolute adapter position to the supplied
 * callback on click.
 */
package com.landano.clock2go2020.main.adapter

import androidx.recyclerview.widget.RecyclerView

import com.landano.clock2go2020.databinding.ItemDailyWorkScheduleBinding

class DailyScheduleHolder(
    val binding: ItemDailyWorkScheduleBinding,
    onItemClick: ((Int) -> Unit)
) : RecyclerView.ViewHolder(binding.root) {

    init {
        itemView.setOnClickListener {
            onItemClick(absoluteAdapterPosition)
        }
    }
}
