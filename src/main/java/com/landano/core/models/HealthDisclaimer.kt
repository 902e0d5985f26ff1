/*
 * Carries a disclaimer text, a show flag and related company reports.
 */
package com.landano.core.models

import java.io.Serializable

data class HealthDisclaimer(
    val show: Boolean,
    val disclaimer: String,
    val report: List<Company.Report>
) : Serializable
