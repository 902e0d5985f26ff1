package com.landano.clock2go2020.tracking

import android.Manifest
import android.app.Application
import android.location.LocationManager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.data.di.RequestDatabaseInjection
import com.landano.general.main.models.GetTrackingRequest
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executor

class SendCurrentLocationWorkerTest : AppTestBase() {

    private val queue by lazy { RequestDatabaseInjection.provideRequestDataSource(context) }

    @Before
    fun loggedInTrackedWorker() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        logIn("0508000001")
        startApp()
        val direct = Executor { it.run() }
        val parameters = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1,
                direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
                ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() })
        assertEquals(ListenableWorker.Result.success(), SendCurrentLocationWorker(context, parameters).doWork())
    }

    private fun moveTo(lat: Double, lon: Double) {
        gpsFix(lat, lon)
        settle()
    }

    @Test
    fun positionIsSentToTheServerWhenOnline() {
        moveTo(32.085, 34.78)

        val tracked = MainInjection.provideMainService().getTracking(GetTrackingRequest(8001)).blockingGet()
        assertEquals(listOf(32.085 to 34.78), tracked.data.map { it.lat to it.lon })
        assertEquals(0, queue.getAllWriteTrackingRequestSingle().subscribeOn(Schedulers.io()).blockingGet().size)
    }

    @Test
    fun positionIsQueuedWhenOffline() {
        setOnline(false)
        moveTo(32.086, 34.781)

        val queued = queue.getAllWriteTrackingRequestSingle().subscribeOn(Schedulers.io()).blockingGet().single()
        assertEquals(Triple(8001L, 32.086, 34.781), Triple(queued.empId, queued.lat, queued.lon))
    }
}
