/*
 * Spaces a two-column note grid and resizes each item to match its first child. Even positions
 * take an 8dp gap on their right and odd positions take it on their left. The first row gets a
 * larger top margin than the rows below it.
 */
package com.edu.daliai.middle.airoom.note.area

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.tools.external.ToastUtils

class NoteItemDecoration : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {

    companion object {
        /**
         * 8dp converted to pixels once from the process context and shared by all instances.
         */
        private val space = ToastUtils.dpToPxCompat(ProcessInfo.instance.context, 8f)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Size the item to its first child once it has been laid out
        if (view.height != 0 && view.height != (view as ViewGroup).getChildAt(0).height) {
            val height = view.getChildAt(0).height
            val width = view.getChildAt(0).width
            (view.getLayoutParams() as ViewGroup.LayoutParams).width = width
            (view.getLayoutParams() as ViewGroup.LayoutParams).height = height
            // A height of 0 means not yet laid out, so the resize waits for a later pass; once
            // sizes match, no further layouts are requested.
            view.requestLayout()
        }
        if (position % 2 == 0) {
            outRect.left = 0
            outRect.right = space.toInt()

        } else {
            outRect.right = 0
            outRect.left = space.toInt()
        }
        // Positions 0 and 1 form the first row and get 7×space (56dp) on top; later rows get
        // 2×space (16dp).
        if (position >= 2) {
            outRect.top = (space * 2).toInt()
        } else {
            outRect.top = (space * 7).toInt()
        }
    }
}
