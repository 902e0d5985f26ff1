/*
 * Backs a RecyclerView with a caller-supplied mutable list. The view holder provider builds a
 * holder for each view type, and each bind receives the item at that position. Every add, remove
 * or clear edits the list and then calls notifyDataSetChanged, so all visible rows rebind.
 */
package com.landano.clock2go2020.view.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

open class DefaultGeneralAdapter<T>(
        val items: MutableList<T>,
        private var viewHolderProvider: (ViewGroup, Int) -> GeneralViewHolder<T>,
        private val viewHolderTypeProvider: ((T) -> Int)?
) : RecyclerView.Adapter<GeneralViewHolder<T>>(), GeneralAdapter<T> {

    /** The form callers use with the view holder provider as a trailing lambda. */
    constructor(items: MutableList<T>, viewHolderProvider: (ViewGroup, Int) -> GeneralViewHolder<T>) :
            this(items, viewHolderProvider, null)

    companion object {
        const val NON_WAIT_TYPE = 0
        const val WAIT_TYPE = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder<T> {
        return viewHolderProvider(parent, viewType)
    }

    override fun onBindViewHolder(holder: GeneralViewHolder<T>, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemViewType(position: Int): Int {
        // With no type provider every row reports NON_WAIT_TYPE (0), so the view holder provider
        // always receives 0 as its viewType.
        return viewHolderTypeProvider?.invoke(items[position]) ?: NON_WAIT_TYPE
    }

    override fun add(items: Collection<T>) {
        // This edits the same list object given to the constructor, so any other reference to that
        // list sees the change.
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun add(position: Int, items: Collection<T>) {
        this.items.addAll(position, items)
        notifyDataSetChanged()
    }

    override fun add(position: Int, item: T) {
        items.add(position, item)
        notifyDataSetChanged()
    }

    override fun add(item: T) {
        items.add(item)
        notifyDataSetChanged()
    }

    override fun remove(position: Int) {
        // A position at or past the end is ignored, while a negative position still reaches
        // removeAt and throws.
        if (position < items.size) {
            items.removeAt(position)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun cleanItems() {
        items.clear()
        notifyDataSetChanged()
    }
}
