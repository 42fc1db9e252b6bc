/*
 * Shows a chapter's sentences in a RecyclerView and wires each row to the DhammaViewModel. The
 * share button passes the sentence to shareSentence, and the heart button shows the current
 * favorite state and asks setFavorite to flip it. The tap itself does not redraw the icon; the
 * icon changes once a fresh list is submitted and the diff rebinds that row.
 */
package ru.lorsalor.dhammapada.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.lorsalor.dhammapada.R
import ru.lorsalor.dhammapada.data.Sentence
import ru.lorsalor.dhammapada.databinding.SentenceListItemBinding
import ru.lorsalor.dhammapada.models.DhammaViewModel
import timber.log.Timber

private const val TAG = "SentenceListAdapter"

class SentenceListAdapter(private val viewModel: DhammaViewModel) : ListAdapter<Sentence, SentenceListAdapter.SentenceViewHolder>(DiffCallback) {
    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<Sentence>() {
            override fun areItemsTheSame(oldItem: Sentence, newItem: Sentence): Boolean {
                return oldItem.sentenceId == newItem.sentenceId
            }

            override fun areContentsTheSame(oldItem: Sentence, newItem: Sentence): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SentenceViewHolder {
        val binding = SentenceListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SentenceViewHolder(binding)
    }



    override fun onBindViewHolder(holder: SentenceViewHolder, position: Int) {
        val current = getItem(position)
        // Every bind is logged with its id and text at info level, so scrolling writes one line
        // for each row shown.
        Timber.tag(TAG).i("onBindViewHolder Sentence ID %d %s", current.sentenceId, current.text)
        holder.bind(current)
    }

    /**
     * The holder is inner so its click listeners can reach the adapter's viewModel.
     */
    inner class SentenceViewHolder(var binding: SentenceListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Sentence) {
            binding.sentenceNumber.text = item.sentenceId.toString()

            binding.sentenceText.text = item.text
            binding.shareButton.setOnClickListener {
                viewModel.shareSentence(item)
            }
            // Both the icon and the listener are reset on each bind, because a recycled holder may
            // still carry those of a previous sentence.
            binding.favoriteButton.also { view: ImageButton ->
                if (item.favorite) {
                    view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_favorite_selected_24dp))
                } else {
                    view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_baseline_favorite_24))
                }
                view.setOnClickListener {
                    viewModel.setFavorite(item.sentenceId, !item.favorite)
                }
            }
        }
    }
}
