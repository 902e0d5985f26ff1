/*
 * Room type converters that store string and long lists as Gson JSON text and parse the text back.
 * The two list kinds treat a missing value differently: string lists read back as an empty list,
 * while long lists read back as null.
 */
package com.landano.data.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import timber.log.Timber

class Converters {

    /**
     * A single Gson instance is reused by all four converters.
     */
    private val gson = Gson()

    @TypeConverter
    fun stringToStringList(data: String?): List<String> {
        Timber.d("data.isNullOrEmpty() = ${data.isNullOrEmpty()}")
        Timber.d("data $data}")
        // Gson writes a null list as the text "null", so that text and an empty column both read
        // back as an empty list instead of null.
        return if (data.isNullOrEmpty() || data == "null") {
            Timber.d("if statement")
            emptyList()
        } else {
            val listType = object : TypeToken<List<String>>() {}.type
            Timber.d("stringToStringList = $data")
            Timber.d("gson = ${gson.fromJson<List<String>>(data, listType)}")
            // The TypeToken keeps the element type, so Gson builds a List<String> and not a raw
            // list.
            gson.fromJson(data, listType)
        }
    }

    @TypeConverter
    fun stringListToString(someObjects: List<String>?): String {
        Timber.d("stringListToString = $someObjects")
        Timber.d("gson = ${gson.toJson(someObjects)}")
        return gson.toJson(someObjects)
    }

    @TypeConverter
    fun stringToLongList(data: String?): List<Long>? {
        // longListToString stores a null list as "", so it reads back here as null.
        return if (data.isNullOrEmpty()) {
            null
        } else {
            val listType = object : TypeToken<List<Long>>() {}.type
            gson.fromJson(data, listType)
        }
    }

    @TypeConverter
    fun longListToString(someObjects: List<Long>?): String {
        return if (someObjects == null) {
            ""
        } else {
            val listType = object : TypeToken<List<Long>>() {}.type
            gson.toJson(someObjects, listType)
        }
    }
}
