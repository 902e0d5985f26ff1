/*
 * Gives dialog fragments a shared shell. onCreate sets a no-title wide style, onCreateView
 * inflates the subclass's base layout and places its optional content layout in the
 * layoutContainer frame, and onCreateDialog applies the subclass gravity. The close button shows
 * only when getShowCloseButton is true. Results return through the target fragment's
 * onActivityResult, using the request code that showDialog sets.
 */
package com.landano.clock2go2020.view.baseDialog

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment

import com.landano.clock2go2020.R

import timber.log.Timber

abstract class BaseDialog : DialogFragment() {

    abstract fun getDialogBaseLayoutId(): Int
    abstract fun getDialogContentLayoutId(): Int?
    abstract fun getGravity(): Int

    private val closeButtonClickListener = View.OnClickListener { dialog?.dismiss() }

    open fun getShowCloseButton(): Boolean = false
    open fun getCloseButtonClickListener(): View.OnClickListener = closeButtonClickListener

    open fun getResultIntent(): Intent = Intent()

    fun closeDialog(result: Int, intent: Intent) {
        Timber.d("close dialog")
        // Without a target fragment only the dismiss runs, and the result is dropped.
        targetFragment?.onActivityResult(targetRequestCode, result, intent)
        dialog?.dismiss()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.WideDialog)
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getDialogBaseLayoutId(), container, false)
        val layout = view.findViewById<FrameLayout>(R.id.layoutContainer)

        getDialogContentLayoutId()?.let {
            // Inflating with attachToRoot false creates the frame's layout params for the child,
            // and addView then attaches it.
            inflater.inflate(it, layout, false)
                    .also { childView -> layout.addView(childView) }
        }
        view.findViewById<ImageButton>(R.id.ibClose).visibility =
                if (getShowCloseButton()) View.VISIBLE else View.GONE
        view.findViewById<ImageButton>(R.id.ibClose).setOnClickListener(getCloseButtonClickListener())

        return view
    }

    @CallSuper
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Gravity is written to the window attributes, and a null window leaves the default
        // placement.
        dialog.window?.attributes?.gravity = getGravity()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    fun changeBackgroundCorner(view: View?) {
        val cornerDimen: Float = resources.getDimension(R.dimen.gap_large)
        // A null view or background skips the change, while any other drawable type fails the
        // cast. All eight radii equal the gap_large dimension, so each of the four corners gets
        // the same x and y radius.
        val gradDrawable = view?.background as GradientDrawable?
        gradDrawable?.cornerRadii = floatArrayOf(
                cornerDimen,
                cornerDimen,
                cornerDimen,
                cornerDimen,
                cornerDimen,
                cornerDimen,
                cornerDimen,
                cornerDimen)
    }

    fun showDialog(dialog: DialogFragment, tag: String, requestCode: Int? = null) {
        val fragmentManager = parentFragmentManager
        // Without a request code no target is set, so closeDialog in the shown dialog delivers no
        // result.
        requestCode?.let { dialog.setTargetFragment(this, it) }
        dialog.show(fragmentManager, tag)
    }
}
