// Stand-in for the SmartRouter SDK: opens "//host/path" routes (any scheme) as activities from the route
// table the app ships (META-INF/smartrouter/routes: "//host/path activity-class [model-class]" a line), after the
// interceptors the app adds; the query becomes string extras and the URI the intent's data.
package com.bytedance.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.router.interceptor.RouteInterceptor
import com.bytedance.router.listener.error.ErrorType
import com.bytedance.router.listener.error.OnErrorListener

interface IntentAdapter {
    fun adaptIntent(url: String?, intent: Intent?, clzName: String?): Boolean
}

object SmartRouter {
    private val interceptors = mutableListOf<RouteInterceptor>()
    private var intentAdapter: IntentAdapter? = null
    private var errorListener: OnErrorListener? = null
    private var scheme: String? = null
    internal var context: Context? = null

    // a route's model class, where its line names one after the activity
    private val models = linkedMapOf<String, String>()

    private val routes: Map<String, String> by lazy {
        val table = linkedMapOf<String, String>()
        val loader = SmartRouter::class.java.classLoader!!
        for (url in loader.getResources("META-INF/smartrouter/routes").toList()) {
            url.openStream().bufferedReader().useLines { lines ->
                lines.map { it.substringBefore('#').trim() }.filter { it.isNotEmpty() }.forEach {
                    val parts = it.split(Regex("\\s+"))
                    table[parts[0]] = parts[1]
                    if (parts.size > 2) models[parts[0]] = parts[2]
                }
            }
        }
        table
    }

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun setScheme(scheme: String) {
        this.scheme = scheme
    }

    @JvmStatic
    fun addInterceptor(interceptor: RouteInterceptor) {
        interceptors.add(interceptor)
    }

    @JvmStatic
    fun setIntentAdapter(adapter: IntentAdapter) {
        intentAdapter = adapter
    }

    @JvmStatic
    fun setErrorListener(listener: OnErrorListener) {
        errorListener = listener
    }

    /** The route key "//host/path" of a URL with or without a scheme. */
    @JvmStatic
    fun routeKey(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        val uri = Uri.parse(if (url.startsWith("//")) "route:$url" else url)
        val host = uri.host ?: return null
        return "//$host${uri.path.orEmpty()}"
    }

    @JvmStatic
    fun canOpen(url: String?): Boolean = routeKey(url)?.let { routes.containsKey(it) } ?: false

    @JvmStatic
    fun buildRoute(context: Context?, url: String): RouteIntent = RouteIntent(context ?: this.context, url)

    /** The intent that opens the route, for the caller to start; null when no activity has the route. */
    internal fun buildIntent(routeIntent: RouteIntent): Intent? {
        val context = routeIntent.context ?: this.context ?: return null
        val target = routeKey(routeIntent.url)?.let { routes[it] } ?: return null
        val uri = Uri.parse(routeIntent.url)
        val intent = Intent().setClassName(context, target).setData(uri)
        if (uri.isHierarchical) {
            for (name in uri.queryParameterNames) intent.putExtra(name, uri.getQueryParameter(name))
        }
        intent.putExtras(routeIntent.extras)
        intentAdapter?.adaptIntent(routeIntent.url, intent, models[routeKey(routeIntent.url)] ?: target)
        return intent.addFlags(routeIntent.flags)
    }

    internal fun open(routeIntent: RouteIntent): Boolean {
        val context = routeIntent.context ?: this.context ?: return false
        for (interceptor in interceptors.toList()) {
            if (interceptor.matchesForceUpdate(routeIntent) && interceptor.intercept(context, routeIntent)) {
                return false
            }
        }
        val target = routeKey(routeIntent.url)?.let { routes[it] }
        if (target == null) {
            errorListener?.onError(ErrorType.NOT_FOUND, routeIntent, null)
            return false
        }
        return try {
            val intent = Intent().setClassName(context, target).setData(Uri.parse(routeIntent.url))
            val uri = Uri.parse(routeIntent.url)
            if (uri.isHierarchical) {
                for (name in uri.queryParameterNames) intent.putExtra(name, uri.getQueryParameter(name))
            }
            intent.putExtras(routeIntent.extras)
            intentAdapter?.adaptIntent(routeIntent.url, intent, models[routeKey(routeIntent.url)] ?: target)
            intent.addFlags(routeIntent.flags)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (context is Activity && routeIntent.enterAnim != 0) {
                context.overridePendingTransition(routeIntent.enterAnim, routeIntent.exitAnim)
            }
            true
        } catch (e: Exception) {
            errorListener?.onError(ErrorType.EXCEPTION, routeIntent, e)
            false
        }
    }
}

/** One route being built and opened; the interceptors read its host and path. */
class RouteIntent(val context: Context?, val url: String) {
    val extras = android.os.Bundle()
    var flags = 0
        private set
    var enterAnim = 0
        private set
    var exitAnim = 0
        private set

    private val uri: Uri get() = Uri.parse(if (url.startsWith("//")) "route:$url" else url)

    fun getHost(): String? = uri.host

    fun getPath(): String? = uri.path

    fun withFlags(flags: Int): RouteIntent = apply { this.flags = this.flags or flags }

    fun withAnimation(enterAnim: Int, exitAnim: Int): RouteIntent = apply {
        this.enterAnim = enterAnim
        this.exitAnim = exitAnim
    }

    fun withParam(key: String, value: String?): RouteIntent = apply { extras.putString(key, value) }

    fun withParam(key: String, value: android.os.Bundle?): RouteIntent = apply { extras.putBundle(key, value) }
    fun withParam(key: String, value: Int): RouteIntent = apply { extras.putInt(key, value) }

    fun withParam(key: String, value: java.io.Serializable?): RouteIntent = apply { extras.putSerializable(key, value) }

    fun open(): Boolean = SmartRouter.open(this)

    fun buildIntent(): Intent? = SmartRouter.buildIntent(this)

    // the SDK's short names
    fun a(): Boolean = open()

    fun a(flags: Int): RouteIntent = withFlags(flags)

    fun a(key: String, value: String?): RouteIntent = withParam(key, value)

    fun a(key: String, value: Int): RouteIntent = withParam(key, value)

    fun a(key: String, value: java.io.Serializable?): RouteIntent = withParam(key, value)

    fun a(enterAnim: Int, exitAnim: Int): RouteIntent = withAnimation(enterAnim, exitAnim)

    fun a(key: String, value: android.os.Bundle?): RouteIntent = withParam(key, value)

    fun b(): Intent? = buildIntent()

    override fun toString(): String = "RouteIntent($url)"
}
