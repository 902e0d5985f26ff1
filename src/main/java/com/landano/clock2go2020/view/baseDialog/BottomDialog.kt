package com.landano.clock2go2020.view.baseDialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import androidx.annotation.CallSuper

import com.landano.clock2go2020.R

/**
 * A dialog at the bottom of the screen (view_dialog_bottom) with the subclass's icon on top.
 */
abstract class BottomDialog : BaseDialog() {

    abstract fun getTopDrawableId(): Int

    override fun getDialogBaseLayoutId(): Int = R.layout.view_dialog_bottom

    override fun getGravity(): Int = Gravity.BOTTOM

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.ivIcon).setImageResource(getTopDrawableId())
    }
}
