/*
 * Turns grouped manager reports into an expandable RecyclerView list: a fixed header row at
 * position 0, one parent row per group and one child row per day report of an expanded group. Both
 * holder types hand field filling back to the adapter through ReportBinder (bindReport,
 * bindCumulativeTime), so all formatting and visibility rules live in the adapter. The selection
 * lives in checkedReports, a set shared by every holder. Checkbox listeners add reports to it or
 * remove them, and each bind reads it back to restore the checkbox. setReports replaces the data,
 * clears the selection and puts a placeholder group at index 0 so that the header row lines up
 * with a group slot.
 */
package com.landano.clock2go2020.reports.manager.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.ReportStatus
import com.landano.clock2go2020.common.ViewBy
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.view.expandableRecyclerView.ExpandableRecyclerViewAdapter
import com.landano.clock2go2020.view.expandableRecyclerView.listeners.ExpandCollapseListener
import com.landano.clock2go2020.view.expandableRecyclerView.models.ExpandableGroup
import com.landano.clock2go2020.view.expandableRecyclerView.viewHolder.ChildViewHolder
import com.landano.clock2go2020.view.expandableRecyclerView.viewHolder.GroupViewHolder
import com.landano.core.models.ManagerReport
import com.landano.core.models.MonthReport

import timber.log.Timber

/**
 * Adapter for the report list. mode picks which total the parent row's cumulative field shows, and
 * it is only set through this constructor.
 */
