/*
 * RecyclerView adapter that shows daily schedule entries as rows of time, task and address. The
 * whole list is replaced through setDailyScheduleList, which redraws every row. Each holder gets
 * the shared click callback, which receives the position of the clicked row.
 */
package com.landano.clock2go2020.main.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.landano.clock2go2020.databinding.ItemDailyWorkScheduleBinding
import com.landano.core.models.Company

class DailyScheduleAdapter(
    private val onItemClick: ((Int) -> Unit)
) : RecyclerView.Adapter<DailyScheduleHolder>() {
    private var dailyScheduleItems: MutableList<Company.DailySchedule> = arrayListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setDailyScheduleList(dailyScheduleItems: List<Company.DailySchedule>) {
        // Copies the input, so later changes to the caller's list don't reach the adapter until it
        // is set again.
        this.dailyScheduleItems = dailyScheduleItems.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyScheduleHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemDailyWorkScheduleBinding.inflate(layoutInflater, parent, false)
        return DailyScheduleHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: DailyScheduleHolder, position: Int) {
        // Position indexes straight into the current list, so the list must match what
        // getItemCount last reported.
        val dailyScheduleItem = dailyScheduleItems[position]
        holder.binding.time.text = dailyScheduleItem.time
        holder.binding.task.text = dailyScheduleItem.task
        holder.binding.address.text = dailyScheduleItem.address
    }

    override fun getItemCount(): Int {
        return dailyScheduleItems.size
    }
}
