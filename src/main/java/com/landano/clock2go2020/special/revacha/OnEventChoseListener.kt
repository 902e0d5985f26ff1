/*
 * A callback that hands the chosen Company.Events value to whoever implements it.
 */
package com.landano.clock2go2020.special.revacha

import com.landano.core.models.Company

interface OnEventChoseListener {
    fun onRetroReportChose(event: Company.Events)
}
