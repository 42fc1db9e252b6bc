/*
 * Shows the chapters from the activity-scoped DhammaViewModel in a one-column vertical list and
 * navigates to the sentence list when a chapter is tapped. Each allChapters emission goes to the
 * adapter, and the list then scrolls back to any position saved in CurrentLocation. A scroll
 * listener writes the last fully visible position back to CurrentLocation and clears the saved
 * sentence and chapter ids. The binding is usable only between onCreateView and onDestroyView.
 */
package ru.lorsalor.dhammapada

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import ru.lorsalor.dhammapada.adapters.ChapterListAdapter
import ru.lorsalor.dhammapada.databinding.ChapterListFragmentBinding
import ru.lorsalor.dhammapada.models.DhammaViewModel
import ru.lorsalor.dhammapada.models.DhammaViewModelFactory
import ru.lorsalor.dhammapada.util.CurrentLocation

import timber.log.Timber

private const val TAG = "ChapterListFragment"

class ChapterListFragment : Fragment() {

    private var _binding: ChapterListFragmentBinding? = null
    /**
     * Non-null view of _binding; throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so other fragments of the same activity get this same instance.
     */
    private  val viewModel: DhammaViewModel by activityViewModels {
        DhammaViewModelFactory(activity?.application as MainApplication)
    }

    /**
     * Snapshot of CurrentLocation.chapterPosition taken in onViewCreated; -1 means there is
     * nothing to restore.
     */
    private var chapterPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = ChapterListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG)
        chapterPosition = CurrentLocation.chapterPosition
        // Entering the chapter list discards any saved sentence position.
        CurrentLocation.sentencePosition = -1
        val adapter = ChapterListAdapter {chapter ->
            val action = ChapterListFragmentDirections.actionChapterListFragmentToSentenceListFragment(
                chapter.ChapterId,
                chapter.TitleRu,
                chapter.TitleEn
            )
            this.findNavController().navigate(action)
        }
        // One span makes the staggered grid act as a plain vertical list; the position lookups
        // below return one entry per span, so index 0 is the only entry.
        val manager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.apply {
            layoutManager = manager
            this.adapter = adapter
        }

        viewModel.allChapters.observe(viewLifecycleOwner) { chapters ->
            adapter.submitList(chapters)
            if (chapterPosition > -1) {
                Timber.i("smoothScrollToPosition CHAPTER  %d", chapterPosition)
                try {
                    // Posting defers the scroll until the view's message queue runs it, after this
                    // observer call has returned.
                    binding.recyclerView.post {
                        binding.recyclerView.smoothScrollToPosition(chapterPosition)
                    }
                } catch (e: Exception) {
                    Timber.e(e, "smoothScrollToPosition($chapterPosition")
                }
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Yields RecyclerView.NO_POSITION (-1) when no item is fully visible; for example,
                // with items 3 to 7 fully shown it stores 7, which a later view creation scrolls
                // back to.
                val lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPositions(null)[0]
                Timber.i("lastVisibleItemPosition  %d", lastVisibleItemPosition)
                CurrentLocation.chapterPosition = lastVisibleItemPosition
                CurrentLocation.sentencePosition = -1
                CurrentLocation.chapterId = -1
            }
        })
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val item: MenuItem? = menu.findItem(R.id.to_home)
        // findItem returns null when the menu has no to_home entry, hence the safe call.
        item?.isVisible = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped to stop holding destroyed
        // views.
        _binding = null
    }
}
