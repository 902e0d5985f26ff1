/*
 * Button-like frame whose caption comes from a layout attribute. It can also show an optional
 * standard-time line, formatted from a server time string.
 */
package com.landano.clock2go2020.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.landano.clock2go2020.R
import com.landano.clock2go2020.utils.DateHelper

import kotlinx.android.synthetic.main.view_login_button.view.*

class LoginButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr)  {
    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        inflate(context, R.layout.view_login_button, this)
        // The typed array is read once for the caption and then recycled, so it must not be used
        // after this block.
        context.obtainStyledAttributes(attrs, R.styleable.LoginButtonView).run {
            // If the attribute is missing, the text is empty.
            val loginText = getString(R.styleable.LoginButtonView_loginText) ?: ""
            tv_logout.text = loginText
            recycle()
        }
    }

    // A null or empty time hides the line. A time that fails to parse shows the line but keeps
    // whatever text it had before.
    fun updateStandardTime(time: String?) {
        if (time.isNullOrEmpty()) {
            tv_logout_standard_time.visibility = View.GONE
            return
        } else {
            tv_logout_standard_time.visibility = View.VISIBLE
            DateHelper.parseServerTime(time)?.let {
                val fTime = DateHelper.formatShortTime(it)
                tv_logout_standard_time.text = context.getString(R.string.standard_time_placeholder, fTime)
            }
        }
    }

}
