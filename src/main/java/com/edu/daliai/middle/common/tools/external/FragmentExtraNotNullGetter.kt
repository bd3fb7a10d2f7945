/*
 * Reads the value under key from the fragment's arguments on each invoke and falls back to
 * defaultValue. When both are null it throws IllegalArgumentException; e.g. a missing "id" with a
 * null default fails with "id is null".
 */
package com.edu.daliai.middle.common.tools.external

import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FragmentExtraNotNullGetter(private val fragment: Fragment, private val key: String, private val defaultValue: Any?) : Function0<Any?> {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): Any? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28899)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result
        }
        val args = fragment.arguments
        return args?.get(key) ?: defaultValue ?: throw IllegalArgumentException("$key is null")
    }
}
