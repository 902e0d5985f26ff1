/*
 * Offers a fixed choice of three transaction types in a wide, untitled dialog. The chosen type
 * goes back to the target fragment through onActivityResult with RESULT_OK, stored as an extra
 * under TAG_TRANSACTION_TYPE, and then the dialog dismisses itself. It takes no arguments, so the
 * caller only needs to set a target fragment and request code.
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
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.landano.clock2go2020.R
import com.landano.clock2go2020.view.MeasuredRecyclerView
import com.landano.clock2go2020.view.adapter.DefaultGeneralAdapter
import timber.log.Timber

class ChooseTransactionTypeDialogFragment : DialogFragment(), OnTransactionTypeChoseListener {

    private lateinit var transactionsAdapter: DefaultGeneralAdapter<Transactions>

    companion object {
        fun newInstance(): ChooseTransactionTypeDialogFragment {
            return ChooseTransactionTypeDialogFragment()
        }

        // This value is the extra key the caller reads the chosen type from, and may also serve as
        // the show tag.
        const val TAG_TRANSACTION_TYPE = "tag_transaction_type"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_dialog_choose_transaction_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeBackgroundCorner(requireView().findViewById<ImageView>(R.id.ivBackground))
        requireView().findViewById<ImageButton>(R.id.ibClose).setOnClickListener { closeDialog() }

        // The rows always appear in this order: TREATMENT, TRAINING, then GENERAL_TRAINING.
        transactionsAdapter = DefaultGeneralAdapter(
            mutableListOf(Transactions.TREATMENT, Transactions.TRAINING, Transactions.GENERAL_TRAINING)
        ) { parent, _ ->
            TransactionsViewHolder(layoutInflater, parent!!) { _, item ->
                Timber.d("DEBUG transaction clicked")
                onTransactionTypeChose(item)
            }
        }

        // A RecyclerView lays out nothing without a layout manager, so it is attached here
        // alongside the adapter.
        requireView().findViewById<MeasuredRecyclerView>(R.id.rv_transactions).layoutManager =
            LinearLayoutManager(this.context)

        requireView().findViewById<MeasuredRecyclerView>(R.id.rv_transactions).adapter = transactionsAdapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The feature is requested before the dialog shows its content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    private fun changeBackgroundCorner(view: View?) {
        val gripRadius = resources.getDimension(R.dimen.gap_large)
        val shape = (view?.background as GradientDrawable?)
        // This expects a GradientDrawable background or none at all. The eight values are the x
        // and y radii of four equal corners.
        shape?.cornerRadii = floatArrayOf(gripRadius, gripRadius, gripRadius, gripRadius, gripRadius, gripRadius, gripRadius, gripRadius)
    }

    private fun closeDialog() {
        dialog?.dismiss()
    }

    override fun onTransactionTypeChose(transactionType: Transactions) {
        val intent = Intent()
        intent.putExtra(TAG_TRANSACTION_TYPE, transactionType)
        // If no target is set, the choice is dropped, but the dialog still closes.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        closeDialog()
    }

}
