/*
 * Exposes the chapter list, one chapter's sentences and the favorites list from the DAO as
 * LiveData, and writes favorite flags through a single background thread. It also opens the system
 * share chooser for a sentence. The DAO comes from the application's database in init, which also
 * builds the chapter stream once.
 */
package ru.lorsalor.dhammapada.models

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import ru.lorsalor.dhammapada.MainApplication
import ru.lorsalor.dhammapada.R
import ru.lorsalor.dhammapada.data.Chapter
import ru.lorsalor.dhammapada.data.DhammaDao
import ru.lorsalor.dhammapada.data.Sentence

class DhammaViewModel(application: Application) : AndroidViewModel(application) {
    var dhammaDao: DhammaDao
    /**
     * One worker thread runs setFavorite writes in the order they are submitted, off the main
     * thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    val allChapters: LiveData<List<Chapter>>

    /**
     * The getter builds a new LiveData on every access, so an observer should read it once.
     */
    val favorites: LiveData<List<Sentence>>
        get() = dhammaDao.getFavorites().asLiveData()

    fun setFavorite(sentenceId: Int, isFavorite: Boolean) {
        executor.execute { dhammaDao.setFavorite(sentenceId, isFavorite) }
    }

    fun shareSentence(sentence: Sentence) {
        val ctx = getApplication<Application>().applicationContext
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, sentence.forShare)
            putExtra(Intent.EXTRA_SUBJECT, ctx.resources.getString(R.string.share_sentence_subject))
        }
        val shareIntent = Intent.createChooser(
            sendIntent,
            ctx.resources.getString(R.string.send_sentence, sentence.sentenceId.toString())
        )
        // Needed because startActivity is called on the application context, not on an Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(shareIntent)
    }

    /**
     * Throws ClassCastException unless the Application is a MainApplication.
     */
    init {
        val appContainer = (application as MainApplication).database
        dhammaDao = appContainer.dhammaDao()
        // dhammaDao must be assigned first, because this line reads it.
        allChapters = dhammaDao.getChapters().asLiveData()
    }

    fun retrieveSentences(chapterId: Int): LiveData<List<Sentence>> {
        return dhammaDao.getSentences(chapterId).asLiveData()
    }

    override fun onCleared() {
        // Queued writes still run, but no new ones are accepted.
        executor.shutdown()
    }

}
