/*
 * Declares the item-editing operations an adapter offers: adding, removing and clearing.
 */
package com.landano.clock2go2020.view.adapter

interface GeneralAdapter<T> {
    fun add(items: Collection<T>)
    fun add(position: Int, items: Collection<T>)
    fun add(position: Int, item: T)
    fun add(item: T)
    fun remove(position: Int)
    fun cleanItems()
}
