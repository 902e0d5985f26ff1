/*
 * Forwards a click to the fragment's addon-button dialog for the given button, passing false.
 */
package com.landano.clock2go2020.main

import android.view.View

import com.landano.core.models.Company

internal class AddonButtonFalseClickListener(
    private val button: Company.Button,
    private val fragment: MainFragment
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        fragment.showAddonButtonDialog(button, false)
    }

}
