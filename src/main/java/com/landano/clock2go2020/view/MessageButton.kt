/*
 * Shows a message button layout with a count badge that hides itself at zero and caps its text at
 * two digits.
 */
package com.landano.clock2go2020.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.landano.clock2go2020.R
import kotlinx.android.synthetic.main.view_button_message.view.*

class MessageButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    // Counts from 1 to 99 are printed as they are; zero hides the badge but keeps its space, while
    // negative values and values above 99, such as 150, show 99+.
    fun setMessageCount(count: Int) {
        when {
            count == 0 -> tvCount.visibility = View.INVISIBLE
            1 > count || 99 < count -> {
                tvCount.visibility = View.VISIBLE
                tvCount.text = "99+"
            }
            else -> {
                tvCount.visibility = View.VISIBLE
                tvCount.text = count.toString()
            }
        }
    }

    private fun initView() {
        val view = View.inflate(context, R.layout.view_button_message, null)

        addView(view)
    }
}
