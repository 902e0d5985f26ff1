/*
 * Uploads one saved report as an RxJava Function usable in flatMapSingle. The input pairs a
 * WriteRequest with its optional file paths. On success it deletes the request from
 * viewModel.dataSource by timestamp and reloads the saved requests.
 */
package com.landano.clock2go2020.main

import com.landano.general.main.models.WriteRequest
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.io.File
import timber.log.Timber

internal class WriteReportSender(private val viewModel: MainViewModel) :
    Function<Pair<WriteRequest, List<String?>?>, SingleSource<out Unit>> {

    override fun apply(pair: Pair<WriteRequest, List<String?>?>): SingleSource<out Unit> {
        Timber.d("flatMapSingle pair = $pair")
        // A null path becomes File(""), and a null path list becomes an empty list. For example,
        // listOf("a.jpg", null) sends File("a.jpg") and File("").
        return viewModel.mainService.writeReport(pair.first, pair.second?.map { File(it ?: "") }?.toMutableList() ?: mutableListOf())
            .map { response ->
                Timber.d("response = $response")
                // Without a timestamp the request stays stored even after success. The deletion's
                // subscribe is not chained into the returned Single.
                if (response.isSuccess && pair.first.timestamp != null) {
                    val timestamp = pair.first.timestamp!!
                    Timber.d("removeRequest: $timestamp")
                    viewModel.dataSource.removeWriteRequest(timestamp)
                        .subscribe {
                            Timber.d("getsaveddata")
                            viewModel.getSavedWriteRequestData()
                        }
                }
            }
    }
}
