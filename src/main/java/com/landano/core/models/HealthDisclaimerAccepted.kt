/*
 * Records a disclaimer-acceptance value and its time; either may be null.
 */
package com.landano.core.models

import java.io.Serializable

data class HealthDisclaimerAccepted(
    val time: String?,
    val healthDisclaimerAccepted: Int?
) : Serializable
