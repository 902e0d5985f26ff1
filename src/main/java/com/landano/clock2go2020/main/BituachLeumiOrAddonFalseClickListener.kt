/*
 * Routes a click to one of two fragment dialogs, chosen by the flag fixed at construction, always
 * passing false.
 */
package com.landano.clock2go2020.main

import android.view.View

import com.landano.core.models.Company

internal class BituachLeumiOrAddonFalseClickListener(
    private val button: Company.Button,
    private val fragment: MainFragment,
    private val isBituchLeumi: Boolean
) : View.OnClickListener {

    override fun onClick(view: View) {
        // When isBituchLeumi is set, the stored button is not used.
        if (isBituchLeumi) {
            fragment.showLocationItemDialog(false)
        } else {
            fragment.showAddonButtonDialog(button, false)
        }
    }

}
