/*
 * Sets up process-wide pieces: it plants a Timber tree at start, opens the Room database lazily on
 * first access, and assigns a static INSTANCE in onCreate, which must not be read before then.
 */
package ru.lorsalor.dhammapada

import android.app.Application
import ru.lorsalor.dhammapada.data.DhammaRoomDatabase
import timber.log.Timber

class MainApplication : Application() {
    private class CrashReportingTree : Timber.Tree() {
        override fun log(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?,
        ) {
        }
    }

    val database: DhammaRoomDatabase by lazy { DhammaRoomDatabase.getDatabase(this) }

    override fun onCreate() {
        super.onCreate()

        Timber.plant(CrashReportingTree())

        INSTANCE = this
    }

    companion object {
        lateinit var INSTANCE: MainApplication
    }
}
