/*
 * Shows a list of strings passed through the fragment arguments and returns the one the user taps.
 * `newInstance` stores the list in the arguments, and `onViewCreated` reads it back and builds an
 * adapter that creates one `CommentHolder` per row. Tapping a row sends the string under
 * `TAG_COMMENT` with `RESULT_OK` straight to the target fragment's `onActivityResult`, then
 * dismisses the dialog. The close button dismisses the dialog without sending any result.
 */
package com.landano.clock2go2020.main.bottomDialog.logout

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
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.landano.clock2go2020.R
import com.landano.clock2go2020.view.MeasuredRecyclerView
import com.landano.clock2go2020.view.adapter.DefaultGeneralAdapter
import com.landano.clock2go2020.view.adapter.GeneralViewHolder

class ChooseCommentDialog : DialogFragment() {

    private var taskOnlySelect = false
    private lateinit var adapter: DefaultGeneralAdapter<String>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in `onCreate` because it must be in place before the dialog itself is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.WideDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_dialog_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments or the key are missing, this gives an empty list, so the dialog shows
        // only the title and the close button.
        val itemList = arguments
            ?.getStringArrayList(ITEMS_BUNDLE_KEY)
            ?.toMutableList() ?: mutableListOf()
        requireView().findViewById<TextView>(R.id.tv_title).text = requireContext().getString(R.string.select_comment)

        // `parent!!` throws if the adapter ever passes a null parent, and the second factory
        // argument is ignored.
        adapter = DefaultGeneralAdapter(itemList) { parent, _ ->
            CommentHolder(layoutInflater, parent!!) { selectedItem ->
                val intent = Intent()
                intent.putExtra(TAG_COMMENT, selectedItem)
                // The result is delivered by calling the target fragment directly; with no target
                // fragment set, the result is dropped but the dialog still closes.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                closeDialog()
            }
        }

        requireView().findViewById<MeasuredRecyclerView>(R.id.recycler_view).adapter = adapter

        changeBackgroundCorner(requireView().findViewById(R.id.ivBackground))

        // Closing here sends no result, so the target gets no `onActivityResult` call at all.
        requireView().findViewById<ImageButton>(R.id.ibClose).setOnClickListener {
            closeDialog()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    /**
     * `cornerRadii` takes eight values, an x and y radius for each corner in turn, so all four
     * corners get the same radius. A null view or background leaves it unchanged, and any
     * background that is not a `GradientDrawable` makes the cast throw.
     */
    private fun changeBackgroundCorner(iv_background: View?) {
        val radius = resources.getDimension(R.dimen.gap_large)
        (iv_background?.background as GradientDrawable?)?.cornerRadii =
            floatArrayOf(
                radius, radius,
                radius, radius,
                radius, radius,
                radius, radius
            )
    }

    /**
     * Does nothing if the fragment has no dialog.
     */
    fun closeDialog() {
        dialog?.dismiss()
    }

    inner class CommentHolder(
        layoutInflater: LayoutInflater,
        val parent: ViewGroup,
        val onViewHolderClickListener: (String) -> Unit
    ) : GeneralViewHolder<String>(layoutInflater, parent, R.layout.item_comment) {

        /**
         * A new listener is set on every bind, so a recycled row always reports the item it
         * currently shows.
         */
        override fun bind(item: String) {
            itemView.findViewById<TextView>(R.id.tv_comment).text = item
            itemView.setOnClickListener {
                onViewHolderClickListener(item)
            }
        }
    }

    companion object {

        private const val ITEMS_BUNDLE_KEY = "bundle_items"
        const val TAG_COMMENT = "tag_comment"
        /**
         * The list goes into the arguments rather than a field, so it survives when the fragment
         * is recreated.
         */
        fun newInstance(items: ArrayList<String>): ChooseCommentDialog {
            val chooseTaskDialog = ChooseCommentDialog()
            val bundle = bundleOf(
                ITEMS_BUNDLE_KEY to items
            )

            chooseTaskDialog.arguments = bundle

            return chooseTaskDialog
        }
    }
}
