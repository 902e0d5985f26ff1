/*
 * Shows a RecyclerView of report rows plus a text line naming the activated report's action.
 * initAdapter must run before the other methods, since it fills the lateinit fields. It stores the
 * (type code, label) pairs and makes this view the adapter's click listener. Clicks return through
 * onActionItemClicked, which asks the adapter to activate the row and updates the text line.
 */
package com.landano.clock2go2020.special.doctor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.adapter.TaskAdapter
import com.landano.core.models.Company

class DoctorReportListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TaskAdapter.ActionItemClickListener {

    private lateinit var taskAdapter: TaskAdapter
    private lateinit var actions: List<Pair<Int, String>>

    init {
        View.inflate(context, R.layout.view_doctor_report_list, this)
    }

    fun initAdapter(actions: List<Pair<Int, String>>) {
        this.actions = actions
        taskAdapter = DoctorTaskAdapter(actions).apply { actionItemClickListener = this@DoctorReportListView }
        findViewById<RecyclerView>(R.id.rv_tasks).apply { adapter = taskAdapter }
    }

    fun updateReportList(list: List<Company.Report>?) {
        // A null or empty list only hides the RecyclerView; the adapter keeps its previous items.
        if (list.isNullOrEmpty()) {
            setVisibility(false)
        } else {
            setVisibility(true)
            taskAdapter.setItems(list)
        }
    }

    /**
     * Only the RecyclerView changes here; the activated-report text keeps its own visibility.
     */
    fun setVisibility(isVisible: Boolean) {
        findViewById<RecyclerView>(R.id.rv_tasks).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onActionItemClicked(item: Company.Report, position: Int) {
        if (taskAdapter.activateItem(position)) {
            findViewById<TextView>(R.id.tv_activated_report_info).apply {
                visibility = View.VISIBLE
                // The label is the first pair whose code matches. With no match the text becomes
                // null, and with no activated item the old text stays.
                taskAdapter.getActivatedItem()?.reportModel?.actionType?.let { actionType ->
                    text = actions.firstOrNull { it.first == actionType }?.second
                }
            }
        } else {
            findViewById<TextView>(R.id.tv_activated_report_info).visibility = View.GONE
        }
    }

}
