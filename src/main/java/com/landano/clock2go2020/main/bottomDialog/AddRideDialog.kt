/*
 * Collects a ride distance in a bottom dialog and returns it as a manual ride of type DISTANCE.
 * onViewCreated wires the distance field and two buttons. The start button starts disabled and is
 * enabled once the field holds text. On tap, isValid parses the text as a float, and only if that
 * succeeds does getResultIntent build the result from the ride type ordinal and the parsed
 * distance. Close returns RESULT_CANCELED with an empty Intent.
 */
package com.landano.clock2go2020.main.bottomDialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.RideType
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.view.baseDialog.BottomDialog

class AddRideDialog : BottomDialog() {

    override fun getTopDrawableId(): Int = R.drawable.shape_add_ride_icon

    override fun getDialogContentLayoutId(): Int? = R.layout.view_dialog_add_ride

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EditText>(R.id.et_distance).addTextChangedListener(
            object : TextWatcher {
                // Enables start as soon as the field is non-empty and checks nothing about the
                // number itself, so text such as "." enables the button but later fails isValid.
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        requireView().findViewById<Button>(R.id.btn_start).isEnabledWithAlpha(true)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    //Do Nothing
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    //Do Nothing
                }
            })

        requireView().findViewById<Button>(R.id.btn_close).setOnClickListener {
            closeDialog(Activity.RESULT_CANCELED, Intent())
        }

        requireView().findViewById<Button>(R.id.btn_start).setOnClickListener {
            // isValid must pass first, since getResultIntent parses the same text again with
            // toFloat and would throw on input like "abc".
            if (isValid()) {
                closeDialog(Activity.RESULT_OK, getResultIntent())
            }
        }

        // Runs after the listeners are attached, so the dialog opens with start disabled until
        // text is typed.
        requireView().findViewById<Button>(R.id.btn_start).isEnabledWithAlpha(false)
    }

    /**
     * Returns true when the distance text parses with toFloat, e.g. "12.5"; an empty string or
     * "abc" throws NumberFormatException and yields false.
     */
    private fun isValid(): Boolean {
        var isValid = true
        try {
            requireView().findViewById<EditText>(R.id.et_distance).text.toString().toFloat()

        } catch (e: NumberFormatException) {
            isValid = false
        }

        return isValid
    }

    override fun getResultIntent(): Intent {
        return Intent().apply {
            // The receiver gets the enum ordinal, so it must map the index back through RideType's
            // declaration order.
            putExtra(MANUAL_RIDE_TYPE_INDEX_EXTRA, RideType.DISTANCE.ordinal)
            putExtra(
                MANUAL_RIDE_PARAM_EXTRA, requireView().findViewById<EditText>(
                    R.id.et_distance
                ).text.toString().toFloat()
            )
        }
    }

    companion object {

        fun newInstance(): AddRideDialog {
            return AddRideDialog()
        }

        const val MANUAL_RIDE_TYPE_INDEX_EXTRA = "manual_ride_type_index_extra"

        const val MANUAL_RIDE_PARAM_EXTRA = "manual_ride_param_extra"
    }
}
