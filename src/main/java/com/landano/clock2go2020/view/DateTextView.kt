/*
 * Shows today's date in a text view inflated from a layout, formatted with a date pattern taken
 * from the XML attributes.
 */
package com.landano.clock2go2020.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.landano.clock2go2020.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        inflate(context, R.layout.view_date, this)

        // Without a date pattern, "dd.MM.yy" is used.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DateTextView)
        val format = attributes.getString(R.styleable.DateTextView_datePattern) ?: "dd.MM.yy"
        val sdf = SimpleDateFormat(format, Locale.getDefault())

        // The date is read and formatted only here, at construction, so a view that stays on
        // screen past midnight keeps showing the earlier day.
        findViewById<TextView>(R.id.tv_date).text = sdf.format(Calendar.getInstance().time)

        attributes.recycle()
    }
}
