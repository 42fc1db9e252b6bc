/*
 * Hosts the navigation graph, applies the saved day or night theme and restores or saves the
 * reader's place. On a fresh start it reads the last chapter id, chapter position and sentence
 * position from the "preferences" store into CurrentLocation. If a chapter id was stored, it loads
 * that chapter on the IO dispatcher and navigates from the chapter list to its sentence list.
 * CurrentLocation is the shared state: the sentence list updates it as the user scrolls, and
 * onStop writes it back to the same store.
 */
package ru.lorsalor.dhammapada

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupActionBarWithNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.lorsalor.dhammapada.models.DhammaViewModel
import ru.lorsalor.dhammapada.settings.PreferenceFragment
import ru.lorsalor.dhammapada.util.CurrentLocation
import timber.log.Timber

private const val TAG = "MainActivity"

private const val KEY_CHAPTER_ID = "KEY_CHAPTER_ID"

private const val KEY_SENTENCE_POSITION = "KEY_SENTENCE_POSITION"

private const val KEY_CHAPTER_POSITION = "KEY_CHAPTER_POSITION"

class MainActivity : BaseActivity() {
    private lateinit var navController: NavController

    private val viewModel: DhammaViewModel by viewModels {
        Injection.provideViewModelFactory(application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The night mode is set before super.onCreate so the activity is created with the chosen
        // theme rather than recreated afterwards. Any stored value other than
        // PreferenceFragment.THEME_NIGHT gives MODE_NIGHT_NO, and so does the "day" default used
        // for a missing key.
        val preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE)
        AppCompatDelegate.setDefaultNightMode(
            if (preferences.getString("appTheme", "day") == PreferenceFragment.THEME_NIGHT) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        setupActionBarWithNavController(navController)

        // -1 means nothing was saved, for all three keys. For example, a stored chapter 5 and
        // sentence 12 reopens chapter 5, and its list scrolls to 12.
        CurrentLocation.chapterId = preferences.getInt(KEY_CHAPTER_ID, -1)
        CurrentLocation.chapterPosition = preferences.getInt(KEY_CHAPTER_POSITION, -1)
        val sentencePosition = preferences.getInt(KEY_SENTENCE_POSITION, -1)
        val chapterId = CurrentLocation.chapterId
        // Only on a fresh start: with a savedInstanceState the system restores the navigation back
        // stack, and navigating again would push a second sentence list.
        if (savedInstanceState == null && chapterId > -1) {
            Timber.tag(TAG).i("reopen chapter %d at sentence %d", chapterId, sentencePosition)
            lifecycleScope.launch {
                // The DAO read runs on Dispatchers.IO, and lifecycleScope brings the rest back to
                // the main thread, where navigate must run.
                val chapter = withContext(Dispatchers.IO) { viewModel.dhammaDao.getChapter(chapterId) }
                // Set after the chapter list has shown, since showing it drops the sentence position.
                CurrentLocation.sentencePosition = sentencePosition
                navController.navigate(
                    ChapterListFragmentDirections.actionChapterListFragmentToSentenceListFragment(
                        chapter.ChapterId,
                        chapter.TitleRu,
                        chapter.TitleEn
                    )
                )
            }
        }
    }

    /**
     * Saving in onStop keeps the place even if the process is later killed in the background.
     * apply writes to disk asynchronously.
     */
    override fun onStop() {
        super.onStop()
        getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
            .putInt(KEY_CHAPTER_ID, CurrentLocation.chapterId)
            .putInt(KEY_SENTENCE_POSITION, CurrentLocation.sentencePosition)
            .putInt(KEY_CHAPTER_POSITION, CurrentLocation.chapterPosition)
            .apply()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.to_home) {
            // inclusive = false keeps chapterListFragment and removes everything above it. If it
            // is not on the back stack the call returns false, and the item counts as unhandled.
            return navController.popBackStack(R.id.chapterListFragment, false)
        }
        // The other items carry the ids of the destinations they open.
        return item.onNavDestinationSelected(navController) || super.onOptionsItemSelected(item)
    }

    /**
     * Handles the Up arrow that setupActionBarWithNavController adds to the action bar.
     */
    override fun onSupportNavigateUp(): Boolean =
        navController.navigateUp() || super.onSupportNavigateUp()
}
