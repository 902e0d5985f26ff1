package com.landano.clock2go2020.base

/**
 * One-shot wrapper so a redelivered LiveData value is not handled twice.
 */
open class Event<out T>(private val originalContent: T) {

    var handled: Boolean = false
        private set

    /** Returns the content once; later reads return null. */
    val content: T?
        get() {
            if (handled) return null
            handled = true
            return originalContent
        }
}