class ExpandableManagerReportAdapter(
    val context: Context,
    reports: MutableList<ExpandableManagerReport>,
    private var mode: Mode = Mode.DAY
) : ExpandableRecyclerViewAdapter<
        ExpandableManagerReportAdapter.ParentReportViewHolder,
        ExpandableManagerReportAdapter.ChildReportViewHolder,
        >(reports), ReportBinder {

    /**
     * Each holder copies this listener when it is created, so assigning it after holders exist
     * does not reach those holders.
     */
    var reportClickListener: ManagerReportClickListener? = null

    /**
     * Local copy of the groups. checkAll walks it, and setReports replaces it with a list that has
     * the placeholder group at index 0.
     */
    private var reports: List<ExpandableManagerReport> = reports

    /**
     * Filter chosen by the caller. Under SHOW_ALL, bindReport still switches absence rows to the
     * absence layout one row at a time.
     */
    private var viewBy = ViewBy.SHOW_ALL
    /**
     * A set, so the same report checked twice is stored once. Whether a row shows as checked
     * depends on how ManagerReport equality matches the reports built during bind.
     */
    val checkedReports: MutableSet<ManagerReport> = mutableSetOf()

    /**
     * View type returned only for position 0, where the header row is inflated instead of a group
     * row.
     */
    private val TYPE_HEADER = 1000

    fun setReports(
        list: List<ExpandableManagerReport>,
        viewBy: ViewBy = ViewBy.SHOW_ALL,
        expanded: Boolean = false
    ) {
        // Any earlier selection is dropped because it belonged to the old list.
        checkedReports.clear()
        val newReports = list.toMutableList()
        // Placeholder group occupying the header row at position 0
        newReports.add(0, ExpandableManagerReport.getEmptyReport())
        this.reports = newReports
        this.viewBy = viewBy
        // The base adapter's group list gets the same placeholder-prefixed list. If expandableList
        // is null, only the local copy changes.
        this.expandableList?.updateGroups(this.reports, expanded)
        notifyDataSetChanged()
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ParentReportViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_manager_report_parent, parent,
            false
        )
        // The group callback adds or removes all day reports at once. The simple callback handles
        // one report. Both post a full refresh so that child and parent checkboxes re-read
        // checkedReports, and posting delays that refresh until the checkbox callback has
        // returned.
        return ParentReportViewHolder(
            view = view,
            binder = this,
            reportClickListener = reportClickListener,
            onParentReportCheckedStateChanged = { reports, isChecked ->
                if (isChecked) {
                    checkedReports.addAll(reports)
                } else {
                    checkedReports.removeAll(reports)
                }
                view.post { notifyDataSetChanged() }
            },
            onSimpleParentReportCheckedStateChanged = { report, isChecked ->
                if (isChecked) {
                    checkedReports.add(report)
                } else {
                    checkedReports.remove(report)
                }
                view.post { notifyDataSetChanged() }
            }
        )
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildReportViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_manager_report_child, parent,
            false
        )
        // Unlike the parent callbacks, this one does not refresh the list, so a parent's checkbox
        // reflects a child change only on its next bind.
        return ChildReportViewHolder(
            view = view,
            binder = this,
            reportClickListener = reportClickListener,
            onReportsCheckedStateChanged = { report, isChecked ->
                Timber.d("reports = $report added")
                if (isChecked) {
                    checkedReports.add(report)
                } else {
                    checkedReports.remove(report)
                }
            }
        )
    }

    override fun onBindGroupViewHolder(
        holder: ParentReportViewHolder?,
        flatPosition: Int,
        group: ExpandableGroup<*>?
    ) {
        // The cast assumes every group is an ExpandableManagerReport. The adapter itself is given
        // to the holder on every bind as its source of expansion state.
        group?.let { holder?.bind(it as ExpandableManagerReport) }
        holder?.expandableCollapseListener = this
    }

    override fun onBindChildViewHolder(
        holder: ChildReportViewHolder?,
        flatPosition: Int,
        group: ExpandableGroup<*>?,
        childIndex: Int
    ) {
        group?.let { holder?.bind(it as ExpandableManagerReport, childIndex) }
    }

    override fun bindReport(view: View, report: ManagerReport, isParent: Boolean) = with(view) {

        // Works out the layout for this row. For example, with SHOW_ALL and an absence action type
        // the row uses ABSENCE; any other filter is used as it stands.
        val viewBy = if (this@ExpandableManagerReportAdapter.viewBy == ViewBy.SHOW_ALL) {
            if (ActionType.isAbsence(report.actionTypeIn)) ViewBy.ABSENCE else this@ExpandableManagerReportAdapter.viewBy
        } else {
            this@ExpandableManagerReportAdapter.viewBy
        }

        val tvTotal = findViewById<TextView>(R.id.tv_total)
        // A null total shows as "00:00".
        tvTotal.text = parseTotalTime(report.totalHours).toString()

        val tvExitLocation = findViewById<TextView>(R.id.tv_exit_location)
        tvExitLocation.text = report.locationOut ?: ""
        val tvEnterLocation = findViewById<TextView>(R.id.tv_enter_location)
        tvEnterLocation.text = report.locationIn ?: ""

        val tvExitTime = findViewById<TextView>(R.id.tv_exit_time)
        // The time cell shows the exit status label in its status colour, then a space, then the
        // time in white.
        tvExitTime.setText(
            getSpannableTimeBuilder(
                report.statusOut,
                parseTime(report.timeOut)
            ), TextView.BufferType.SPANNABLE
        )
        // The exit cell background follows actionTypeOut. The enter cell below falls back to
        // WORK_START when actionTypeIn is null.
        changeTimeColor(textView = tvExitTime, report.actionTypeOut)
        val tvEnterTime = findViewById<TextView>(R.id.tv_enter_time)
        tvEnterTime.setText(
            getSpannableTimeBuilder(
                report.statusIn,
                parseTime(report.timeIn)
            ), TextView.BufferType.SPANNABLE
        )
        val tvName = findViewById<TextView>(R.id.tv_name)
        tvName.text = report.empName
        // Setting the underline with OR leaves the other paint flags alone and has no extra effect
        // when a recycled view is bound again.
        tvName.paintFlags = tvName.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        changeTimeColor(tvEnterTime, report.actionTypeIn ?: ActionType.WORK_START.type)

        Timber.d("date = ${report.date}")
        val tvDate = findViewById<TextView>(R.id.tv_date)
        tvDate.text = parseDate(report.date)

        val tvTask = findViewById<TextView>(R.id.tv_task)
        // Views are recycled, so the background is cleared again for rows that are not absences.
        if (viewBy == ViewBy.ABSENCE) {
            tvTask.setBackgroundResource(R.color.dark_gray)
        } else {
            tvTask.background = null
        }
        val text: CharSequence?
        when (viewBy) {
            ViewBy.ABSENCE -> {
                Timber.d("report.statusIn = ${report.statusIn}")
                val adapterContext = this@ExpandableManagerReportAdapter.context
                val actionType = report.actionTypeIn
                // Uses the action type's own label. It falls back to the generic absence string
                // when the type is null or getActionByType does not recognise it.
                var absenceText = if (actionType != null) {
                    ActionType.getActionByType(actionType)?.toString(adapterContext)
                } else {
                    adapterContext.resources.getString(R.string.absence)
                }
                if (absenceText == null) {
                    absenceText = adapterContext.resources.getString(R.string.absence)
                }
                text = getSpannableTimeBuilder(
                    status = report.statusIn,
                    actionDay = absenceText.orEmpty()
                )
            }
            else -> text = report.taskName ?: ""
        }
        // SPANNABLE buffer type keeps the coloured status span in the absence text.
        if (viewBy == ViewBy.ABSENCE) {
            tvTask.setText(text, TextView.BufferType.SPANNABLE)
        } else {
            tvTask.text = text
        }

        // Only parent rows show the date. Child rows also hide the cumulative total. INVISIBLE
        // keeps the space taken, so columns stay aligned between row types.
        if (isParent) {
            tvDate.visibility = View.VISIBLE
        } else {
            tvDate.visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_cumulative_total).visibility = View.INVISIBLE
        }

        // Absence rows hide the times, locations and total, and show only the name, date and task
        // cell.
        val viewVisibility = if (viewBy == ViewBy.ABSENCE) View.INVISIBLE else View.VISIBLE

        tvTotal.visibility = viewVisibility
        tvExitLocation.visibility = viewVisibility
        tvEnterLocation.visibility = viewVisibility
        tvEnterTime.visibility = viewVisibility
        tvExitTime.visibility = viewVisibility
    }

    /**
     * Builds the text "<status> <actionDay>". The status comes from ReportStatus.getStatusByType,
     * null included, and is coloured with its colorId; actionDay is forced to white. Example: a
     * status plus "08:30" gives that status label in colour, then " 08:30" in white.
     */
    private fun getSpannableTimeBuilder(
        status: Int?,
        actionDay: String
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val reportStatus = ReportStatus.getStatusByType(status)
        val alarmText = SpannableString(reportStatus.toString())
        alarmText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, reportStatus.colorId)), 0,
            alarmText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(alarmText)
        builder.append(" ")
        val spanText = SpannableString(actionDay)
        spanText.setSpan(ForegroundColorSpan(Color.WHITE), 0, spanText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(spanText)
        return builder
    }

    /**
     * Joins standardIn and standardOut with '-' and writes a missing side as empty. For example,
     * only standardIn "08:00" gives "08:00-", and both null give "".
     */
    private fun getStandardsString(report: MonthReport.Report): String {
        if (report.standardIn == null && report.standardOut == null) {
            return ""
        }
        return StringBuilder().append(report.standardIn ?: "").append('-')
            .append(report.standardOut ?: "").toString()
    }

    /**
     * Shown only under SHOW_ALL or STANDARDS. DAY mode shows the group's totalHours and MONTH
     * shows cumulativeTime. This checks the adapter-wide filter, so the later absence test is what
     * hides the total on absence groups under SHOW_ALL.
     */
    override fun bindCumulativeTime(
        view: View,
        report: ExpandableManagerReport
    ) = with(view) {
        val tvCumulativeTotal = findViewById<TextView>(R.id.tv_cumulative_total)
        if (viewBy == ViewBy.SHOW_ALL || viewBy == ViewBy.STANDARDS) {
            tvCumulativeTotal.visibility = View.VISIBLE
            tvCumulativeTotal.text = (if (mode == Mode.DAY)
                parseTotalTime(report.totalHours)
            else
                parseTotalTime(report.cumulativeTime)).toString()
        } else {
            tvCumulativeTotal.visibility = View.INVISIBLE
        }
        if (ActionType.isAbsence(report.actionTypeIn)) {
            tvCumulativeTotal.visibility = View.INVISIBLE
        }
    }

    private fun changeTimeColor(
        textView: TextView,
        actionType: Int?
    ) {
        // A null or unrecognised action type gets the same colour as WORK_END.
        val id = when (actionType) {
            ActionType.WORK_START.type -> R.color.malachite_a66
            ActionType.WORK_END.type -> R.color.sunset_orange_a66
            ActionType.START_BREAK.type -> R.color.neon_pink_a66
            ActionType.END_BREAK.type -> R.color.classic_rose_a66
            else -> R.color.sunset_orange_a66
        }
        textView.setBackgroundResource(id)
    }

    /**
     * Formats hours from the server as HH:mm through DateHelper. A null value gives "00:00".
     */
    private fun parseTotalTime(serverTime: Double?): String {
        if (serverTime == null) {
            return "00:00"
        }
        Timber.d("serverTime = $serverTime, ")
        return DateHelper.convertTimeToHHmm(serverTime)
    }

    /**
     * A null string, an empty string and a failed parse (null from DateHelper) all give "--:--".
     */
    private fun parseTime(serverTime: String?): String {
        if (serverTime == null) {
            return "--:--"
        }
        val time = if (serverTime.isNotEmpty()) {
            DateHelper.parseTime(serverTime)
        } else {
            "--:--"
        }
        return time ?: "--:--"
    }

    /**
     * A null or empty date shows the literal text "dd.MM".
     */
    private fun parseDate(date: String?): String {
        Timber.d("parseDate, date = $date")
        return if (date.isNullOrEmpty()) {
            "dd.MM"
        } else {
            Timber.d("parse = ${DateHelper.parseUiReportDate(date)}")
            DateHelper.parseUiReportDate(date)
        }
    }

    /**
     * Position 0 always becomes the header. The placeholder group from setReports takes that flat
     * position, so the other positions map onto the real groups.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_HEADER
            else -> super.getItemViewType(position)
        }
    }

    /**
     * The header has no data to bind, so it is skipped here and never reaches the group or child
     * bind paths.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VHHeaderTitle -> {
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Only the header type is inflated here; group and child types go through the base adapter's
     * factory.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val title = LayoutInflater.from(context)
                    .inflate(R.layout.item_manager_report_header, parent, false)
                VHHeaderTitle(title)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Selects everything. A group with dayReports contributes each of them, and a group without
     * dayReports contributes its own toReport(). Every entry in reports follows this rule,
     * including the one at index 0.
     */
    fun checkAll() {
        checkedReports.clear()
        for (report in reports) {
            report.dayReports?.let { dayReports ->
                checkedReports.addAll(dayReports)
            } ?: run {
                checkedReports.add(report.toReport())
            }
        }
        Timber.d("checkedReports = ${checkedReports.size}")
        notifyDataSetChanged()
    }

    /**
     * Clears the selection and rebinds all rows so every checkbox turns off.
     */
    fun uncheckAll() {
        checkedReports.clear()
        notifyDataSetChanged()
    }

    /**
     * Group row. A group with no items acts as a leaf, called simple: its fields are clickable and
     * its checkbox stands for its single report. Otherwise a tap toggles expansion and the
     * checkbox stands for all of the group's day reports.
     */
    inner class ParentReportViewHolder(
        val view: View,
        private val binder: ReportBinder,
        private val reportClickListener: ManagerReportClickListener?,
        private val onParentReportCheckedStateChanged: (List<ManagerReport>, isChecked: Boolean) -> Unit,
        private val onSimpleParentReportCheckedStateChanged: (ManagerReport, isChecked: Boolean) -> Unit,
    ) : GroupViewHolder(view), View.OnClickListener {

        /**
         * Assigned by the adapter on each bind and asked for the group's expansion state in
         * onClick.
         */
        var expandableCollapseListener: ExpandCollapseListener? = null
        private var isSimpleReport: Boolean = false

        /**
         * Set by bind and read by onClick to build the click payloads.
         */
        private lateinit var parentTask: ExpandableManagerReport

        private val ivArrow: ImageView = itemView.findViewById(com.landano.ok2go.R.id.iv_arrow)

        fun bind(parentTask: ExpandableManagerReport) {
            Timber.d("parentTask = $parentTask")
            this.parentTask = parentTask
            with(itemView) {
                val items = parentTask.items
                // A group with null or empty items counts as simple.
                isSimpleReport = items == null || items.isEmpty()
                changeViewAsSimpleReport(isSimpleReport)
                val report = parentTask.toReport()
                binder.bindReport(this, report, true)
                if (isSimpleReport) {
                    // Field click listeners are attached only for simple groups, and they send
                    // taps to onClick's simple branch.
                    findViewById<TextView>(R.id.tv_enter_location).setOnClickListener(this@ParentReportViewHolder)
                    findViewById<TextView>(R.id.tv_exit_location).setOnClickListener(this@ParentReportViewHolder)
                    findViewById<TextView>(R.id.tv_enter_time).setOnClickListener(this@ParentReportViewHolder)
                    findViewById<TextView>(R.id.tv_exit_time).setOnClickListener(this@ParentReportViewHolder)
                    findViewById<TextView>(R.id.tv_name).setOnClickListener(this@ParentReportViewHolder)
                    findViewById<TextView>(R.id.tv_task).setOnClickListener(this@ParentReportViewHolder)
                }
                binder.bindCumulativeTime(this, parentTask)
                // The listener is removed before the checkbox is set from checkedReports.
                // Otherwise restoring the state of a recycled row would fire the callback and
                // change the selection.
                findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
                if (checkedReports.size > 0) {
                    Timber.d("equals = ${checkedReports.toList()[0] == report}")
                }
                // A simple group is checked if its report is in the set. A grouped row is checked
                // only if all its day reports are, and it is unchecked when dayReports is null.
                findViewById<CheckBox>(R.id.checkbox).isChecked = if (isSimpleReport) {
                    checkedReports.contains(report)
                } else {
                    parentTask.dayReports?.let { dayReports ->
                        checkedReports.containsAll(dayReports)
                    } ?: false
                }
                Timber.d("report = $report")
                Timber.d("checkedReports = $checkedReports")
                Timber.d("isChecked = ${findViewById<CheckBox>(R.id.checkbox).isChecked}")
                // Attached only after the state is restored, so only later changes reach the
                // adapter callbacks.
                findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
                    if (isSimpleReport) {
                        Timber.d("isSimpleReport, report = $report, isChecked = $isChecked")
                        onSimpleParentReportCheckedStateChanged(report, isChecked)
                    } else {
                        parentTask.dayReports?.let { reports ->
                            onParentReportCheckedStateChanged(reports, isChecked)
                        }
                    }
                }
            }
        }

        /**
         * Simple groups send each tapped field to the matching listener method, using the group's
         * in/out coordinates or a fresh toReport(). Grouped rows toggle expansion.
         */
        override fun onClick(v: View?) {
            if (isSimpleReport) {
                val id = v?.id
                when {
                    id == com.landano.ok2go.R.id.tv_enter_location -> {
                        reportClickListener?.onLocationClicked(
                            parentTask.latIn,
                            parentTask.lonIn
                        )
                    }
                    id == com.landano.ok2go.R.id.tv_exit_location -> {
                        reportClickListener?.onLocationClicked(
                            parentTask.latOut,
                            parentTask.lonOut
                        )
                    }
                    id == com.landano.ok2go.R.id.tv_enter_time -> {
                        reportClickListener?.onTimeClicked(parentTask.toReport(), true)
                    }
                    id == com.landano.ok2go.R.id.tv_exit_time -> {
                        reportClickListener?.onTimeClicked(parentTask.toReport(), false)
                    }
                    id == com.landano.ok2go.R.id.tv_name -> {
                        reportClickListener?.onNameClicked(
                            parentTask.toReport().empId,
                            parentTask.empName
                        )
                    }
                    id == com.landano.ok2go.R.id.tv_task -> {
                        reportClickListener?.onTaskClicked(parentTask.toReport())
                    }
                }
            } else {
                // expand and collapse here only swap the arrow icon. After the base click
                // handling, the icon is matched to the state reported by the listener: down when
                // the group is not expanded, up otherwise, including when no listener is set.
                super.onClick(v)
                val isExpanded: Boolean? = expandableCollapseListener?.isGroupExpanded(adapterPosition)
                if (isExpanded != null && !isExpanded) {
                    this.collapse(true)
                } else {
                    this.expand(true)
                }
            }
        }

        /**
         * Both branches set the arrow and the background, because a recycled holder may have shown
         * the other kind of group before.
         */
        private fun changeViewAsSimpleReport(simpleReport: Boolean) {
            if (simpleReport) {
                ivArrow.visibility = View.INVISIBLE
                itemView.context?.let {
                    itemView.background = null
                }
            } else {
                ivArrow.visibility = View.VISIBLE
                itemView.context?.let {
                    itemView.setBackgroundColor(ContextCompat.getColor(it, R.color.link_water))
                }
            }
        }

        /**
         * Only the arrow changes here; the rows themselves are expanded elsewhere.
         */
        override fun expand(animate: Boolean) {
            ivArrow.setImageResource(R.drawable.ic_arrow_up)
        }

        override fun collapse(animate: Boolean) {
            ivArrow.setImageResource(R.drawable.ic_arrow_down)
        }

    }

    /**
     * Row for one day report of an expanded group. Every field is clickable, and the checkbox adds
     * or removes just that report.
     */
    inner class ChildReportViewHolder(
        val view: View,
        private val binder: ReportBinder,
        private val reportClickListener: ManagerReportClickListener?,
        private val onReportsCheckedStateChanged: (ManagerReport, isChecked: Boolean) -> Unit
    ) : ChildViewHolder(view), View.OnClickListener {

        /**
         * Null until bind finds a report at the given index. onClick then passes nulls to the
         * listener.
         */
        private var report: ManagerReport? = null

        fun bind(group: ExpandableManagerReport, childIndex: Int) {
            with(itemView) {
                // childIndex has to be within dayReports. A null list or a null entry leaves the
                // row showing whatever it had before.
                group.dayReports?.let { reports ->
                    reports[childIndex]?.let { report ->
                        this@ChildReportViewHolder.report = report
                        binder.bindReport(this, report, false)
                        findViewById<TextView>(R.id.tv_enter_location).setOnClickListener(this@ChildReportViewHolder)
                        findViewById<TextView>(R.id.tv_exit_location).setOnClickListener(this@ChildReportViewHolder)
                        findViewById<TextView>(R.id.tv_enter_time).setOnClickListener(this@ChildReportViewHolder)
                        findViewById<TextView>(R.id.tv_exit_time).setOnClickListener(this@ChildReportViewHolder)
                        findViewById<TextView>(R.id.tv_name).setOnClickListener(this@ChildReportViewHolder)
                        findViewById<TextView>(R.id.tv_task).setOnClickListener(this@ChildReportViewHolder)

                        // As in the parent row, the listener is detached while the checked state
                        // is restored from checkedReports.
                        findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
                        findViewById<CheckBox>(R.id.checkbox).isChecked = this@ChildReportViewHolder.report in checkedReports
                        Timber.d("report = ${this@ChildReportViewHolder.report}")
                        Timber.d("checkedReports = $checkedReports")
                        Timber.d("itemView.checkbox.isChecked = ${findViewById<CheckBox>(R.id.checkbox).isChecked}")
                        findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
                            Timber.d("setOnCheckedChangeListener isChecked = $isChecked")
                            this@ChildReportViewHolder.report?.let { onReportsCheckedStateChanged(it, isChecked) }
                        }
                    }
                }
            }
        }

        /**
         * Sends the tapped field to the listener with the stored report's values. The values can
         * be null because report is nullable.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                com.landano.ok2go.R.id.tv_enter_location -> {
                    reportClickListener?.onLocationClicked(report?.latIn, report?.lonIn)
                }
                com.landano.ok2go.R.id.tv_exit_location -> {
                    reportClickListener?.onLocationClicked(report?.latOut, report?.lonOut)
                }
                com.landano.ok2go.R.id.tv_enter_time -> {
                    reportClickListener?.onTimeClicked(report, true)
                }
                com.landano.ok2go.R.id.tv_exit_time -> {
                    reportClickListener?.onTimeClicked(report, false)
                }
                com.landano.ok2go.R.id.tv_name -> {
                    reportClickListener?.onNameClicked(report?.empId, report?.empName)
                }
                com.landano.ok2go.R.id.tv_task -> {
                    reportClickListener?.onTaskClicked(report)
                }
            }
        }
    }

    /**
     * Holder for the header row, which has nothing to bind.
     */
    private class VHHeaderTitle(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * DAY shows a group's own totalHours in the cumulative field, and MONTH shows its
     * cumulativeTime.
     */
    enum class Mode {
        DAY, MONTH
    }
}
