/*
 * Callback through which the month pager reports the tapped month's key.
 */
package com.landano.clock2go2020.main.monthStatistic

interface OnMonthInfoClickListener {
    fun onMonthClicked(month: String?)
}
