package com.landano.clock2go2020.view.expandableRecyclerView.viewHolder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.landano.clock2go2020.view.expandableRecyclerView.listeners.OnGroupClickListener

/**
 * ViewHolder for an [ExpandableGroup] header.
 *
 * Clicks on the entire list item are forwarded to the [OnGroupClickListener].
 */
abstract class GroupViewHolder
/**
 * Default constructor.
 *
 * @param itemView The [View] being hosted in this ViewHolder
 */
(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    // Stays null until setOnGroupClickListener is called, so earlier clicks are ignored.
    private var listener: OnGroupClickListener? = null

    init {
        // The whole row is the click target for the group.
        itemView.setOnClickListener(this)
    }

    /**
     * Callback triggered by clicking on a [ExpandableGroup] list item.
     *
     * @param v The view that was clicked
     */
    override fun onClick(v: View?) {
        // adapterPosition can be RecyclerView.NO_POSITION (-1), for example while the item is
        // being removed, and it is passed on unchecked.
        listener?.onGroupClick(adapterPosition)
    }

    /**
     * Callback called when the [ExpandableGroup] associated with this ViewHolder is
     * expanded.
     *
     * A group can be expanded or collapsed.
     *
     * @param animate `true` to animate the transition,
     * `false` otherwise
     */
    open fun expand(animate: Boolean = false) {}

    /**
     * Callback called when the [ExpandableGroup] associated with this ViewHolder is
     * collapsed.
     *
     * A group can be expanded or collapsed.
     *
     * @param animate `true` to animate the transition, `false` otherwise
     */
    open fun collapse(animate: Boolean = false) {}

    /**
     * Sets the listener notified when this group item is clicked.
     *
     * @param listener
     * The listener to notify, or `null` to remove it
     */
    fun setOnGroupClickListener(listener: OnGroupClickListener?) {
        this.listener = listener
    }
}
