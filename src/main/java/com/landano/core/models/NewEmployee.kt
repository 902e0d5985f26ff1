/*
 * Employee record used for creation. Only empCode is a constructor property, so data-class
 * equality, hashCode and toString ignore the nullable fields.
 */
package com.landano.core.models

import java.io.Serializable

data class NewEmployee(
    var empCode: Long
):Serializable {
    var empId: Long?=null
    var empName: String?=null
    var deptIds: IntArray?=null
    var reportWay: Int?=null
    var empPhone: String?=null
    var empEmail: String?=null
    var employerEmail: String?=null
}
