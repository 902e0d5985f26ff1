/*
 * A String-to-Int ExtraFields pair; toString renders it as {key:value}, the same format the other
 * pairs use.
 */
package com.landano.general.main.models

class QrExtraFields(extraField: Pair<String, Int>) : ExtraFields() {
    val first = extraField.first
    val second = extraField.second

    override fun toString(): String {
        return "{$first:$second}"
    }
}
