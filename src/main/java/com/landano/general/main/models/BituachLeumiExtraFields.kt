/*
 * Wraps a String-to-Int pair as ExtraFields; toString gives {key:value}, so the pair (a, 3)
 * becomes {a:3}.
 */
package com.landano.general.main.models

class BituachLeumiExtraFields(extraField: Pair<String, Int>) : ExtraFields() {
    val first = extraField.first
    val second = extraField.second

    override fun toString(): String {
        return "{$first:$second}"
    }
}
