package com.landano.network

import com.landano.core.Constants
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit api of a service. The base URL is Constants.API_PROD_BASE_URL unless the
 * system property api.base.url points elsewhere.
 */
abstract class RetrofitNetworkService<Api> {

    abstract fun provideApi(): Class<Api>

    protected val api: Api by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: Constants.API_PROD_BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(provideApi())
    }

    companion object {
        const val BASE_URL_PROPERTY = "api.base.url"

        private val client by lazy { OkHttpClient() }
    }
}
