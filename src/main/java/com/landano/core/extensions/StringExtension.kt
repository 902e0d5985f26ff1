/*
 * Detects text that starts with a Hebrew or Arabic character and adds direction marks to it.
 */
package com.landano.core.extensions

import android.text.TextUtils
import timber.log.Timber

fun makeLtr(string: String): String {
    Timber.d("DEBUG makeLtr()")
    var localeResult = string
    if (checkRtl(localeResult)) {
        //if the first letter is rtl, make the whole word ltr
        localeResult = '\u200E' + '\u200F'.toString() + string + '\u200E'

    } else {
        Timber.d("DEBUG makeLtr() return $localeResult")
    }
    return localeResult
}
fun checkRtl(string: String): Boolean {
    var rtlResult = false

    if (TextUtils.isEmpty(string)) {
        Timber.d("DEBUG checkRtl() result false")
        return false
    }

    val firstLetterUnicode = string[0]
    // The range covers the Unicode Hebrew and Arabic blocks; only the first character is checked.
    rtlResult = firstLetterUnicode in '\u0590'..'\u06FF'

    Timber.d("DEBUG checkRtl() result $rtlResult")
    return rtlResult
}
