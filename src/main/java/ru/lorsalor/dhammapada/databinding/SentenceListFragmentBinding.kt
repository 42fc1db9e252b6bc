/*
 * Binds the sentence list layout, which FavoritesFragment also inflates. Its root is the
 * RecyclerView itself, so bind casts once and passes the same view as root and as recyclerView.
 * inflate adds the root to a non-null parent only after inflating and only when attachToParent is
 * true.
 */
package ru.lorsalor.dhammapada.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.lorsalor.dhammapada.R

/**
 * View binding for res/layout/sentence_list_fragment.xml, written in the form the view binding generator gives.
 */
class SentenceListFragmentBinding private constructor(
    private val rootView: RecyclerView,
    val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): RecyclerView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SentenceListFragmentBinding {
            val root = inflater.inflate(R.layout.sentence_list_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): SentenceListFragmentBinding =
            SentenceListFragmentBinding(rootView as RecyclerView, rootView)
    }
}
