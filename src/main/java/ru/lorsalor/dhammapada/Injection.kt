package ru.lorsalor.dhammapada

import android.app.Application

import androidx.lifecycle.ViewModelProvider

import ru.lorsalor.dhammapada.models.DhammaViewModelFactory

object Injection {

    /**
     * Provides the [ViewModelProvider.Factory] that is then used to get a reference to
     * [ViewModel] objects.
     */
    fun provideViewModelFactory(application: Application): ViewModelProvider.Factory {
        // Builds the same factory ChapterListFragment builds directly, so either path yields a
        // DhammaViewModelFactory for the given application.
        return DhammaViewModelFactory(application)
    }

}
