/*
 * Frame that inflates a single button layout into itself.
 */
package com.landano.clock2go2020.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.landano.clock2go2020.R

import kotlinx.android.synthetic.main.view_button_hide_map.view.*

class HideMapButton  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.view_button_hide_map, this)
    }

    // Touch listeners go to the inner button, not to this frame, so touches on the frame's own
    // area outside the button are not reported.
    override fun setOnTouchListener(l: OnTouchListener?) {
        btn.setOnTouchListener(l)
    }

}
