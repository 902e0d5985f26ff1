package com.landano.clock2go2020.view.expandableRecyclerView.models

/**
 * One expandable row of the list: a header with a title and the child items shown below it while
 * the group is expanded. The two-argument form uses the title as the id too.
 */
open class ExpandableGroup<T>(var id: String, var title: String, var items: List<T>?) {

    constructor(title: String, items: List<T>?) : this(title, title, items)

    val itemCount: Int
        get() = items?.size ?: 0
}
