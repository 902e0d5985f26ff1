/*
 * Binds one Company row in the selection list, showing its client name and forwarding row taps
 * with the row view and company.
 */
package com.landano.clock2go2020.profile.company

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.view.adapter.GeneralViewHolder
import com.landano.core.models.Company

class CompanyViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    private val onViewHolderClickListener: (
        view: View,
        model: Company
    ) -> Unit
) : GeneralViewHolder<Company>(
    layoutInflater,
    parent,
    R.layout.item_company
) {

    override fun bind(item: Company) {
        // Each bind reassigns the text, so recycled rows show the newly bound company.
        itemView.findViewById<TextView>(com.landano.ok2go.R.id.tv_company_name).text = item.clientName

        // The listener is replaced on every bind, so a tap always reports the company currently
        // bound to this row.
        itemView.setOnClickListener {
            onViewHolderClickListener.let { listener ->
                listener(itemView, item)
            }
        }

    }

}
