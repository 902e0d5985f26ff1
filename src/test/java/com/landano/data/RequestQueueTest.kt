package com.landano.data

import android.app.Application
import com.landano.data.di.RequestDatabaseInjection
import com.landano.general.main.models.WriteRequest
import com.landano.general.main.models.WriteTrackingRequest
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The offline queue: requests stored in the real Room database and read back for sending later. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestQueueTest {

    private val dataSource = RequestDatabaseInjection.provideRequestDataSource(RuntimeEnvironment.getApplication())

    // Room refuses the main thread, as the app's io scheduler does
    private fun Completable.await() = subscribeOn(Schedulers.io()).blockingAwait()
    private fun <T> Single<T>.get(): T = subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun writeRequestIsStoredAndReadBack() {
        dataSource.removeAll().await()
        val request = WriteRequest(42L).apply {
            type = 1; taskId = "7"; remark = "gate"; lat = 32.1; lon = 34.8; accuracy = 5f; empIds = listOf(43L, 44L)
        }
        dataSource.insertWriteRequest(request, listOf("/photos/a.jpg")).await()

        val (stored, paths) = dataSource.getAllWriteRequestSingle().get().single()
        assertEquals(42L, stored.empId)
        assertEquals(1, stored.type)
        assertEquals("7", stored.taskId)
        assertEquals("gate", stored.remark)
        assertEquals(32.1, stored.lat!!, 0.0)
        assertEquals(listOf(43L, 44L), stored.empIds)
        assertEquals(listOf("/photos/a.jpg"), paths)
        // the time it was queued goes with it, so the server files it then
        assertTrue(stored.timestamp!! > 0)

        dataSource.removeWriteRequest(stored.timestamp!!).await()
        assertTrue(dataSource.getAllWriteRequestSingle().get().isEmpty())

        // a report for oneself has no target list, and gets none back
        dataSource.insertWriteRequest(WriteRequest(42L).apply { type = 2 }).await()
        assertNull(dataSource.getAllWriteRequestSingle().get().single().first.empIds)
    }

    @Test
    fun trackingPointsKeepTheirKindAndAreRemovedFromTheirOwnTable() {
        dataSource.removeAll().await()
        dataSource.insertWriteTrackingRequest(WriteTrackingRequest(42L, true, 32.1, 34.8, 5f, 72), 72).await()

        val stored = dataSource.getAllWriteTrackingRequestSingle().get().single()
        assertTrue(stored.isDistance)
        assertEquals(72, stored.type)

        dataSource.removeWriteTrackingRequest(stored.timestamp!!.toLong()).await()
        assertTrue(dataSource.getAllWriteTrackingRequestSingle().get().isEmpty())

        dataSource.insertWriteTrackingRequest(WriteTrackingRequest(42L, false, 32.1, 34.8, 5f, 72), 72).await()
        dataSource.removeAll().await()
        assertTrue(dataSource.getAllWriteTrackingRequestSingle().get().isEmpty())
    }

    @Test
    fun writeRequestsQueuedInTheSameSecondAreAllKeptAndRemovedOneByOne() {
        dataSource.removeAll().await()
        listOf("a", "b", "c").forEach { dataSource.insertWriteRequest(WriteRequest(42L).apply { type = 1; remark = it }).await() }

        val stored = dataSource.getAllWriteRequestSingle().get().map { it.first }
        assertEquals(listOf("a", "b", "c"), stored.map { it.remark }.sortedBy { it })

        dataSource.removeWriteRequest(stored.single { it.remark == "b" }.timestamp!!).await()
        assertEquals(listOf("a", "c"), dataSource.getAllWriteRequestSingle().get().map { it.first.remark }.sortedBy { it })
    }
}
