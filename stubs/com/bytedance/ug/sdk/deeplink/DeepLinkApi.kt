// Stand-in for the zlink deep-link SDK: keeps its config; a zlink opened in the app hands the scheme it
// carries (its "scheme" query parameter) to the app's callback once privacy is confirmed. No server is asked.
package com.bytedance.ug.sdk.deeplink

import android.app.Application
import android.content.Intent
import com.bytedance.ug.sdk.deeplink.callback.CallBackForHost
import org.json.JSONObject

interface CallBackForAppLink {
    fun dealWithSchema(uri: String?): Boolean
    fun getHostList(): List<String>
}

interface IDeepLinkDepend {
    fun getAppId(): String
    fun getDeviceId(): String
    fun getAppVersion(): String
    fun getUpdateVersionCode(): String
    fun getSchemeList(): List<String>
    fun monitorEvent(service: String?, status: JSONObject?, category: JSONObject?, metric: JSONObject?)
    fun monitorStatusAndDuration(serviceName: String, status: Int, duration: JSONObject, logExtra: JSONObject)
    fun onEvent(eventName: String, jsonObject: JSONObject)
    fun getMonitorConfigUrl(): MutableList<String>
    fun getMonitorReportUrl(): MutableList<String>
    fun logI(tag: String?, msg: String?)
    fun delayMillis(): Long
    fun dealWithClipboard(enabled: Boolean, text: String?): Boolean
    fun logD(tag: String, msg: String)
    fun logE(tag: String, msg: String, tr: Throwable)
    fun processCustomParameter(zlinkData: JSONObject): Boolean
}

class DeepLinkDependAbility private constructor(builder: Builder) {
    val application = builder.application
    val callBackForAppLink = builder.callBackForAppLink
    val depend = builder.depend
    val callbackForHost = builder.callbackForHost

    class Builder {
        internal var application: Application? = null
        internal var callBackForAppLink: CallBackForAppLink? = null
        internal var depend: IDeepLinkDepend? = null
        internal var callbackForHost: CallBackForHost? = null
        private val services = HashMap<Class<*>, Any?>()

        fun withApplication(application: Application) = apply { this.application = application }
        fun withAutoCheck(auto: Boolean) = apply { }
        fun withCallBackForAppLink(callback: CallBackForAppLink) = apply { callBackForAppLink = callback }
        fun withDeepLinkDepend(depend: IDeepLinkDepend) = apply { this.depend = depend }
        fun withAutoParseIntent(auto: Boolean) = apply { }
        fun <T> withService(type: Class<T>, service: T) = apply { services[type] = service }
        fun withCallbackForHost(callback: CallBackForHost) = apply { callbackForHost = callback }
        fun build() = DeepLinkDependAbility(this)
    }
}

object DeepLinkApi {
    private var ability: DeepLinkDependAbility? = null
    private var debug = false

    @JvmStatic
    fun init(ability: DeepLinkDependAbility) {
        this.ability = ability
    }

    @JvmStatic
    fun initMonitor() {}

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun allowClearCacheWhenEnterBackground() {}

    @JvmStatic
    fun parseNewIntent(intent: Intent?) {
        val config = ability ?: return
        if (config.callbackForHost?.isConfirmedPrivacy() == false) return
        val scheme = intent?.data?.getQueryParameter("scheme") ?: return
        config.callBackForAppLink?.dealWithSchema(scheme)
    }
}
