/*
 * Binds an absence file to a row that shows its filename as underlined text with the close button
 * hidden. A tap on the name passes the whole row view and the item to the supplied listener.
 */
package com.landano.clock2go2020.reports.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import com.landano.clock2go2020.R
import com.landano.clock2go2020.utils.setUnderlined
import com.landano.clock2go2020.view.adapter.GeneralViewHolder
import com.landano.core.models.MonthReport.AbsenceFile

class FileViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    private val onViewHolderClickListener: (view: View, item: AbsenceFile) -> Unit
) : GeneralViewHolder<AbsenceFile>(layoutInflater, parent, R.layout.item_chosen_file) {

    override fun bind(item: AbsenceFile) = itemView.run {
        val tvFile = findViewById<TextView>(R.id.tvFile)
        tvFile.run {
            text = item.filename
            setUnderlined(true)
        }
        // The close button id comes from the ok2go R class, not the app's. Because it is hidden on
        // every bind, a recycled row never shows it.
        findViewById<ImageButton>(com.landano.ok2go.R.id.ibClose).visibility = View.GONE
        // The listener gets itemView, not the tapped TextView.
        tvFile.setOnClickListener { onViewHolderClickListener(itemView, item) }
    }
}
