/*
 * Implements WebViewSettings for the webview_settings entry. getWebViewConfig serves a cached
 * WebViewConfig, or builds one by parsing the string in mStorage or by taking the factory default,
 * and caches only non-null results. updateSettings uses the settings passed in; when none are
 * passed, whether it fetches data itself depends on how VERSION compares with the value kept in
 * prefs. Data that carries a webview_settings field is written to mStorage and the cached entry is
 * dropped, so the next read parses the new string. mInstanceCreator supplies the parser and
 * factory that both paths request by class.
 */
package com.bytedance.edu.pony.appsettings

import com.bytedance.news.common.service.manager.d
import com.bytedance.news.common.settings.a.c
import com.bytedance.news.common.settings.a.e
import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * WebView 相关配置
 */
class `WebViewSettings$$Impl`(private val mStorage: g?) : WebViewSettings {

    private val mStickySettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()

    /**
     * Returns a new WebViewConfigFactory or WebViewConfigParser when asked for exactly that class,
     * and null for any other class.
     */
    private val mInstanceCreator = object : c {
        @Suppress("UNCHECKED_CAST")
        override fun <T : Any?> a(clz: Class<T>): T? {
            if (clz == WebViewConfigFactory::class.java) {
                return WebViewConfigFactory() as T
            }
            if (clz == WebViewConfigParser::class.java) {
                return WebViewConfigParser() as T
            }
            return null
        }
    }

    private val mExposedManager: com.bytedance.news.common.settings.api.b.a_2 =
        com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b())
    private val iEnsure = d.a(IEnsure::class.java)

    companion object {
        private const val VERSION: Int = -2066867799
        private val GSON = Gson()
    }

    override fun getWebViewConfig(): WebViewConfig? {
        // Runs on every read, whether or not the value then comes from the cache.
        mExposedManager.a("webview_settings")
        var value: WebViewConfig? = null
        // A cached entry means storage is not read again.
        val cached = mCachedSettings["webview_settings"]
        if (cached != null) {
            // The cast holds because only WebViewConfig values are ever put under this key, at the
            // put below.
            value = cached as WebViewConfig
        } else {
            if (mStorage != null && mStorage.a("webview_settings")) {
                val rawValue: String? = mStorage.d("webview_settings")
                // A null rawValue yields a null config, since the parser returns null for null
                // input.
                value = com.bytedance.news.common.settings.a.b_2.a(WebViewConfigParser::class.java, mInstanceCreator).parse(rawValue)
            } else {
                value = com.bytedance.news.common.settings.a.b_2.a(WebViewConfigFactory::class.java, mInstanceCreator).createDefault()
            }
            // Null results are not cached, so every later call repeats the storage read or default
            // build until one yields a value.
            if (value != null) {
                mCachedSettings["webview_settings"] = value
            }
        }
        return value
    }

    override fun updateSettings(settings: com.bytedance.news.common.settings.api.d?) {
        val prefs: com.bytedance.news.common.settings.a.g =
            com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b())
        var mergedData: com.bytedance.news.common.settings.api.d? = settings
        if (mergedData == null) {
            // 读settings文件里面的配置信息
            if (VERSION != prefs.c("webview_settings_com.bytedance.edu.pony.appsettings.WebViewSettings")) {
                mergedData = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                try {
                    if (!mExposedManager.b()) {
                        prefs.a(
                            "webview_settings_com.bytedance.edu.pony.appsettings.WebViewSettings",
                            VERSION
                        )
                    } else if (mergedData != null) {
                        prefs.a(
                            "webview_settings_com.bytedance.edu.pony.appsettings.WebViewSettings",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    // On an exception, VERSION is saved only when data was fetched, and the error
                    // is reported through iEnsure if that service is present.
                    if (mergedData != null) {
                        prefs.a(
                            "webview_settings_com.bytedance.edu.pony.appsettings.WebViewSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            } else {
                val result = prefs.c("webview_settings_com.bytedance.edu.pony.appsettings.WebViewSettings", "")
                // When this check is false, data is fetched only if mExposedManager.b() is true
                // and prefs.e(key) is false, and prefs.d(key) runs after that fetch.
                if (result) {
                    mergedData = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                } else {
                    try {
                        if (mergedData == null && mExposedManager.b() &&
                            !prefs.e("webview_settings_com.bytedance.edu.pony.appsettings.WebViewSettings")
                        ) {
                            mergedData = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                            prefs.d("webview_settings_com.bytedance.edu.pony.appsettings.WebViewSettings")
                        }
                    } catch (e: Throwable) {
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                    }
                }
            }
        }
        if (mergedData != null && mStorage != null) {
            val jsonData: JSONObject? = mergedData.a()
            // The safe calls make a null JSONObject count as a missing field; mStorage.a() and
            // prefs.b still run either way.
            if (jsonData?.has("webview_settings") ?: false) {
                mStorage.b("webview_settings", jsonData?.optString("webview_settings"))
                mCachedSettings.remove("webview_settings")
            }
            mStorage.a()
            prefs.b("webview_settings_com.bytedance.edu.pony.appsettings.WebViewSettings", mergedData.c())
        }
    }

}
