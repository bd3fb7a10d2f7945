/*
 * Implements NtpSettings over caller-supplied storage, using the JSON key "ntp_service" for both
 * storage and cache. updateSettings writes that field's string into storage and invalidates the
 * cached NtpSettingsConfig. getNtpConfig parses the stored string and caches it on demand. With a
 * null update argument, the local store's state for this settings key and VERSION decide whether
 * data is loaded in place of the argument. Parser and factory instances come from
 * mInstanceCreator, and the cache map is the only state the two methods share directly.
 */
package com.edu.daliai.middle.common.bsframework.setting

import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

open class `NtpSettings$$Impl`(private var mStorage: g?) : NtpSettings {

    companion object {
        private const val VERSION: Int = -1940910368
        private val GSON = Gson()
    }

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Recognises only NtpSettingsConfigFactory and NtpSettingsConfigParser, returning a fresh
     * instance of each; every other class yields null.
     */
    private val mInstanceCreator: com.bytedance.news.common.settings.a.c = object : com.bytedance.news.common.settings.a.c {
        override fun <T> a(clazz: Class<T>): T? {
            if (clazz == NtpSettingsConfigFactory::class.java) {
                return NtpSettingsConfigFactory() as T
            }
            if (clazz == NtpSettingsConfigParser::class.java) {
                return NtpSettingsConfigParser() as T
            }
            return null
        }
    }
    private var mExposedManager: com.bytedance.news.common.settings.api.b.a_2 = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b())
    private var iEnsure : IEnsure? = com.bytedance.news.common.service.manager.d.a(IEnsure::class.java)

    /**
     * A non-null settingsData skips all loading below and is written back as given.
     */
    override fun updateSettings(settingsData: com.bytedance.news.common.settings.api.d?) {
       var data: com.bytedance.news.common.settings.api.d? = settingsData
        val localSettingsStore : com.bytedance.news.common.settings.a.g = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b())
        if(data == null) {
            // When the store's value for this key is not equal to VERSION, data is loaded and
            // VERSION is handed to the store with the same key.
            if (VERSION != localSettingsStore.c("ntp_service_com.edu.daliai.middle.common.bsframework.setting.NtpSettings")) {
                data = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                try {
                    // The write of VERSION depends on loaded data only in the branch where
                    // mExposedManager.b() is true.
                    if (mExposedManager.b()) {
                        if (data != null) {
                            localSettingsStore.a("ntp_service_com.edu.daliai.middle.common.bsframework.setting.NtpSettings", VERSION)
                        }
                    } else {
                        localSettingsStore.a("ntp_service_com.edu.daliai.middle.common.bsframework.setting.NtpSettings", VERSION)
                    }
                } catch (e: Throwable) {
                    // A throwing b() falls back to the data-dependent write, then reports to
                    // IEnsure if that service is available.
                    if (data != null) {
                        localSettingsStore.a("ntp_service_com.edu.daliai.middle.common.bsframework.setting.NtpSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            } else if (localSettingsStore.c("ntp_service_com.edu.daliai.middle.common.bsframework.setting.NtpSettings", "")) {
                data = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
            } else {
                try{
                    // This path loads only when b() is true and the store's e returns false for
                    // the key, and it then calls the store's d for the same key.
                    if (data == null && mExposedManager.b()) {
                        if (!localSettingsStore.e("ntp_service_com.edu.daliai.middle.common.bsframework.setting.NtpSettings")) {
                            data = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                            localSettingsStore.d("ntp_service_com.edu.daliai.middle.common.bsframework.setting.NtpSettings")
                        }
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            }
        }

        // Nothing is written when no data exists or storage is null, although VERSION may already
        // have been stored.
        if (data == null) return
        if (mStorage == null) return
        val json: JSONObject? = data.a()
        // Storage receives only the "ntp_service" field as a string, and the cached config is
        // removed; data lacking that field leaves both untouched.
        if (json != null && json.has("ntp_service")) {
            mStorage?.b("ntp_service", json.optString("ntp_service"))
            mCachedSettings.remove("ntp_service")
        }
        // Called even when "ntp_service" was absent, before the raw data is passed to the local
        // store.
        mStorage?.a()
        localSettingsStore.b("ntp_service_com.edu.daliai.middle.common.bsframework.setting.NtpSettings", data.c())
    }

    /**
     * Cache first; otherwise the stored "ntp_service" string is parsed, or, when storage is null
     * or a("ntp_service") is false, a default comes from NtpSettingsConfigFactory. Example: two
     * reads with no update between them parse once and return the same cached instance.
     */
    override fun getNtpConfig(): NtpSettingsConfig? {
        // Invoked on each read before the cache lookup.
        mExposedManager.a("ntp_service")
        var value: NtpSettingsConfig?
        val cached = mCachedSettings.get("ntp_service")
        if (cached != null) {
            // Only NtpSettingsConfig values are ever cached under this key, so the cast cannot
            // mismatch.
            value = cached as NtpSettingsConfig
        } else {
            if (mStorage != null && mStorage!!.a("ntp_service")) {
                val localValueString:String = mStorage!!.d("ntp_service")
                value = com.bytedance.news.common.settings.a.b_2.a(NtpSettingsConfigParser::class.java, mInstanceCreator).parseNtpSettingsConfig(localValueString)
            } else {
                value = com.bytedance.news.common.settings.a.b_2.a(NtpSettingsConfigFactory::class.java, mInstanceCreator).createDefault()
            }

            // A null parse or default is not cached, so the next call tries again.
            if (value != null) {
                mCachedSettings.put("ntp_service", value)
            }
        }
        return value
    }
}
