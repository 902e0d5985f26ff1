/*
 * Serializable pair of an event type and an event name, both non-null.
 */
package com.landano.core.models

import java.io.Serializable

data class RevachaEvent(
    var eventType: String,
    var eventName:String
): Serializable
