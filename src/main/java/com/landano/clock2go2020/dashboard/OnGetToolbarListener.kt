package com.landano.clock2go2020.dashboard

import com.landano.clock2go2020.view.main.MainToolbarView

/**
 * Interface which allows to get main toolbar.
 */
interface OnGetToolbarListener {

    /**
     * @return Main toolbar View.
     */
    fun getToolbar(): MainToolbarView
}
