package com.landano.clock2go2020.reports.manager.adapter

import com.landano.clock2go2020.reports.core.CoreReportClickListener
import com.landano.core.models.ManagerReport

/**
 * [CoreReportClickListener] for [ManagerReport] elements that also reports clicks on an employee's name
 **/
interface ManagerReportClickListener : CoreReportClickListener<ManagerReport> {

    /**
     * Called when an employee's name is clicked
     **/

    fun onNameClicked(
        empId: Int?,
        empName: String?
    )


}
