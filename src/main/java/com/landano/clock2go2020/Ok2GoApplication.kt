/*
 * Sets up process-wide state when the app starts. The constructor stores the instance, so the
 * companion can hand out the application context and a lazily built default SharedPreferences from
 * anywhere. onCreate applies the locale, starts OneSignal push handling, then starts network
 * monitoring that feeds InternetConnectionStatus values into a shared BehaviorSubject.
 */
package com.landano.clock2go2020

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build
import androidx.preference.PreferenceManager
import com.landano.clock2go2020.network.InternetConnectionStatus
import com.landano.clock2go2020.network.NetworkChangeBroadcastReceiver
import com.landano.clock2go2020.network.NetworkChangeCallback
import com.landano.clock2go2020.notifications.service.NotificationOpenedHandler
import com.landano.clock2go2020.utils.LanguageManager
import com.onesignal.OneSignal
import io.reactivex.subjects.BehaviorSubject

class Ok2GoApplication : Application() {

    init {
        // Set in the constructor so that context works from then on; reading context before the
        // application object exists throws through the !! below.
        instance = this
    }

    companion object {

        private var instance: Ok2GoApplication? = null

        /**
         * Built on first access through context, so it needs the instance set above.
         */
        val defaultPreference: SharedPreferences by lazy {
            PreferenceManager.getDefaultSharedPreferences(context)
        }

        val context: Context
            get() = instance!!.applicationContext

        /**
         * Replays the latest status to each new subscriber; it starts empty, so subscribers get
         * nothing until the first network change is reported.
         */
        var connectionStatusSubject: BehaviorSubject<InternetConnectionStatus> =
            BehaviorSubject.create()

    }

    override fun onCreate() {
        super.onCreate()

        LanguageManager.setLocale(this)

        OneSignal.startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .setNotificationOpenedHandler(NotificationOpenedHandler())
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init()

        observeNetworkChanges()
    }

    private fun observeNetworkChanges() {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && connectivityManager != null) {
            val networkCallback =
                NetworkChangeCallback(connectionStatusSubject, connectivityManager)
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val connectionReceiver = NetworkChangeBroadcastReceiver(connectionStatusSubject)
            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            registerReceiver(connectionReceiver, intentFilter)
        }
    }
}
