/*
 * Builds the main API service and hands out the app-wide connection status stream.
 */
package com.landano.clock2go2020.main.di

import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.network.InternetConnectionStatus
import com.landano.clock2go2020.utils.LanguageManager
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.getAppVersion
import com.landano.clock2go2020.utils.getUserAgent
import com.landano.general.di.ApiInjection
import com.landano.general.main.MainService

import io.reactivex.subjects.BehaviorSubject

object MainInjection {

    /**
     * Device id, phone number, language, time zone, user agent and app version are passed as
     * lambdas. Each is read from its source when the service calls it, not fixed when the service
     * is built.
     */
    fun provideMainService(): MainService {
        return ApiInjection.provideMainService(
            { PrefManager.udid },
            { PrefManager.phoneNumber },
            { LanguageManager.getLanguage() },
            { LocationManager.getCurrentTimeZone() },
            { getUserAgent() },
            { getAppVersion() })
    }

    /**
     * Returns the one subject held by Ok2GoApplication. As a BehaviorSubject, it gives each new
     * subscriber the latest status.
     */
    fun provideNetworkConnectionStatus(): BehaviorSubject<InternetConnectionStatus> {
        return Ok2GoApplication.connectionStatusSubject
    }
}
