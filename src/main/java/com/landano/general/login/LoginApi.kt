/*
 * Declares the Retrofit endpoints for registration, code verification and manager login, each
 * posting a JSON body and returning an RxJava Single.
 */
package com.landano.general.login

import com.landano.general.login.models.ManagerAppLoginRequest
import com.landano.general.login.models.RegisterRequest
import com.landano.general.login.models.VerifyCodeRequest
import com.landano.general.login.models.VerifyCodeResponse
import com.landano.network.BaseResponse
import com.landano.network.ErrorResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LoginApi {
    /**
     * Every method posts to ".", the base URL itself, so the calls differ only in the body sent
     * and the type the reply is decoded into.
     */
    @Headers("Content-Type: application/json")
    @POST(".")
    fun register(@Body registerRequest: RegisterRequest): Single<ErrorResponse>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun verifyCode(@Body verifyCodeRequest: VerifyCodeRequest): Single<BaseResponse<VerifyCodeResponse>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun managerAppLogin(@Body request: ManagerAppLoginRequest): Single<BaseResponse<String>>
}
