/*
 * Plain class rather than a data class, so equality is by reference. Every field is nullable.
 */
package com.landano.core.models

class TrackingReport(val time: String?, val startstop: Int?, val location: String?, val lon :Double?, val lat :Double?)
