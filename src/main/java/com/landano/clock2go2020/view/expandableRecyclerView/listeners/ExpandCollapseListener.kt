package com.landano.clock2go2020.view.expandableRecyclerView.listeners

interface ExpandCollapseListener {

    /** The group's items were shown: itemCount rows from positionStart on. */
    fun onGroupExpanded(positionStart: Int, itemCount: Int)

    /** The group's items were hidden: itemCount rows from positionStart on. */
    fun onGroupCollapsed(positionStart: Int, itemCount: Int)

    fun isGroupExpanded(flatPos: Int): Boolean
}
