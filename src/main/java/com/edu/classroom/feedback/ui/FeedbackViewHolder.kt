/*
 * Binds one problem type into a feedback list row and toggles that row's selection on each tap.
 * Selection state is kept in the icon drawable's level rather than in the item. The tap handler
 * flips the level and reports the change to the ProblemSelectionListener controller: it adds or
 * removes the id, adjusts problemSelectCount, and shows or hides the problem input when
 * FeedbackUtils.isOtherProblemId accepts the id.
 */
package com.edu.classroom.feedback.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.edu.classroom.base.ui.allfeed.BaseFeedViewHolder
import com.edu.classroom.base.ui.utils.TouchAreaUtils
import com.edu.classroom.feedback.utils.FeedbackUtils
import com.edu.daliai.middle.R

class FeedbackViewHolder(view: View) : BaseFeedViewHolder<FeedbackViewItem>(view) {

    private val rootView = view

    private val textView by lazy {
        rootView.findViewById<TextView>(R.id.item_text)
    }

    private val imageView by lazy {
        rootView.findViewById<ImageView>(R.id.item_icon)
    }

    override fun bindItem(item: FeedbackViewItem) {
        val listener = getController(ProblemSelectionListener::class.java)

        val problemType = item.problemType
        // With no problem type, both views are hidden and this call sets no click listener.
        if (problemType == null) {
            imageView.visibility = View.GONE
            textView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            textView.visibility = View.VISIBLE
            textView.text = problemType.type_name
            // Drawable level 0 marks an unselected item, 1 a selected one
            imageView.drawable.level = 0
            // The (type_id, type_name) pair is stored on the tag, and the click handler reads it
            // back from there.
            imageView.tag = problemType.type_id to problemType.type_name
            TouchAreaUtils.expandTouchAreaByDefault(imageView)
            rootView.setOnClickListener {
                val pair = imageView.tag as? Pair<*, *>
                // If the tag is missing or has the wrong type, the id falls back to -1 and the
                // name to an empty string.
                val typeId = pair?.first as? Int ?: -1
                val typeName = pair?.second as? String ?: ""
                // A level of 0 means this tap selects the item; any other level means it deselects
                // it.
                if (imageView.drawable.level == 0) {
                    imageView.drawable.level = 1
                    listener.addSelectedItem(typeId, typeName)
                    if (FeedbackUtils.isOtherProblemId(
                            listener.getTypeId(imageView.tag as? Pair<Int, String>)?.toString() ?: ""
                        )
                    ) {
                        listener.otherProblemListener?.onProblemInputShow()
                    }
                    // The count changes before onSelectionChanged fires, so listeners already see
                    // the new total.
                    listener.problemSelectCount++
                    listener.otherProblemListener?.onSelectionChanged()
                } else {
                    imageView.drawable.level = 0
                    listener.removeSelectedItem(typeId)
                    if (FeedbackUtils.isOtherProblemId(
                            listener.getTypeId(imageView.tag as? Pair<Int, String>)?.toString() ?: ""
                        )
                    ) {
                        listener.otherProblemListener?.onProblemInputHide()
                    }
                    listener.problemSelectCount--
                    listener.otherProblemListener?.onSelectionChanged()
                }
            }
        }
    }
}
