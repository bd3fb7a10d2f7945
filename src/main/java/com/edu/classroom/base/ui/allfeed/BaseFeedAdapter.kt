/*
 * Keeps FeedItem objects in a private mutable list and serves them to AbsBaseFeedAdapter by
 * position, so the parent's view-type lookup and binding read straight from that list. setItems
 * replaces the list and addItems inserts into it, and each one follows up with the matching
 * RecyclerView notification. Iterating the adapter walks the same list.
 */
package com.edu.classroom.base.ui.allfeed

import android.annotation.SuppressLint
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * [BaseFeedAdapter] 是对通用业务 RecyclerView.Adapter 的继承
 * 可以[setItems] 以及 [addItems]
 *
 */
class BaseFeedAdapter(controllers: Map<Class<*>, Any> = emptyMap()) :
  AbsBaseFeedAdapter(controllers), Iterable<FeedItem> {

  private val items: MutableList<FeedItem> = mutableListOf()

  override fun getItem(position: Int): FeedItem {
    val patchResult =
      PatchProxy.proxy(arrayOf<Any?>(position), this, changeQuickRedirect, false, 4205)
    if (patchResult.isSupported) {
      return patchResult.result as FeedItem
    }
    // An out-of-range position throws from the list instead of returning null.
    return items[position]
  }

  override fun iterator(): Iterator<FeedItem> {
    val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4214)
    if (patchResult.isSupported) {
      @Suppress("UNCHECKED_CAST")
      return patchResult.result as Iterator<FeedItem>
    }
    return items.iterator()
  }

  override fun getItemCount(): Int {
    val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4206)
    if (patchResult.isSupported) {
      return patchResult.result as Int
    }
    return items.size
  }

  @SuppressLint("NotifyDataSetChanged")
  fun setItems(datas: List<FeedItem>) {
    if (PatchProxy.proxy(arrayOf<Any?>(datas), this, changeQuickRedirect, false, 4207)
        .isSupported) {
      return
    }
    items.apply {
      clear()
      addAll(datas)
    }
    notifyDataSetChanged()
  }

  @SuppressLint("NotifyDataSetChanged")
  fun addItems(position: Int, datas: List<FeedItem>, notify: Boolean) {
    if (PatchProxy.proxy(
        arrayOf<Any?>(position, datas, (if (notify) 1 else 0).toByte()),
        this, changeQuickRedirect, false, 4210
      ).isSupported) {
      return
    }
    // The position must lie in 0..size. Example: with 3 items, addItems(1, [a, b], true) puts a
    // and b at 1 and 2, shifts the old items to 3 and 4, and notifies a 2-item insert at 1. With
    // notify false, the whole list is refreshed instead.
    items.addAll(position, datas)
    when {
      notify -> {
        notifyItemRangeInserted(position, datas.size)
      }
      !notify -> {
        notifyDataSetChanged()
      }
    }
  }

  fun lastPosition(): Int {
    val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4213)
    if (patchResult.isSupported) {
      return patchResult.result as Int
    }
    // An empty list and a one-item list both give 0; 5 items give 4.
    return (itemCount - 1).takeIf { it > 0 } ?: 0
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
