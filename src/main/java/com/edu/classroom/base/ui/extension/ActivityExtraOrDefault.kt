/*
 * Supplies an optional value from the Activity's intent extras under a key. It is a no-argument
 * function, so the lookup runs only when it is invoked, not when the object is built.
 */
package com.edu.classroom.base.ui.extension

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.Lambda

internal class ActivityExtraOrDefault<out T: Any?>(
    private val activity: Activity, private val key: String, private val default: T?) : Lambda<T?>(0), Function0<T?> {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  override fun invoke(): T? {
    val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4368)
    if (result.isSupported) {
      return result.result as T?
    }
    // A missing intent, a missing extras bundle, or a key that is absent or mapped to null each
    // yield the default, which may itself be null.
    return activity.intent?.extras?.get(key) as? T ?: default
  }
}
