/*
 * Ride kinds keyed by an integer value; only DISTANCE, 1.
 */
package com.landano.clock2go2020.common

enum class RideType(val value: Int) {
    DISTANCE(1);
}
