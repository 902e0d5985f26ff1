/*
 * Inflates the given layout as the item view without attaching it to the parent. Subclasses render
 * each item in bind, and hide uses GONE so the row takes no space.
 */
package com.landano.clock2go2020.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class GeneralViewHolder<T>(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        @LayoutRes layoutRes: Int
) : RecyclerView.ViewHolder(layoutInflater.inflate(layoutRes, parent, false)) {

    fun show() {
        itemView.visibility = View.VISIBLE
    }

    fun hide() {
        itemView.visibility = View.GONE
    }

    abstract fun bind(item: T)
}
