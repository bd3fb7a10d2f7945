/*
 * Gives the hybrid web bridge its app-specific values and hooks: identifiers, version, test
 * environment header, allowed hosts and schemes, login gating, event tracking, monitoring and
 * optional SecLink handling. HybridLaunchPass installs this object as
 * HybridManger.legalBridgeDepend. Project environment values are read once, lazily, from
 * SpProjectInfoProvider. BrowserSettings values are read again on every call, so settings updates
 * take effect without a restart.
 */
package com.bytedance.eai.pass.launch.business.hybrid

import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import com.bytedance.eai.monitor.MonitorManager
import com.bytedance.eai.pass.launch.app.AppProperties
import com.bytedance.news.common.service.manager.ServiceFactory
import com.bytedance.news.common.service.manager.ext.ServiceLocator
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.webx.seclink.SecLink
import com.bytedance.webx.seclink.handler.SecLinkHandler
import com.edu.daliai.middle.common.browser.BrowserSettings
import com.edu.daliai.middle.common.bsframework.util.SchemeRouter
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.commonapi.project.SpProjectInfoProvider
import com.edu.daliai.middle.common.tools.tracking.EventBuilders
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.framework.hybrid.bridge.LegalBridgeDepend
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.TeaAgent
import org.json.JSONObject

object HybridBridge : LegalBridgeDepend {

    private val isBoeEnv: Boolean by lazy {
        // Is false when no SpProjectInfoProvider service is available.
        ServiceLocator.getService(SpProjectInfoProvider::class)?.isBoe() ?: false
    }

    private val testH5EnvHeader: String by lazy {
        // Holds the trimmed header, or an empty string when the provider or the header is missing.
        ServiceLocator.getService(SpProjectInfoProvider::class)?.getTestH5EnvHeader()?.trim() ?: ""
    }

    private val defaultString: String by lazy { "" }

    override fun getChannel(): String =  "ai_middle"

    override fun getAppVersion(): String = AppProperties.getInstance().versionName

    /**
     * A fixed constant that does not come from AppProperties, unlike getAppVersion.
     */
    override fun getAppVersionCode(): Int = 6042

    /**
     * Returns the account uid from AccountService.
     */
    override fun getHost(): String  = ServiceFactory.getService(AccountService::class.java).uid()

    /**
     * Returns TeaAgent's server device id.
     */
    override fun getAppName(): String  = TeaAgent.getServerDeviceId()

    /**
     * Returns AppLog's install id.
     */
    override fun getDeviceId(): String  = com.ss.android.common.applog.AppLog.getInstallId()

    /**
     * Fills a fresh map with AppLog's common ids and returns its "openudid" entry, or "" when that
     * entry is absent.
     */
    override fun getUserAgent(): String {
        return HashMap<String, String>().let {
            AppLog.fillCommonIds(it)
            it["openudid"]
        } ?: ""
    }

    /**
     * Always returns an empty string.
     */
    override fun getSessionId(): String  = defaultString

    override fun getTtEnv(): String = testH5EnvHeader

    override fun getLegalHosts(): List<String> {
        // Returns an empty list when the config or its host list is null, which allows no hosts.
        return SettingsManager.obtain(BrowserSettings::class.java)
            .getConfig()?.jsbWhiteHosts ?: emptyList()
    }

    override fun getAllowedSchemes(): List<String>? {
        return SettingsManager.obtain(BrowserSettings::class.java)
            .getConfig()?.let {
                // This return leaves getAllowedSchemes directly with the list or an empty one. The
                // outer elvis only covers a null config, so the method never actually returns
                // null.
                return it.schemeAllowList?: listOf()
            } ?: emptyList()
    }

    override fun isEnabled(context: Context): Boolean {
        val service = ServiceFactory.getService(AccountService::class.java)
        val isLogin = service.isLogin()
        if (!isLogin) {
            // Starts the login flow as a side effect but still returns false, so the current
            // bridge call is refused even if login later succeeds.
            service.gotoLogin()
        }
        return isLogin
    }

    override fun sendJsEvent(event: String, params: JSONObject?) {
        EventTracker.track(event, params)
    }

    override fun createSeclinkHandler(webView: WebView): SecLinkHandler? {
        val browserSettings = SettingsManager.obtain(BrowserSettings::class.java)
        val config = browserSettings.getConfig()
        // A handler is created only when the config exists and useSecLink is on; otherwise there
        // is no SecLink handling.
        if (config != null && config.useSecLink) {
            return SecLink.createHandler(webView, "outside")
        }
        return null
    }

    override fun reportEvent(
        tag: String?,
        params: JSONObject?,
        metrics: JSONObject?,
        extras: JSONObject?,
        type: String?
    ) {

        try {
            // TextUtils.isEmpty is true for null as well as "", so the tag!! below cannot fail. A
            // missing or empty tag skips reporting.
            if(!TextUtils.isEmpty(tag)) {
                MonitorManager.report(
                    tag!!,
                    EventBuilders.EventBuilder("webview", type ?: "")
                        .setParams(params)
                        .setMetrics(metrics)
                        .setExtras(extras)
                        .build())
            }

        }catch (e:Exception) {
            // Errors from building or reporting the event are printed and swallowed, so the web
            // page's call never fails.
            e.printStackTrace()
        }
    }

    override fun logMessage(scheme: String) {
        // Opens the given string as an app scheme through SchemeRouter, with an empty second
        // argument.
        SchemeRouter.openScheme(scheme, "")
    }
}
