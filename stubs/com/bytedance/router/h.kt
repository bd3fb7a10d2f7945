// Stand-in for the SmartRouter SDK: its short names (see SmartRouter).
package com.bytedance.router

import android.content.Context
import com.bytedance.router.interceptor.RouteInterceptor
import com.bytedance.router.listener.error.OnErrorListener

object h {
    @JvmStatic
    fun a(context: Context) = SmartRouter.init(context)

    @JvmStatic
    fun b(scheme: String) = SmartRouter.setScheme(scheme)

    @JvmStatic
    fun a(interceptor: RouteInterceptor) = SmartRouter.addInterceptor(interceptor)

    @JvmStatic
    fun a(adapter: IntentAdapter) = SmartRouter.setIntentAdapter(adapter)

    @JvmStatic
    fun a(listener: OnErrorListener) = SmartRouter.setErrorListener(listener)

    @JvmStatic
    fun a(url: String?): Boolean = SmartRouter.canOpen(url)

    @JvmStatic
    fun a(context: Context?, url: String): RouteIntent = SmartRouter.buildRoute(context, url)
}
