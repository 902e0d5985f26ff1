/*
 * Binds one language choice into a spinner-style row and reports a tap with the row position and
 * the bound item. LanguageItem is Serializable so it can travel as an Intent extra back to
 * LanguageFragment.
 */
package com.landano.clock2go2020.login.language

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.landano.clock2go2020.R
import com.landano.clock2go2020.view.adapter.GeneralViewHolder

import java.io.Serializable

class LanguageHolder(layoutInflater: LayoutInflater, val parent: ViewGroup,
                     private val onViewHolderClickListener: (adapterPosition: Int, items: LanguageItem) -> Unit)
    : GeneralViewHolder<LanguageHolder.LanguageItem>(layoutInflater, parent, R.layout.view_custom_spinner_item) {

    override fun bind(item: LanguageItem) {
        itemView.findViewById<TextView>(R.id.textView).text = item.language
        item.drawableId?.let {
            itemView.findViewById<ImageView>(R.id.imageView).setImageDrawable(ContextCompat.getDrawable(parent.context, it))
        }

        // Reinstalled on each bind so the click captures the item now bound; adapterPosition is
        // read at click time, not at bind time.
        itemView.setOnClickListener { onViewHolderClickListener.invoke(adapterPosition, item) }
    }

    /**
     * Carries the display name, an optional icon resource and the key stored in preferences;
     * toString leaves out drawableId.
     */
    class LanguageItem(val language: String, val drawableId: Int?, val languageKey: String) : Serializable {
        override fun toString(): String {
            return "LanguageItem(language='$language', languageKey='$languageKey')"
        }
    }
}
