package com.landano.clock2go2020.view.expandableRecyclerView.models

/**
 * A flat list position read as a group index and, for a child row, the child's index in it
 * (childPos is -1 for a group row).
 */
class ExpandableListPosition(val groupPos: Int, val childPos: Int, val type: Int) {

    companion object {
        const val CHILD = 1
        const val GROUP = 2
    }
}
