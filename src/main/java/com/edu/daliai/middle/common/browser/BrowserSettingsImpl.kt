/*
 * Backs BrowserSettings for the browserFunction key. getConfig returns a cached BrowserConfig, or
 * builds one from the string held in mStorage, or falls back to DefaultBrowserConfigFactory when
 * mStorage holds none. updateSettings takes a settings payload, or tries to fill one in when none
 * is given, then writes the browserFunction string into mStorage and clears the cache. The two
 * methods share mCachedSettings, so the first read after an update parses from storage again. Each
 * method first defers to PatchProxy.
 */
package com.edu.daliai.middle.common.browser

import com.bytedance.news.common.settings.a.e
import com.bytedance.news.common.settings.api.d
import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.ConcurrentHashMap

open class `BrowserSettings$$Impl`(
        private var mStorage: g?
) : BrowserSettings {

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Holds the parsed BrowserConfig under browserFunction. Only non-null results are stored, and
     * updateSettings removes the entry whenever it writes a new string.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Returns a new instance for the two classes getConfig asks for, DefaultBrowserConfigFactory
     * and BrowserConfigParser, and null for any other class.
     */
    private val mInstanceCreator: com.bytedance.news.common.settings.a.c = object : com.bytedance.news.common.settings.a.c {
        override fun <T> a(cls: Class<T>): T? {
            val result = PatchProxy.proxy(arrayOf<Any?>(cls), this, changeQuickRedirect, false, 27279)
            if (result.isSupported) {
                return result.result as T?
            }
            return (when (cls) {
                DefaultBrowserConfigFactory::class.java -> DefaultBrowserConfigFactory() as T
                BrowserConfigParser::class.java -> BrowserConfigParser() as T
                else -> null
            })
        }
    }
    private val mExposedManager: com.bytedance.news.common.settings.api.b.a_2 =
            com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b())
    private val iEnsure: IEnsure? = com.bytedance.news.common.service.manager.d.a(IEnsure::class.java)

    override fun getConfig(): BrowserConfig? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27277)
        if (result.isSupported) {
            return result.result as BrowserConfig?
        }
        mExposedManager.a("browserFunction")
        // The lookup order is the cache first, then the stored string if mStorage reports one for
        // the key, then the default factory.
        val cached = mCachedSettings["browserFunction"]
        return if (cached != null) {
            cached as BrowserConfig
        } else {
            // When mStorage is null, the elvis turns this test into false, so the default config
            // is returned.
            val config = if (mStorage?.a("browserFunction") ?: false) {
                val value = mStorage?.d("browserFunction")
                val resolve = com.bytedance.news.common.settings.a.b_2.a(BrowserConfigParser::class.java, mInstanceCreator)
                resolve.parse(value)
            } else {
                val resolve = com.bytedance.news.common.settings.a.b_2.a(
                        DefaultBrowserConfigFactory::class.java, mInstanceCreator
                )
                resolve.default
            }
            // A null parse result is not cached, so every later call reads storage and parses
            // again.
            config.also { parsed ->
                if (parsed != null) mCachedSettings["browserFunction"] = parsed
            }
        }
    }

    override fun updateSettings(settingsData: d?) {
        if (PatchProxy.proxy(arrayOf<Any?>(settingsData), this, changeQuickRedirect, false, 27278).isSupported) {
            return
        }
        // With no data passed in, one of three branches may fill it in. The first runs when the
        // value prefs.c returns for the versioned key differs from VERSION; the other two depend
        // on further prefs checks. Each catch reports to iEnsure and carries on.
        var data: d? = settingsData
        val prefs = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b())
        if (data == null) {
            if (VERSION != prefs.c("browserFunction_com.edu.daliai.middle.common.browser.BrowserSettings")) {
                data = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                try {
                    if (mExposedManager.b()) {
                        if (data != null) {
                            prefs.a("browserFunction_com.edu.daliai.middle.common.browser.BrowserSettings", VERSION)
                        }
                    } else {
                        prefs.a("browserFunction_com.edu.daliai.middle.common.browser.BrowserSettings", VERSION)
                    }
                } catch (ex: Throwable) {
                    // Even though the check above threw, VERSION is still written here when data
                    // was obtained.
                    if (data != null) {
                        prefs.a("browserFunction_com.edu.daliai.middle.common.browser.BrowserSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(
                            ex,
                            "isUseOneSpForAppSettings error"
                    )
                }
            } else if (prefs.c(
                            "browserFunction_com.edu.daliai.middle.common.browser.BrowserSettings",
                            ""
                    )
            ) {
                data = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
            } else {
                try {
                    if (data == null && mExposedManager.b()
                            && !prefs.e("browserFunction_com.edu.daliai.middle.common.browser.BrowserSettings")
                    ) {
                        data = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                        prefs.d("browserFunction_com.edu.daliai.middle.common.browser.BrowserSettings")
                    }
                } catch (ex: Throwable) {
                    iEnsure?.ensureNotReachHere(
                            ex,
                            "isUseOneSpForAppSettings error"
                    )
                }
            }
        }
        val finalData: d? = data
        val finalStorage = mStorage
        // Nothing is stored unless both data and mStorage exist, so with a null mStorage the
        // payload is dropped.
        if (finalData != null && finalStorage != null) {
            // Only a payload that contains browserFunction replaces the stored string. Removing
            // the cache entry makes the next getConfig parse the new string instead of returning
            // the old object.
            finalData.a()?.takeIf { it.has("browserFunction") }?.also { fetchJsonObj ->
                finalStorage.b(
                        "browserFunction",
                        fetchJsonObj.optString("browserFunction")
                )
                mCachedSettings.remove("browserFunction")
            }
            finalStorage.a()
            prefs.b("browserFunction_com.edu.daliai.middle.common.browser.BrowserSettings", finalData.c())
        }
    }

    companion object {
        private val GSON = Gson()
        /**
         * This is compared with the value prefs.c returns for the versioned key. When the two
         * differ, updateSettings takes its first branch, which may pass VERSION to prefs.a.
         */
        private const val VERSION: Int = -1719706848

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
