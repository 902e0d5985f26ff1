/*
 * Holds an error body read by Gson. Keys that are absent leave isSuccess false and leave errorCode
 * and errorMessage null.
 */
package com.landano.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ErrorResponse : Serializable {

    @SerializedName("success")
    var isSuccess: Boolean = false

    @SerializedName("error_code")
    var errorCode: Int? = null

    @SerializedName("error_message")
    var errorMessage: String? = null

}
