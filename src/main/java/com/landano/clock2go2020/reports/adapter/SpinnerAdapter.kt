/*
 * Feeds strings to a spinner and builds each row from the given layout, for both the closed view
 * and the drop-down list. Only the first entry shows the arrow icon and the drawableEnd passed in.
 */
package com.landano.clock2go2020.reports.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.DrawableRes

import com.landano.ok2go.R

class SpinnerAdapter(
    mContext: Context, resource: Int, @param:DrawableRes val drawableEnd: Int,
    private val items: List<String>
) :
    ArrayAdapter<String>(mContext, resource, 0, items) {
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
    private val mResource: Int = resource

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }

    private fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is ignored, so each call inflates a new view.
        val view = mInflater.inflate(mResource, parent, false)
        // The layout passed as resource must contain the ok2go textView id, or findViewById
        // returns null and setting the text throws.
        val tvFilterTitle = view.findViewById<TextView>(R.id.textView)
        tvFilterTitle.text = items[position]
        // Position 0 gets ic_arrow_down at the start and drawableEnd at the end. Position 2 has
        // its compound drawables cleared, which also removes any that the layout itself declares.
        if (position != 0) {
            tvFilterTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            tvFilterTitle.setCompoundDrawablesWithIntrinsicBounds(
                com.landano.clock2go2020.R.drawable.ic_arrow_down, 0, drawableEnd, 0
            )
        }
        return view
    }
}
