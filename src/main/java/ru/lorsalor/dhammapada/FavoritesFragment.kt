/*
 * Shows the favorite sentences in a one-column vertical RecyclerView built from the sentence list
 * layout. The activity-scoped view model's favorites LiveData feeds a FavoritesAdapter through
 * submitList, so the rows follow every new list while the fragment's view lives.
 */
package ru.lorsalor.dhammapada

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ru.lorsalor.dhammapada.adapters.FavoritesAdapter
import ru.lorsalor.dhammapada.databinding.SentenceListFragmentBinding
import ru.lorsalor.dhammapada.models.DhammaViewModel
import ru.lorsalor.dhammapada.models.DhammaViewModelFactory

/**
 * Lists the favorite sentences; it reuses the sentence list's layout.
 */
class FavoritesFragment : Fragment() {
    /**
     * activityViewModels shares one instance with the other fragments of the activity. The factory
     * needs MainApplication, and the cast throws if the application is another class.
     */
    private val viewModel: DhammaViewModel by activityViewModels {
        DhammaViewModelFactory(activity?.application as MainApplication)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = SentenceListFragmentBinding.inflate(inflater, container, false)
        val adapter = FavoritesAdapter()
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter
        viewModel.favorites.observe(viewLifecycleOwner) { sentences -> adapter.submitList(sentences) }
        return binding.root
    }
}
