/*
 * Setting adapter rebuilds every child, wrapping each option view in a TagView whose click reaches
 * onTagClick with its position. selected holds positions, which equal child indexes because one
 * TagView is added per position, in order. The adapter's selected and unselected callbacks fire on
 * each change.
 */
package com.bytedance.edu.pony.framework.widgets.flowlayout

import android.content.Context
import android.util.AttributeSet

/**
 * A FlowLayout of the adapter's option views; a click selects or unselects an option, at most
 * maxSelectCount at a time (with one, a click on another option moves the selection).
 */
class TagFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlowLayout(context, attrs, defStyleAttr) {

    /**
     * Any value of 0 or less means no limit; only values above 0 are checked.
     */
    private var maxSelectCount = -1
    private val selected = LinkedHashSet<Int>()

    var adapter: TagAdapter<*>? = null
        set(value) {
            field = value
            changeAdapter()
        }

    /**
     * A new limit doesn't trim options that are already selected.
     */
    fun setMaxSelectCount(count: Int) {
        maxSelectCount = count
    }

    private fun changeAdapter() {
        removeAllViews()
        // Old positions would point at the new children, so the selection is cleared with the
        // views.
        selected.clear()
        val adapter = adapter ?: return
        for (position in 0 until adapter.getCount()) {
            @Suppress("UNCHECKED_CAST")
            val view = (adapter as TagAdapter<Any?>).createOptionView(this, position, adapter.getItem(position))
            val tagView = TagView(context)
            // The default params are MarginLayoutParams, which FlowLayout's measure and layout
            // cast to.
            tagView.layoutParams = generateDefaultLayoutParams()
            tagView.addView(view)
            tagView.setOnClickListener { onTagClick(tagView, position) }
            addView(tagView)
        }
    }

    private fun onTagClick(tagView: TagView, position: Int) {
        val adapter = adapter ?: return
        if (tagView.isChecked) {
            tagView.isChecked = false
            selected.remove(position)
            adapter.onOptionUnselected(position, tagView.tagView)
            return
        }
        // With a limit of 1, the old option is unchecked and its unselected callback fires before
        // the new option is selected.
        if (maxSelectCount == 1 && selected.size == 1) {
            val previous = selected.first()
            val previousView = getChildAt(previous) as TagView
            previousView.isChecked = false
            selected.remove(previous)
            adapter.onOptionUnselected(previous, previousView.tagView)
        } else if (maxSelectCount > 0 && selected.size >= maxSelectCount) {
            return
        }
        tagView.isChecked = true
        selected.add(position)
        adapter.onOptionSelected(position, tagView.tagView)
    }
}
