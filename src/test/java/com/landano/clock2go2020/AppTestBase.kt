package com.landano.clock2go2020

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.BackendServer
import com.landano.clock2go2020.login.di.LoginInjection
import com.landano.clock2go2020.notifications.di.NotificationsInjection
import com.landano.clock2go2020.splash.SplashActivity
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.data.RequestDatabase
import com.landano.general.login.models.RegisterRequest
import com.landano.general.login.models.VerifyCodeRequest
import com.landano.network.RetrofitNetworkService
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs the app under Robolectric against the replacement backend (stubs/backend), started once per
 * JVM and reset to its seed before each test. Each test starts with empty preferences, databases and
 * session, online, and with the app's io work counted so that [settle] can wait for it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    companion object {
        /** One per Robolectric sandbox (a test class with another configuration gets its own). */
        val server: BackendServer by lazy { BackendServer.start(0) }
        private val ioRunning = AtomicInteger()
        private val ioExecutor = Executors.newCachedThreadPool()
        private val io = Schedulers.from { task ->
            ioRunning.incrementAndGet()
            ioExecutor.execute { try { task.run() } finally { ioRunning.decrementAndGet() } }
        }
    }

    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startAppTest() {
        server.reset()
        System.setProperty(RetrofitNetworkService.BASE_URL_PROPERTY, server.baseUrl())
        RxJavaPlugins.setIoSchedulerHandler { io }
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = io.scheduleDirect(runnable).let { }
            override fun postToMainThread(runnable: Runnable) = Handler(Looper.getMainLooper()).post(runnable).let { }
            override fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()
        })
        // WorkManager as its own startup would set it up for this test's application (Robolectric
        // runs no startup provider), its workers on the counted io pool.
        val ioExecutor = Executor { io.scheduleDirect(it) }
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().setExecutor(ioExecutor).build(),
                WorkManagerTaskExecutor(ioExecutor), true))
        Ok2GoApplication.defaultPreference.edit().clear().commit()
        io.scheduleDirect {
            NotificationsInjection.provideNotificationsDatabase(context).clearAllTables()
            RequestDatabase.getInstance(context).clearAllTables()
        }
        settle()
        SessionManager.company.value = null
        SessionManager.companies.value = null
        setOnline(true)
        // the device has been up a while (SafeClickListener drops clicks in the first second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private val started = mutableListOf<ActivityController<out Activity>>()

    /** Ends the test's screens, so their subscriptions to app-wide state don't reach later tests. */
    @After
    fun endAppTest() {
        settle()
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        RxJavaPlugins.setIoSchedulerHandler(null)
        ArchTaskExecutor.getInstance().setDelegate(null)
        WorkManagerImpl.setDelegate(null)
    }

    /** Registers the phone and verifies the code of its SMS, storing udid and phone as the app does. */
    fun logIn(phone: String) {
        val loginService = LoginInjection.provideLoginService()
        assertTrue(loginService.register(RegisterRequest().apply { this.phone = phone }).blockingGet().isSuccess)
        val reply = loginService.verifyCode(VerifyCodeRequest().apply {
            this.phone = phone
            verificationCode = server.lastCode(phone)
        }).blockingGet()
        PrefManager.udid = reply.data.udid!!
        PrefManager.phoneNumber = phone
    }

    /** Starts the app from its launcher screen and lets it do its start-up work. */
    fun startApp(): SplashActivity = launch(SplashActivity::class.java)

    /** Builds the activity with the intent (as the system starts it) and lets it settle. */
    fun <T : Activity> launch(activityClass: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(activityClass, intent).also { started += it }.setup().get().also { settle() }

    /** Recreates the activity as a configuration change does, its view models kept, and lets it settle. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(activity: T): T =
            (started.first { it.get() === activity } as ActivityController<T>).recreate().get().also { settle() }

    /** Starts the activity that [from] started last, as the system would, and lets it settle. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(from: Activity): T {
        val intent: Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        val activityClass = Class.forName(intent.component!!.className) as Class<T>
        return launch(activityClass, intent)
    }

    /**
     * Runs the main looper, 20 ms of its clock a round so that frames are drawn, until the io work
     * (network and database calls, Room's queries) is done and no main thread work is due, or
     * fails after timeoutMs.
     */
    fun settle(timeoutMs: Long = 10_000) {
        val end = System.currentTimeMillis() + timeoutMs
        var quietRounds = 0
        while (quietRounds < 3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            quietRounds = if (ioRunning.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle) quietRounds + 1 else 0
            if (System.currentTimeMillis() > end) throw AssertionError("the app did not settle in $timeoutMs ms")
            Thread.sleep(5)
        }
    }

    /** The device's GPS reports a fix at lat, lon, 5 m wide. */
    fun gpsFix(lat: Double, lon: Double) {
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lon
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    /**
     * Turns the device's network on or off; Robolectric's connectivity shadow tells the app's
     * network callback, once.
     */
    fun setOnline(online: Boolean) {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(connectivityManager)
        connectivity.setDefaultNetworkActive(online)
        val network = connectivityManager.activeNetwork ?: ShadowNetwork.newInstance(1)
        if (online) {
            connectivity.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
