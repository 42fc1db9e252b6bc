/*
 * Lists favorite sentences in a RecyclerView. Submitted lists are diffed by sentence id and by
 * equality, and each row shows only the id and the text.
 */
package ru.lorsalor.dhammapada.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.lorsalor.dhammapada.data.Sentence
import ru.lorsalor.dhammapada.databinding.SentenceListItemBinding

private const val TAG = "FavoritesAdapter"

class FavoritesAdapter() : ListAdapter<Sentence, FavoritesAdapter.SentenceViewHolder>(DiffCallback) {
    companion object {
        /**
         * Rows are the same item when sentenceId matches, and the same content when Sentence's
         * equals holds. A row is rebound only when that comparison fails.
         */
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
        // No listener is attached here, so rows in this list cannot change the favorite flag.
        val current = getItem(position)
        holder.bind(current)
    }

    class SentenceViewHolder(private var binding: SentenceListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Sentence) {
            // The id is shown as the row number and is turned into a string because the view takes
            // text.
            binding.sentenceNumber.text = item.sentenceId.toString()
            binding.sentenceText.text = item.text
        }
    }
}
