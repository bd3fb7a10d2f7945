/*
 * Walks from a fragment up through its parent fragments and returns the first whose exact class
 * name equals the target's, the fragment itself included. Subclasses do not match, and reaching
 * the top without a match gives null.
 */
package com.edu.daliai.middle.common.tools.external

import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

private var changeQuickRedirect: ChangeQuickRedirect? = null

@Suppress("UNCHECKED_CAST")
fun <T : Fragment> Fragment.findTargetFragment(target: Class<T>): T? {
    val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(this, target), null, changeQuickRedirect, true, 28891)
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as T?
    }
    var tmp: Fragment? = this
    while (tmp != null) {
        if (tmp::class.java.name == target.name) return tmp as T
        tmp = tmp.parentFragment
    }

    return null
}
