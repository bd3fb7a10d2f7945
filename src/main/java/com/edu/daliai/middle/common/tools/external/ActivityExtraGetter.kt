/*
 * Reads the extra stored under key in the activity's current intent on each invoke. It returns
 * defaultValue when the intent, its extras or the key's value is missing or null, and as a
 * Function0 it fits wherever a no-argument function is expected.
 */
package com.edu.daliai.middle.common.tools.external

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ActivityExtraGetter(private val activity: Activity, private val key: String, private val defaultValue: Any?) : Function0<Any?> {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): Any? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28896)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result
        }
        val args = activity.intent?.extras
        return args?.get(key) ?: defaultValue
    }
}
