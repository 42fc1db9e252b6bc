/*
 * Builds the navigation directions from the chapter list to the sentence list, pairing the action
 * id with a Bundle of the chapter id and both titles. The private constructor and private data
 * class leave the companion function as the only way to obtain one.
 */
package ru.lorsalor.dhammapada

import android.os.Bundle

import androidx.navigation.NavDirections

class ChapterListFragmentDirections private constructor() {
    private data class ActionChapterListFragmentToSentenceListFragment(
        val chapterId: Int,
        val chapterTitleRu: String,
        val chapterTitleEn: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_chapterListFragment_to_sentenceListFragment
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, and the receiving side must read these same
                // keys.
                val result = Bundle()
                result.putInt("chapter_id", chapterId)
                result.putString("chapter_title_ru", chapterTitleRu)
                result.putString("chapter_title_en", chapterTitleEn)
                return result
            }

    }

    companion object {
        fun actionChapterListFragmentToSentenceListFragment(
            chapterId: Int,
            chapterTitleRu: String,
            chapterTitleEn: String
        ): NavDirections =
            ActionChapterListFragmentToSentenceListFragment(chapterId, chapterTitleRu, chapterTitleEn)
    }

}
