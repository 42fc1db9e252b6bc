/*
 * Shows chapters in a RecyclerView: submitted lists are diffed by id and content, each row binds a
 * chapter's number, localized title and sentence range, and taps go back to the owner through
 * onItemClicked.
 */
package ru.lorsalor.dhammapada.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.lorsalor.dhammapada.data.Chapter
import ru.lorsalor.dhammapada.databinding.ChapterListItemBinding

private const val TAG = "ChapterListAdapter"

class ChapterListAdapter(
     private val onItemClicked: (Chapter) -> Unit
) : ListAdapter<Chapter, ChapterListAdapter.ChapterViewHolder>(DiffCallback) {
    companion object {
        /**
         * Rows are the same item when ChapterId matches. Their content is equal under data-class
         * equality over the id and both titles, so a retitled chapter is rebound in place rather
         * than moved.
         */
        private val DiffCallback = object : DiffUtil.ItemCallback<Chapter>() {
            override fun areItemsTheSame(oldItem: Chapter, newItem: Chapter): Boolean {
                return oldItem.ChapterId == newItem.ChapterId
            }

            override fun areContentsTheSame(oldItem: Chapter, newItem: Chapter): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val binding = ChapterListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChapterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val current = getItem(position)
        // The listener is set again on every bind, so a recycled row reports the chapter it shows
        // now and not one it held earlier.
        holder.itemView.setOnClickListener {
            onItemClicked(current)
        }
        holder.bind(current)
    }

    override fun getItemCount(): Int {
        // This is the size of the list last submitted, so an empty list shows no rows.
        return currentList.size
    }

    class ChapterViewHolder(private var binding: ChapterListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Chapter) {
            binding.chapterNumber.text = item.getNumber()
            binding.chapterText.text = item.getText()
            binding.sentensesRange.text = item.getSentensesRange()
        }
    }
}
