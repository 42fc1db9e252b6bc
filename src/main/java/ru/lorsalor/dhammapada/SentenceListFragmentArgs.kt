/*
 * Holds the three values the sentence list needs: the chapter id and its Russian and English
 * titles. It converts them to and from a Bundle or a SavedStateHandle under the keys "chapter_id",
 * "chapter_title_ru" and "chapter_title_en". The to-methods write every field. The from-methods
 * read them back and throw IllegalArgumentException when a key is absent or a value is null, so an
 * instance built from either container always has all three fields. The fragment's navArgs
 * delegate builds an instance from its arguments Bundle.
 */
package ru.lorsalor.dhammapada

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SentenceListFragmentArgs(
    val chapterId: Int,
    val chapterTitleRu: String,
    val chapterTitleEn: String,
) : NavArgs {
    /**
     * These keys must match the ones read in fromBundle and fromSavedStateHandle; renaming one
     * side alone makes the reader throw.
     */
    fun toBundle(): Bundle =
        Bundle().apply {
            putInt("chapter_id", this@SentenceListFragmentArgs.chapterId)
            putString("chapter_title_ru", this@SentenceListFragmentArgs.chapterTitleRu)
            putString("chapter_title_en", this@SentenceListFragmentArgs.chapterTitleEn)
        }

    /**
     * The id is stored as a boxed Int, which fromSavedStateHandle reads back as Int?.
     */
    fun toSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().apply {
            set("chapter_id", this@SentenceListFragmentArgs.chapterId)
            set("chapter_title_ru", this@SentenceListFragmentArgs.chapterTitleRu)
            set("chapter_title_en", this@SentenceListFragmentArgs.chapterTitleEn)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SentenceListFragmentArgs {
            // Sets the loader the bundle uses when it unparcels its contents, before any value is
            // read.
            bundle.setClassLoader(SentenceListFragmentArgs::class.java.classLoader)
            val __chapter_id : Int
            // getInt returns 0 for a missing key, so this containsKey check is what makes a
            // missing id throw instead of quietly becoming chapter 0.
            if (bundle.containsKey("chapter_id")) {
                __chapter_id = bundle.getInt("chapter_id")
            } else {
                throw IllegalArgumentException("Required argument \"chapter_id\" is missing and does not have an android:defaultValue")
            }
            val __chapter_title_ru : String?
            if (bundle.containsKey("chapter_title_ru")) {
                __chapter_title_ru = bundle.getString("chapter_title_ru")
                // containsKey is true even when the key was stored with a null value, so null
                // needs its own check.
                if (__chapter_title_ru == null) {
                    throw IllegalArgumentException("Argument \"chapter_title_ru\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chapter_title_ru\" is missing and does not have an android:defaultValue")
            }
            val _chapter_title_en : String?
            if (bundle.containsKey("chapter_title_en")) {
                // The English title passes the same two checks: an absent key or a null value both
                // throw.
                _chapter_title_en = bundle.getString("chapter_title_en")
                if (_chapter_title_en == null) {
                    throw IllegalArgumentException("Argument \"chapter_title_en\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chapter_title_en\" is missing and does not have an android:defaultValue")
            }
            return SentenceListFragmentArgs(__chapter_id, __chapter_title_ru, _chapter_title_en)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SentenceListFragmentArgs {
            // Declared Int? because SavedStateHandle.get returns a nullable value. Unlike
            // Bundle.getInt, a stored null can show up here, and it is rejected.
            val __chapter_id : Int?
            if (savedStateHandle.contains("chapter_id")) {
                __chapter_id = savedStateHandle["chapter_id"]
                if (__chapter_id == null) {
                    throw IllegalArgumentException("Argument \"chapter_id\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chapter_id\" is missing and does not have an android:defaultValue")
            }
            val __chapter_title_ru : String?
            if (savedStateHandle.contains("chapter_title_ru")) {
                __chapter_title_ru = savedStateHandle["chapter_title_ru"]
                if (__chapter_title_ru == null) {
                    throw IllegalArgumentException("Argument \"chapter_title_ru\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chapter_title_ru\" is missing and does not have an android:defaultValue")
            }
            val _chapter_title_en : String?
            if (savedStateHandle.contains("chapter_title_en")) {
                _chapter_title_en = savedStateHandle["chapter_title_en"]
                if (_chapter_title_en == null) {
                    throw IllegalArgumentException("Argument \"chapter_title_en\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chapter_title_en\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all three values are present and non-null, so smart casts let the
            // nullable locals pass as non-null constructor arguments.
            return SentenceListFragmentArgs(__chapter_id, __chapter_title_ru, _chapter_title_en)
        }
    }
}
