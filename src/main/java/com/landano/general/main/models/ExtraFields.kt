/*
 * Sealed base of the extra-field types; Kotlin allows its subclasses only in this package and
 * module.
 */
package com.landano.general.main.models

sealed class ExtraFields
