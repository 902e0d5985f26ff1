package com.landano.clock2go2020.view.expandableRecyclerView.listeners

interface OnGroupClickListener {

    /** Returns true if the group was expanded before the click. */
    fun onGroupClick(flatPos: Int): Boolean
}
