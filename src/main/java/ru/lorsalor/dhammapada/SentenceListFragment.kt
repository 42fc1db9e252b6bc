/*
 * Shows the sentences of one chapter in a single-column list, titled in the selected language. The
 * chapter id and both titles come from the navigation arguments. The sentences come as LiveData
 * from the shared DhammaViewModel; each update goes to the adapter and is followed by a scroll to
 * the position read from CurrentLocation when the view was created. As the user scrolls, a
 * listener writes the last fully visible position and the chapter id back to CurrentLocation,
 * which MainActivity persists in onStop.
 */
package ru.lorsalor.dhammapada

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ru.lorsalor.dhammapada.adapters.SentenceListAdapter
import ru.lorsalor.dhammapada.databinding.SentenceListFragmentBinding
import ru.lorsalor.dhammapada.models.DhammaViewModel
import ru.lorsalor.dhammapada.models.DhammaViewModelFactory
import ru.lorsalor.dhammapada.util.CurrentLocation
import ru.lorsalor.dhammapada.util.LocaleService
import timber.log.Timber

private const val TAG = "SentenceListFragment"

class SentenceListFragment : Fragment() {
    private var _binding: SentenceListFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val navigationArgs: SentenceListFragmentArgs by navArgs()

    private val viewModel: DhammaViewModel by activityViewModels {
        DhammaViewModelFactory(
            (activity?.application as MainApplication),
        )
    }

    /**
     * Read from CurrentLocation once per view, and -1 means there is no position to restore.
     * Scrolling does not change it, so every later LiveData update scrolls back to this same
     * position.
     */
    private var sentencePosition = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SentenceListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Timber.tag applies only to the next log call on this thread, which is the Timber.i just
        // below.
        Timber.tag(TAG)

        val currentChapterId = navigationArgs.chapterId
        sentencePosition = CurrentLocation.sentencePosition

        Timber.i(
            "onViewCreated currentChapterId  %d, sentencePosition %d",
            currentChapterId,
            sentencePosition,
        )

        val chapterTitle =
            if (LocaleService.getSelectedLanguage() == "ru") {
                navigationArgs.chapterTitleRu
            } else {
                navigationArgs.chapterTitleEn
            }

        val actionBar = (requireActivity() as MainActivity).supportActionBar
        if (actionBar != null) {
            actionBar.title = chapterTitle
        }

        val sentenceListAdapter = SentenceListAdapter(viewModel)
        // One span makes the staggered grid a plain vertical list. The scroll listener needs this
        // type for findLastCompletelyVisibleItemPositions.
        val layoutManager =
            StaggeredGridLayoutManager(
                1,
                StaggeredGridLayoutManager.VERTICAL,
            )
        with(binding.recyclerView) {
            this.layoutManager = layoutManager
            adapter = sentenceListAdapter
        }

        // Refresh the list whenever the chapter's sentences change and restore the saved position.
        val sentenceData = viewModel.retrieveSentences(currentChapterId)
        // Observing with viewLifecycleOwner stops delivery at onDestroyView, so the callback never
        // reads binding after _binding is cleared.
        sentenceData.observe(this.viewLifecycleOwner) { sentence ->
            sentenceListAdapter.submitList(sentence)
            if (sentencePosition > -1) {
                Timber.i("smoothScrollToPosition SENTENCE  %d", sentencePosition)
                try {
                    // post runs the scroll after this callback returns, which gives the
                    // RecyclerView a chance to lay out the submitted items first.
                    binding.recyclerView.post {
                        binding
                            .recyclerView
                            .smoothScrollToPosition(sentencePosition)
                    }
                } catch (e: Exception) {
                    Timber.e(e, "smoothScrollToPosition(" + sentencePosition)
                }
            }
        }

        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // With one span the array has a single entry. It holds
                    // RecyclerView.NO_POSITION (-1) when no item is fully visible, which is later
                    // read as "no saved position". If items 3 to 7 are on screen and only 4 to 6
                    // fit fully, 6 is stored.
                    val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPositions(null)[0]
                    Timber.i("lastVisibleItemPosition  %d", lastVisibleItemPosition)
                    // Runs on every scroll state change, both at the start of a drag and on
                    // settling, so the stored place follows the user.
                    CurrentLocation.sentencePosition = lastVisibleItemPosition
                    CurrentLocation.chapterId = currentChapterId
                }
            },
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack, so the binding is dropped here to
        // release the destroyed view hierarchy.
        _binding = null
    }
}
