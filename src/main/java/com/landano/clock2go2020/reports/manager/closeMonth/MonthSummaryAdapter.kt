/*
 * Shows monthly summaries for closing a month as a RecyclerView list: a column header first, then
 * one row per MonthSummary. Adapter position 0 goes to the header holder, and each later position
 * p binds items[p - 1], so the count is one more than the list size. The isShlomit flag is set at
 * construction or through setShlomit, and the header and rows read it on every bind to toggle the
 * employer name and employer approval columns. Taps on the checkboxes, the employee name and the
 * approval text go to the callbacks passed in, and this adapter never changes a MonthSummary
 * itself.
 */
package com.landano.clock2go2020.reports.manager.closeMonth

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.landano.clock2go2020.R
import com.landano.clock2go2020.utils.setVisibility
import com.landano.core.models.MonthSummary

import kotlinx.android.synthetic.main.item_manager_close_month.view.*
import kotlinx.android.synthetic.main.item_manager_close_month_header.view.divider6
import kotlinx.android.synthetic.main.item_manager_close_month_header.view.divider7
import kotlinx.android.synthetic.main.item_manager_close_month_header.view.tv_title_employer_approval
import kotlinx.android.synthetic.main.item_manager_close_month_header.view.tv_title_employer_name

import timber.log.Timber

class MonthSummaryAdapter(val context: Context,
                            items: List<MonthSummary>,
                            val onCloseMonthChecked: (MonthSummary, isChecked:Boolean) -> Unit,
                            val onApproveMonthChecked: (MonthSummary, isChecked:Boolean) -> Unit,
                            val onEmployeeClicked: (Long, String) -> Unit,
                            var onEmployerApprovalClicked: ((MonthSummary)->Unit)? = null,
                            private var isShlomit:Boolean = false): RecyclerView.Adapter<MonthSummaryAdapter.ParentViewHolder>() {

    /**
     * Assigning a new list redraws every row; changes made in place to the current list are not
     * noticed until something notifies the adapter.
     */
    var items: List<MonthSummary> = items
        set(list) {
            field = list
            notifyDataSetChanged()
        }

    /**
     * Both the header and the rows read isShlomit while binding, so the flag change has to rebind
     * the header at position 0 as well as every row.
     */
    fun setShlomit(isShlomit: Boolean) {
        this.isShlomit = isShlomit
        notifyItemChanged(0)
        notifyDataSetChanged()
    }

    val layoutParamsMatchParent = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    val layoutParamsWrapContent = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

    /**
     * The default view type from RecyclerView.Adapter is 0, so 1000 keeps the header apart from
     * the row type.
     */
    private val TYPE_HEADER = 1000

    /**
     * Inflating with attachToRoot false applies the parent's layout params and leaves attaching to
     * RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        return if (viewType == TYPE_HEADER) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_manager_close_month_header, parent, false)
            VHHeaderTitle(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_manager_close_month, parent, false)
            MonthSummaryViewHolder(view)
        }
    }

    // The first row is always the header.
    override fun getItemViewType(position: Int): Int {
        return if (position == 0)
            TYPE_HEADER
        else
            super.getItemViewType(position)
    }


    /**
     * The header holder gets null, and rows are shifted by one; for example, position 3 shows
     * items[2].
     */
    override fun onBindViewHolder(holder: ParentViewHolder, position: Int) {
        if (holder is MonthSummaryViewHolder)
            holder.bind(items[position - 1])
        else
            holder.bind(null)
    }


    inner class MonthSummaryViewHolder(view: View): ParentViewHolder(view) {
        override fun bind(monthSummary: MonthSummary?) {
            if (monthSummary == null)
                return

            // The visibility is set on every bind, whatever the flag value, because a recycled
            // holder may still show the state from an earlier flag value.
            itemView.tv_employer_name.setVisibility(isShlomit)
            itemView.tv_employer_approval.setVisibility(isShlomit)

            if(isShlomit) {
                itemView.tv_employer_name.text = monthSummary.employerName.toString()
                // Employer approval codes: 1 signed, 2 approved, 3 rejected
                itemView.tv_employer_approval.text = when(monthSummary.employerApproval){
                    1 -> context.getString(R.string.signed)
                    2 ->context.getString(R.string.approved)
                    3 ->context.getString(R.string.rejected)
                    else -> ""
                }
                itemView.tv_employer_approval.setOnClickListener {
                    onEmployerApprovalClicked?.invoke(monthSummary)
                }
            }


            // Only the value 1 counts as checked; for example, monthApproved 0 leaves the box
            // unchecked.
            itemView.cb_approve.isChecked = monthSummary.monthApproved == 1
            itemView.tv_closing_date.text = monthSummary.closedDate ?: ""
            itemView.cb_close.isChecked = monthSummary.monthClosed == 1

            itemView.tv_absence.text = monthSummary.totalAbsenseReports.toString()
            itemView.tv_missing.text = monthSummary.totalMissingReports.toString()
            itemView.tv_total_hour.text = monthSummary.totalTimeDecimal
            itemView.tv_name.text = monthSummary.empName
            // setPaintFlags replaces the view's existing paint flags with the underline flag
            // alone.
            itemView.tv_name.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
            itemView.cb_approve.setOnCheckedChangeListener(null)
            itemView.cb_close.setOnCheckedChangeListener(null)

            // The requested state comes from the model, not from the box's toggle. monthApproved 1
            // asks to unapprove with false, and any other value asks to approve with true. The
            // item is not changed here, so the box shows the stored state again once the list is
            // rebound.
            itemView.cb_approve.setOnClickListener {
                val isChecked: Boolean = monthSummary.monthApproved != 1
                onApproveMonthChecked.invoke(monthSummary, isChecked)
            }

            // Same rule for closing; for example, monthClosed 0 sends true to request closing the
            // month.
            itemView.cb_close.setOnClickListener {
                val isChecked: Boolean = monthSummary.monthClosed != 1
                onCloseMonthChecked.invoke(monthSummary, isChecked)
            }


            // Passes the employee id and name to the caller, which handles opening that employee.
            itemView.tv_name.setOnClickListener {
                onEmployeeClicked.invoke(monthSummary.empId, monthSummary.empName)

            }
        }
    }

    /**
     * Ignores its argument and only toggles the optional column titles and their dividers, so the
     * header columns line up with the row columns.
     */
    private inner class VHHeaderTitle(view: View): ParentViewHolder(view) {
        override fun bind(monthSummary: MonthSummary?) {
            Timber.d("isShlomit = $isShlomit")
            itemView.tv_title_employer_approval.setVisibility(isShlomit)
            itemView.tv_title_employer_name.setVisibility(isShlomit)
            itemView.divider7.setVisibility(isShlomit)
            itemView.divider6.setVisibility(isShlomit)
        }
    }



    /**
     * The empty base bind lets onBindViewHolder call bind on either holder type.
     */
    open class ParentViewHolder(view: View): RecyclerView.ViewHolder(view) {
        open fun bind(monthSummary: MonthSummary?) {}
    }

    /**
     * The extra 1 is the header, so an empty list still shows one header row.
     */
    override fun getItemCount(): Int {
        return items.size + 1
    }
}
