/*
 * Shows a wide, untitled dialog that lists the events passed to newInstance. Tapping an event
 * either hands it straight back to the target fragment (retro report) or opens a ReportEventDialog
 * for that event and the chosen client. Both paths then dismiss this dialog. The caller must set a
 * target fragment, because results travel through targetFragment.onActivityResult with
 * targetRequestCode.
 */
package com.landano.clock2go2020.special.revacha

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.MainFragment
import com.landano.clock2go2020.main.bottomDialog.ReportEventDialog
import com.landano.clock2go2020.view.MeasuredRecyclerView
import com.landano.clock2go2020.view.adapter.DefaultGeneralAdapter
import com.landano.clock2go2020.view.adapter.GeneralViewHolder
import com.landano.core.models.Company

class ChooseEventDialog : DialogFragment(), OnEventChoseListener {

    private lateinit var adapter: DefaultGeneralAdapter<Company.Events>

    companion object {
        private const val EVENTS_BUNDLE_KEY = "bundle_items"
        const val TAG_EVENT = "tag_event"
        private const val CHOOSE_CLIENT = "choose_client"
        private const val IS_RETRO_REPORT = "is_retro_report"

        // onViewCreated and onReportChose read these values back with getSerializable, so the
        // events list and client must be stored as Serializable values.
        fun newInstance(events: List<Company.Events>, selectedClient: Company.Task?, isRetroReport: Boolean): ChooseEventDialog {
            return ChooseEventDialog().also {
                it.arguments = bundleOf(
                    EVENTS_BUNDLE_KEY to events,
                    CHOOSE_CLIENT to selectedClient,
                    IS_RETRO_REPORT to isRetroReport)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This style is set in onCreate, before the dialog is built, so the WideDialog theme takes
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_dialog_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This relies on the arguments from newInstance. If there are no arguments, casting null
        // to the non-null list type throws.
        val list = arguments?.getSerializable(EVENTS_BUNDLE_KEY) as MutableList<Company.Events>
        requireView().findViewById<TextView>(R.id.tv_title).text = requireContext().getString(R.string.select_an_event)
        // The view type is ignored, so every row uses EventHolder.
        adapter = DefaultGeneralAdapter(list) { parent, _ ->
            EventHolder(layoutInflater, parent!!) {
                // If the flag key is absent, getBoolean returns false, so the tap takes the report
                // path. A tap does nothing only when the arguments themselves are null.
                if (arguments?.getBoolean(IS_RETRO_REPORT) == true) {
                    onRetroReportChose(it)
                } else if (arguments?.getBoolean(IS_RETRO_REPORT) == false) {
                    onReportChose(it)
                }
            }
        }

        this.requireView().findViewById<MeasuredRecyclerView>(R.id.recycler_view).adapter = adapter
        changeBackgroundCorner(requireView().findViewById<ImageView>(R.id.ivBackground))
        requireView().findViewById<ImageButton>(R.id.ibClose).setOnClickListener { closeDialog() }
    }

    private fun changeBackgroundCorner(view: View?) {
        val gripRadius = resources.getDimension(R.dimen.gap_large)
        // The background must be a GradientDrawable or null. cornerRadii takes an x and y radius
        // for each of the four corners, so eight equal values round them all alike.
        val shape = (view?.background as GradientDrawable?)
        shape?.cornerRadii = floatArrayOf(gripRadius, gripRadius, gripRadius, gripRadius, gripRadius, gripRadius, gripRadius, gripRadius)
    }

    private fun closeDialog() {
        dialog?.dismiss()
    }

    fun onReportChose(event: Company.Events) {
        // The client may be null when newInstance was given none.
        val client = arguments?.getSerializable(CHOOSE_CLIENT) as Company.Task?
        // The event request code is set on the report dialog, together with this dialog's own
        // target fragment.
        showDialog(
            ReportEventDialog.newInstanceEvents(event, client)
            , TAG_EVENT, MainFragment.CODE_CHOOSE_EVENT)
        // The new dialog is shown in parentFragmentManager, not as a child, so dismissing this one
        // here does not remove it.
        closeDialog()
    }

    fun showDialog(dialog: DialogFragment, tag: String, requestCode: Int? = null) {
        // launchWhenResumed waits until this fragment is resumed and runs at once if it already
        // is.
        lifecycleScope.launchWhenResumed {
            // The new dialog inherits this dialog's target, so its result goes to the original
            // caller. With no requestCode, no target is set.
            requestCode?.let { dialog.setTargetFragment(this@ChooseEventDialog.targetFragment, it) }
            dialog.show(parentFragmentManager, tag)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window feature is requested on the new dialog before it is shown, which is when
        // requesting it is still allowed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    /**
     * This row holder reuses the item_comment layout to show one event name.
     */
    inner class EventHolder(
        layoutInflater: LayoutInflater
        , val parent: ViewGroup
        , val onViewHolderClickListener: (Company.Events) -> Unit
    ) :
        GeneralViewHolder<Company.Events>(layoutInflater, parent, R.layout.item_comment) {

        override fun bind(item: Company.Events) {

            itemView.findViewById<TextView>(com.landano.ok2go.R.id.tv_comment).text = item.eventName

            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener {
                onViewHolderClickListener(item)
            }
        }

    }

    override fun onRetroReportChose(event: Company.Events) {
        val intent = Intent()
        intent.putExtra(TAG_EVENT, event)
        // If no target fragment is set, nothing is delivered, but the dialog still closes.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        closeDialog()
    }

}
