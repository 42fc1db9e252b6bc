/*
 * Binds one sentence row: a LinearLayout root with TextViews for the number and text, a Button for
 * sharing and an ImageButton for the favorite mark, each found by id. inflate inflates detached,
 * adds the root to a non-null parent only when attachToParent is true, then binds.
 */
package ru.lorsalor.dhammapada.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.lorsalor.dhammapada.R

/**
 * View binding for res/layout/sentence_list_item.xml, written in the form the view binding
 * generator gives.
 */
class SentenceListItemBinding private constructor(
    private val rootView: LinearLayout,
    val sentenceNumber: TextView,
    val sentenceText: TextView,
    val shareButton: Button,
    val favoriteButton: ImageButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SentenceListItemBinding {
            val root = inflater.inflate(R.layout.sentence_list_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): SentenceListItemBinding =
            SentenceListItemBinding(
                rootView as LinearLayout,
                rootView.findViewById<TextView>(R.id.sentence_number)!!,
                rootView.findViewById<TextView>(R.id.sentence_text)!!,
                rootView.findViewById<Button>(R.id.share_button)!!,
                rootView.findViewById<ImageButton>(R.id.favorite_button)!!,
            )
    }
}
