/*
 * Maps each write-tracking request to a Single that sends it through the view model's service and
 * yields Unit. On success with a timestamp, the stored request with that timestamp is removed and
 * the saved requests are reloaded.
 */
package com.landano.clock2go2020.main

import android.annotation.SuppressLint

import com.landano.general.main.models.WriteTrackingRequest

import io.reactivex.SingleSource
import io.reactivex.functions.Function

import timber.log.Timber

internal class WriteTrackingMapper(private val viewModel: MainViewModel) :
    Function<WriteTrackingRequest, SingleSource<out Unit>> {
    @SuppressLint("CheckResult")
    override fun apply(request: WriteTrackingRequest): SingleSource<out Unit> =
        viewModel.mainService.writeTracking(request).map { response ->
            if (response.isSuccess && request.timestamp != null) {
                // This removal subscription runs on its own and is not part of the returned
                // Single.
                viewModel.dataSource.removeWriteTrackingRequest(request.timestamp!!.toLong())
                    .subscribe {
                        Timber.d("getsaveddata")
                        viewModel.getSavedWriteTrackingRequestData()
                    }
            }
        }
}
