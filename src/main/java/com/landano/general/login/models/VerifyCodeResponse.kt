/*
 * Verification payload with a nullable udid, Serializable for Java object serialization.
 */
package com.landano.general.login.models

import java.io.Serializable

data class VerifyCodeResponse(var udid: String?) : Serializable
