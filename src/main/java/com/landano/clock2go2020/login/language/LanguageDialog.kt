/*
 * Centered dialog that lists languages in a height-capped recycler view. Picking a language
 * reports it to the target fragment as an activity result, and on dismissal to a hosting activity
 * that implements LanguageDialogCloseListener. Settings travel from newInstance through the
 * arguments bundle and are read back in onCreate, before the dialog and view are built, so
 * gravity, close button and top margin are set when the base dialog asks for them.
 */
package com.landano.clock2go2020.login.language

import android.app.Activity
import android.content.DialogInterface
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.landano.clock2go2020.R
import com.landano.clock2go2020.view.DividerItemDecorator
import com.landano.clock2go2020.view.MeasuredRecyclerView
import com.landano.clock2go2020.view.adapter.DefaultGeneralAdapter
import com.landano.clock2go2020.view.baseDialog.CenterDialog
import java.io.Serializable

class LanguageDialog : CenterDialog() {

    companion object {
        const val BUNDLE_DIALOG_WIDTH = "width"
        const val BUNDLE_DIALOG_MARGIN_TOP = "margin"
        const val BUNDLE_ITEMS = "items"
        const val BUNDLE_GRAVITY = "gravity"
        const val BUNDLE_SHOW_CLOSE_BUTTON = "show_close_button"

        /**
         * A marginTop of -1 means onCreateDialog applies no vertical offset.
         */
        fun newInstance(
                width: Int = -1,
                marginTop: Int = -1,
                items: List<LanguageHolder.LanguageItem>,
                gravity: Int = Gravity.BOTTOM,
                showCloseButton: Boolean = false
        ) = LanguageDialog().apply {
            val bundle = Bundle().apply {
                putInt(BUNDLE_DIALOG_WIDTH, width)
                putInt(BUNDLE_DIALOG_MARGIN_TOP, marginTop)
                // The list must be Serializable at runtime, or this cast throws.
                putSerializable(BUNDLE_ITEMS, items as Serializable)
                putInt(BUNDLE_GRAVITY, gravity)
                putBoolean(BUNDLE_SHOW_CLOSE_BUTTON, showCloseButton)
            }
            arguments = bundle
        }
    }

    private var listAdapter: DefaultGeneralAdapter<LanguageHolder.LanguageItem>? = null
    private var listOfItems: MutableList<LanguageHolder.LanguageItem> = mutableListOf()
    private var showDividerBetweenItems: Boolean = true
    private var chooseItem: LanguageHolder.LanguageItem? = null
    private var width: Int = 0
    private var marginTop: Int = 0
    private var customGravity: Int = Gravity.BOTTOM
    private var customShowCloseButton: Boolean = false

    override fun getDialogContentLayoutId() = R.layout.dialog_list_layout

    override fun getGravity() = customGravity
    override fun getShowCloseButton() = customShowCloseButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        width = arguments?.getInt(BUNDLE_DIALOG_WIDTH) ?: 0
        marginTop = arguments?.getInt(BUNDLE_DIALOG_MARGIN_TOP) ?: 0
        listOfItems = arguments?.getSerializable(BUNDLE_ITEMS) as MutableList<LanguageHolder.LanguageItem>
        // getInt yields 0, not BOTTOM, when arguments exist but lack the key; the fallback applies
        // only when arguments are absent.
        customGravity = arguments?.getInt(BUNDLE_GRAVITY) ?: Gravity.BOTTOM
        customShowCloseButton = arguments?.getBoolean(BUNDLE_SHOW_CLOSE_BUTTON) ?: false

        setStyle(STYLE_NO_TITLE, R.style.SimpleWideDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The offset y is the sum of two gap dimensions, each truncated to an int, plus marginTop;
        // for example, gaps of 40 and 16 pixels with a marginTop of 100 give y = 156.
        if (marginTop != -1) {
            dialog.window?.attributes?.y = resources.getDimension(R.dimen.gap_xxxlarge).toInt() + resources.getDimension(R.dimen.gap_large).toInt() + marginTop
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MeasuredRecyclerView>(R.id.measured_recycler_view)
                .maxHeight = resources.getDimension(R.dimen.view_language_dialog_height).toInt()

        // The adapter gets its own copy, so listOfItems itself is not shared with it.
        val list = listOfItems.toMutableList()
        // Each row click records the item, delivers it to the target fragment under the items key
        // with RESULT_OK, and then dismisses, which also triggers onDismiss.
        listAdapter = DefaultGeneralAdapter(list) { parent, _ ->
            LanguageHolder(layoutInflater, parent!!) { _, item ->
                context?.let {
                    chooseItem = item
                    val intent = Intent().apply {
                        putExtra("items", item as Serializable)
                    }
                    // With no target fragment set, nothing is delivered here, and only the
                    // onDismiss callback carries the choice.
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                }
                // Dismisses even when detached from a context, in which case no item is recorded.
                dialog?.dismiss()
            }
        }
        view.findViewById<MeasuredRecyclerView>(R.id.measured_recycler_view).adapter = listAdapter

        if (showDividerBetweenItems) {
            val divider = ContextCompat.getDrawable(context!!, R.drawable.list_divider)!!
            view.findViewById<MeasuredRecyclerView>(R.id.measured_recycler_view).addItemDecoration(DividerItemDecorator(divider))
        }

        requireView().findViewById<TextView>(R.id.tv_title).visibility = View.GONE
    }

    /**
     * Passes the chosen language key, or null when the dialog closed without a pick, to the
     * activity if it implements the listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val activity = activity
        if (activity is LanguageDialogCloseListener) {
            activity.handleLanguageDialogClose(chooseItem?.languageKey)
        }
    }

    override fun getDialogBaseLayoutId() = R.layout.view_dialog_center_background
}
