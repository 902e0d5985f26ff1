/*
 * Shows the header row of a report table, whose column titles are sized and relabelled to match
 * the rows below it.
 */
package com.landano.clock2go2020.reports

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.landano.clock2go2020.R

class ReportHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.item_report_header, this)
    }

    /**
     * Copies each column's current pixel width from a row view into the matching title, so it
     * should be called only after that row has been laid out, because an unmeasured view reports a
     * width of 0.
     */
    fun changeColumnWidthAccordingToView(view: View) {
        // The cumulative title spans two row views, for example a 120 px bordered total plus a 24
        // px arrow gives 144 px.
        findViewById<TextView>(R.id.tv_title_cumulative).layoutParams.width =
            view.findViewById<TextView>(R.id.tv_cumulative_total_border).width + view.findViewById<ImageView>(
                R.id.iv_arrow
            ).width
        findViewById<TextView>(R.id.tv_title_total).layoutParams.width =
            view.findViewById<TextView>(R.id.tv_total).width
        findViewById<TextView>(R.id.tv_title_exit_location).layoutParams.width =
            view.findViewById<TextView>(R.id.tv_exit_location).width
        findViewById<TextView>(R.id.tv_title_exit_time).layoutParams.width =
            view.findViewById<TextView>(R.id.tv_exit_time_border).width
        findViewById<TextView>(R.id.tv_title_enter_location).layoutParams.width =
            view.findViewById<TextView>(R.id.tv_enter_location).width
        findViewById<TextView>(R.id.tv_title_enter_time).layoutParams.width =
            view.findViewById<TextView>(R.id.tv_enter_time_border).width
        findViewById<TextView>(R.id.tv_title_task).layoutParams.width =
            view.findViewById<TextView>(R.id.tv_task).width
        findViewById<TextView>(R.id.tv_title_date).layoutParams.width =
            view.findViewById<TextView>(R.id.tv_date).width
        // Unlike the other columns, this one sets TextView.width, which fixes the text view's
        // minimum and maximum width, rather than its layout params.
        findViewById<TextView>(R.id.tv_title_transaction_type).width =
            view.findViewById<TextView>(R.id.tv_transaction_type).width
        invalidate()
    }

    fun showStandards(show: Boolean) {
        findViewById<TextView>(R.id.tv_title_task).text = resources.getString(
            if (show) R.string.standard else R.string.task
        )
    }

    /**
     * showLocations and showActionTypes write different labels into the same two columns, so
     * whichever is called last decides the text shown.
     */
    fun showLocations() {
        findViewById<TextView>(R.id.tv_title_exit_location).text =
            resources.getString(R.string.exit_location)
        findViewById<TextView>(R.id.tv_title_enter_location).text =
            resources.getString(R.string.enter_location)
    }

    fun showActionTypes() {
        findViewById<TextView>(R.id.tv_title_exit_location).text =
            resources.getString(R.string.action_type_out)
        findViewById<TextView>(R.id.tv_title_enter_location).text =
            resources.getString(R.string.action_type_in)
    }

    /**
     * Relabels the task column as client and shows the transaction type column and its divider.
     */
    fun configureRevacha() {
        findViewById<TextView>(R.id.tv_title_task).text = resources.getString(R.string.client)
        findViewById<TextView>(R.id.tv_title_transaction_type).visibility = View.VISIBLE
        findViewById<View>(R.id.divider8).visibility = View.VISIBLE
    }
}
