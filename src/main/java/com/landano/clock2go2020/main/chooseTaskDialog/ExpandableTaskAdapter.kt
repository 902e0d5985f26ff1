/*
 * Shows tasks in a two-level expandable list and reports the task the user picks. Each
 * ExpandableTask becomes a group row held by ParentTaskViewHolder, and its items become child rows
 * held by SubtaskViewHolder. Both holders get the adapter's taskItemChoseListener when they are
 * created. A tap on a child row, or on a group row with no items, sends a Company.Task to that
 * listener. Group holders also receive the adapter as their ExpandCollapseListener on each bind,
 * which decides the arrow they show.
 */
package com.landano.clock2go2020.main.chooseTaskDialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.landano.clock2go2020.R
import com.landano.clock2go2020.view.expandableRecyclerView.ExpandableRecyclerViewAdapter
import com.landano.clock2go2020.view.expandableRecyclerView.listeners.ExpandCollapseListener
import com.landano.clock2go2020.view.expandableRecyclerView.models.ExpandableGroup
import com.landano.clock2go2020.view.expandableRecyclerView.viewHolder.ChildViewHolder
import com.landano.clock2go2020.view.expandableRecyclerView.viewHolder.GroupViewHolder
import com.landano.core.models.Company

class ExpandableTaskAdapter(val context: Context, var tasks: List<ExpandableTask>) :
    ExpandableRecyclerViewAdapter<ExpandableTaskAdapter.ParentTaskViewHolder, ExpandableTaskAdapter.SubtaskViewHolder>(
        tasks
    ) {

    /**
     * Read only when a holder is created, so holders that already exist keep the value they were
     * given and a later change reaches only new holders.
     */
    var taskItemChoseListener: OnTaskItemChoseListener? = null

    /**
     * Replaces the groups. The base adapter's expandableList gets the list and the expanded flag
     * through updateGroups, a step skipped when expandableList is null. notifyDataSetChanged then
     * redraws every row.
     */
    fun setTasks(list: List<ExpandableTask>, expanded: Boolean = false) {
        tasks = list
        expandableList?.updateGroups(tasks, expanded)
        notifyDataSetChanged()
    }

    class SubtaskViewHolder(val view: View, private val listener: OnTaskItemChoseListener?) :
        ChildViewHolder(view), View.OnClickListener {

        private val tvTask: TextView = view.findViewById(R.id.tvTask)
        private val vDivider: View = view.findViewById(R.id.vDivider)
        /**
         * Set by bind and read on click. It is never cleared, so a bind whose item is null leaves
         * the previous task and text in place.
         */
        var task: Company.Task? = null

        init {
            view.setOnClickListener(this)
        }

        fun bind(group: ExpandableGroup<*>, childIndex: Int) {
            // The child item is cast to Company.Task, so children must be tasks.
            val task: Company.Task? = group.items?.get(childIndex) as Company.Task?
            if (task != null) {
                this.task = task
                tvTask.text = task.taskName
                handleDivider(group, childIndex)
            }
        }

        private fun handleDivider(group: ExpandableGroup<*>, childIndex: Int) {
            val items = group.items
            if (items.isNullOrEmpty()) return
            val lastIndex: Int = items.size - 1
            // Hides the divider under the last child only. With 3 items lastIndex is 2, so child 2
            // gets GONE while children 0 and 1 get VISIBLE.
            vDivider.visibility = if (lastIndex == childIndex) View.GONE else View.VISIBLE
        }

        /**
         * Does nothing until bind has stored a task.
         */
        override fun onClick(v: View?) {
            task?.let {
                listener?.onTaskItemChose(it)
            }
        }
    }

    class ParentTaskViewHolder(val view: View, private val taskItemListener: OnTaskItemChoseListener?) :
        GroupViewHolder(view),
        View.OnClickListener {

        var expandableCollapseListener: ExpandCollapseListener? = null

        private val arrow: ImageView = view.findViewById(R.id.ivArrowTask)
        private val mark: ImageView = view.findViewById(R.id.ivMark)
        private val tvTask: TextView = view.findViewById(R.id.tvTask)
        /**
         * True when the group has no items. Such a row reports itself as a task on click instead
         * of toggling the arrow.
         */
        private var isSimpleTask: Boolean = false
        private lateinit var parentTask: ExpandableTask

        fun bind(parentTask: ExpandableTask) {
            this.parentTask = parentTask
            val simpleTask = parentTask.items.isNullOrEmpty()
            isSimpleTask = simpleTask
            changeViewAsSimpleTask(simpleTask)
            tvTask.text = parentTask.title
        }

        /**
         * A simple task is converted with toTask() and sent to the listener. Otherwise the arrow
         * follows isGroupExpanded for this position: a false answer sets the down arrow, while
         * true, or null from a missing listener, sets the up arrow.
         */
        override fun onClick(v: View?) {
            super.onClick(v)
            if (isSimpleTask) {
                taskItemListener?.onTaskItemChose(parentTask.toTask())
            } else {
                val isGroupExpanded = expandableCollapseListener?.isGroupExpanded(adapterPosition)
                if (isGroupExpanded == false) collapse(true) else expand(true)
            }
        }

        private fun changeViewAsSimpleTask(simpleTask: Boolean) {
            // INVISIBLE keeps the arrow and mark's space in the layout, unlike GONE.
            val visibility: Int = if (simpleTask) View.INVISIBLE else View.VISIBLE
            arrow.visibility = visibility
            mark.visibility = visibility
        }

        /**
         * Only swaps the arrow drawable, and the animate flag is not used.
         */
        override fun expand(animate: Boolean) {
            arrow.setBackgroundResource(R.drawable.ic_arrow_up)
        }

        override fun collapse(animate: Boolean) {
            arrow.setBackgroundResource(R.drawable.ic_arrow_down)
        }

    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ParentTaskViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_choose_task_expandable_task, parent, false)
        // Passes the listener as it is at this moment, and the holder keeps it.
        return ParentTaskViewHolder(view, taskItemChoseListener)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): SubtaskViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_choose_task_subtask, parent, false)
        return SubtaskViewHolder(view, taskItemChoseListener)
    }

    override fun onBindGroupViewHolder(
        holder: ParentTaskViewHolder?,
        flatPosition: Int,
        group: ExpandableGroup<*>?
    ) {
        group?.let {
            // Groups are cast to ExpandableTask, the type the adapter was built with.
            holder?.bind(it as ExpandableTask)
        }

        // Assigned on every bind, even when group is null, so onClick can ask the adapter whether
        // this position is expanded.
        holder?.expandableCollapseListener = this
    }

    override fun onBindChildViewHolder(
        holder: SubtaskViewHolder?,
        flatPosition: Int,
        group: ExpandableGroup<*>?,
        childIndex: Int
    ) {
        group?.let {
            holder?.bind(it, childIndex)
        }
    }

}
