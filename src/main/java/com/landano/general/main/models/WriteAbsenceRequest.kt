package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

/**
 * An absence of the given type from fromDate to toDate (yyyy-MM-dd), sent with its files.
 */
class WriteAbsenceRequest(employeeId: Long) : BaseRequest(Actions.WRITE_ABSENCE.value) {
    val empId: Long = employeeId
    var fromDate: String? = null
    var toDate: String? = null
    var type: Int? = null
    var remark: String? = null
    var lat: Double? = null
    var lon: Double? = null
    var accuracy: Float? = null
    var empIds: List<Long>? = null
    var agent: String? = null
    var appVersion: String? = null
}
