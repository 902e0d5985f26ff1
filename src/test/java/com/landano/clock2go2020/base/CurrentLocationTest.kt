package com.landano.clock2go2020.base

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.landano.clock2go2020.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The position lookup that every position-bound report goes through (BaseViewModel.getCurrentLocation). */
class CurrentLocationTest : AppTestBase() {

    private val viewModel = object : BaseViewModel() {}

    private fun fixWithin(metres: Float) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 32.085
        longitude = 34.78
        accuracy = metres
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    private fun lookUp(): List<Location?> {
        val delivered = mutableListOf<Location?>()
        viewModel.getCurrentLocation { delivered += it }
        settle()
        assertEquals(false, viewModel.inProgress.value)
        return delivered
    }

    @Test
    fun aFixOfMetresIsDeliveredAndOneOfKilometresIsFlagged() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = shadowOf(context.getSystemService(LocationManager::class.java))
        locationManager.simulateLocation(fixWithin(5f))
        assertEquals(listOf(5f), lookUp().map { it?.accuracy })
        assertNull(viewModel.onLowLocationAccuracy.value)

        locationManager.simulateLocation(fixWithin(2500f))
        assertTrue(lookUp().isEmpty())
        assertEquals(2500f, viewModel.onLowLocationAccuracy.value?.first?.accuracy)
    }
}
