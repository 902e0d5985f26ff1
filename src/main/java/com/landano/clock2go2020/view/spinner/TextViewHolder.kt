/*
 * Binds one string to a row view and reports clicks with the row's position and text. When no
 * layoutId is given, the row uses dialog_list_item.
 */
package com.landano.clock2go2020.view.spinner

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.view.adapter.GeneralViewHolder

class TextViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, layoutId: Int? = null,
    private val onViewHolderClickListener: (i: Int, s: String) -> Unit) :
    GeneralViewHolder<String>(
        layoutInflater,
        parent,
        layoutId ?: R.layout.dialog_list_item
    ) {

    override fun bind(item: String) {

        itemView.findViewById<TextView>(com.landano.ok2go.R.id.textView).text = item
        itemView.setOnClickListener {
            // adapterPosition is read when the row is tapped, not when it is bound, so a recycled
            // holder reports its current position.
            onViewHolderClickListener.invoke(adapterPosition, item)
        }
    }
}
