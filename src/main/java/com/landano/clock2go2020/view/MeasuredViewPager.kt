/*
 * Sizes a view pager to the height of its tallest attached child by measuring each child first,
 * then passing that height to the pager as an exact spec.
 */
package com.landano.clock2go2020.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class MeasuredViewPager : ViewPager {

    /**
     * Raw pixels, used when no child reports any height.
     */
    private val defaultHeight = 235

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec

        var height = 0
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // An unspecified height lets each child report its natural height; with children of
            // 120 and 300 the pager is measured at exactly 300.
            child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val h = child.measuredHeight
            if (h > height) {
                height = h
            }
        }

        // Use the tallest child's height, or the default height when no child has one
        when {
            height != 0 -> {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            }
            height == 0 -> {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(defaultHeight, View.MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }
}
