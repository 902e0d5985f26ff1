/*
 * Base for login screens: once the shared layout exists, it swaps a subclass-chosen content layout
 * into fl_container and shows the subclass title text in tv_fragment_title. Subclasses supply both
 * resources and the view model.
 */
package com.landano.clock2go2020.login

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.base.BaseViewModel

abstract class CoreLoginFragment<T : BaseViewModel>(fragmentLayout: Int) : BaseFragment<T>(fragmentLayout) {

    abstract val titleResource: Int

    abstract val fragmentResource: Int

    abstract override fun initViewModel(savedInstanceState: Bundle?): T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is inflated with attachToRoot false so the container can be cleared first and
        // the new view added once, replacing any earlier content.
        layoutInflater.inflate(fragmentResource, view.findViewById<RelativeLayout>(R.id.fl_container), false).let {
            view.findViewById<RelativeLayout>(R.id.fl_container)?.removeAllViews()
            view.findViewById<RelativeLayout>(R.id.fl_container)?.addView(it)
        }
        val title = requireView().findViewById<TextView>(R.id.tv_fragment_title)
        title.text = getText(titleResource)
    }

    /**
     * Sets a 1-pixel stroke in the given colour resource. It does nothing when detached from a
     * context or when background is null.
     */
    fun changeStrokeColor(background: Drawable?, colorId: Int) {
        context?.let { context ->
            val shape = background as GradientDrawable?
            shape?.setStroke(1, ContextCompat.getColor(context, colorId))
        }
    }
}
