/*
 * Manager-login request body; init copies phone and udid into the inherited BaseRequest fields.
 */
package com.landano.general.login.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class ManagerAppLoginRequest(
    phone: String,
    udid: String,
    val authId: Long,
    val passwd: String
) : BaseRequest(action = Actions.MANAGER_APP_LOGIN.value) {
    init {
        this.udid = udid
        this.phone = phone
    }
}
