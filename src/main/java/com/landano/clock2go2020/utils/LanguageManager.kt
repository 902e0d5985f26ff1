/*
 * Builds the language list from three parallel string and drawable resource arrays and resolves
 * which language the app should use. The chosen code comes from PrefManager when one is stored,
 * otherwise from the device locale if it appears among the keys, otherwise from the default.
 * setLocale persists the resolved code and returns a Context whose configuration carries that
 * locale, so later getLanguage calls read the stored value.
 */
package com.landano.clock2go2020.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.R
import com.landano.clock2go2020.login.language.LanguageHolder.LanguageItem
import java.util.Locale
import timber.log.Timber

object LanguageManager {

    /**
     * Lazily filled cache; it is rebuilt whenever it is null or empty.
     */
    private var listOfLanguages: MutableList<LanguageItem>? = null

    private const val APP_LANGUAGE_BY_DEFAULT = "en"

    private fun countryNames(c: Context): List<String> =
        c.resources.getStringArray(R.array.language_preference_entries).toList()

    private fun countryDrawable(c: Context): TypedArray =
        c.resources.obtainTypedArray(R.array.language_preference_drawable)

    private fun countryKey(c: Context): Array<String> {
        return c.resources.getStringArray(R.array.language_preference_entry_values)
    }


    /**
     * Entries are matched by position across names, drawables and keys; a name whose index has no
     * key is skipped through the caught IndexOutOfBoundsException. indexOf gives the first match,
     * so repeated names map to the first position. A fresh TypedArray is obtained and recycled for
     * each entry, and callers receive a copy of the cache.
     */
    fun listOfItems(c: Context): List<LanguageItem> {
        if (listOfLanguages.isNullOrEmpty()) {
            listOfLanguages = mutableListOf()
            countryNames(c).forEach { item ->
                val positionOfItem = countryNames(c).indexOf(item)
                try {
                    listOfLanguages?.add(
                        LanguageItem(
                            item,
                            countryDrawable(c).let { try { it.getResourceId(positionOfItem, -1) } finally { it.recycle() } },
                            countryKey(c)[positionOfItem]
                        )
                    )
                } catch (e: IndexOutOfBoundsException) {
                    // entries without a matching drawable or key are skipped
                }

            }
        }
        return listOfLanguages?.toList() ?: emptyList()
    }

    /**
     * Items are indexed into the key array by position, so item i is taken to match key i. The
     * stored preference wins wherever it appears. Until it matches, selectedPosition falls back to
     * the "en" position, and a later preference match still overwrites it.
     */
    fun getSelectedLanguage(c: Context): LanguageItem {
        var selectedPosition: Int = -1
        var enPosition: Int = -1

        countryKey(c).let { countryKeyArray ->
            val items = listOfItems(c)
            items.forEach {
                val position = items.indexOf(it)
                val prefLanguage = PrefManager.language
                Timber.d("prefLanguage = $prefLanguage")
                if (countryKeyArray[position] == prefLanguage) {
                    Timber.d("position = $position, countryKey[position]  = ${countryKeyArray[position]}")
                    selectedPosition = position
                }
                if (countryKeyArray[position] == "en") enPosition = position
                if (selectedPosition == -1) {
                    selectedPosition = enPosition
                }
                Timber.d("selectedPosition = $selectedPosition, enPosition = $enPosition")
            }
            return items[selectedPosition]
        }
    }

    fun setLocale(context: Context): Context {
        return updateResources(context, getLanguage())
    }

    /**
     * A stored language is returned as is. Otherwise the device code is used only if the key array
     * contains it, and "iw" (the older Java code for Hebrew) is returned as "he". Any other device
     * language gives the default.
     */
    fun getLanguage(): String {

        val cachedLanguage = PrefManager.language
        Timber.d("getLanguage(): Cached language: $cachedLanguage")
        if (cachedLanguage.isNotEmpty()) {
            Timber.d("getLanguage(): Returned cached language: $cachedLanguage")
            return cachedLanguage
        } else {
            val currentLocale: Locale = Locale.getDefault()
            var deviceLanguage = currentLocale.language
            if (countryKey(Ok2GoApplication.context).contains(deviceLanguage)) {
                Timber.d("getLanguage(): Returned device language: ${if (deviceLanguage == "iw") "he" else deviceLanguage}")
                if (deviceLanguage == "iw") {
                    deviceLanguage = "he"
                }
            } else {
                Timber.d("getLanguage(): Returned default language: $APP_LANGUAGE_BY_DEFAULT")
                deviceLanguage = APP_LANGUAGE_BY_DEFAULT
            }

            return deviceLanguage

        }

    }

    /**
     * Locale.setDefault and the preference write take effect globally. The resource change appears
     * only in the Context returned by createConfigurationContext; the passed context keeps its old
     * configuration.
     */
    private fun updateResources(context: Context, language: String): Context {
        var context = context
        val locale = Locale(language)
        Locale.setDefault(locale)
        PrefManager.language = language
        Timber.d("updateResources(): Cached language: $language")
        val res = context.resources
        val config = Configuration(res.configuration)
        config.setLocale(locale)
        context = context.createConfigurationContext(config)
        return context

    }
}
