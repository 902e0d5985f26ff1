/*
 * Status categories for filtering daily stats; each lowercase name matches the details' status
 * strings.
 */
package com.landano.clock2go2020.manager.dailyStats

import android.content.Context

import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.R

enum class Filter(private val stringResId: Int) {
    MISS(R.string.miss),
    FULL(R.string.full),
    NONE(R.string.none),
    ENTRY(R.string.entry);

    /**
     * Uses the given context when there is one, and otherwise the application context.
     */
    fun toString(context: Context? = null): String {
        return when(stringResId) {
            -1 -> ""
            else -> return context?.getString(stringResId) ?: Ok2GoApplication.context.getString(stringResId)
        }
    }
}
