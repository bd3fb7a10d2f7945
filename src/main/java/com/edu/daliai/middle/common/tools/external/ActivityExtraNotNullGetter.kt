/*
 * Reads the extra stored under key in the activity's current intent on each invoke and falls back
 * to defaultValue. When both are null it throws IllegalArgumentException, so its own body never
 * yields null; e.g. a missing "id" with a null default fails with "id is null".
 */
package com.edu.daliai.middle.common.tools.external

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ActivityExtraNotNullGetter(private val activity: Activity, private val key: String, private val defaultValue: Any?) : Function0<Any?> {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): Any? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28898)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result
        }
        val args = activity.intent?.extras
        return args?.get(key) ?: defaultValue ?: throw IllegalArgumentException("$key is null")
    }
}
