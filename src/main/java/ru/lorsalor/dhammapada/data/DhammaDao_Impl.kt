/*
 * Implements DhammaDao against a RoomDatabase with SQLite statements built by hand. The three list
 * queries wrap a read block in createFlow, which runs it once and runs it again whenever the named
 * table is written. A setFavorite update on Sentence therefore makes both getSentences and
 * getFavorites emit fresh lists. getChapter and setFavorite go through performBlocking and return
 * on the calling thread. Every block prepares a statement, binds parameters starting at index 1,
 * reads columns by name and closes the statement in finally.
 */
package ru.lorsalor.dhammapada.data

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass
import kotlin.collections.emptyList

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REMOVAL")
public class DhammaDao_Impl(
  __db: RoomDatabase,
) : DhammaDao {
  /**
   * Every query borrows its connections from this database, which is set once from the constructor
   * argument.
   */
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  public override fun getChapters(): Flow<List<Chapter>> {
    val _sql: String = "SELECT * from Chapter ORDER BY ChapterId ASC"
    // false means the block does not run inside a transaction. Writes to Chapter are the only ones
    // that make this flow run again.
    return createFlow(__db, false, arrayOf("Chapter"), object :
        Function1<SQLiteConnection, List<Chapter>> {
      public override fun invoke(_connection: SQLiteConnection): List<Chapter> {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // Indices are looked up by column name once per run and throw if the result lacks that
          // column, so reordering the table's columns does not break the reads.
          val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "ChapterId")
          val _columnIndexOfTitleRu: Int = getColumnIndexOrThrow(_stmt, "TitleRu")
          val _columnIndexOfTitleEn: Int = getColumnIndexOrThrow(_stmt, "TitleEn")
          val _result: MutableList<Chapter> = mutableListOf<Chapter>()
          // step() advances one row and returns false after the last one, so an empty table yields
          // an empty list.
          while (_stmt.step()) {
            val _item: Chapter
            val _tmpChapterId: Int
            // SQLite integers are read as Long and narrowed to Int.
            _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
            val _tmpTitleRu: String
            _tmpTitleRu = _stmt.getText(_columnIndexOfTitleRu)
            val _tmpTitleEn: String
            _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn)
            _item = Chapter(_tmpChapterId,_tmpTitleRu,_tmpTitleEn)
            _result.add(_item)
          }
          return _result
        } finally {
          // The statement is closed in finally so it is released even if reading a row throws.
          _stmt.close()
        }
      }
    })
  }

  public override fun getChapter(id: Int): Chapter {
    val _sql: String = "SELECT * from Chapter WHERE ChapterId = ?"
    // true, false means the connection is read-only and no transaction is opened.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the chapter id to the single ? placeholder; parameter indices start at 1.
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "ChapterId")
        val _columnIndexOfTitleRu: Int = getColumnIndexOrThrow(_stmt, "TitleRu")
        val _columnIndexOfTitleEn: Int = getColumnIndexOrThrow(_stmt, "TitleEn")
        val _result: Chapter
        if (_stmt.step()) {
          val _tmpChapterId: Int
          _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
          val _tmpTitleRu: String
          _tmpTitleRu = _stmt.getText(_columnIndexOfTitleRu)
          val _tmpTitleEn: String
          _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn)
          _result = Chapter(_tmpChapterId,_tmpTitleRu,_tmpTitleEn)
        } else {
          // A missing id throws IllegalStateException instead of returning null, because the
          // return type is non-nullable.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ru.lorsalor.dhammapada.`data`.Chapter>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getSentences(id: Int): Flow<List<Sentence>> {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields them.
    val _sql: String = "SELECT * from Sentence WHERE ChapterId = ?"
    return createFlow(__db, false, arrayOf("Sentence"), object :
        Function1<SQLiteConnection, List<Sentence>> {
      public override fun invoke(_connection: SQLiteConnection): List<Sentence> {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, id.toLong())
          val _columnIndexOfSentenceId: Int = getColumnIndexOrThrow(_stmt, "SentenceId")
          val _columnIndexOfTextRu: Int = getColumnIndexOrThrow(_stmt, "TextRu")
          val _columnIndexOfTextEn: Int = getColumnIndexOrThrow(_stmt, "TextEn")
          val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "Favorite")
          val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "ChapterId")
          val _result: MutableList<Sentence> = mutableListOf<Sentence>()
          while (_stmt.step()) {
            val _item: Sentence
            val _tmpSentenceId: Int
            _tmpSentenceId = _stmt.getLong(_columnIndexOfSentenceId).toInt()
            val _tmpTextRu: String
            _tmpTextRu = _stmt.getText(_columnIndexOfTextRu)
            val _tmpTextEn: String
            _tmpTextEn = _stmt.getText(_columnIndexOfTextEn)
            val _tmpFavorite: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfFavorite).toInt()
            // Favorite is stored as an integer: 0 reads as false, and any other value, such as 1,
            // reads as true.
            _tmpFavorite = _tmp != 0
            val _tmpChapterId: Int
            _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
            _item = Sentence(_tmpSentenceId,_tmpTextRu,_tmpTextEn,_tmpFavorite,_tmpChapterId)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override fun getFavorites(): Flow<List<Sentence>> {
    // Only rows whose Favorite equals 1 match, which is the value setFavorite writes for true.
    val _sql: String = "SELECT * from Sentence WHERE Favorite = 1"
    return createFlow(__db, false, arrayOf("Sentence"), object :
        Function1<SQLiteConnection, List<Sentence>> {
      public override fun invoke(_connection: SQLiteConnection): List<Sentence> {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _columnIndexOfSentenceId: Int = getColumnIndexOrThrow(_stmt, "SentenceId")
          val _columnIndexOfTextRu: Int = getColumnIndexOrThrow(_stmt, "TextRu")
          val _columnIndexOfTextEn: Int = getColumnIndexOrThrow(_stmt, "TextEn")
          val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "Favorite")
          val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "ChapterId")
          val _result: MutableList<Sentence> = mutableListOf<Sentence>()
          while (_stmt.step()) {
            val _item: Sentence
            val _tmpSentenceId: Int
            _tmpSentenceId = _stmt.getLong(_columnIndexOfSentenceId).toInt()
            val _tmpTextRu: String
            _tmpTextRu = _stmt.getText(_columnIndexOfTextRu)
            val _tmpTextEn: String
            _tmpTextEn = _stmt.getText(_columnIndexOfTextEn)
            val _tmpFavorite: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfFavorite).toInt()
            _tmpFavorite = _tmp != 0
            val _tmpChapterId: Int
            _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
            _item = Sentence(_tmpSentenceId,_tmpTextRu,_tmpTextEn,_tmpFavorite,_tmpChapterId)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override fun setFavorite(sentenceId: Int, favorite: Boolean): Int {
    val _sql: String = "UPDATE sentence set Favorite = ? WHERE SentenceId = ?"
    // false, true means a writable connection inside a transaction.
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The boolean is written as 1 or 0. For example, setFavorite(5, true) binds 1 and then 5.
        val _tmp: Int = if (favorite) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, sentenceId.toLong())
        _stmt.step()
        // Returns how many rows the UPDATE changed: one per matching row, and 0 when no sentence
        // has that id. The lower-case table name works because SQLite table names are
        // case-insensitive.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because these entities need no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
