/*
 * Defines how a view type's holder is built; fromLayout is a helper that inflates a layout and
 * wraps the view.
 */
package com.bytedance.silkyfeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface ViewHolderFactory {
    companion object ViewHolderCreator {
        fun <T : SilkyFeedItem> fromLayout(
            getLayoutId: () -> Int,
            getViewHolder: (View) -> SilkyFeedViewHolder<T>,
        ): ViewHolderFactory =
            object : ViewHolderFactory {
                override fun createViewHolder(parent: ViewGroup): SilkyFeedViewHolder<*> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(getLayoutId(), parent, false)
                    return getViewHolder(view)
                }
            }
    }

    fun createViewHolder(parent: ViewGroup): SilkyFeedViewHolder<*>
}
