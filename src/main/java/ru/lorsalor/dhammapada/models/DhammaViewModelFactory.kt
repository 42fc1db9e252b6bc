/*
 * Builds DhammaViewModel with the stored Application for a ViewModelProvider and throws
 * IllegalArgumentException for any other requested class.
 */
package ru.lorsalor.dhammapada.models

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DhammaViewModelFactory(private val application: Application) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DhammaViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return DhammaViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
