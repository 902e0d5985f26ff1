package com.landano.network

/**
 * A manager call: the base fields plus the token from the manager login.
 */
open class BaseManagerRequest(action: String) : BaseRequest(action) {
    var token: String? = null
}
