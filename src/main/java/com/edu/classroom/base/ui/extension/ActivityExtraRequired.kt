/*
 * Supplies a required value from the Activity's intent extras under a key, as a no-argument
 * function whose result is never null.
 */
package com.edu.classroom.base.ui.extension

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.Lambda

internal class ActivityExtraRequired<out T: Any>(
    private val activity: Activity, private val key: String, private val default: T?) : Lambda<T>(0), Function0<T> {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  override fun invoke(): T {
    val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4370)
    if (result.isSupported) {
      return result.result as T
    }
    // The extra wins over the default. If both are null, as with a key never put into the intent
    // and a null default, IllegalArgumentException names the key.
    return activity.intent?.extras?.get(key) as? T ?: default ?: throw IllegalArgumentException("$key is null")
  }
}
