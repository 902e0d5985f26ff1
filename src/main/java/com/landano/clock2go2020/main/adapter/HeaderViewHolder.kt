package com.landano.clock2go2020.main.adapter

import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.databinding.ItemDailyWorkScheduleHeaderBinding

class HeaderViewHolder(val binding: ItemDailyWorkScheduleHeaderBinding) : RecyclerView.ViewHolder(binding.root)
