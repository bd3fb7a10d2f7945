/*
 * Supplies the router's interceptor list, which holds a single new ForceUpdateInterceptor per call
 * unless the patch proxy supplies the list.
 */
package com.edu.daliai.middle.config.business.smartrouter

import com.bytedance.eai.pass.launch.business.smartrouter.IRouterService
import com.bytedance.router.interceptor.RouteInterceptor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class RouterImpl : IRouterService {
    override fun interceptors(): List<RouteInterceptor> {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30685)
        if (patchResult.isSupported) {
            return patchResult.result as List<RouteInterceptor>
        } else {
            // A new interceptor instance is created each time the router asks for the list.
            val arrayList = ArrayList<RouteInterceptor>()
            arrayList.add(ForceUpdateInterceptor())
            return arrayList
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
