/*
 * Shows a selected text, optionally with an icon, and opens a `SpinnerDialog` when tapped so the
 * user can pick from a list. A single dialog is created in `init` and configured through setters
 * for items, title and layout resources, which it keeps between openings. A pick in the dialog
 * comes back through `onItemSelected`: it updates the text and the stored position, then forwards
 * both to the `onItemSelected` callback. `selectItem` sets text and position from code without
 * invoking that callback.
 */
package com.landano.clock2go2020.view.spinner

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.landano.clock2go2020.R

import kotlinx.android.synthetic.main.view_custom_spinner.view.*

import timber.log.Timber

class CustomSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    View.OnClickListener, SpinnerDialog.OnItemSelectListener {

    private val spinnerDialog: SpinnerDialog

    init {
        setOnClickListener(this)
        spinnerDialog = SpinnerDialog()
        spinnerDialog.onItemSelectListener = this
        initView()
    }

    var onItemSelected: ((position: Int, text: String) -> Unit)? = null
    var selectedPosition: Int? = null

    private fun initView() {
        inflate(context, R.layout.view_custom_spinner, this)
    }

    /**
     * Walks the wrapper chain through `baseContext`; returns null when no `AppCompatActivity` is
     * found, for example with an application context.
     */
    private fun findActivity(start: Context): AppCompatActivity? {
        var ctx: Context? = start
        while (ctx is ContextWrapper) {
            if (ctx is AppCompatActivity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }

    override fun onClick(v: View) {
        Timber.d("onClick")
        // Context wrappers are unwrapped until the activity is reached.
        val activity = findActivity(context)
        // The `isAdded` check keeps repeated taps from showing the already-added dialog fragment a
        // second time.
        if (activity is AppCompatActivity && !spinnerDialog.isAdded) {
            spinnerDialog.show(activity.supportFragmentManager, "")
        }

    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textView.isEnabled = enabled
    }

    fun getText(): CharSequence {
        return textView.text
    }

    /**
     * True while the shown text equals the `choose_client` string.
     */
    fun isTitleDefault() = textView.text.equals(resources.getString(R.string.choose_client))

    fun setText(text: String) {
        Timber.d("text = $text")

        textView.text = text
        textView.invalidate()
        Timber.d("textView.text = ${textView.text}")
    }

    fun selectItem(position: Int, text: String) {
        setText(text)
        selectedPosition = position
    }

    override fun onItemSelected(position: Int, text: String) {
        textView.text = text
        selectedPosition = position
        Timber.d("onItemSelected, position = $selectedPosition")
        onItemSelected?.invoke(position, text)
    }

    fun setDialogResourced(layoutId: Int? = null, textViewId: Int? = null) {
        spinnerDialog.layoutId = layoutId
        spinnerDialog.textViewId = textViewId
    }

    fun setSpinnerItems(listOfItems: List<String>) {
        spinnerDialog.listOfItems = listOfItems
    }

    fun setSpinnerTitle(text: String?) {
        spinnerDialog.titleText = text
    }

    /**
     * A null `drawableId` hides the icon; otherwise the drawable is set as the image view's
     * background, not its image.
     */
    fun updateSpinnerView(text: String, drawableId: Int? = null) {
        textView.text = text
        if (drawableId == null) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            imageView.background = ContextCompat.getDrawable(context, drawableId)
        }
    }
}
