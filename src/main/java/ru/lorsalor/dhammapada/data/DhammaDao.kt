/*
 * Declares the Room queries for chapters and sentences. The list queries return Flows that emit
 * again when their table changes. getChapter and setFavorite run synchronously on the calling
 * thread, and setFavorite returns the number of rows it changed.
 */
package ru.lorsalor.dhammapada.data

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface DhammaDao {
    @Query("SELECT * from Chapter ORDER BY ChapterId ASC")
    fun getChapters(): Flow<List<Chapter>>

    @Query("SELECT * from Chapter WHERE ChapterId = :id")
    fun getChapter(id: Int): Chapter

    @Query("SELECT * from Sentence WHERE ChapterId = :id")
    fun getSentences(id: Int): Flow<List<Sentence>>

    @Query("SELECT * from Sentence WHERE Favorite = 1")
    fun getFavorites(): Flow<List<Sentence>>

    @Query("UPDATE sentence set Favorite = :favorite WHERE SentenceId = :sentenceId")
    fun setFavorite(sentenceId: Int, favorite: Boolean): Int
}
