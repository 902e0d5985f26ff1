package com.landano.clock2go2020.main

import android.view.GestureDetector
import android.view.MotionEvent

import kotlin.math.abs

import timber.log.Timber

/**
 * Single taps and upward flings both hide the map.
 */
class HideMapGestureListener(private val fragment: MainFragment) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        fragment.hideMap()

        return super.onSingleTapUp(e)
    }

    override fun onFling(
            e1: MotionEvent?, // The down motion event
            e2: MotionEvent?, // The motion event that triggered the current onFling.
            velocityX: Float, // The velocity of this fling measured in pixels per second along the x axis.
            velocityY: Float // The velocity of this fling measured in pixels per second along the y axis.
    ): Boolean {
        Timber.d("onFling has been called")

        try {

            // Horizontal drift over 250 px means the gesture is not a vertical swipe, so the map
            // stays shown.
            if (abs(e1!!.x - e2!!.x) > 250) {
                return false
            }

            // Screen y grows downward, so e1.y 600 and e2.y 500 gives 100, an upward swipe; it
            // also needs over 200 px/s vertically.
            if (e1.y - e2.y > 50 && abs(velocityY) > 200) {
                Timber.d( "Bottom to Top")
                fragment.hideMap()
            }
        } catch (e: Exception) {
        }

        return super.onFling(e1, e2, velocityX, velocityY)
    }

    /**
     * Returning true claims the gesture, so the detector keeps delivering later events like taps
     * and flings.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }
}
