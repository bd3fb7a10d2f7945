/*
 * Returns a Lazy that binds a component from componentProvider to the given ViewModelStoreOwner by
 * delegating to ScopedComponentLazy. An installed Robust patch may supply the Lazy instead.
 */
package com.edu.classroom.base.ui.di

import androidx.lifecycle.ViewModelStoreOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ScopedComponentFactory {

    @JvmStatic
    fun <T : Any> scopedComponent(
        owner: ViewModelStoreOwner,
        componentProvider: () -> T
    ): Lazy<T> {
        val result = PatchProxy.proxy(arrayOf(owner, componentProvider), null, changeQuickRedirect, true, 4237)
        if (result.isSupported) {
            return result.result as Lazy<T>
        }

        return ScopedComponentLazy(owner, componentProvider)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}
