/*
 * Singleton (Int, String) callback used as CallbackHolder's default listener. Its invoke ignores
 * both arguments and does nothing beyond the PatchProxy check.
 */
package com.edu.daliai.middle.common.bsframework.util

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object CallbackHolderNoopListener: (Int, String) -> Unit {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(p1: Int, p2: String) {
        if (PatchProxy.proxy(arrayOf<Any>(p1, p2), this, changeQuickRedirect, false, 27641).isSupported) {
            return
        }
    }

}
