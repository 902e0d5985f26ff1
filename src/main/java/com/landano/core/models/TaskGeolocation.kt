/*
 * Serializable pair of nullable flags; null leaves inPolygon or autoExit unset.
 */
package com.landano.core.models

import java.io.Serializable

data class TaskGeolocation(
    var inPolygon: Boolean?,
    var autoExit: Boolean?
): Serializable {
}
