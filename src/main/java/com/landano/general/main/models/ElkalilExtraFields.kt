/*
 * Works like the other ExtraFields pairs but holds a Float value, so the pair (a, 1.5f) prints as
 * {a:1.5}.
 */
package com.landano.general.main.models

class ElkalilExtraFields(extraField: Pair<String, Float>) : ExtraFields() {
    val first = extraField.first
    val second = extraField.second

    override fun toString(): String {
        return "{$first:$second}"
    }
}
