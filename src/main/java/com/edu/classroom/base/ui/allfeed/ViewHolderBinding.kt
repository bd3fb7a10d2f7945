/*
 * Builds ViewHolderBinding instances from two functions: one that supplies a layout id and one
 * that wraps an inflated view in a feed view holder. createFactory only captures both functions in
 * the private LayoutFeedViewHolderFactory, and no inflation happens until createViewHolder is
 * called with a parent. Each of the two calls first asks the Robust PatchProxy whether an
 * installed patch handles it, and if so returns the patch's result instead of running its body.
 */
package com.edu.classroom.base.ui.allfeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

interface ViewHolderBinding {
    fun createViewHolder(parent: ViewGroup): BaseFeedViewHolder<out FeedItem>

    companion object {
        fun <T : FeedItem> createFactory(
            getLayoutId: () -> Int,
            getViewHolder: (View) -> BaseFeedViewHolder<T>): ViewHolderBinding {
            val result = PatchProxy.proxy(arrayOf(getLayoutId, getViewHolder), this, changeQuickRedirect, false, 4226)
            if (result.isSupported) {
                return result.result as ViewHolderBinding
            }

            return LayoutFeedViewHolderFactory(getLayoutId, getViewHolder)
        }

        private class LayoutFeedViewHolderFactory<T : FeedItem>(val layoutId: () -> Int,
                                                                val getViewHolder: (View) -> BaseFeedViewHolder<T>) : ViewHolderBinding {
            override fun createViewHolder(parent: ViewGroup): BaseFeedViewHolder<out FeedItem> {
                val result = PatchProxy.proxy(arrayOf(parent), this, changeQuickRedirect, false, 4227)
                if (result.isSupported) {
                    return result.result as BaseFeedViewHolder<out FeedItem>
                }

                // The layout supplier runs again on every call rather than once. attachToRoot is
                // false, so the view gets the parent's layout params but is not added to the
                // parent here.
                val view = LayoutInflater.from(parent.context).inflate(layoutId(), parent, false)

                return getViewHolder(view)
            }

            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

            }
        }
        @JvmField
        val changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
