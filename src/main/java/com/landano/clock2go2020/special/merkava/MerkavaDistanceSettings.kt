/*
 * Maps the stored integer codes 0, 1 and 2 to distance settings, and getByValue returns null for
 * any other code.
 */
package com.landano.clock2go2020.special.merkava

enum class MerkavaDistanceSettings(val value: Int) {
    NO_DISTANCE(0),
    ONLY_GPS(1),
    GPS_AND_MANUAL(2);

    companion object {
        fun getByValue(value: Int) : MerkavaDistanceSettings? {
            return values().firstOrNull {
                it.value == value
            }
        }
    }
}
