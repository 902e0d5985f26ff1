/*
 * Toolbar frame that wraps a user badge and a message button. Most setters forward directly to the
 * badge, while the message button's clicks go to a replaceable callback. Whether the user icon
 * shows is first read from layout attributes during construction, and callers can change it later.
 */
package com.landano.clock2go2020.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.landano.clock2go2020.R
import com.landano.core.models.Company

import kotlinx.android.synthetic.main.view_toolbar.view.*

class MainToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    // Read at click time, so it can be assigned after construction. While it is null, clicks do
    // nothing.
    var onMessageButtonClickListener: ((View) -> Unit)? = null

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        View.inflate(context, R.layout.view_toolbar, this)
        context.obtainStyledAttributes(attrs, R.styleable.MainToolbarView).run {
            // The user icon is shown unless the attribute is false.
            val isVisible = getBoolean(R.styleable.MainToolbarView_showUserIcon, true)
            showUserIcon(isVisible)
            recycle()
        }

        btn_message.setOnClickListener {
            onMessageButtonClickListener?.invoke(it)
        }
    }


    fun showUserIcon(isVisible: Boolean) {
        iv_user.showUserIcon(isVisible)
    }

    // A null company, or null fields on it, clear the name and company text to empty strings.
    fun setUser(company: Company?) {
        iv_user.setName(company?.employeeName ?: "")
        iv_user.setCompanyName(company?.clientName ?: "")
    }

    fun setUserName(userName: String) {
        iv_user.setName(userName)
    }

    // INVISIBLE keeps both buttons' space in the layout, so the rest of the toolbar does not
    // shift.
    fun hideButtons() {
        btn_message.visibility = View.INVISIBLE
        btn_drawer_toolbar.visibility = View.INVISIBLE
    }

    fun setCompanyName(companyName: String) {
        iv_user.setCompanyName(companyName)
    }

    fun showCompanyName(isVisible: Boolean) {
        iv_user.setCompanyNameVisible(isVisible)
    }

    fun setUserIcon(filePath: String?) {
        iv_user.setUserIconFilePath(filePath)
    }

    fun setUserIconVisibility(visibility: Int) {
        iv_user.setUserIconVisibility(visibility)
    }

    // Forwards the count to the message button, which hides its badge for zero or less.
    fun setMessageNumber(count: Int) {
        btn_message.setMessageCount(count)
    }
}
