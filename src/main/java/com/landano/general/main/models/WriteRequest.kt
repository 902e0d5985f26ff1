package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

/**
 * A report: login, logout, break, addon action or sample (type). timestamp (epoch seconds) is set
 * only for a report sent later than it was made.
 */
class WriteRequest(employeeId: Long) : BaseRequest(Actions.WRITE_REPORT.value) {
    val empId: Long = employeeId
    var type: Int? = null
    var lat: Double? = null
    var lon: Double? = null
    var accuracy: Float? = null
    var taskId: String? = null
    var remark: String? = null
    var extraFields: Map<String, Any>? = null
    var empIds: List<Long>? = null
    var wifi: String? = null
    var timestamp: Long? = null
    var agent: String? = null
    var appVersion: String? = null
}
