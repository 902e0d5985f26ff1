package com.landano.network

import com.google.gson.annotations.SerializedName

/**
 * The server's reply: the success flag, the payload in data, and on failure the error code and
 * message.
 */
class BaseResponse<T>(
    @SerializedName("success")
    val isSuccess: Boolean = false
) {
    @Suppress("UNCHECKED_CAST")
    @SerializedName("data")
    var data: T = null as T

    @SerializedName("error_code")
    var errorCode: Int? = null

    @SerializedName("error_message")
    var errorMessage: String? = null

    /**
     * Refused for a server-side failure (code 500 or more), so the request may be sent again later.
     */
    val isOffline: Boolean
        get() = !isSuccess && (errorCode ?: 0) >= ErrorCode.BACKEND_ERROR.code
}
