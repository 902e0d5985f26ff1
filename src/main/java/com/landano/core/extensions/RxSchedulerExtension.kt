/*
 * Gives every RxJava 2 source type (Observable, Flowable, Single, Maybe, Completable) the same
 * threading setup. Each public applyIoScheduler passes Schedulers.io() to a private applyScheduler
 * for that type. applyScheduler subscribes on the given scheduler and delivers on the Android main
 * thread. Upstream work runs off the main thread and results can update views directly.
 */
package com.landano.core.extensions

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> Observable<T>.applyIoScheduler(): Observable<T> {
    return this.applyScheduler(Schedulers.io())
}
private fun <T> Observable<T>.applyScheduler(scheduler: Scheduler): Observable<T> {
    // subscribeOn sets only where subscription, and so the source's work, starts; if an earlier
    // subscribeOn is already in the chain, that one wins. observeOn then moves every item, error
    // and completion to the main thread, so operators added after this call also run there.
    return this.subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread())
}
fun <T> Flowable<T>.applyIoScheduler(): Flowable<T> {
    return this.applyScheduler(Schedulers.io())
}
private fun <T> Flowable<T>.applyScheduler(scheduler: Scheduler): Flowable<T> {
    return this.subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread())
}
fun <T> Single<T>.applyIoScheduler(): Single<T> {
    return this.applyScheduler(Schedulers.io())
}

private fun <T> Single<T>.applyScheduler(scheduler: Scheduler): Single<T> {
    return this.subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread())
}
fun <T> Maybe<T>.applyIoScheduler(): Maybe<T> {
    return this.applyScheduler(Schedulers.io())
}
private fun <T> Maybe<T>.applyScheduler(scheduler: Scheduler): Maybe<T> {
    return this.subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread())
}
fun Completable.applyIoScheduler(): Completable {
    return this.applyScheduler(Schedulers.io())
}
private fun Completable.applyScheduler(scheduler: Scheduler): Completable {
    return this.subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread())
}
