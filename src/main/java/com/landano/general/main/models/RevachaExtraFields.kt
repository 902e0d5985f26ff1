/*
 * Holds two String-to-Int pairs and prints both inside one brace, so (a, 1) and (b, 2) give {a:1,
 * b:2}.
 */
package com.landano.general.main.models

class RevachaExtraFields(extraField: Pair<String, Int>, extraType: Pair<String, Int>) :
    ExtraFields() {
    val first = extraField.first
    val second = extraField.second
    val third = extraType.first
    val fourth = extraType.second

    override fun toString(): String {
        return "{$first:$second, $third:$fourth}"
    }
}
