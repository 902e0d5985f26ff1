/*
 * Builds the manager service by handing ApiInjection seven suppliers: udid, phone number,
 * language, current time zone, user agent, app version and manager app token. These are drawn from
 * PrefManager, LanguageManager, LocationManager and utility functions.
 */
package com.landano.clock2go2020.manager.di

import com.landano.clock2go2020.utils.LanguageManager
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.getAppVersion
import com.landano.clock2go2020.utils.getUserAgent
import com.landano.general.di.ApiInjection
import com.landano.general.manager.ManagerService

object ManagerInjection {
    /**
     * Provides the manager service implementation.
     * @return the manager service implementation.
     */
    fun provideManagerService(): ManagerService {
        // Each argument is a lambda, so the preferences, language and location are read only when
        // the lambda is invoked, not when this method runs.
        return ApiInjection.provideManagerService(
            { PrefManager.udid }, { PrefManager.phoneNumber },
            { LanguageManager.getLanguage() }, { LocationManager.getCurrentTimeZone() },
            { getUserAgent() }, { getAppVersion() }, { PrefManager.managerAppToken }
        )
    }
}
