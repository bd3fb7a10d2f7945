/*
 * Assigns an integer view type to each FeedItem class and keeps the ViewHolderBinding that builds
 * holders for it. getViewType registers a class on its first lookup by reading the class's static
 * VH_BINDING field through reflection. createViewHolder later maps the same id back to that
 * binding. Both maps are filled together and are never cleared.
 */
package com.edu.classroom.base.ui.allfeed

import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.atomic.AtomicInteger

/**
 * 当新的 FeedItemModel 被创建时，可以通过 对应项的 VH_BINDING 来注册关联的 ViewHolder 对象
 * RecyclerView.Adapter.getItemViewType -> AbsBaseFeedAdapter.getItemViewType
 *        by [FeedViewHolderRegistry.getViewType(item)] result will be viewHolder TYPE
 */
object FeedViewHolderRegistry {

  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null

  // feedItemModel.javaClass <=> viewType <=> feedViewHolder.Bindings
  private val typeIds: MutableMap<Class<out FeedItem>, Int> = mutableMapOf()
  private val holderFactories: MutableMap<Int, ViewHolderBinding> = mutableMapOf()
  /**
   * Ids start at 1 because incrementAndGet is applied to 0, so registered types are positive and
   * never collide with -1.
   */
  private val nextTypeId = AtomicInteger(0)

  /* reflect */
  @Synchronized
  @SuppressWarnings("ALL")
  private fun registerItemClass(itemClass: Class<out FeedItem>) {
    if (PatchProxy.proxy(arrayOf<Any?>(itemClass), this, changeQuickRedirect, false, 4215)
        .isSupported) {
      return
    }
    try {
      val binding = itemClass.getDeclaredField("VH_BINDING").get(itemClass) as? ViewHolderBinding
      // The containsKey check runs inside the synchronized method, so two threads racing through
      // getViewType still give a class only one id.
      binding?.takeIf { !typeIds.containsKey(itemClass) }?.let { value ->
        val typeId = nextTypeId.incrementAndGet()
        typeIds[itemClass] = typeId
        holderFactories[typeId] = value
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun createViewHolder(parent: ViewGroup, viewType: Int): BaseFeedViewHolder<out FeedItem>? {
    val patchResult =
      PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 4216)
    if (patchResult.isSupported) {
      return patchResult.result as BaseFeedViewHolder<out FeedItem>?
    }
    // Unknown ids, including -1, return null.
    return holderFactories.takeIf { it.containsKey(viewType) }
      ?.run { get(viewType) }
      ?.createViewHolder(parent)
  }

  fun getViewType(item: FeedItem?): Int {
    val patchResult = PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 4217)
    if (patchResult.isSupported) {
      return patchResult.result as Int
    }
    return item?.run { getViewType(javaClass) } ?: -1
  }

  fun getViewType(itemClass: Class<out FeedItem>): Int {
    val patchResult =
      PatchProxy.proxy(arrayOf<Any?>(itemClass), this, changeQuickRedirect, false, 4218)
    if (patchResult.isSupported) {
      return patchResult.result as Int
    }
    if (!typeIds.containsKey(itemClass)) {
      registerItemClass(itemClass)
    }
    return typeIds[itemClass] ?: -1
  }
}
