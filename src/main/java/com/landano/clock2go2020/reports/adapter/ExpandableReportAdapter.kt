/*
 * Binds monthly report data into a two-level expandable list: each group row is a day's report and
 * its children are the individual entries from its dayReports. The adapter creates both holder
 * types and also serves as their ReportBinder, so the text, colour and visibility logic for either
 * row kind lives in bindReport and bindCumulativeTime. Holders call back into it while binding and
 * forward taps to reportClickListener. setReports swaps the data and sets the ViewBy filter, which
 * with the Mode passed at construction decides what each row shows.
 */
package com.landano.clock2go2020.reports.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.ReportStatus
import com.landano.clock2go2020.common.ViewBy
import com.landano.clock2go2020.special.doctor.getActionLabel
import com.landano.clock2go2020.special.revacha.Transactions
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.view.expandableRecyclerView.ExpandableRecyclerViewAdapter
import com.landano.clock2go2020.view.expandableRecyclerView.listeners.ExpandCollapseListener
import com.landano.clock2go2020.view.expandableRecyclerView.models.ExpandableGroup
import com.landano.clock2go2020.view.expandableRecyclerView.viewHolder.ChildViewHolder
import com.landano.clock2go2020.view.expandableRecyclerView.viewHolder.GroupViewHolder
import com.landano.core.models.MonthReport

import kotlinx.android.synthetic.main.item_report_parent.view.*
import kotlinx.android.synthetic.main.item_report_child.view.tv_cumulative_total_border
import kotlinx.android.synthetic.main.item_report_child.view.tv_trns_type

import timber.log.Timber

