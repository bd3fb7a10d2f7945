/*
 * Supplies an optional value from a Fragment's arguments bundle under a key. It is a no-argument
 * function, so the lookup happens only when invoked, not when the object is built.
 */
package com.edu.classroom.base.ui.extension

import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.Lambda

internal class FragmentExtraOrDefault<out T: Any?>(private val fragment: Fragment,
                                                   private val key: String, private val default: T?) : Lambda<T?>(0), Function0<T?> {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  override fun invoke(): T? {
    val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4369)
    if (result.isSupported) {
      return result.result as T?
    }
    // Null arguments, or a key that is absent or mapped to null, yield the default, which may be
    // null.
    return fragment.arguments?.get(key) as? T ?: default
  }
}
