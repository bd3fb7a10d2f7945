/*
 * Guards against network calls on the main thread. There, a true isLocal() makes it throw
 * NetworkOnMainThreadException; otherwise a message with the URL goes to b_2.a before the request
 * continues through chain.a.
 */
package com.bytedance.eai.pass.launch.business.ttnet

import android.os.Looper
import android.os.NetworkOnMainThreadException
import com.bytedance.article.common.monitor.stack.b_2
import com.bytedance.retrofit2.b.a_2
import com.bytedance.retrofit2.u
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider

class MainThreadNetworkInterceptor() : a_2 {
    /**
     * Looked up once when the interceptor is created; if it is null, the throw is skipped.
     */
    private val appInfoProvider: AppInfoProvider? = com.bytedance.news.common.service.manager.a.a_2.a(AppInfoProvider::class)
    override fun intercept(chain: a_2.a_3): u<*> {
        val request= chain.a()
        if(Looper.myLooper() == Looper.getMainLooper()){
            //just crash for debug
            if (appInfoProvider?.isLocal() == true) throw NetworkOnMainThreadException()
            request?.let { b_2.a("network should not in mainThread.url = ${request.url}") }
        }
        return chain.a(request)
    }
}
