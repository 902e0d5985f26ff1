/*
 * Observer that calls the callback once per event, with its content, and skips null or already
 * handled events.
 */
package com.landano.clock2go2020.base

import androidx.lifecycle.Observer

class EventObserver<T>(
    private val onUnhandledEvent: (T) -> Unit
) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.content?.let {
            onUnhandledEvent(it)
        }
    }
}
