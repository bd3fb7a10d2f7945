/*
 * Contract the host app implements to supply the hybrid layer with logging, event reporting, app
 * and device identity values, extra legal bridge hosts, extra URL schemes and an optional seclink
 * handler. UrlBridgeAuthorizer reads getLegalHosts, and HybridWebView reads getAllowedSchemes,
 * getTtEnv and createSeclinkHandler.
 */
package com.edu.daliai.middle.framework.hybrid.bridge

import android.content.Context
import android.webkit.WebView
import com.bytedance.webx.seclink.a.a_2
import org.json.JSONObject

interface LegalBridgeDepend {

    fun logMessage(msg: String)

    fun sendJsEvent(event: String, params: JSONObject?)

    fun reportEvent(tag: String?, params: JSONObject?, metrics: JSONObject?, extras: JSONObject?, type: String?)

    fun isEnabled(context: Context): Boolean

    fun getAppVersion(): String

    fun getAppVersionCode(): Int

    fun getHost(): String

    fun getAppName(): String

    fun getChannel(): String

    fun getDeviceId(): String

    fun getUserAgent(): String

    fun getSessionId(): String

    fun getTtEnv(): String

    fun getLegalHosts(): List<String>

    fun createSeclinkHandler(webView: WebView): a_2?

    fun getAllowedSchemes(): List<String>?
}
