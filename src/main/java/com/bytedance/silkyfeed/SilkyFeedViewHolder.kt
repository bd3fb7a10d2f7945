/*
 * Base holder for feed items that carries a class-keyed controller map and no-op lifecycle hooks
 * the adapter calls; subclasses override bind and the hooks.
 */
package com.bytedance.silkyfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SilkyFeedViewHolder<Item : SilkyFeedItem>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private val controllers: MutableMap<Class<*>, Any> = mutableMapOf()

    fun putControllers(newControllers: Map<Class<*>, Any>) {
        controllers.putAll(newControllers)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getController(clazz: Class<T>): T {
        // The lookup uses the exact class key, and a missing entry yields null despite the
        // declared type.
        return controllers[clazz] as T
    }

    open fun bind(item: Item) {

    }

    open fun onAttached() {}
    open fun onDetached() {}
    open fun onRecycled() {}
    open fun onRecycleFailed(): Boolean {
        return false
    }

    open fun bindWithPayloads(item: Item, payloads: List<Any>) {
        bind(item)
    }
}
