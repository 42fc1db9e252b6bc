/*
 * Tests the home menu item, resuming reading on a new start, and the DAO's answer to an unknown
 * chapter. The resume test lets a first activity record its place in CurrentLocation, destroys it
 * and resets all three fields to -1. The second activity must then reopen chapter 3 without those
 * in-memory values.
 */
package ru.lorsalor.dhammapada

import android.view.Window
import android.widget.PopupMenu
import java.util.concurrent.ExecutionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.lorsalor.dhammapada.util.CurrentLocation

@RunWith(RobolectricTestRunner::class)
class HomeAndResumeTest {
    @Test
    fun homeReturnsToTheChapterListWhichHidesIt() {
        val activity = startMainActivity()
        openChapter(activity, 4)
        shadowOf(activity).clickMenuItem(R.id.to_home)
        shownList(activity, 26)
        // Builds the options menu by hand and runs the activity's create and prepare callbacks, so
        // to_home's visibility is read as the chapter list sets it.
        val menu = PopupMenu(activity, null).menu
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)
        assertFalse(menu.findItem(R.id.to_home).isVisible)
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    fun aNewStartReopensTheChapterBeingRead() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Row 2 opens chapter 3, verses 33-43; after the scroll the wait holds until
        // CurrentLocation names chapter 3.
        openChapter(first.get(), 2).smoothScrollToPosition(1)
        waitUntil { CurrentLocation.chapterId == 3 }
        first.pause().stop().destroy()
        CurrentLocation.chapterId = -1
        CurrentLocation.sentencePosition = -1
        CurrentLocation.chapterPosition = -1

        val activity = startMainActivity()
        val verses = shownList(activity, 2)
        assertEquals(listOf("33", "34"), (0..1).map { verses.textOf(it, R.id.sentence_number) })
        assertEquals("The Mind", activity.supportActionBar!!.title)
    }

    @Test
    fun anUnknownChapterIsNotFound() {
        val dao = startMainActivity().let { (it.application as MainApplication).database.dhammaDao() }
        // Chapter 27 is past the 26 chapters; the executor's future wraps the thrown exception in
        // ExecutionException, so its cause is checked.
        val error = assertThrows(ExecutionException::class.java) { offMainThread { dao.getChapter(27) } }
        assertEquals(IllegalStateException::class.java, error.cause!!.javaClass)
    }
}
