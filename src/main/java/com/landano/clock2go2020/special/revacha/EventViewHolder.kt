/*
 * Binds one RevachaEvent to an item_event row by showing its name underlined on tv_event. A tap on
 * that text passes the row's adapter position and the event's type to the constructor callback.
 */
package com.landano.clock2go2020.special.revacha

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.utils.setUnderlined
import com.landano.clock2go2020.view.adapter.GeneralViewHolder
import com.landano.core.models.RevachaEvent

class EventViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup,
                      private val onViewHolderClickListener: (Int, String?) -> Unit) : GeneralViewHolder<RevachaEvent>(layoutInflater, parent, R.layout.item_event) {
    override fun bind(item: RevachaEvent) {
        itemView.findViewById<TextView>(R.id.tv_event).text = item.eventName
        itemView.findViewById<TextView>(R.id.tv_event).setUnderlined(true)

        itemView.findViewById<TextView>(R.id.tv_event).setOnClickListener {
            // The position is read when the tap happens, not when the row is bound, so it follows
            // any later moves of the row.
            onViewHolderClickListener.invoke(adapterPosition, item.eventType)
        }
    }
}
