/*
 * Request to change an employee's name and email. Both are required non-null strings.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class UpdateUserInfoRequest(
    val empId: Long,
    val name: String,
    val email: String
) : BaseRequest(Actions.UPDATE_INFO.value)
