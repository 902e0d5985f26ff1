/*
 * Returns a bound reference to the given fragment's headerAdapter property.
 */
package com.landano.clock2go2020.main

internal fun headerAdapterReference(fragment: MainFragment) = fragment::headerAdapter
