/*
 * A view holder that caches findViewById results in a SparseArray keyed by view id, so a recycled
 * holder looks up each found view only once.
 */
package com.edu.daliai.middle.common.bsframework.baseadapter

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DefaultViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val views = SparseArray<View>()

    fun <T : View> findView(id: Int): T {
        return findCachedView(id) as T
    }

    private fun findCachedView(id: Int): View? {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            if (view != null) {
                views.put(id, view)
            } else {
                // Misses are not cached, so an id absent from the row is searched again on every
                // call.
                return null
            }
        }
        return view
    }
}
