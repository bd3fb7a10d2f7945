/*
 * Base holder that carries its own map of controllers keyed by class, plus empty lifecycle and
 * bind hooks that AbsBaseFeedAdapter calls. Subclasses override the hooks they need and fetch
 * controllers with getController.
 */
package com.edu.classroom.base.ui.allfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * [BaseFeedViewHolder] 是支持更易组件化 viewholder
 */
abstract class BaseFeedViewHolder<Item : FeedItem>(itemView: View) :
  RecyclerView.ViewHolder(itemView) {

  private val controllers: MutableMap<Class<*>, Any> = mutableMapOf()

  fun putControllers(controllers: Map<Class<*>, Any>) {
    if (PatchProxy.proxy(arrayOf<Any?>(controllers), this, changeQuickRedirect, false, 4220)
        .isSupported) {
      return
    }
    // Merges rather than replaces: an entry for a class that is already present is overwritten.
    this.controllers.putAll(controllers)
  }

  @Suppress("UNCHECKED_CAST")
  fun <T> getController(clazz: Class<T>): T {
    val patchResult = PatchProxy.proxy(arrayOf<Any?>(clazz), this, changeQuickRedirect, false, 4221)
    if (patchResult.isSupported) {
      return patchResult.result as T
    }
    // Looks up exactly the given Class key and casts the stored value to T without checking its
    // type.
    return controllers[clazz] as T
  }

  /* region Component */
  open fun onFailedToRecycle(): Boolean = false

  open fun onAttachedToWindow() = Unit

  open fun onDetachedFromWindow() = Unit

  open fun onRecycled() = Unit
  /* endregion */

  open fun bindItem(item: Item) {
    if (PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 4222)
        .isSupported) {
      return
    }
  }

  @Suppress("UNUSED_PARAMETER")
  open fun bindItem(item: Item, payloads: MutableList<Any>) {
    if (PatchProxy.proxy(arrayOf<Any?>(item, payloads), this, changeQuickRedirect, false, 4223)
        .isSupported) {
      return
    }
    // Payloads are ignored here, so a partial update falls back to a full bindItem unless a
    // subclass overrides this method.
    return bindItem(item)
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
