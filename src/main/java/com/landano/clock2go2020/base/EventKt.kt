/*
 * Extensions that wrap a value in a new Event and post it to LiveData. The active variant posts
 * only when an observer is active at call time; otherwise it drops the value and logs its type
 * name.
 */
@file:JvmName("EventKt")

package com.landano.clock2go2020.base

import androidx.lifecycle.MutableLiveData
import timber.log.Timber

fun <T> MutableLiveData<Event<T>>.postEvent(value: T) {
    postValue(Event(value))
}

inline fun <reified T> MutableLiveData<Event<T>>.postActiveEvent(value: T) {
    if (hasActiveObservers()) {
        postValue(Event(value))
    } else {
        Timber.i("No active observers for: ${T::class.java.simpleName}")
    }
}
