/*
 * Builds the login service, giving it callbacks that read the current language and time zone each
 * time they are invoked.
 */
package com.landano.clock2go2020.login.di

import com.landano.clock2go2020.utils.LanguageManager
import com.landano.clock2go2020.utils.LocationManager
import com.landano.general.di.ApiInjection
import com.landano.general.login.LoginService

object LoginInjection {

    fun provideLoginService(): LoginService = ApiInjection.provideLoginService(
            { LanguageManager.getLanguage() },
            { LocationManager.getCurrentTimeZone() }
    )
}
