/*
 * Binds one chapter row: a LinearLayout root holding three TextViews, for the number, the title
 * and the verse range, each looked up by id. inflate inflates detached, adds the root to a
 * non-null parent only when attachToParent is true, then binds.
 */
package ru.lorsalor.dhammapada.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.lorsalor.dhammapada.R

/**
 * View binding for res/layout/chapter_list_item.xml, written in the form the view binding
 * generator gives.
 */
class ChapterListItemBinding private constructor(
    private val rootView: LinearLayout,
    val chapterNumber: TextView,
    val chapterText: TextView,
    val sentensesRange: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChapterListItemBinding {
            val root = inflater.inflate(R.layout.chapter_list_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ChapterListItemBinding =
            ChapterListItemBinding(
                rootView as LinearLayout,
                rootView.findViewById<TextView>(R.id.chapter_number)!!,
                rootView.findViewById<TextView>(R.id.chapter_text)!!,
                rootView.findViewById<TextView>(R.id.sentenses_range)!!,
            )
    }
}
