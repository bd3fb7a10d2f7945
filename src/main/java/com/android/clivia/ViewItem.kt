/*
 * A row that supplies its layout id as view type and binds itself. Both diff checks default to
 * equals.
 */
package com.android.clivia

import androidx.recyclerview.widget.RecyclerView

interface ViewItem {
    fun getViewType(): Int
    fun bindViewHolder(holder: RecyclerView.ViewHolder)
    fun isSameItem(newItem: ViewItem): Boolean {
        return this == newItem
    }

    fun isContentSame(newItem: ViewItem): Boolean {
        return this == newItem
    }
}
