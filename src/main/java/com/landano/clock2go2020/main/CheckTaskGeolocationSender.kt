/*
 * Uploads one saved check-task geolocation request through viewModel.mainService as an RxJava
 * Function usable in flatMapSingle. On a successful response it deletes that request from
 * viewModel.dataSource by timestamp, then reloads the saved requests.
 */
package com.landano.clock2go2020.main

import com.landano.general.main.models.CheckTaskGeolocationRequest
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import timber.log.Timber

internal class CheckTaskGeolocationSender(private val viewModel: MainViewModel) :
    Function<CheckTaskGeolocationRequest, SingleSource<out Unit>> {

    override fun apply(request: CheckTaskGeolocationRequest): SingleSource<out Unit> {
        // The Single always emits Unit. A failed response leaves the request in dataSource, and
        // the deletion's subscribe is not chained into the returned Single.
        return viewModel.mainService.checkTaskGeolocation(request)
            .map { response ->
                if (response.isSuccess) {
                    viewModel.dataSource.removeCheckTaskGeolocationRequest(request.timestamp.toLong())
                        .subscribe {
                            Timber.d("getsaveddata")
                            viewModel.getSavedCheckTaskLocationRequestData()
                        }
                }
            }
    }
}
