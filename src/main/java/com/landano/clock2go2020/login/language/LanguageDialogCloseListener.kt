/*
 * Callback for activities receiving the chosen language key, or null if none was chosen.
 */
package com.landano.clock2go2020.login.language

interface LanguageDialogCloseListener {
    fun handleLanguageDialogClose(languageKey: String?)
}
