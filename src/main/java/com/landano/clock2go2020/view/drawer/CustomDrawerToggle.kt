/*
 * An image button that opens or closes the end-side drawer of a DrawerLayout it is handed.
 * setDrawerLayout must be called first, because changeState does nothing while no layout is set.
 */
package com.landano.clock2go2020.view.drawer

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageButton

import androidx.drawerlayout.widget.DrawerLayout

class CustomDrawerToggle : ImageButton, DrawerLayout.DrawerListener {
    private var drawerLayout: DrawerLayout? = null
    /**
     * Gravity.END follows layout direction, so in right-to-left layouts this drawer sits on the
     * left.
     */
    private val side = Gravity.END

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    fun changeState() {
        if (drawerLayout != null) {
            if (drawerLayout!!.isDrawerOpen(side)) drawerLayout!!.closeDrawer(side) else drawerLayout!!.openDrawer(side)
        }
    }

    /**
     * Replaces any earlier layout and returns the toggle itself so the call can be chained.
     */
    fun setDrawerLayout(mDrawerLayout: DrawerLayout): CustomDrawerToggle {
        drawerLayout = mDrawerLayout
        return this
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerOpened(drawerView: View) {}

    override fun onDrawerClosed(drawerView: View) {}

    override fun onDrawerStateChanged(newState: Int) {}
}
