// Stand-in for the JS bridge SDK: registers web views and the bridge modules each may call (b_2), and
// answers a call by finding the module's @BridgeMethod of that name, checking the authorizers and
// invoking it with the call's parameters. Pages' JavaScript does not run on this host, so calls come
// through b_2.call.
package com.bytedance.sdk.bridge.js

import android.app.Activity
import android.webkit.WebView
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.f
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import org.json.JSONObject
import java.util.WeakHashMap

object b_2 {
    private val modules = WeakHashMap<WebView, MutableList<Any>>()

    /** The auth setup. */
    @JvmField
    val a = Auth()

    class Auth {
        var config: com.bytedance.sdk.bridge.js.auth.e? = null
            private set

        private val events = HashSet<String>()

        fun a(config: com.bytedance.sdk.bridge.js.auth.e) {
            this.config = config
        }

        /** Registers an event the app may send to pages. */
        fun a(event: String, privilege: String) {
            synchronized(events) { events.add(event) }
        }

        fun isRegistered(event: String) = synchronized(events) { event in events }

        /** Modules every web view may call. */
        val globalModules = mutableListOf<Any>()

        /** Registers a module for all web views. */
        fun a(module: Any) {
            synchronized(globalModules) { globalModules.add(module) }
        }

        /** Registers a module for webView; with no web view, module is the web view to register. */
        fun a(module: Any, webView: WebView?) {
            if (webView != null) b_2.a(module, webView) else if (module is WebView) b_2.a(module)
        }

        /** Unregisters a module from webView. */
        fun b(module: Any, webView: WebView?) {
            synchronized(modules) { modules[webView]?.remove(module) }
        }
    }

    @JvmStatic
    fun a(webView: WebView) {
        synchronized(modules) { modules.getOrPut(webView) { mutableListOf() } }
    }

    @JvmStatic
    fun a(module: Any, webView: WebView) {
        synchronized(modules) { modules.getOrPut(webView) { mutableListOf() }.add(module) }
    }

    /** Calls the bridge method name from the page loaded in webView; answers through callback. */
    @JvmStatic
    fun call(webView: WebView, activity: Activity?, name: String, params: JSONObject, callback: (BridgeResult) -> Unit) {
        val registered = synchronized(modules) { modules[webView]?.toList().orEmpty() }
        for (module in registered) {
            for (method in module.javaClass.methods) {
                val info = method.getAnnotation(BridgeMethod::class.java) ?: continue
                if (info.a != name) continue
                val allowed = a.config?.authorizers.orEmpty().all { it.a(webView.url, f(name, info.b)) }
                if (!allowed) {
                    callback(BridgeResult.a("no permission"))
                    return
                }
                val context = object : c {
                    override fun getActivity(): Activity? = activity
                    override fun callback(result: BridgeResult) = callback(result)
                }
                val args = method.parameterAnnotations.mapIndexed { i, annotations ->
                    when {
                        annotations.any { it is BridgeContext } -> context
                        else -> annotations.filterIsInstance<BridgeParam>().firstOrNull()?.let {
                            val value = params.opt(it.a)
                            if (method.parameterTypes[i] == String::class.java) value?.toString() else value
                        }
                    }
                }
                method.invoke(module, *args.toTypedArray())
                return
            }
        }
        callback(BridgeResult.a("no such method: $name"))
    }
}
