package com.landano.network

/**
 * Body of every call: the server picks the operation by action. The network services fill udid,
 * phone, lang and timezone just before sending.
 */
open class BaseRequest(val action: String) {
    var udid: String? = null
    var phone: String? = null
    var lang: String? = null
    var timezone: String? = null
}
