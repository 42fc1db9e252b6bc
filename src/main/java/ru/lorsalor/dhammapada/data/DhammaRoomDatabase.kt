package ru.lorsalor.dhammapada.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * File name shared by the on-disk database and the bundled asset copied from on first launch.
 */
const val DB_NAME = "dhammapada.db"

@Database(
    entities = [Chapter::class, Sentence::class],
    version = 1,
)
abstract class DhammaRoomDatabase : RoomDatabase() {
    abstract fun dhammaDao(): DhammaDao
    companion object {
        @Volatile
        private var INSTANCE: DhammaRoomDatabase? = null

        fun getDatabase(context: Context): DhammaRoomDatabase {
            // Double-checked singleton: the volatile read skips locking once built; inside the
            // lock INSTANCE is checked again, so a second caller reuses the first one's instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                val dbFile = context.getDatabasePath(DB_NAME)
                val builder = Room.databaseBuilder(
                    context.applicationContext,
                    DhammaRoomDatabase::class.java,
                    DB_NAME
                )
                // Seed from the bundled asset only on first launch
                if (!dbFile.exists()) builder.createFromAsset(DB_NAME)
                val instance = builder.build()
                INSTANCE = instance
                instance
            }
        }
    }
}
