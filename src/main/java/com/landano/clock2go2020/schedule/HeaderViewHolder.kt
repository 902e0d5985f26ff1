package com.landano.clock2go2020.schedule

import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.databinding.ItemWeeklyWorkScheduleHeaderBinding

class HeaderViewHolder(val binding: ItemWeeklyWorkScheduleHeaderBinding) : RecyclerView.ViewHolder(binding.root)
