/*
 * Tests the verse list. Tapping chapter row 1 sets the action bar title and shows verses from 21
 * on, the navigation arguments refuse a bundle without a title, and the share button starts a
 * chooser around a plain-text send.
 */
package ru.lorsalor.dhammapada

import android.content.Intent
import android.os.Bundle
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SentenceListTest {
    @Test
    fun tappingAChapterShowsItsTitleAndOnlyItsVerses() {
        val activity = startMainActivity()
        val verses = openChapter(activity, 1)
        assertEquals("Heedfulness", activity.supportActionBar!!.title)
        assertEquals(listOf("21", "22"), (0..1).map { verses.textOf(it, R.id.sentence_number) })
    }

    @Test
    fun argumentsWithoutATitleAreRefused() {
        val bundle = Bundle().apply {
            putInt("chapter_id", 2)
            // The bundle holds chapter_id and the Russian title but not the other title argument,
            // which fromBundle is expected to reject.
            putString("chapter_title_ru", "Бдительность")
        }
        assertThrows(IllegalArgumentException::class.java) { SentenceListFragmentArgs.fromBundle(bundle) }
    }

    @Test
    fun shareOffersTheVerseToOtherApps() {
        val verses = openChapter(startMainActivity(), 0)
        verses.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.share_button)!!.performClick()
        // Robolectric records activities started on the application; nextStartedActivity returns
        // the chooser the click started.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        // Row 0 of the first chapter is verse 1, so the text is "№1: " followed by the verse as
        // shown.
        assertEquals("№1: " + verses.textOf(0, R.id.sentence_text), send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("A verse of the Dhammapada", send.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
