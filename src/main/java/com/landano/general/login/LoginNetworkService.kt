/*
 * Implements LoginService on top of RetrofitNetworkService. Each call stamps the current language
 * and timezone onto the request, passes it to the matching LoginApi method and returns that Single
 * unchanged.
 */
package com.landano.general.login

import com.landano.general.login.models.ManagerAppLoginRequest
import com.landano.general.login.models.RegisterRequest
import com.landano.general.login.models.VerifyCodeRequest
import com.landano.general.login.models.VerifyCodeResponse
import com.landano.network.BaseRequest
import com.landano.network.BaseResponse
import com.landano.network.ErrorResponse
import com.landano.network.RetrofitNetworkService

import io.reactivex.Single

class LoginNetworkService(
    private val languageProvider: () -> String,
    private val timezoneProvider: () -> String
) : RetrofitNetworkService<LoginApi>(), LoginService {
    /**
     * Gives the base class LoginApi, which is the type of the api property used below.
     */
    override fun provideApi(): Class<LoginApi> = LoginApi::class.java

    /**
     * Changes the caller's request in place and calls both providers each time, so a new language
     * or timezone applies to the next request. It must run before the api call for the values to
     * be in the sent body.
     */
    private fun addAdditionalParams(request: BaseRequest) {
        request.lang = languageProvider()
        request.timezone = timezoneProvider()
    }

    override fun register(request: RegisterRequest): Single<ErrorResponse> {
        addAdditionalParams(request)
        return api.register(request)
    }

    override fun verifyCode(request: VerifyCodeRequest): Single<BaseResponse<VerifyCodeResponse>> {
        addAdditionalParams(request)
        return api.verifyCode(request)
    }

    override fun managerAppLogin(request: ManagerAppLoginRequest): Single<BaseResponse<String>> {
        addAdditionalParams(request)
        return api.managerAppLogin(request)
    }
}
