/*
 * Shows a Transactions value's display name in an item_transaction_type row. A tap anywhere on the
 * row sends the view and the bound value to the callback.
 */
package com.landano.clock2go2020.special.revacha

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.view.adapter.GeneralViewHolder

class TransactionsViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup,
                        private val onViewHolderClickListener: (View, Transactions) -> Unit) : GeneralViewHolder<Transactions>(layoutInflater, parent, R.layout.item_transaction_type) {

    private lateinit var transaction: Transactions

    /**
     * The listener is set once but reads transaction only at tap time, so it reports the most
     * recent bind.
     */
    init {
        itemView.setOnClickListener { onViewHolderClickListener.invoke(it, transaction) }
    }

    override fun bind(item: Transactions) {
        transaction = item
        itemView.findViewById<TextView>(R.id.tv_transaction_type).text = transaction.getName(itemView.context)
    }
}
