package com.landano.clock2go2020.view.baseDialog

import android.view.Gravity

import com.landano.clock2go2020.R

/**
 * A dialog in the middle of the screen, its content on the rounded view_dialog_center_background.
 */
abstract class CenterDialog : BaseDialog() {

    override fun getDialogBaseLayoutId(): Int = R.layout.view_dialog_center_background

    override fun getGravity(): Int = Gravity.CENTER
}
