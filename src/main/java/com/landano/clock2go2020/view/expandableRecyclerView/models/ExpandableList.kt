package com.landano.clock2go2020.view.expandableRecyclerView.models

/**
 * The groups and their expanded flags, and the mapping between flat adapter positions and
 * (group, child) positions: each group takes one row, plus its items while it is expanded.
 */
class ExpandableList(var groups: List<ExpandableGroup<*>>) {

    var expandedGroupIndexes = BooleanArray(groups.size)

    private fun visibleRows(groupIndex: Int): Int =
            if (expandedGroupIndexes[groupIndex]) groups[groupIndex].itemCount + 1 else 1

    val visibleItemCount: Int
        get() = groups.indices.sumOf { visibleRows(it) }

    fun getUnflattenedPosition(flatPos: Int): ExpandableListPosition {
        var rowsBefore = 0
        groups.indices.forEach { groupIndex ->
            val rows = visibleRows(groupIndex)
            if (flatPos < rowsBefore + rows) {
                val childPos = flatPos - rowsBefore - 1
                return if (childPos < 0) ExpandableListPosition(groupIndex, -1, ExpandableListPosition.GROUP)
                else ExpandableListPosition(groupIndex, childPos, ExpandableListPosition.CHILD)
            }
            rowsBefore += rows
        }
        throw IndexOutOfBoundsException("Unknown flat position $flatPos")
    }

    fun getFlattenedGroupIndex(pos: ExpandableListPosition): Int =
            (0 until pos.groupPos).sumOf { visibleRows(it) }

    fun getFlattenedGroupIndex(group: ExpandableGroup<*>): Int =
            getFlattenedGroupIndex(ExpandableListPosition(groups.indexOf(group), -1, ExpandableListPosition.GROUP))

    fun updateGroups(groups: List<ExpandableGroup<*>>, expanded: Boolean) {
        this.groups = groups
        expandedGroupIndexes = BooleanArray(groups.size) { expanded }
    }
}
