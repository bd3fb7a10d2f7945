/*
 * Implements BizSettings over a storage object supplied by the caller. updateSettings copies the
 * raw string under the JSON key "biz" into that storage and drops the cached parse. getConfig
 * turns the stored string into a BizConfig once and caches it. When updateSettings gets null data,
 * the local store's answers for this settings key, together with VERSION, decide whether it loads
 * data itself. The two methods share mCachedSettings, so a config read before an update is parsed
 * again on the first read after it.
 */
package com.edu.daliai.middle.common.bsframework.setting

import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

open class `BizSettings$$Impl`(private var mStorage: g?) : BizSettings {

    companion object {
        private const val VERSION: Int = 97555
        private val GSON = Gson()
    }

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Supplies new BizConfigFactory and BizConfigParser instances to getConfig; any other class
     * gets null.
     */
    private val mInstanceCreator: com.bytedance.news.common.settings.a.c = object : com.bytedance.news.common.settings.a.c {
        override fun <T> a(clazz: Class<T>): T? {
            if (clazz == BizConfigFactory::class.java) {
                return BizConfigFactory() as T
            }
            if (clazz == BizConfigParser::class.java) {
                return BizConfigParser() as T
            }
            return null
        }
    }
    private var mExposedManager: com.bytedance.news.common.settings.api.b.a_2 = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b())
    private var iEnsure : IEnsure? = com.bytedance.news.common.service.manager.d.a(IEnsure::class.java)

    /**
     * Each fallback below assigns data only when the caller passed null; a non-null argument goes
     * straight to the write-back.
     */
    override fun updateSettings(settingsData: com.bytedance.news.common.settings.api.d?) {
       var data: com.bytedance.news.common.settings.api.d? = settingsData
        val localSettingsStore : com.bytedance.news.common.settings.a.g = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b())
        if(data == null) {
            // Taken when the store's value for this key differs from VERSION; data is loaded here
            // and VERSION is passed back to the store under the same key.
            if (VERSION != localSettingsStore.c("biz_settings_com.edu.daliai.middle.common.bsframework.setting.BizSettings")) {
                data = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                try {
                    // When mExposedManager.b() is true, VERSION is written only if loading
                    // produced data; otherwise it is written regardless.
                    if (mExposedManager.b()) {
                        if (data != null) {
                            localSettingsStore.a("biz_settings_com.edu.daliai.middle.common.bsframework.setting.BizSettings", VERSION)
                        }
                    } else {
                        localSettingsStore.a("biz_settings_com.edu.daliai.middle.common.bsframework.setting.BizSettings", VERSION)
                    }
                } catch (e: Throwable) {
                    // If b() throws, the same data-dependent write still happens, and the error
                    // goes to IEnsure when that service was found.
                    if (data != null) {
                        localSettingsStore.a("biz_settings_com.edu.daliai.middle.common.bsframework.setting.BizSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            } else if (localSettingsStore.c("biz_settings_com.edu.daliai.middle.common.bsframework.setting.BizSettings", "")) {
                data = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
            } else {
                try{
                    // The load happens here only when b() is true and the store's e reports false
                    // for the key, and it is always paired with the store's d call.
                    if (data == null && mExposedManager.b()) {
                        if (!localSettingsStore.e("biz_settings_com.edu.daliai.middle.common.bsframework.setting.BizSettings")) {
                            data = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                            localSettingsStore.d("biz_settings_com.edu.daliai.middle.common.bsframework.setting.BizSettings")
                        }
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            }
        }

        // Returns before any write when nothing was loaded or no storage was given; VERSION may
        // already have been written above.
        if (data == null) return
        if (mStorage == null) return
        val json: JSONObject? = data.a()
        // Only the "biz" entry is copied, in string form, and its cache entry is removed so that
        // the next getConfig parses it again; without the key, both stay as they were.
        if (json != null && json.has("biz")) {
            mStorage?.b("biz", json.optString("biz"))
            mCachedSettings.remove("biz")
        }
        mStorage?.a()
        localSettingsStore.b("biz_settings_com.edu.daliai.middle.common.bsframework.setting.BizSettings", data.c())
    }

	/**
	 * Example: the first call parses the stored "biz" string, or gets a default when storage is
	 * null or a("biz") is false, and caches the result; later calls return that instance until
	 * updateSettings removes it.
	 */
	override fun getConfig(): BizConfig? {
        // Runs on every read, including cache hits.
        mExposedManager.a("biz")
        var value: BizConfig?
        val cached = mCachedSettings.get("biz")
        if (cached != null) {
            // The cast holds because only BizConfig values are ever put under this key.
            value = cached as BizConfig
        } else {
            if (mStorage != null && mStorage!!.a("biz")) {
                val localValueString:String = mStorage!!.d("biz")
                value = com.bytedance.news.common.settings.a.b_2.a(BizConfigParser::class.java, mInstanceCreator).parseBizConfig(localValueString)
            } else {
                value = com.bytedance.news.common.settings.a.b_2.a(BizConfigFactory::class.java, mInstanceCreator).createDefault()
            }

            // A null result is not cached, so each later call repeats the parse or the default
            // lookup.
            if (value != null) {
                mCachedSettings.put("biz", value)
            }
        }
        return value
    }
}
