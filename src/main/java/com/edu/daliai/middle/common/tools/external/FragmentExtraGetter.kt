/*
 * Reads the value under key from the fragment's arguments Bundle on each invoke. It gives
 * defaultValue when no arguments are set or the key holds no value, and as a Function0 it fits
 * wherever a no-argument function is needed.
 */
package com.edu.daliai.middle.common.tools.external

import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FragmentExtraGetter(private val fragment: Fragment, private val key: String, private val defaultValue: Any?) : Function0<Any?> {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): Any? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28897)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result
        }
        val args = fragment.arguments
        return args?.get(key) ?: defaultValue
    }
}
