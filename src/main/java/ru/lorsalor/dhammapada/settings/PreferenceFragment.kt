/*
 * Settings screen that loads the preference layout and shows the language and theme stored in the
 * "preferences" file. When the user picks a different entry, it maps the chosen label back to a
 * code, commits it and recreates the activity. The labels in language_array and theme_array match
 * codes by position: index 0 is "en" or "day", and index 1 is "ru" or "night".
 */
package ru.lorsalor.dhammapada.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import ru.lorsalor.dhammapada.R
import ru.lorsalor.dhammapada.util.LocaleService

class PreferenceFragment : PreferenceFragmentCompat() {
    /**
     * Assigned in onCreatePreferences, before either change handler can run.
     */
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)

        sharedPreferences =
            requireContext().getSharedPreferences("preferences", Context.MODE_PRIVATE)
        // Defaults to "en" when no language has been stored yet.
        val language = sharedPreferences.getString("appLanguage", "en")!!
        LocaleService.setSelectedLanguage(language)
        val theme = sharedPreferences.getString("appTheme", "day")!!

        // findPreference returns null if the key is absent from R.xml.settings, and then no
        // listener is attached.
        val languagePref = findPreference<ListPreference>("appLanguage")
        languagePref?.let {
            initLangPrefVal(language, it)
            it.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newVal ->
                handleChangeLanguage(newVal.toString())
                // Returning true lets the ListPreference keep the new value.
                true
            }
        }
        val darkModePref = findPreference<ListPreference>("appTheme")
        darkModePref?.let {
            initThemePrefVal(it, theme)
            it.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newVal ->
                handleThemeSwitch(newVal.toString())
                true
            }
        }
    }

    private fun initThemePrefVal(
        darkModePref: ListPreference,
        theme: String
    ) {
        val themeSettings = requireContext().resources.getStringArray(R.array.theme_array)
        // Any stored value other than "day" shows the label at index 1.
        darkModePref.value = if (theme == "day") themeSettings[0] else themeSettings[1]
    }

    private fun initLangPrefVal(langCode: String, languagePref: ListPreference) {
        val languageSettings = requireContext().resources.getStringArray(R.array.language_array)
        // An unknown code shows the label at index 0, the same as "en".
        val langValue = when (langCode) {
            "en" -> languageSettings[0]
            "ru" -> languageSettings[1]
            else -> languageSettings[0]
        }
        languagePref.value = langValue
    }

    private fun handleThemeSwitch(newTheme: String) {
        val themeSettings = requireContext().resources.getStringArray(R.array.theme_array)
        // Any label except index 0 maps to night; for example, the label at index 1 gives "night".
        val theme = if (newTheme == themeSettings[0]) "day" else THEME_NIGHT
        val currentTheme = sharedPreferences.getString("appTheme", "day")!!

        // An unchanged choice returns early, so the activity is not recreated.
        if (currentTheme == theme) return

        val prefs = requireContext().getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("appTheme", theme)
        // commit writes synchronously, so the value is saved before recreate is called.
        editor.commit()
        requireActivity().recreate()
    }

    private fun handleChangeLanguage(newLang: String) {
        val languageSettings = requireContext().resources.getStringArray(R.array.language_array)
        // Each branch compares newLang with a label from the array, in order; an unmatched label
        // falls back to "en".
        val selectedLang = when (newLang) {
            languageSettings[0] -> "en"
            languageSettings[1] -> "ru"
            else -> "en"
        }
        val curLang = sharedPreferences.getString("appLanguage", "en")!!
        if (curLang == selectedLang) return

        // The new language goes to LocaleService before it is saved and the activity is recreated.
        LocaleService.setSelectedLanguage(selectedLang)

        val prefs = requireContext().getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("appLanguage", selectedLang)
        editor.commit()
        requireActivity().recreate()
    }

    companion object {
        const val THEME_NIGHT = "night"
    }
}
