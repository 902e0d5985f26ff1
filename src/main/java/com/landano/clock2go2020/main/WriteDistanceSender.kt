/*
 * Uploads one saved write-distance request through viewModel.mainService as an RxJava Function
 * usable in flatMapSingle. On success it deletes the request from viewModel.dataSource by
 * timestamp, then reloads the saved requests.
 */
package com.landano.clock2go2020.main

import com.landano.general.main.models.WriteDistanceRequest
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import timber.log.Timber

internal class WriteDistanceSender(private val viewModel: MainViewModel) :
    Function<WriteDistanceRequest, SingleSource<out Unit>> {

    override fun apply(request: WriteDistanceRequest): SingleSource<out Unit> {
        return viewModel.mainService.writeDistance(request)
            .map { response ->
                if (response.isSuccess && request.timestamp != null) {
                    viewModel.dataSource.removeWriteDistanceRequest(
                        request.timestamp!!.toLong())
                        .subscribe {
                            Timber.d("getsaveddata")
                            viewModel.getSavedWriteDistanceRequestData()
                        }
                }
            }
    }
}