class ExpandableReportAdapter(
    val context: Context,
    private var tasks: List<ExpandableReport>,
    private val mode: Mode
) : ExpandableRecyclerViewAdapter<ExpandableReportAdapter.ParentReportViewHolder, ExpandableReportAdapter.ChildReportViewHolder>(tasks), ReportBinder {

    /**
     * Filter set only through setReports; it stays SHOW_ALL until then and is read on every bind.
     */
    private var viewBy = ViewBy.SHOW_ALL
    /**
     * Each holder receives this value through its constructor, so it must be assigned before
     * holders are created; a later assignment does not reach holders that already exist.
     */
    var reportClickListener: ReportClickListener? = null

    /**
     * Replaces the groups and the filter together, then redraws every row, since any visible row
     * may now show different content.
     */
    fun setReports(list: List<ExpandableReport>, viewBy: ViewBy = ViewBy.SHOW_ALL, expanded: Boolean = false) {
        tasks = list
        this.viewBy = viewBy
        expandableList?.updateGroups(tasks, expanded)
        notifyDataSetChanged()
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ParentReportViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_report_parent, parent, false)
        return ParentReportViewHolder(view, this, reportClickListener, mode)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildReportViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_report_child, parent, false)
        return ChildReportViewHolder(view, this, reportClickListener, mode)
    }

    /**
     * The listener is reassigned on every bind so that a recycled holder can query the expanded
     * state of its current position.
     */
    override fun onBindGroupViewHolder(holder: ParentReportViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?) {
        if (group != null) holder?.bind(group as ExpandableReport)
        holder?.expandableCollapseListener = this
    }

    override fun onBindChildViewHolder(holder: ChildReportViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?, childIndex: Int) {
        // A null group leaves the holder as it was.
        group ?: return
        holder?.bind(group as ExpandableReport, childIndex)
    }

    /**
     * Shared by parent and child rows; isParent chooses between layout-specific views
     * (tv_transaction_type versus tv_trns_type, date and border visibility). Every field is
     * written on each call because holders are recycled and would otherwise keep an earlier
     * report's values.
     */
    override fun bindReport(view: View, report: MonthReport.Report, isParent: Boolean) {
        // In SHOW_ALL an absence row is treated as ABSENCE, so a SHOW_ALL list with a sick-day
        // entry greys that row and hides its times. Any other filter is used as is.
        var rowBy =
            if (this.viewBy == ViewBy.SHOW_ALL) {
                if (ActionType.isAbsence(report.actionTypeIn)) {
                    ViewBy.ABSENCE
                } else this.viewBy
            } else this.viewBy

        view.tv_total.text = parseTotalTime(report.totalHours)

        when(mode){
            Mode.LOCATIONS ->{
                view.tv_exit_location.text = report.locationOut ?: ""
                view.tv_enter_location.text = report.locationIn ?: ""
            }
            // Both labels are cleared first, so a null action type leaves the field blank rather
            // than showing a previous row's label.
            Mode.ACTION_TYPES -> {
                view.tv_enter_location.text = ""
                view.tv_exit_location.text = ""
                report.actionTypeIn?.let {
                    view.tv_enter_location.text = getActionLabel(SessionManager.company.value?.addonButtons, it)
                }

                report.actionTypeOut?.let {
                    view.tv_exit_location.text = getActionLabel(SessionManager.company.value?.addonButtons, it)
                }
            }
            Mode.REVACHA -> {
                // A null or 0 type shows an empty string; any other value is resolved through
                // Transactions.fromInt.
                val transactionType = report.trnsType?.let{ if (it ==0) "" else Transactions.fromInt(it).getName(view.context ) } ?: ""

                if(!isParent) {
                    view.tv_trns_type.visibility = View.VISIBLE
                    view.tv_trns_type.text = transactionType
                } else {
                    view.tv_transaction_type.visibility = View.VISIBLE
                    view.tv_transaction_type.text = transactionType
                }
                view.tv_exit_location.text = report.locationOut ?: ""
                view.tv_enter_location.text = report.locationIn ?: ""
            }
        }

        view.tv_exit_time.setText(getSpannableTimeBuilder(report.statusOut, parseTime(report.timeOut)), TextView.BufferType.SPANNABLE)
        changeTimeColor(view.tv_exit_time, report.actionTypeOut)
        view.tv_enter_time.setText(getSpannableTimeBuilder(report.statusIn, parseTime(report.timeIn)), TextView.BufferType.SPANNABLE)
        // A missing enter action is coloured as WORK_START. A missing exit action falls through to
        // the default colour in changeTimeColor.
        changeTimeColor(view.tv_enter_time, report.actionTypeIn ?: ActionType.WORK_START.type)
        view.tv_date.text = parseDate(report.date)

        if (rowBy == ViewBy.ABSENCE) {
            view.tv_task.setBackgroundResource(R.color.dark_gray)
        } else view.tv_task.background = null

        // STANDARDS parent rows show the "in-out" standards pair, and child rows show the task
        // name. ABSENCE rows show the status followed by the action's name, or the generic absence
        // string when the type is null or unknown.
        val tvTaskTitle = when (rowBy) {
            ViewBy.STANDARDS -> if (isParent) getStandardsString(
                report
            ) else report.taskName ?: ""
            ViewBy.ABSENCE -> {
                Timber.d("report.statusIn = ${report.statusIn}")
                getSpannableTimeBuilder(report.statusIn, report.actionTypeIn?.let { ActionType.getActionByType(it)?.toString(context) } ?: context.resources.getString(
                    R.string.absence))
            }
            else -> report.taskName ?: ""
        }
        // Only the ABSENCE branch yields a spannable, which needs the SPANNABLE buffer type to
        // keep its colour spans.
        if (rowBy == ViewBy.ABSENCE)
            view.tv_task.setText(tvTaskTitle, TextView.BufferType.SPANNABLE)
        else view.tv_task.text = tvTaskTitle

        if (!isParent) {
            view.tv_date.visibility = View.INVISIBLE // invisible keeps the layout space
            view.tv_cumulative_total_border.visibility = View.INVISIBLE
        }
        //CoronaIcon
        Timber.d("healthDisclaimerAccepted = ${report.healthDisclaimerAccepted}")
        // 1 means green, 0 means red, and anything else, including null, clears the icon so a
        // recycled date view drops an earlier one.
        val coronaIcon : Drawable? = when(report.healthDisclaimerAccepted){
            1 -> ContextCompat.getDrawable(context, R.drawable.ic_corona_green)
            0 -> ContextCompat.getDrawable(context, R.drawable.ic_corona_red)
            else -> null
        }

        Timber.d("coronaIcon = $coronaIcon")


        view.tv_date.setCompoundDrawablesWithIntrinsicBounds(coronaIcon,null, null, null)

        //Visibility
        val visibility =  if (rowBy == ViewBy.ABSENCE) View.INVISIBLE else View.VISIBLE
        view.tv_total.visibility = visibility
        view.tv_exit_location.visibility = visibility
        view.tv_enter_location.visibility = visibility
        view.tv_enter_time.visibility = visibility
        view.tv_exit_time.visibility = visibility
    }

    /**
     * Builds "STATUS text": the status word is coloured with its ReportStatus colour, then a plain
     * space, then the text in white.
     */
    private fun getSpannableTimeBuilder(status: Int?, text: String): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        val reportStatus = ReportStatus.getStatusByType(status)

        val spannableStatus = SpannableString(reportStatus.toString()).apply {
            this.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, reportStatus.colorId)),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        spannableStringBuilder.append(spannableStatus)
        spannableStringBuilder.append(" ")

        val spannableText = SpannableString(text).apply {
            this.setSpan(
                ForegroundColorSpan(Color.WHITE),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        spannableStringBuilder.append(spannableText)

        return spannableStringBuilder
    }

    /**
     * Empty only when both values are null; otherwise a missing side becomes empty around the
     * dash, so standardIn 8 with standardOut null gives "8-".
     */
    private fun getStandardsString(report: MonthReport.Report): String {
        val standardIn = report.standardIn
        val standardOut = report.standardOut

        if (standardIn == null && standardOut == null) {
            return ""
        }

        return "${(report.standardIn ?: "")}-${(report.standardOut ?: "")}"
    }

    /**
     * The running total is shown only for SHOW_ALL and STANDARDS. The absence check comes
     * afterwards so that it hides the total even in those two filters.
     */
    override fun bindCumulativeTime(view: View, report: ExpandableReport) {
        if (viewBy == ViewBy.SHOW_ALL || viewBy == ViewBy.STANDARDS) {
            view.tv_cumulative_total.visibility = View.VISIBLE
            view.tv_cumulative_total.text = parseTotalTime(report.cumulativeTime)
        } else {
            view.tv_cumulative_total.visibility = View.INVISIBLE
        }
        if (ActionType.isAbsence(report.actionTypeIn)) {
            view.tv_cumulative_total.visibility = View.INVISIBLE
        }
    }

    /**
     * Colour tints the background of the time field; any unlisted or null type gets the same
     * colour as WORK_END.
     */
    private fun changeTimeColor(textView: TextView, actionType: Int?) {
        val color =  when (actionType) {
                ActionType.WORK_START.type -> R.color.malachite_a66
                ActionType.WORK_END.type -> R.color.sunset_orange_a66
                ActionType.START_BREAK.type -> R.color.neon_pink_a66
                ActionType.END_BREAK.type -> R.color.classic_rose_a66
                else -> R.color.sunset_orange_a66
        }

        textView.setBackgroundResource(color)
    }

    private fun parseTotalTime(serverTime: Double?): String {
        // A null total shows "00:00" instead of reaching DateHelper.
        serverTime ?: return "00:00"
        Timber.d("serverTime = $serverTime, ")
        return DateHelper.convertTimeToHHmm(serverTime)
    }

    /**
     * Null, empty and unparseable times all give the "--:--" placeholder.
     */
    private fun parseTime(serverTime: String?):String{
        return  if (serverTime?.isNotEmpty() ?: return "--:--") {
            DateHelper.parseTime(serverTime) ?: "--:--"
        }else "--:--"
    }

    private fun parseDate(date: String?):String{
        // A null or empty date shows the literal placeholder "dd.MM"; other values go to
        // DateHelper unchecked.
        return if (date?.isNotEmpty() ?: return "dd.MM") {
            DateHelper.parseUiReportDate(date)
        } else "dd.MM"
    }


    /**
     * Group row holder. A group with no items is a "simple report": it has no arrow or background
     * highlight and responds to taps on its fields like a child row.
     */
    class ParentReportViewHolder(val view: View, private val binder: ReportBinder, private val reportClickListener: ReportClickListener?, private val mode: Mode) : GroupViewHolder(view),
        View.OnClickListener {
        /**
         * Set in bind; onClick relies on bind having run first.
         */
        private lateinit var parentTask: ExpandableReport
        private val ivArrow = itemView.findViewById<ImageView>(R.id.iv_arrow)
        private val background = itemView.findViewById<View>(R.id.background)

        private var isSimpleReport = false

        var expandableCollapseListener: ExpandCollapseListener? = null

        fun bind(parentTask: ExpandableReport) {
            this.parentTask = parentTask
            // Null and empty items both count as simple.
            isSimpleReport = parentTask.items.isNullOrEmpty()
            changeViewAsSimpleReport(isSimpleReport)
            binder.bindReport(itemView, parentTask.toReport(), true)

            if (isSimpleReport) {
                // Location taps are wired only in the modes where the location fields show
                // locations; in ACTION_TYPES they hold action labels.
                if (mode == Mode.LOCATIONS || mode == Mode.REVACHA) {
                    itemView.tv_enter_location.setOnClickListener(this)
                    itemView.tv_exit_location.setOnClickListener(this)
                }
                itemView.tv_enter_time.setOnClickListener(this)
                itemView.tv_exit_time.setOnClickListener(this)
                itemView.tv_task.setOnClickListener(this)
            }

            // Runs after bindReport, so the cumulative-total visibility it sets overrides anything
            // set earlier in the bind.
            binder.bindCumulativeTime(itemView, parentTask)
        }

        override fun onClick(v: View?) {
            super.onClick(v)

            // Simple rows send field taps to the listener with the group converted to a report.
            // Other rows read the expanded state after super.onClick returns and set the arrow to
            // match.
            if (isSimpleReport) {
                when (v?.id) {
                    R.id.tv_enter_location -> reportClickListener?.onLocationClicked(latitude = parentTask.latIn, longitude = parentTask.lonIn)
                    R.id.tv_exit_location -> reportClickListener?.onLocationClicked(latitude = parentTask.latOut, longitude = parentTask.lonOut)
                    R.id.tv_enter_time -> reportClickListener?.onTimeClicked(parentTask.toReport(), true)
                    R.id.tv_exit_time -> reportClickListener?.onTimeClicked(parentTask.toReport(), false)
                    R.id.tv_task -> reportClickListener?.onTaskClicked(parentTask.toReport())
                }
            } else {
                val isExpanded = expandableCollapseListener?.isGroupExpanded(adapterPosition) == true

                if (isExpanded) {
                    expand(true)
                } else {
                    collapse(true)
                }
            }
        }

        private fun changeViewAsSimpleReport(simpleReport: Boolean) {
            val visibility = if (simpleReport) View.INVISIBLE else View.VISIBLE
            ivArrow.visibility = visibility
            background.visibility = visibility
        }

        /**
         * Only swaps the arrow icon; the animate flag is not used.
         */
        override fun expand(animate: Boolean) {
            ivArrow.setImageResource(R.drawable.ic_arrow_up)
        }

        override fun collapse(animate: Boolean) {
            ivArrow.setImageResource(R.drawable.ic_arrow_down);
        }
    }


    /**
     * Child row holder; it shows one entry of the group's dayReports and forwards taps with that
     * entry, which may be null if bind returned early.
     */
    class ChildReportViewHolder(val view: View, private val binder: ReportBinder, private val reportClickListener: ReportClickListener?, private val mode: Mode) : ChildViewHolder(view),
        View.OnClickListener {
        private var report: MonthReport.Report? = null

        fun bind(group: ExpandableReport, childIndex: Int) {
            // A null dayReports leaves the holder with its previous report and listeners.
            val report = group.dayReports?.get(childIndex) ?: return
            this.report = report
            binder.bindReport(itemView, report, false)

            // ACTION_TYPES rows get no location listeners because their location fields show
            // action labels.
            if(mode == Mode.LOCATIONS) {
                itemView.tv_enter_location.setOnClickListener(this)
                itemView.tv_exit_location.setOnClickListener(this)
            }else if(mode == Mode.REVACHA){
                itemView.tv_trns_type.setOnClickListener(this)
                itemView.tv_enter_location.setOnClickListener(this)
                itemView.tv_exit_location.setOnClickListener(this)
            }
            itemView.tv_enter_time.setOnClickListener(this)
            itemView.tv_exit_time.setOnClickListener(this)
            itemView.tv_task.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.tv_enter_location -> reportClickListener?.onLocationClicked(latitude = report?.latIn, longitude = report?.lonIn)
                R.id.tv_exit_location -> reportClickListener?.onLocationClicked(latitude = report?.latOut, longitude = report?.lonOut)
                R.id.tv_enter_time -> reportClickListener?.onTimeClicked(report, true)
                R.id.tv_exit_time -> reportClickListener?.onTimeClicked(report, false)
                R.id.tv_task -> reportClickListener?.onTaskClicked(report)
            }
        }
    }

    /**
     * Decides what bindReport writes into the enter and exit location fields, and which fields
     * receive tap listeners.
     */
    enum class Mode {
        LOCATIONS,
        ACTION_TYPES,
        REVACHA
    }
}
