/*
 * Puts the login network calls behind an interface, so callers depend on methods that return a
 * Single rather than on Retrofit. LoginNetworkService is the implementation that ApiInjection
 * returns.
 */
package com.landano.general.login

import com.landano.general.login.models.ManagerAppLoginRequest
import com.landano.general.login.models.RegisterRequest
import com.landano.general.login.models.VerifyCodeRequest
import com.landano.general.login.models.VerifyCodeResponse
import com.landano.network.BaseResponse
import com.landano.network.ErrorResponse

import io.reactivex.Single

interface LoginService {

    /* Login/Register */
    fun register(request: RegisterRequest): Single<ErrorResponse>

    fun verifyCode(request: VerifyCodeRequest): Single<BaseResponse<VerifyCodeResponse>>

    fun managerAppLogin(request: ManagerAppLoginRequest): Single<BaseResponse<String>>
}
