/*
 * Caps a recycler view's height at a value read from XML, so the list can shrink to its content
 * but never grows past the cap.
 */
package com.landano.clock2go2020.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R

class MeasuredRecyclerView : RecyclerView {

    var maxHeight: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.MeasuredRecyclerView)
        // Values such as match_parent or wrap_content come back negative, so they leave the cap
        // disabled under the check in onMeasure.
        maxHeight = attributes.getLayoutDimension(R.styleable.MeasuredRecyclerView_maxHeight, maxHeight)
        attributes.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        @Suppress("NAME_SHADOWING")
        var heightSpec = heightSpec

        // The parent's spec is replaced rather than merged: with maxHeight 400 the list gets
        // AT_MOST 400 even if the parent offered 300.
        if (maxHeight > 0) heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, heightSpec)
    }
}
