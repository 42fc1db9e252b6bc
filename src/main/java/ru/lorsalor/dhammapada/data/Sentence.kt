/*
 * Room entity for one row of the sentence table, exposing its text in the selected app language
 * and as a numbered string for sharing.
 */
package ru.lorsalor.dhammapada.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import ru.lorsalor.dhammapada.util.LocaleService

@Entity(tableName = "sentence", indices = [Index(value = ["ChapterId"], name = "IX_sentence_ChapterId")])
data class Sentence(
    @PrimaryKey
    @ColumnInfo(name = "SentenceId") val sentenceId: Int,
    val TextRu: String,
    val TextEn: String,
    @ColumnInfo(name = "Favorite") var favorite: Boolean,
    val ChapterId: Int
) {
    /**
     * Only "ru" picks TextRu; any other language gives TextEn. The value is re-read on every
     * access.
     */
    val text: String
        get() = if (LocaleService.getSelectedLanguage() == "ru") TextRu else TextEn
    /**
     * For example, sentence 5 yields "№5: " followed by the localized text.
     */
    val forShare: String
        get() = "№$sentenceId: $text"
}
