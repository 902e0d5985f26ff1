/*
 * Adapter for report entries shown as task timer rows, with each report wrapped in an ActionItem
 * that carries a nonActive flag. activateItem toggles one selection, and getActivatedItem returns
 * the selected wrapper. Clicks are forwarded through actionItemClickListener.
 */
package com.landano.clock2go2020.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.landano.clock2go2020.R
import com.landano.core.models.Company

open class TaskAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null when no item is selected.
     */
    private var activatedItemPosition: Int? = null
    var list: List<ActionItem>? = null
    var actionItemClickListener: ActionItemClickListener? = null

    fun setItems(list: List<Company.Report>) {
        this.list = list.map { ActionItem(it) }
        notifyDataSetChanged()
    }

    fun activateItem(position: Int): Boolean {
        // Example: with position 2 selected, activateItem(2) clears every flag and returns false.
        // activateItem(0) flags every item except item 0 and returns true.
        return if (activatedItemPosition == null || activatedItemPosition != position) {
            list?.forEach { it.nonActive = true }
            list?.get(position)?.nonActive = false
            notifyDataSetChanged()
            activatedItemPosition = position
            true
        } else {
            list?.forEach { it.nonActive = false }
            notifyDataSetChanged()
            activatedItemPosition = null
            false
        }
    }

    fun getActivatedItem(): ActionItem? {
        return if (activatedItemPosition != null && list != null) {
            list!![activatedItemPosition!!]
        } else {
            null
        }
    }

    data class ActionItem(
        val reportModel: Company.Report,
        var nonActive: Boolean = false
    )

    interface ActionItemClickListener {
        fun onActionItemClicked(item: Company.Report, position: Int)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_task_timer_item, parent, false)
        return TaskHolder(view) { it, pos ->
            actionItemClickListener?.onActionItemClicked(it, pos)
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows bind only while a list is set. The cast relies on onCreateViewHolder always
        // creating a TaskHolder.
        list?.let {
            (holder as TaskHolder).bindView(it[position])
        }
    }
}
