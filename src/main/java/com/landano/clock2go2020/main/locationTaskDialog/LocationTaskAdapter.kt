/*
 * Shows location names in a list and marks one selected row, tomato for the selected row and green
 * for the rest. A click on a row first passes its adapter position to onItemClick, then stores
 * that position in selectedItemPosition and rebinds every row so the marks move.
 * setLocationTaskList copies the given list and does not reset the selection.
 */
package com.landano.clock2go2020.main.locationTaskDialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.databinding.ItemChooseLocationTaskBinding
import com.landano.core.models.Company

class LocationTaskAdapter(private val onItemClick: (index: Int) -> Unit) :
    RecyclerView.Adapter<LocationTaskAdapter.LocationTaskHolder>() {

    private var locationTasksItems = mutableListOf<Company.LocationItem>()

    /**
     * Starts as NO_POSITION (-1), which matches no row, so every row shows green until one is
     * clicked.
     */
    var selectedItemPosition: Int = RecyclerView.NO_POSITION

    fun setLocationTaskList(locationTasksItems: List<Company.LocationItem>) {
        this.locationTasksItems = locationTasksItems.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationTaskHolder {
        val holder = ItemChooseLocationTaskBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LocationTaskHolder(holder, onItemClick)
    }

    override fun getItemCount(): Int = locationTasksItems.size

    override fun onBindViewHolder(holder: LocationTaskHolder, position: Int) {
        val locationTaskItem = locationTasksItems[position]

        holder.binding.tvTask.text = locationTaskItem.locationName

        if (selectedItemPosition == position) {
            holder.binding.ivMark.setImageResource(R.drawable.shape_rounded_color_tomato)
        } else {
            holder.binding.ivMark.setImageResource(R.drawable.shape_rounded_color_green)
        }
    }

    inner class LocationTaskHolder(
        val binding: ItemChooseLocationTaskBinding,
        onItemClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                onItemClick(absoluteAdapterPosition)
                // The callback sees the position before this field changes. Rebinding everything
                // turns the previously selected row back to green.
                selectedItemPosition = absoluteAdapterPosition
                notifyDataSetChanged()
            }
        }
    }
}
