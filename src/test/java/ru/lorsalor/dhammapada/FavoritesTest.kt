/*
 * Tests favorites both on screen and straight through the DAO of the bundled Room database. One
 * test taps the heart of a verse twice and checks the icon and the stored flag each time. Another
 * resets all favorites, marks two verses and opens the favorites screen; a third checks the row
 * counts setFavorite returns.
 */
package ru.lorsalor.dhammapada

import android.widget.ImageButton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.lorsalor.dhammapada.data.DhammaDao
import ru.lorsalor.dhammapada.data.DhammaRoomDatabase

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    private val dao: DhammaDao get() = DhammaRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).dhammaDao()

    /**
     * Takes the first emission of the chapter's sentence flow; single throws unless exactly one
     * sentence has that id.
     */
    private fun isFavorite(chapterId: Int, sentenceId: Int) =
        runBlocking { dao.getSentences(chapterId).first() }.single { it.sentenceId == sentenceId }.favorite

    @Test
    fun theHeartMarksAndUnmarksAVerse() {
        val verses = openChapter(startMainActivity(), 0)
        fun heart() = verses.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageButton>(R.id.favorite_button)!!
        fun shownIcon() = shadowOf(heart().drawable).createdFromResId
        assertEquals(R.drawable.ic_baseline_favorite_24, shownIcon())

        heart().performClick()
        // The click's effect reaches the screen asynchronously, so the main looper is pumped until
        // the icon changes before the database is read.
        waitUntil { shownIcon() == R.drawable.ic_favorite_selected_24dp }
        assertEquals(true, isFavorite(1, 2))

        heart().performClick()
        waitUntil { shownIcon() == R.drawable.ic_baseline_favorite_24 }
        assertEquals(false, isFavorite(1, 2))
    }

    @Test
    fun theFavoritesScreenListsTheMarkedVerses() {
        val activity = startMainActivity()
        offMainThread {
            // Clears every existing favorite first, so only verses 34 and 61 are marked.
            runBlocking { dao.getFavorites().first() }.forEach { dao.setFavorite(it.sentenceId, false) }
            dao.setFavorite(34, true)
            dao.setFavorite(61, true)
        }
        shadowOf(activity).clickMenuItem(R.id.favoritesFragment)
        val favorites = shownList(activity, 2)
        assertEquals(listOf("34", "61"), (0..1).map { favorites.textOf(it, R.id.sentence_number) })
        assertTrue(favorites.textOf(0, R.id.sentence_text).startsWith("Like a fish drawn from"))
        assertTrue(favorites.textOf(1, R.id.sentence_text).startsWith("If on the journey"))
    }

    @Test
    fun setFavoriteCountsTheChangedVerses() {
        // Verse 100 counts as one changed row; 424 lies past the last verse range, 383-423, and
        // counts none.
        assertEquals(1, offMainThread { dao.setFavorite(100, false) })
        assertEquals(0, offMainThread { dao.setFavorite(424, true) })
    }
}
