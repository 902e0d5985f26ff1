/*
 * Wraps an edit text and an error label from one layout, copying the hint, error text, input type,
 * IME options and an end drawable from XML attributes into the inner views. Callers then read or
 * set the text and toggle the error label or editability through the public methods.
 */
package com.landano.clock2go2020.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.landano.clock2go2020.R
import kotlinx.android.synthetic.main.view_edit_text.view.*

class EditTextError : LinearLayout {

    // These carry the attribute values past the recycling of the typed array until they are
    // applied to the edit text.
    private var inputType = 0
    private var imeOptions = 0

    // This constructor inflates the layout but reads no attributes, so the error text, hint, input
    // type and IME options keep the layout's own values.
    constructor(context: Context?) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_edit_text, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(attrs)
    }

    // A null or empty text keeps the previous message, such as the one from the XML attribute,
    // while the label's visibility still changes.
    fun showError(show: Boolean, text: String? = null) {
        tv_error.visibility = if (show) View.VISIBLE else View.GONE
        if (!text.isNullOrEmpty()) {
            tv_error.text = text
        }
    }

    fun getInputText() = edit_text.text.toString()

    fun setText(text: String) {
        edit_text.setText(text)
    }

    fun isEmpty(): Boolean {
        return getInputText().isEmpty()
    }

    fun isEditable(isEditable: Boolean) {
        edit_text.isFocusable = isEditable
        edit_text.isFocusableInTouchMode = isEditable
    }

    private fun initView(attrs: AttributeSet?) {
        inflate(context, R.layout.view_edit_text, this)

        // A missing int attribute falls back to 0.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.EditTextError)
        val error = attributes.getString(R.styleable.EditTextError_etTextError)
        tv_error.text = error

        val hint = attributes.getString(R.styleable.EditTextError_etHint)
        edit_text.hint = hint

        inputType = attributes.getInt(R.styleable.EditTextError_android_inputType, 0)
        imeOptions = attributes.getInt(R.styleable.EditTextError_android_imeOptions, 0)

        // With no end drawable attribute the resource id is 0, the drawable lookup throws, and the
        // catch prints the trace and leaves the edit text without a drawable.
        try {
            attributes.getDrawable(R.styleable.EditTextError_etDrawableEnd)
            val resRight = attributes.getResourceId(R.styleable.EditTextError_etDrawableEnd, 0)
            edit_text.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(context, resRight), null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        attributes.recycle()

        edit_text.inputType = inputType
        edit_text.imeOptions = imeOptions
    }

}
