/*
 * Registration body whose optional notificationId stays null unless set.
 */
package com.landano.general.login.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class RegisterRequest() : BaseRequest(action = Actions.REGISTER.value) {
    var notificationId: String? = null
}
