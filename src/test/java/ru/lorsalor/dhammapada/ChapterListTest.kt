/*
 * Starts the main activity under Robolectric, waits until all 26 chapter rows show, then checks
 * the first row's numeral, English title and verse range; a second test pins the subtractive forms
 * RomanNumeral gives.
 */
package ru.lorsalor.dhammapada

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.lorsalor.dhammapada.util.RomanNumeral

@RunWith(RobolectricTestRunner::class)
class ChapterListTest {
    @Test
    fun startShowsTheChaptersOfTheBundledDatabase() {
        val list = shownList(startMainActivity(), 26)
        assertEquals("I", list.textOf(0, R.id.chapter_number))
        assertEquals("The Pairs", list.textOf(0, R.id.chapter_text))
        assertEquals("1-20", list.textOf(0, R.id.sentenses_range))
    }

    @Test
    fun chapterNumbersAreRomanNumerals() {
        assertEquals(listOf("IV", "IX", "XIV", "XXVI"), listOf(4, 9, 14, 26).map(RomanNumeral::value))
    }
}
