/*
 * Typed get and put for SharedPreferences, choosing the matching getter or setter from the reified
 * type. For example, prefs["count", 0] infers Int and calls getInt.
 */
package com.landano.core.extensions

import android.content.SharedPreferences
import androidx.core.content.edit

inline operator fun <reified T> SharedPreferences.get(key: String, defaultValue: T): T {
    // For types other than Boolean, Float, Int, Long or String, nothing is read and defaultValue
    // is returned.
    return when (T::class) {
        Boolean::class -> getBoolean(key, defaultValue as Boolean) as T
        Float::class -> getFloat(key, defaultValue as Float) as T
        Int::class -> getInt(key, defaultValue as Int) as T
        Long::class -> getLong(key, defaultValue as Long) as T
        String::class -> getString(key, defaultValue as String) as T
        else -> defaultValue
    }
}
inline fun <reified T> SharedPreferences.put(key: String, value: T) {
    edit{
        // For an unsupported type nothing is written, but edit still applies an empty change.
        when (T::class) {
            Boolean::class -> putBoolean(key, value as Boolean)
            Float::class -> putFloat(key, value as Float)
            Int::class -> putInt(key, value as Int)
            Long::class -> putLong(key, value as Long)
            String::class -> putString(key, value as String)
        }
    }
}
