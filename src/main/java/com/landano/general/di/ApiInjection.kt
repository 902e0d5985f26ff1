/*
 * Builds the network service implementations behind the LoginService, MainService and
 * ManagerService interfaces from lambdas the caller supplies. Each provider is a () -> String
 * rather than a fixed value, so a service can read the udid, language, timezone and the rest when
 * it needs them. Every call constructs a new instance and nothing is cached here, so callers that
 * want one shared service must hold on to it themselves.
 */
package com.landano.general.di

import com.landano.general.login.LoginNetworkService
import com.landano.general.login.LoginService
import com.landano.general.main.MainNetworkService
import com.landano.general.main.MainService
import com.landano.general.manager.ManagerNetworkService
import com.landano.general.manager.ManagerService

object ApiInjection {
    fun provideLoginService(
        languageProvider: () -> String,
        timezoneProvider: () -> String
    ): LoginService = LoginNetworkService(languageProvider, timezoneProvider)

    fun provideMainService(
        udidProvider: () -> String,
        phoneProvider: () -> String,
        languageProvider: () -> String,
        timezoneProvider: () -> String,
        userAgentProvider: () -> String,
        appVersionProvider: () -> String
    ): MainService {
        // Named arguments keep the six same-typed lambdas from being swapped, which passing them
        // by position would allow with no compile error.
        return MainNetworkService(
            udidProvider = udidProvider,
            phoneProvider = phoneProvider,
            languageProvider = languageProvider,
            timezoneProvider = timezoneProvider,
            userAgentProvider = userAgentProvider,
            appVersionProvider = appVersionProvider
        )
    }

    fun provideManagerService(
        udidProvider: () -> String,
        phoneProvider: () -> String,
        languageProvider: () -> String,
        timezoneProvider: () -> String,
        userAgentProvider: () -> String,
        appVersionProvider: () -> String,
        tokenProvider: () -> String
    ): ManagerService {
        return ManagerNetworkService(
            udidProvider = udidProvider,
            phoneProvider = phoneProvider,
            languageProvider = languageProvider,
            timezoneProvider = timezoneProvider,
            userAgentProvider = userAgentProvider,
            appVersionProvider = appVersionProvider,
            tokenProvider = tokenProvider
        )
    }
}
