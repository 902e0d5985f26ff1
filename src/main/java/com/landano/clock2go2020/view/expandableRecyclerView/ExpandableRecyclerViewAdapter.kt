package com.landano.clock2go2020.view.expandableRecyclerView

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.landano.clock2go2020.view.expandableRecyclerView.listeners.ExpandCollapseListener
import com.landano.clock2go2020.view.expandableRecyclerView.listeners.OnGroupClickListener
import com.landano.clock2go2020.view.expandableRecyclerView.models.ExpandableGroup
import com.landano.clock2go2020.view.expandableRecyclerView.models.ExpandableList
import com.landano.clock2go2020.view.expandableRecyclerView.models.ExpandableListPosition
import com.landano.clock2go2020.view.expandableRecyclerView.viewHolder.ChildViewHolder
import com.landano.clock2go2020.view.expandableRecyclerView.viewHolder.GroupViewHolder

/**
 * A list of groups whose rows open and close on a click on the group row. Group rows get the view
 * type ExpandableListPosition.GROUP and child rows ExpandableListPosition.CHILD.
 */
abstract class ExpandableRecyclerViewAdapter<GVH : GroupViewHolder, CVH : ChildViewHolder>(groups: List<ExpandableGroup<*>>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), ExpandCollapseListener, OnGroupClickListener {

    val expandableList: ExpandableList? = ExpandableList(groups)
    private val expandCollapseController = ExpandCollapseController(expandableList!!, this)

    abstract fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GVH
    abstract fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): CVH
    abstract fun onBindGroupViewHolder(holder: GVH?, flatPosition: Int, group: ExpandableGroup<*>?)
    abstract fun onBindChildViewHolder(holder: CVH?, flatPosition: Int, group: ExpandableGroup<*>?, childIndex: Int)

    override fun getItemCount(): Int = expandableList!!.visibleItemCount

    override fun getItemViewType(position: Int): Int = expandableList!!.getUnflattenedPosition(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                ExpandableListPosition.GROUP -> onCreateGroupViewHolder(parent, viewType).also { it.setOnGroupClickListener(this) }
                ExpandableListPosition.CHILD -> onCreateChildViewHolder(parent, viewType)
                else -> throw IllegalArgumentException("Unknown view type $viewType")
            }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listPosition = expandableList!!.getUnflattenedPosition(position)
        val group = expandableList.groups[listPosition.groupPos]
        if (listPosition.type == ExpandableListPosition.GROUP) {
            val groupHolder = holder as GVH
            onBindGroupViewHolder(groupHolder, position, group)
            if (expandableList.expandedGroupIndexes[listPosition.groupPos]) groupHolder.expand() else groupHolder.collapse()
        } else {
            onBindChildViewHolder(holder as CVH, position, group, listPosition.childPos)
        }
    }

    override fun onGroupClick(flatPos: Int): Boolean = expandCollapseController.toggleGroup(flatPos)

    override fun isGroupExpanded(flatPos: Int): Boolean = expandCollapseController.isGroupExpanded(flatPos)

    override fun onGroupExpanded(positionStart: Int, itemCount: Int) {
        notifyItemChanged(positionStart - 1)
        if (itemCount > 0) notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onGroupCollapsed(positionStart: Int, itemCount: Int) {
        notifyItemChanged(positionStart - 1)
        if (itemCount > 0) notifyItemRangeRemoved(positionStart, itemCount)
    }
}
