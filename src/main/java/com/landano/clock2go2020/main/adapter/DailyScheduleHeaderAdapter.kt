/*
 * Adapter for a single header row that labels the time, task and address columns of the schedule
 * list. The title colour is dark gray when highlighted and white otherwise. setHighlighted stores
 * the flag and rebinds the row so the new colour takes effect.
 */
package com.landano.clock2go2020.main.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.landano.clock2go2020.R
import com.landano.clock2go2020.databinding.ItemDailyWorkScheduleHeaderBinding

class DailyScheduleHeaderAdapter : RecyclerView.Adapter<HeaderViewHolder>() {
    private var itemCount: Int = 0
    private var isHighlighted: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemDailyWorkScheduleHeaderBinding.inflate(layoutInflater, parent, false)
        return HeaderViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The header is always shown as a single row
        return 1
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        // Both branches set the colour on every bind because holders are recycled and would
        // otherwise keep a previous colour.
        if (isHighlighted) {
            holder.binding.title.setTextColor(
                ContextCompat.getColor(
                    holder.binding.title.context,
                    R.color.dark_gray
                )
            )
        } else {
            holder.binding.title.setTextColor(
                ContextCompat.getColor(
                    holder.binding.title.context,
                    R.color.white
                )
            )
        }
        // Column labels come from string resources, so they follow the device locale.
        holder.binding.time.text = holder.itemView.context.getString(R.string.time)
        holder.binding.task.text = holder.itemView.context.getString(R.string.task)
        holder.binding.address.text = holder.itemView.context.getString(R.string.address)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItemCount(updatedItemCount: Int) {
        this.itemCount = updatedItemCount
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setHighlighted(isHighlighted: Boolean) {
        // Setting the flag alone changes nothing on screen; notifyDataSetChanged makes
        // onBindViewHolder run again and repaint the title.
        this.isHighlighted = isHighlighted
        notifyDataSetChanged()
    }
}
