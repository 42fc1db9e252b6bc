/*
 * Tests the settings screen and the language switch of the data classes. choose opens settings
 * from the menu, finds the PreferenceFragment now shown in the navigation host and sets a
 * ListPreference as its dialog would. Each test then checks what the "preferences"
 * SharedPreferences stored and what the screen or configuration shows.
 */
package ru.lorsalor.dhammapada

import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.lorsalor.dhammapada.data.Chapter
import ru.lorsalor.dhammapada.data.Sentence
import ru.lorsalor.dhammapada.settings.PreferenceFragment
import ru.lorsalor.dhammapada.util.LocaleService

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /** Opens the settings from the menu and picks [entry] of the list [key], as its dialog does. */
    private fun choose(controller: ActivityController<MainActivity>, key: String, entry: String) {
        val activity = controller.get()
        shadowOf(activity).clickMenuItem(R.id.preferenceFragment)
        // Navigation commits on the main looper; idling lets the settings fragment appear before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val settings = host.childFragmentManager.primaryNavigationFragment as PreferenceFragment
        val preference = settings.findPreference<ListPreference>(key)!!
        // The value is set only when callChangeListener returns true, the order a list dialog
        // follows when applying a pick.
        if (preference.callChangeListener(entry)) preference.value = entry
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun stored(controller: ActivityController<MainActivity>, key: String) =
        controller.get().getSharedPreferences("preferences", Context.MODE_PRIVATE).getString(key, null)

    @Test
    fun russianSwitchesTheTexts() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        choose(controller, "appLanguage", "Русский")
        assertEquals("ru", stored(controller, "appLanguage"))
        // Back leaves the settings for the chapter list, which must now show Russian titles and
        // app name.
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertEquals("Парные", shownList(controller.get(), 26).textOf(0, R.id.chapter_text))
        assertEquals("Дхаммапада", controller.get().supportActionBar!!.title)
    }

    @Test
    fun nightAndDaySwitchTheTheme() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Masks uiMode down to its night bits, so other mode flags don't affect the comparison.
        fun nightMode() = controller.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        choose(controller, "appTheme", "Night")
        assertEquals(PreferenceFragment.THEME_NIGHT, stored(controller, "appTheme"))
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightMode())
        choose(controller, "appTheme", "Day")
        assertEquals("day", stored(controller, "appTheme"))
        assertEquals(Configuration.UI_MODE_NIGHT_NO, nightMode())
    }

    @Test
    fun anyLanguageButRussianShowsEnglish() {
        // LocaleService's language is process-wide, so setting it changes which text
        // Chapter.getText and Sentence.text return; here "de" gives English and "ru" Russian.
        LocaleService.setSelectedLanguage("de")
        assertEquals("The Pairs", Chapter(1, "Парные", "The Pairs").getText())
        assertEquals("Mind", Sentence(1, "Ум", "Mind", false, 1).text)
        LocaleService.setSelectedLanguage("ru")
        assertEquals("Ум", Sentence(1, "Ум", "Mind", false, 1).text)
    }
}
