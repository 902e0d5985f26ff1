/*
 * Shows month statistics as swipeable pages, one page for each entry of a map keyed by a month id.
 * Each page is built by instantiateItem and filled by bindView, which finds the page's key by its
 * position in the map's key order. The previous and next arrows do nothing here themselves: they
 * call lambdas that the owner sets. A tap on the page sends the month key to the listener given to
 * the constructor.
 */
package com.landano.clock2go2020.main.monthStatistic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.landano.clock2go2020.R
import com.landano.clock2go2020.utils.DateHelper
import com.landano.core.models.Company

import kotlinx.android.synthetic.main.view_month_info.view.*

import timber.log.Timber

/**
 * The map's iteration order sets the page order, because bindView turns page positions into keys
 * through keys.toList().
 */
class MonthInfoAdapter(
    val context: Context,
    private var statisticMap: Map<String, Company.MonthStats>,
    private val onMonthInfoClickListener: OnMonthInfoClickListener
) : PagerAdapter() {

    /**
     * These are optional hooks. While one is null, tapping its arrow does nothing.
     */
    var onPreviousMonthButtonClickListener: (() -> Unit)? = null
    var onNextMonthButtonClickListener: (() -> Unit)? = null

    private fun setStatisticMap(value: Map<String, Company.MonthStats>) {
        statisticMap = value
        notifyDataSetChanged()
    }

    /**
     * The inflated page view is itself returned as the page object, and isViewFromObject relies on
     * that when it compares the two.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_month_info, container, false
        ) as ViewGroup
        container.addView(view)
        bindView(view, position)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return statisticMap.size
    }

    private fun bindView(container: ViewGroup, position: Int) {
        // The key list is rebuilt on every bind, and position must be below the map size. Example:
        // with keys ["1","2","3"], position 1 binds month "2".
        val key: String = statisticMap.keys.toList()[position]

        // The tag stores the key so the page click listener below can read it back.
        container.tag = key

        // On the first page the previous arrow is hidden but keeps its space (INVISIBLE). On the
        // last page the next arrow is taken out of the layout (GONE).
        container.ibPreviousMonth.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        container.ibPreviousMonth.setOnClickListener {
            onPreviousMonthButtonClickListener?.invoke()
        }

        container.ibNextMonth.visibility =
            if (position == statisticMap.size - 1) View.GONE else View.VISIBLE
        container.ibNextMonth.setOnClickListener {
            onNextMonthButtonClickListener?.invoke()
        }

        container.tvMonth.text = getMonthName(context, key)

        container.tvMissingNumber.text = statisticMap[key]?.misses.toString()

        // If workingHours is null or parsing throws, the text falls back to the formatted value of
        // 0.0f.
        val strHours = try {
            statisticMap[key]?.workingHours?.let { DateHelper.parseTime(it) }
                ?: DateHelper.parseTime(0.0f)
        } catch (e: Exception) {
            DateHelper.parseTime(0.0f)
        }
        container.tvWorkingHours.text = strHours

        container.tvVacations.text = statisticMap[key]?.vacations.toString()

        container.setOnClickListener {
            Timber.d("clicked ${container.tag}")
            onMonthInfoClickListener.onMonthClicked(container.tag.toString())
        }
    }

    /**
     * Finds the string resource named "month_" plus the key, so key "3" reads month_3. If no such
     * resource exists, getIdentifier returns 0 and getString then throws
     * Resources.NotFoundException.
     */
    private fun getMonthName(context: Context, idName: String): String {
        val resources = context.resources
        val nameId = resources.getIdentifier(
            "month_$idName", "string", context.packageName
        )
        return resources.getString(nameId)
    }
}
