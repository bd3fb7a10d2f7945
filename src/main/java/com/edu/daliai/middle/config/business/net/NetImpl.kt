/*
 * Supplies the business-level Retrofit interceptors for the network service. The monitor
 * interceptor is added only when the is_monitor string resource equals "true"; otherwise the list
 * is empty.
 */
package com.edu.daliai.middle.config.business.net

import com.bytedance.eai.pass.launch.business.ttnet.INetService
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.bytedance.retrofit2.intercept.Interceptor
import com.edu.daliai.middle.airoom.core.util.IMonitorInterceptor
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.config.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class NetImpl : INetService {
    override fun busInterceptors(): List<Interceptor> {
        val patchResult: PatchProxyResult = PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                30649)
        return if (patchResult.isSupported) {
            patchResult.result as List<Interceptor>
        } else {
            val result = ArrayList<Interceptor>()
            // The check is an exact match against a build resource, so "True" or an empty value
            // leaves monitoring off.
            if (ProcessInfo.instance.context
                            .getString(R.string.is_monitor) == "true") {
                // Requires IMonitorInterceptor to be registered when monitoring is on; the !!
                // throws otherwise.
                result.add(
                        ServiceLocator.getService(IMonitorInterceptor::class)!!)
            }
            // A new mutable list is built on each call, so callers never share it.
            return result
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
