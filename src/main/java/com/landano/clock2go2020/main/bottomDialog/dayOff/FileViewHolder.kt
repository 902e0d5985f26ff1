/*
 * Binds one chosen file path into a list row. The row shows the underlined file name, and its
 * close button reports the row's position and the path to the supplied callback, so the owner can
 * remove that entry.
 */
package com.landano.clock2go2020.main.bottomDialog.dayOff

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import com.landano.clock2go2020.R
import com.landano.clock2go2020.utils.setUnderlined
import com.landano.clock2go2020.view.adapter.GeneralViewHolder
import com.landano.core.utils.getFileName

class FileViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,

    private val onViewHolderClickListener: (position: Int, item: String) -> Unit
) : GeneralViewHolder<String>(layoutInflater, parent, R.layout.item_chosen_file) {

    override fun bind(item: String) {
        itemView.findViewById<TextView>(R.id.tvFile).text = getFileName(item)
        itemView.findViewById<TextView>(R.id.tvFile).setUnderlined(true)
        itemView.findViewById<ImageButton>(com.landano.ok2go.R.id.ibClose).setOnClickListener {
            // adapterPosition is read when the click happens rather than at bind time, so it
            // reflects any shifts in the list since binding.
            onViewHolderClickListener(adapterPosition, item)
        }
    }
}
