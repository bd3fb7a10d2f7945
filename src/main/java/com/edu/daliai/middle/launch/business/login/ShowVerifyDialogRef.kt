/*
 * Exposes the bdTuring property of one BdTuringImpl as a Kotlin mutable property reference, so get
 * and set read and write that owner's field. The superclass constructor supplies the owner class,
 * the property name and the JVM getter signature. Both methods cast the stored receiver back to
 * BdTuringImpl and first yield to PatchProxy.
 */
package com.edu.daliai.middle.launch.business.login

import com.bytedance.bdturing.BdTuring
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ShowVerifyDialogRef(owner: BdTuringImpl) : MutablePropertyReference0Impl(owner, BdTuringImpl::class.java, "bdTuring", "getBdTuring()Lcom/bytedance/bdturing/BdTuring;", 0) {
    override fun get(): Any? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30504)
        if (proxyResult.isSupported) {
            return proxyResult.result
        }
        return (receiver as BdTuringImpl).bdTuring
    }

    override fun set(value: Any?) {
        if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 30505).isSupported) {
            return
        }
        (receiver as BdTuringImpl).bdTuring = value as BdTuring?
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
