/*
 * Gives each quick-word item in a RecyclerView a gap on all four sides, then removes the left gap
 * of the first item and the right gap of the last, so the outer items sit against the list's start
 * and end edges.
 */
package com.edu.classroom.im.ui.half

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.common.utility.n
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class QuickWordItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // When a patch is registered for this method, PatchProxy handles the call and the offsets
        // below are never set.
        if (PatchProxy.proxy(
                arrayOf(outRect, view, parent, state),
                this,
                changeQuickRedirect,
                false,
                11135
            ).isSupported
        ) {
            return
        }
        val context = parent.context
        // Top and bottom take the value n.a returns for 10, left and right the value it returns
        // for 12, each truncated to Int.
        outRect.bottom = n.a(context, 10.0f).toInt()
        outRect.right = n.a(context, 12.0f).toInt()
        outRect.top = n.a(context, 10.0f).toInt()
        outRect.left = n.a(context, 12.0f).toInt()
        // Position 0 loses its left gap; in a one-item list that item is both first and last, so
        // it loses both horizontal gaps.
        if (parent.getChildPosition(view) == 0) {
            outRect.left = 0
        }
        // The last item of the list gets no right gap.
        if (parent.getChildPosition(view) == state.itemCount - 1) {
            outRect.right = 0
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
