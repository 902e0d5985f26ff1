/*
 * Holds four mutable counts named miss, full, none and entry, compared by value.
 */
package com.landano.core.models

import java.io.Serializable

data class DailyStats(var miss : Int, var full: Int, var none: Int, var entry: Int): Serializable
