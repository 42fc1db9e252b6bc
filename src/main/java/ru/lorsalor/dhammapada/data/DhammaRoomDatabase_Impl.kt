/*
 * Supplies the concrete Room database behind DhammaRoomDatabase: it creates, drops and checks the
 * chapter and sentence tables, and hands out one DhammaDao built lazily. When Room opens the file
 * it works through the open delegate: createAllTables on a database with no schema yet,
 * onValidateSchema to compare each table with the expected columns and index, and onOpen to start
 * the invalidation tracker. The tracker watches the same two tables that clearAllTables empties.
 * No migrations, auto-migration specs or view tables are registered, so those collections are
 * returned empty.
 */
package ru.lorsalor.dhammapada.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class DhammaRoomDatabase_Impl : DhammaRoomDatabase() {
  /**
   * Built on the first dhammaDao() call and reused afterwards; Kotlin's default lazy is
   * synchronized, so concurrent callers share one instance.
   */
  private val _dhammaDao: Lazy<DhammaDao> = lazy {
    DhammaDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1 with two identity hashes. Room compares the hash stored in
    // room_master_table against these to detect a file whose schema does not match this code.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "50d398719fb6a21ceb4c8ca981671e2a", "63015b976a936cb555f831ac8c17b2b4") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chapter` (`ChapterId` INTEGER NOT NULL, `TitleRu` TEXT NOT NULL, `TitleEn` TEXT NOT NULL, PRIMARY KEY(`ChapterId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sentence` (`SentenceId` INTEGER NOT NULL, `TextRu` TEXT NOT NULL, `TextEn` TEXT NOT NULL, `Favorite` INTEGER NOT NULL, `ChapterId` INTEGER NOT NULL, PRIMARY KEY(`SentenceId`))")
        // The index name must stay IX_sentence_ChapterId, because validation expects exactly this
        // name, which matches the @Index declared on Sentence.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `IX_sentence_ChapterId` ON `sentence` (`ChapterId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // A single fixed-id row, and INSERT OR REPLACE overwrites it rather than adding a
        // duplicate. It records the same hash the delegate was given.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '50d398719fb6a21ceb4c8ca981671e2a')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `chapter`")
        connection.execSQL("DROP TABLE IF EXISTS `sentence`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on each open, so observers of chapter or sentence queries are
        // notified after writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsChapter: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, type, notNull, primary-key position and default. ChapterId gets
        // position 1 as the sole key column, and the other columns get 0.
        _columnsChapter.put("ChapterId", TableInfo.Column("ChapterId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChapter.put("TitleRu", TableInfo.Column("TitleRu", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChapter.put("TitleEn", TableInfo.Column("TitleEn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChapter: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChapter: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChapter: TableInfo = TableInfo("chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter)
        val _existingChapter: TableInfo = read(connection, "chapter")
        // Validation stops at the first mismatching table, so sentence is never checked when
        // chapter fails. The message prints the expected TableInfo, then the found one.
        if (!_infoChapter.equals(_existingChapter)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |chapter(ru.lorsalor.dhammapada.data.Chapter).
              | Expected:
              |""".trimMargin() + _infoChapter + """
              |
              | Found:
              |""".trimMargin() + _existingChapter)
        }
        val _columnsSentence: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSentence.put("SentenceId", TableInfo.Column("SentenceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSentence.put("TextRu", TableInfo.Column("TextRu", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSentence.put("TextEn", TableInfo.Column("TextEn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Favorite is a Boolean in Sentence, but here it is declared as a non-null INTEGER column.
        _columnsSentence.put("Favorite", TableInfo.Column("Favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSentence.put("ChapterId", TableInfo.Column("ChapterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign key is expected, so a sentence ChapterId is not tied to chapter rows, and a
        // file that declared one would fail validation.
        val _foreignKeysSentence: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSentence: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSentence.add(TableInfo.Index("IX_sentence_ChapterId", false, listOf("ChapterId"), listOf("ASC")))
        val _infoSentence: TableInfo = TableInfo("sentence", _columnsSentence, _foreignKeysSentence, _indicesSentence)
        val _existingSentence: TableInfo = read(connection, "sentence")
        if (!_infoSentence.equals(_existingSentence)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sentence(ru.lorsalor.dhammapada.data.Sentence).
              | Expected:
              |""".trimMargin() + _infoSentence + """
              |
              | Found:
              |""".trimMargin() + _existingSentence)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only the two real tables are observed, with no FTS shadow tables or views behind them.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "chapter", "sentence")
  }

  public override fun clearAllTables() {
    // The false flag matches the absence of foreign keys in either table.
    super.performClear(false, "chapter", "sentence")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Registers, under the DhammaDao interface, whatever converter classes its implementation
    // reports.
    _typeConvertersMap.put(DhammaDao::class, DhammaDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun dhammaDao(): DhammaDao = _dhammaDao.value
}
