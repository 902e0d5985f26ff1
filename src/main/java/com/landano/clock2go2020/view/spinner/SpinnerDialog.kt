/*
 * Shows a centered dialog that lists strings, passes the tapped row's position and text to a
 * listener, and then closes itself. The caller sets titleText, listOfItems and
 * onItemSelectListener before the dialog is shown. onViewCreated copies the items into a
 * DefaultGeneralAdapter and builds a TextViewHolder for each row. Each row's click callback calls
 * the listener and dismisses the dialog. The title view is hidden when no title is given.
 */
package com.landano.clock2go2020.view.spinner

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.landano.clock2go2020.R
import com.landano.clock2go2020.view.DividerItemDecorator
import com.landano.clock2go2020.view.MeasuredRecyclerView
import com.landano.clock2go2020.view.adapter.DefaultGeneralAdapter
import com.landano.clock2go2020.view.baseDialog.CenterDialog

class SpinnerDialog : CenterDialog() {

    interface OnItemSelectListener {
        fun onItemSelected(position: Int, text: String)
    }

    var onItemSelectListener: OnItemSelectListener? = null
    var titleText: String? = null
    private var listAdapter: DefaultGeneralAdapter<String>? = null
    /**
     * Read only in onViewCreated, so it must be set before the view is created.
     */
    var listOfItems: List<String> = emptyList()
    private var showDividerBetweenItems: Boolean = true
    override fun getDialogContentLayoutId() = R.layout.dialog_list_layout
    var layoutId: Int? = null
    var textViewId: Int? = null

    override fun getGravity() = Gravity.CENTER
    override fun getDialogBaseLayoutId() = R.layout.view_dialog_center_background
    override fun getShowCloseButton() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
        // A restored dialog has lost its items and listener; the spinner shows a new one on tap.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The items are copied into a new mutable list, so later changes to listOfItems do not
        // reach a list that is already shown.
        listAdapter = DefaultGeneralAdapter(
            listOfItems.toMutableList()
        ) { parent, _ ->
            TextViewHolder(layoutInflater, parent!!) { i, s ->
                context?.apply {
                    // The listener is called only while the fragment still has a context, so a tap
                    // after it is detached selects nothing.
                    onItemSelectListener?.onItemSelected(i, s)
                }

                // Dismissing after the callback lets the listener run before the dialog closes.
                dialog?.dismiss()
            }
        }

        view.findViewById<MeasuredRecyclerView>(R.id.measured_recycler_view).adapter = listAdapter

        if (showDividerBetweenItems) {
            view.findViewById<MeasuredRecyclerView>(R.id.measured_recycler_view).addItemDecoration(
                DividerItemDecorator(ContextCompat.getDrawable(requireContext(),
                R.drawable.list_divider)!!
            ))
        }

        // Both null and "" hide the title row instead of showing an empty header.
        if (titleText.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_title).isVisible = false
        } else {
            requireView().findViewById<TextView>(R.id.tv_title).isVisible = true
            requireView().findViewById<TextView>(R.id.tv_title).text = titleText
        }
    }
}
