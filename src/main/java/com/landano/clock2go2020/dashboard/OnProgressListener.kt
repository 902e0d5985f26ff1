package com.landano.clock2go2020.dashboard

/**
 * Interface which allows to show/hide progress view.
 */
interface OnProgressListener {
    /**
     * True shows the progress view and false hides it.
     */
    fun showProgress(isVisible: Boolean)
}
