package com.edu.classroom.base.ui.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Keeps the component in a [ScopedComponentHolder] of the owner's view model store, so the owner
 * gets the same component back after a configuration change; the provider runs once per store.
 */
class ScopedComponentLazy<T : Any>(
    private val owner: ViewModelStoreOwner,
    private val componentProvider: () -> T
) : Lazy<T> {
    private var cached: T? = null

    override val value: T
        get() {
            cached?.let { return it }
            val factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <VM : ViewModel?> create(modelClass: Class<VM>): VM =
                    ScopedComponentHolder(componentProvider()) as VM
            }
            @Suppress("UNCHECKED_CAST")
            val holder = ViewModelProvider(owner, factory).get(ScopedComponentHolder::class.java) as ScopedComponentHolder<T>
            return holder.component.also { cached = it }
        }

    override fun isInitialized(): Boolean = cached != null
}
