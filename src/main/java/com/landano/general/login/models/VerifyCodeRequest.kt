/*
 * Verification request body; verificationCode stays null until the caller assigns it.
 */
package com.landano.general.login.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class VerifyCodeRequest() : BaseRequest(action = Actions.VERIFY_CODE.value) {
    var verificationCode: String? = null
}
