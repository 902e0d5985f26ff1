/*
 * Request for sendAppStatus; every property starts null and is set after construction, so any that
 * are left unset stay null.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class AppStatusRequest : BaseRequest(Actions.APP_STATUS.value) {
    var appVersion: String? = null
    var gps_enabled: Int? = null
    var flight_mode: Int? = null
    var gps_settings: Int? = null
    var battery_saving: Int? = null
}
