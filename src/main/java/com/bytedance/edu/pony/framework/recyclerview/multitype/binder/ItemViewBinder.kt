package com.bytedance.edu.pony.framework.recyclerview.multitype.binder

import com.bytedance.edu.pony.framework.recyclerview.multitype.KotlinViewHolder

/**
 * Binds items of one class: the layout it inflates and how an item fills it.
 */
abstract class ItemViewBinder<T> {
    abstract fun getLayoutId(): Int

    abstract fun onBindViewHolder(holder: KotlinViewHolder, item: T)
}
