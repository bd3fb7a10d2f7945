/*
 * Implements BLogSetting by caching, loading and refreshing the BLogConfig kept under the key
 * BrainLogConig. getConfig answers from an in-memory map first. Otherwise it parses the stored
 * JSON with BLogConfigParser, or falls back to BLogConfigFactory's default, and caches any
 * non-null result. updateSettings writes a new JSON value into storage and drops the cached
 * object, so the next getConfig parses it again. When updateSettings gets null, a version number
 * saved in SP decides whether it obtains settings itself. With a null storage, getConfig only ever
 * yields the default and updateSettings writes no setting value.
 */
package com.bytedance.eai.pass.launch.business.blog

import com.bytedance.news.common.settings.a.e
import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

class `BLogSetting$$Impl`(storage: g?) : BLogSetting {
    private val mStickySettings: MutableMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mTransientSettings: MutableMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * Parsed config objects by key. ConcurrentHashMap rejects null values, which is why getConfig
     * checks for null before put.
     */
    private val mCachedSettings: MutableMap<String, Any> = ConcurrentHashMap<String, Any>()
    private var mStorage: g? = null
    /**
     * Any class other than the two listed gets null from this creator.
     */
    private val mInstanceCreator: com.bytedance.news.common.settings.a.c = object : com.bytedance.news.common.settings.a.c {
        // Creates the default-value factory and the JSON parser used for this setting
        override fun <T> a(clazz: Class<T>?): T? {
            val instance: T?
            when (clazz) {
                BLogConfigFactory::class.java -> instance = BLogConfigFactory() as T
                BLogConfigParser::class.java -> instance = BLogConfigParser() as T
                else -> instance = null
            }
            return instance
        }
    }

    private val mExposedManager: com.bytedance.news.common.settings.api.b.a_2
    private var iEnsure: IEnsure? = null

    companion object {
        /**
         * Compared with the number saved in SP under the blog_settings key to choose the path
         * updateSettings takes when it gets null.
         */
        private val VERSION = -1218013646
        private val GSON = Gson()
    }

    override fun getConfig(): BLogConfig {
        mExposedManager.a("BrainLogConig")
        var RESULT: BLogConfig?
        val cached = mCachedSettings.get("BrainLogConig")
        if (cached != null) {
            RESULT = cached as BLogConfig
        } else {
            val storage = mStorage
            // With no storage, or when storage.a for the key is false, the factory default is
            // built instead of parsing.
            if (storage != null && storage.a("BrainLogConig")) {
                val value = storage.d("BrainLogConig")
                RESULT = com.bytedance.news.common.settings.a.b_2.a(BLogConfigParser::class.java, mInstanceCreator).parse(value)
            } else {
                RESULT = com.bytedance.news.common.settings.a.b_2.a(BLogConfigFactory::class.java, mInstanceCreator).createDefault()
            }
            // A null parse result is not cached, so the next call goes to storage again.
            if (RESULT != null) {
                mCachedSettings.put("BrainLogConig", RESULT)
            }
        }
        return RESULT!!
    }

    override fun updateSettings(settings: com.bytedance.news.common.settings.api.d?) {
        var settings = settings
        val SP = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b())
        // When no settings are passed in, a saved number that differs from VERSION makes settings
        // come from e.a(...). In that path VERSION is written to SP.
        if (settings == null) {
            if (VERSION != SP.c("blog_settings_com.bytedance.eai.pass.launch.business.blog.BLogSetting")) {
                settings = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                try {
                    // When mExposedManager.b() is true, VERSION is recorded only if settings were
                    // obtained, and otherwise it is recorded unconditionally.
                    if (mExposedManager.b()) {
                        if (settings != null) {
                            SP.a("blog_settings_com.bytedance.eai.pass.launch.business.blog.BLogSetting", VERSION)
                        }
                    } else {
                        SP.a("blog_settings_com.bytedance.eai.pass.launch.business.blog.BLogSetting", VERSION)
                    }
                } catch (e: Throwable) {
                    // After a failure VERSION is still recorded if settings were obtained, and the
                    // error goes to iEnsure when one was found.
                    if (settings != null) {
                        SP.a("blog_settings_com.bytedance.eai.pass.launch.business.blog.BLogSetting", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }

            } else if (SP.c("blog_settings_com.bytedance.eai.pass.launch.business.blog.BLogSetting", "")) {
                settings = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
            } else {
                try {
                    if (settings == null && mExposedManager.b()) {
                        if (!SP.e("blog_settings_com.bytedance.eai.pass.launch.business.blog.BLogSetting")) {
                            settings = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                            SP.d("blog_settings_com.bytedance.eai.pass.launch.business.blog.BLogSetting")
                        }
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }

            }

        }
        // Settings are applied only when storage exists. A JSON without BrainLogConig leaves the
        // stored value and the cache unchanged, but storage.a() and SP.b still run.
        if (settings != null) {
            val storage = mStorage
            if (storage != null) {
                val json = settings.a()
                if (json != null && json.has("BrainLogConig")) {
                    val value = json.optString("BrainLogConig")
                    storage.b("BrainLogConig", value)
                    // Dropping the cached object makes the next getConfig parse the value just
                    // written.
                    mCachedSettings.remove("BrainLogConig")
                }
                storage.a()
                SP.b("blog_settings_com.bytedance.eai.pass.launch.business.blog.BLogSetting", settings.c())
            }
        }
    }

    /**
     * Runs after the property initializers above. mStorage stays null until this block, and
     * mExposedManager, which has no initializer, gets its only value here.
     */
    init {
        mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b())
        mStorage = storage
        iEnsure = com.bytedance.news.common.service.manager.d.a(IEnsure::class.java)
    }
}
