/*
 * Shows one row per task with its project name and a coloured mark, where the row at
 * selectedItemPosition is tomato and every other row is green. A row click first passes the row's
 * position to the onItemClick callback, then stores it as the selection and redraws every row, so
 * the previous tomato row turns green again. setProjectTaskList swaps in a copy of the given list
 * and redraws.
 */
package com.landano.clock2go2020.main.chooseProjectTaskDialogFragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.databinding.ItemChooseProjectTaskBinding
import com.landano.core.models.Company

class ChooseProjectTaskAdapter(private val onItemClick: (Int) -> Unit) :
    RecyclerView.Adapter<ChooseProjectTaskAdapter.ProjectTaskHolder>() {

    /**
     * Positions passed to onItemClick index into this list, so the caller must map them against
     * the same list it gave to setProjectTaskList.
     */
    private var projectTasksItems: MutableList<Company.Task> = ArrayList()
    /**
     * NO_POSITION matches no row, so every mark is green until the first click; the value is kept
     * when setProjectTaskList loads a new list.
     */
    var selectedItemPosition: Int = RecyclerView.NO_POSITION

    fun setProjectTaskList(projectTasksItems: List<Company.Task>) {
        // toMutableList makes a new list, so later changes to the caller's list do not reach the
        // adapter without another call here.
        this.projectTasksItems = projectTasksItems.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectTaskHolder {
        val binding = ItemChooseProjectTaskBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProjectTaskHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: ProjectTaskHolder, position: Int) {
        val taskData = projectTasksItems[position]
        holder.binding.tvProjectName.text = taskData.projectName

        // After a click on row 2, only row 2 matches here and gets the tomato mark.
        if (selectedItemPosition == position) {
            holder.binding.ivMark.setImageResource(R.drawable.shape_rounded_color_tomato);
        } else {
            holder.binding.ivMark.setImageResource(R.drawable.shape_rounded_color_green);
        }

        val projectName = taskData.projectName
    }

    private fun removeEmptyProjectTaskItem(holder: ProjectTaskHolder) {
        val param = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        param.height = 0
        holder.binding.root.layoutParams = param
    }

    override fun getItemCount(): Int {
        return projectTasksItems.size
    }

    /**
     * Inner so the click listener can write the adapter's selectedItemPosition and call its
     * notifyDataSetChanged.
     */
    inner class ProjectTaskHolder(
        val binding: ItemChooseProjectTaskBinding,
        onItemClick: (Int) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                // The callback runs before the selection changes, and the full redraw afterwards
                // is what clears the old tomato mark.
                onItemClick(absoluteAdapterPosition)
                selectedItemPosition = absoluteAdapterPosition
                notifyDataSetChanged()
            }
        }
    }
}
