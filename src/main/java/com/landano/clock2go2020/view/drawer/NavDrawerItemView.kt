/*
 * A navigation drawer row that inflates its own layout and fills in its text, icon, count badge,
 * text color and divider from XML attributes. The constructor runs init, which inflates the layout
 * before reading attributes, so the child views exist when the setters reach them. setEnabled,
 * setText and setCount can be called later to change the row.
 */
package com.landano.clock2go2020.view.drawer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.landano.clock2go2020.R

import kotlinx.android.synthetic.main.view_nav_drawer_item.view.*

class NavDrawerItemView @JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        init(attrs)
    }

    // Dims the label by switching between the colorText and dark_cerulean_a66 color resources,
    // then calls super so the frame's own enabled state matches the label.
    override fun setEnabled(enabled: Boolean) {
        tv_text.isEnabled = enabled
        findViewById<TextView>(R.id.tv_text).setTextColor(
                ContextCompat.getColor(context,
                        when {
                            enabled -> R.color.colorText
                            else -> R.color.dark_cerulean_a66
                        }
                ))
        super.setEnabled(enabled)
    }

    fun init(attrs: AttributeSet?) {
        initView()

        // Attributes missing from the XML fall back to defaults: no text leaves the label as
        // inflated, a count of 0 hides the badge, and the divider is shown.
        val array = context.obtainStyledAttributes(attrs, R.styleable.NavDrawerItemView)
        array.getString(R.styleable.NavDrawerItemView_text)?.apply { setText(this) }
        setIcon(array.getResourceId(R.styleable.NavDrawerItemView_icon, 0))
        setCount(array.getInteger(R.styleable.NavDrawerItemView_count, 0))
        setTextColor(array.getColor(R.styleable.NavDrawerItemView_textColor, ContextCompat.getColor(context, R.color.colorText)))
        showDivider(array.getBoolean(R.styleable.NavDrawerItemView_showDivider, true))
        // The attribute array must be recycled only after every value above has been read.
        array.recycle()
    }

    private fun initView() {
        inflate(context, R.layout.view_nav_drawer_item, this)
    }

    private fun showDivider(isVisible: Boolean) {
        // INVISIBLE keeps the divider's space, so rows keep the same height whether or not it is
        // drawn.
        findViewById<View>(R.id.divider).visibility = if (isVisible) VISIBLE else INVISIBLE
    }

    fun setText(text: String) {
        tv_text.text = text
    }

    private fun setIcon(resId: Int) {
        iv_icon.setImageResource(resId)
    }

    // A count of zero or less hides the badge with GONE, which frees its space. A count of 3 shows
    // the badge with the text "3".
    fun setCount(count: Int) {
        if (count <= 0) {
            tv_count.visibility = GONE
        } else {
            tv_count.visibility = VISIBLE
            findViewById<TextView>(R.id.tv_count).text = count.toString()
        }
    }

    // resolved color value, not a resource id
    private fun setTextColor(colorId: Int) {
        findViewById<TextView>(R.id.tv_text).setTextColor(colorId)
    }
}
