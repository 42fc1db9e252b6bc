/*
 * Room entity for one chapter row: it holds the id and titles in two languages and derives the
 * strings that the chapter list displays.
 */
package ru.lorsalor.dhammapada.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.lorsalor.dhammapada.util.LocaleService
import ru.lorsalor.dhammapada.util.RomanNumeral
import ru.lorsalor.dhammapada.util.SENTENSES_RANGES

@Entity(tableName="Chapter")
data class Chapter(
    @PrimaryKey(autoGenerate = false)
    val ChapterId: Int,
    val TitleRu: String,
    val TitleEn: String
) {
    fun getNumber(): String {
        return RomanNumeral.value(ChapterId)
    }

    fun getText():String {
        return when(LocaleService.getSelectedLanguage()) {
            "ru" -> TitleRu
            else -> TitleEn
        }
    }

    fun getSentensesRange():String {
        // This throws a NullPointerException when SENTENSES_RANGES has no entry for this
        // ChapterId.
        return SENTENSES_RANGES[ChapterId]!!
    }
}
