/*
 * Assembles a client for one host by building fresh interceptor, converter factory and call
 * adapter factory lists on each call and passing them to RetrofitUtils.a. Interceptors are ordered
 * as main-thread check, API error check and test environment header, followed by any from
 * INetService. AppConverterFactory precedes the second converter, and the RxJava adapter precedes
 * the coroutine adapter.
 */
package com.bytedance.eai.pass.launch.business.ttnet

import com.bytedance.eai.pass.launch.business.ttnet.converter.AppConverterFactory
import com.bytedance.retrofit2.b.a_2
import com.bytedance.retrofit2.c_2
import com.bytedance.retrofit2.q
import com.bytedance.ttnet.utils.RetrofitUtils
import com.edu.daliai.middle.framework.network.coroutines.CoroutineAdapterFactory
import com.edu.daliai.middle.framework.network.retrofit.RetrofitProvider
import com.edu.daliai.middle.framework.network.rxjava.RxJavaAdapterFactory

open class RetrofitCreator : RetrofitProvider {
    override fun createRetrofit(host: String): q {
        val interceptors = arrayListOf<a_2>()
        interceptors.add(MainThreadNetworkInterceptor())
        interceptors.add(AiApiErrorInterceptor())
        interceptors.add(TestEnvHeaderInterceptor())
        // If no INetService implementation is found, the lookup yields null and only the three
        // built-in interceptors are used.
        val netService = com.bytedance.news.common.service.manager.a.a_2.a(INetService::class)
        netService?.let {
            interceptors.addAll(netService.busInterceptors())
        }
        val converterFactories = arrayListOf<com.bytedance.retrofit2.e.a_2>()
        converterFactories.add(AppConverterFactory.create())
        converterFactories.add(com.bytedance.frameworks.baselib.network.http.c.a.a.a_2.a())
        val factories = mutableListOf<c_2.a_2>()
        factories.add(RxJavaAdapterFactory.create())
        factories.add(CoroutineAdapterFactory.create())
        val client = RetrofitUtils.a(interceptors, converterFactories, factories, null, host)
        return client
    }
}
