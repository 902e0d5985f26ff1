/*
 * Keeps the expanded or collapsed flag for each group of an ExpandableList and reports every
 * change to an optional listener. Flat adapter positions are turned into group positions with
 * getUnflattenedPosition before expandedGroupIndexes is read or written. Each expand or collapse
 * sets the flag first and then reports the first child's flat index and the group's item count, so
 * the listener sees the list already updated.
 */
package com.landano.clock2go2020.view.expandableRecyclerView

import com.landano.clock2go2020.view.expandableRecyclerView.listeners.ExpandCollapseListener
import com.landano.clock2go2020.view.expandableRecyclerView.models.ExpandableGroup
import com.landano.clock2go2020.view.expandableRecyclerView.models.ExpandableList
import com.landano.clock2go2020.view.expandableRecyclerView.models.ExpandableListPosition

class ExpandCollapseController(private val expandableList: ExpandableList, private val listener: ExpandCollapseListener?) {

    /**
     * Returns the state before the toggle, so true means the group has just been collapsed.
     */
    fun toggleGroup(flatPos: Int): Boolean {
        val listPosition = expandableList.getUnflattenedPosition(flatPos)
        val expanded = expandableList.expandedGroupIndexes[listPosition.groupPos]
        if (expanded) {
            collapseGroup(listPosition)
        } else {
            expandGroup(listPosition)
        }

        return expanded
    }

    fun toggleGroup(group: ExpandableGroup<*>): Boolean {
        // Goes from the group to its flat header index and back, which yields the
        // ExpandableListPosition that collapseGroup and expandGroup need.
        val flatPos = expandableList.getUnflattenedPosition(expandableList.getFlattenedGroupIndex(group))
        val expanded = expandableList.expandedGroupIndexes[flatPos.groupPos]

        if (expanded)
            collapseGroup(flatPos)
        else {
            expandGroup(flatPos)
        }

        return expanded
    }

    fun isGroupExpanded(group: ExpandableGroup<*>): Boolean {
        // The group must be one of expandableList.groups, because its list index is used directly
        // as the flag index.
        val groupIndex = expandableList.groups.indexOf(group)
        return expandableList.expandedGroupIndexes[groupIndex]
    }

    fun isGroupExpanded(flatPos: Int): Boolean {
        val listPosition = expandableList.getUnflattenedPosition(flatPos)
        return expandableList.expandedGroupIndexes[listPosition.groupPos]
    }

    private fun collapseGroup(listPosition: ExpandableListPosition) {
        expandableList.expandedGroupIndexes[listPosition.groupPos] = false
        // The +1 skips the group header. For example, a header at flat index 4 with 3 items
        // reports start 5 and count 3.
        listener?.onGroupCollapsed(expandableList.getFlattenedGroupIndex(listPosition) + 1,
                expandableList.groups[listPosition.groupPos].itemCount)
    }

    private fun expandGroup(listPosition: ExpandableListPosition) {
        expandableList.expandedGroupIndexes[listPosition.groupPos] = true
        listener?.onGroupExpanded(expandableList.getFlattenedGroupIndex(listPosition) + 1,
                expandableList.groups[listPosition.groupPos].itemCount)
    }
}
