package com.bytedance.edu.pony.framework.recyclerview.gallery

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal list that reports, after each layout and scroll, how far every item sits from the
 * list's centre (0 at the centre, 1 one item width away), so a listener can transform it.
 */
class GalleryLayoutManagerV2(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    interface ItemTransformListener {
        fun transformPage(layoutManager: LinearLayoutManager, item: View, offset: Float)
    }

    private var itemTransformListener: ItemTransformListener? = null

    fun setItemTransformListener(listener: ItemTransformListener?) {
        itemTransformListener = listener
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        transformItems()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        transformItems()
        return scrolled
    }

    private fun transformItems() {
        val listener = itemTransformListener ?: return
        val center = (width - paddingLeft - paddingRight) / 2f + paddingLeft
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childWidth = child.width
            if (childWidth == 0) continue
            val childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            listener.transformPage(this, child, (childCenter - center) / childWidth)
        }
    }
}
