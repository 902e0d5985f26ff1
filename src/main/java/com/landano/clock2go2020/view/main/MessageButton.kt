/*
 * Frame holding a message button layout with a count badge that shows only for positive counts.
 */
package com.landano.clock2go2020.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.landano.clock2go2020.R

import kotlinx.android.synthetic.main.view_button_message.view.*

class MessageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context,attrs, defStyleAttr){
    init {
        initView()
    }

    fun setMessageCount(count: Int) {
        // A count of zero or a negative count hides the badge as INVISIBLE, so it keeps its space.
        if (count <= 0)
            tvCount.visibility = View.INVISIBLE
        else {
            tvCount.visibility = View.VISIBLE
            tvCount.text = count.toString()
        }
    }

    private fun initView() {
        // Inflating with a null root ignores the layout root's own layout attributes. addView then
        // gives it default frame parameters.
        val view = inflate(context, R.layout.view_button_message, null)
        addView(view)
    }
}
