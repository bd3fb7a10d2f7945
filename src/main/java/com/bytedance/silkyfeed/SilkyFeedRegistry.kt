/*
 * Gives each SilkyFeedItem class a view type on first lookup and keeps the ViewHolderFactory from
 * that class's static SILKY_ITEM field. The adapter then maps items to view types and view types
 * back to holders.
 */
package com.bytedance.silkyfeed

import android.view.ViewGroup
import java.util.concurrent.atomic.AtomicInteger

object SilkyFeedRegistry {

    private val itemTypeIds = mutableMapOf<Class<out SilkyFeedItem>, Int>()
    private val factories = mutableMapOf<Int, ViewHolderFactory>()
    private val typeCounter = AtomicInteger(0)

    // Looks up the static SILKY_ITEM factory of the item class and assigns it a view type
    @Synchronized
    private fun registerItemType(itemClass: Class<out SilkyFeedItem>) {
        try {
            // The field is static, so the argument to get is ignored. A missing field or wrong
            // type leaves the class unregistered, and it is tried again on the next lookup.
            val castHolderFactory = itemClass.getDeclaredField("SILKY_ITEM")
                .get(itemClass) as? ViewHolderFactory
            if (castHolderFactory == null) return
            if (itemTypeIds.containsKey(itemClass)) return

            // Types count up from 1; for example, the first two classes get 1 and 2, so -1 never
            // clashes.
            val viewType = typeCounter.incrementAndGet()
            itemTypeIds[itemClass] = viewType
            factories[viewType] = castHolderFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createViewHolder(parent: ViewGroup, viewType: Int): SilkyFeedViewHolder<*>? {
        return if (factories.containsKey(viewType)) {
            factories[viewType]?.createViewHolder(parent)
        } else null
    }

    fun getViewType(item: SilkyFeedItem?): Int {
        if (item != null) {
            return getViewTypeForClass(item.javaClass)
        }
        return -1
    }

    fun getViewTypeForClass(itemClass: Class<out SilkyFeedItem>): Int {
        if (!itemTypeIds.containsKey(itemClass)) {
            registerItemType(itemClass)
        }
        return itemTypeIds[itemClass] ?: -1
    }
}
