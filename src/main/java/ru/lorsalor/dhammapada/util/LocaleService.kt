/*
 * Keeps the selected language in process memory, "en" until set, and builds locale-aware contexts.
 * updateBaseContextLocale reads appLanguage from the "preferences" SharedPreferences, defaulting
 * to "en", and makes it the selected language. It then returns a new context built from a copy of
 * the configuration with that locale.
 */
package ru.lorsalor.dhammapada.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleService {
    private var selectedLanguage = "en"

    fun getSelectedLanguage(): String = selectedLanguage

    fun setSelectedLanguage(language: String) {
        selectedLanguage = language
    }

    /**
     * Returns a context whose resources resolve in the language PreferenceFragment stored, and
     * makes that the selected language.
     */
    fun updateBaseContextLocale(context: Context): Context {
        val language = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
            .getString("appLanguage", "en")!!
        setSelectedLanguage(language)
        val locale = Locale(language)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
