/*
 * Shows a user's avatar, a greeting line with their name, and an optional company name, all
 * inflated from one layout. The company name's visibility comes from an XML attribute at
 * construction and can be changed later. The greeting is chosen from the current hour each time
 * setName is called.
 */
package com.landano.clock2go2020.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.landano.clock2go2020.R
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.setUserIcon
import com.landano.clock2go2020.utils.setVisibility
import kotlinx.android.synthetic.main.view_user.view.*

class UserImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        inflate(context, R.layout.view_user, this)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.UserImageView)
        // The company name is shown when the attribute is absent.
        val needToShowCompanyName: Boolean = attributes.getBoolean(R.styleable.UserImageView_showCompanyName, true)

        setCompanyNameVisible(needToShowCompanyName)

        attributes.recycle()
    }

    fun showUserIcon(isVisible: Boolean) {
        ivAvatar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setUserIconFilePath(filePath: String?) {
        setUserIcon(context, filePath, ivAvatar)
    }

    fun setName(name: String) {
        tvUserName.text = context.getString(
                R.string.user_name_with_greeting_placeholder,
                name,
                createGreetingString()
        )
    }

    fun setCompanyName(companyName: String) {
        tvCompanyName.text = companyName
    }

    // Unlike showUserIcon, this takes a View visibility constant directly, so INVISIBLE keeps the
    // avatar's space where GONE would not.
    fun setUserIconVisibility(visibility: Int) {
        ivAvatar.visibility = visibility
    }

    fun setCompanyNameVisible(isVisible: Boolean) {
        tvCompanyName.setVisibility(isVisible)
    }

    // Hours 5 to 11 give the morning text, 12 to 15 and 16 to 17 give two different afternoon
    // texts, 18 to 21 give the evening text, and every other hour, such as 23 or 3, gives the
    // night text.
    private fun createGreetingString(): String {
        val hoursOfTheDay = DateHelper.getCurrentHour()
        return when (hoursOfTheDay) {
            in 5..11 -> context.getString(R.string.good_morning)
            in 12..15 -> context.getString(R.string.good_afternoon_1)
            in 16..17 -> context.getString(R.string.good_afternoon_2)
            in 18..21 -> context.getString(R.string.good_evening)
            else -> context.getString(R.string.good_night)
        }
    }
}
