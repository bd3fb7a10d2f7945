/*
 * Serves the AIRoom config and refreshes it from incoming app settings. getAIRoomConfig returns
 * the config held in mCachedSettings, or else builds it through SettingsConfigParser from mStorage
 * or through DefaultSettingsProvider, and caches any non-null result. updateSettings picks the
 * settings to apply, either the ones passed in or ones fetched after checks on sp, hands the
 * AIRoom string to mStorage and evicts the cached config. Both methods first defer to PatchProxy.
 */
package com.edu.daliai.middle.airoom.lesson.more

import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.ConcurrentHashMap

class `AIRoomSettings$$Impl`(
    private val mStorage: g?
) : AIRoomSettings {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * This is compared with the value sp.c returns for the AIRoom key and written back through
         * sp.a, so changing it makes the first branch of updateSettings run.
         */
        private const val VERSION = 1930864931
        private val GSON = Gson()
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Creates a new DefaultSettingsProvider or SettingsConfigParser for those two classes and
     * returns null for any other class.
     */
    private val mInstanceCreator = object : com.bytedance.news.common.settings.a.c {

        private var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun <T : Any?> a(clazz: Class<T>): T? {
            val proxy = PatchProxy.proxy(
                arrayOf<Any?>(clazz),
                this,
                changeQuickRedirect,
                false,
                25634
            )
            if (proxy.isSupported) {
                return proxy.result as T
            }
            if (clazz == DefaultSettingsProvider::class.java) {
                return DefaultSettingsProvider() as T
            } else if (clazz == SettingsConfigParser::class.java) {
                return SettingsConfigParser() as T
            }
            return null
        }

    }
    private val mExposedManager: com.bytedance.news.common.settings.api.b.a_2 =
        com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b())
    private val iEnsure: IEnsure? =
        com.bytedance.news.common.service.manager.d.a(IEnsure::class.java)

    override fun getAIRoomConfig(): AIRoomSettingsConfig? {
        val proxy =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25632)
        if (proxy.isSupported) {
            return proxy.result as AIRoomSettingsConfig?
        }
        // This runs on every read, whether or not the cache hits.
        mExposedManager.a("AIRoom")
        var value: AIRoomSettingsConfig? = null
        val cached = mCachedSettings["AIRoom"]
        if (cached != null) {
            value = cached as AIRoomSettingsConfig
        } else {
            if (mStorage != null && mStorage.a("AIRoom")) {
                value = com.bytedance.news.common.settings.a.b_2.a(
                    SettingsConfigParser::class.java,
                    mInstanceCreator
                ).parseSettings(
                    mStorage.d("AIRoom"))
            } else {
                value = com.bytedance.news.common.settings.a.b_2.a(
                    DefaultSettingsProvider::class.java,
                    mInstanceCreator
                ).getDefaultSettings()
            }
            // ConcurrentHashMap rejects null values, so a null result is not cached and is rebuilt
            // on the next call. Two threads that both miss the cache may both build the config;
            // the later put wins.
            value?.let { mCachedSettings["AIRoom"] = it }
        }
        return value

    }

    override fun updateSettings(settings: com.bytedance.news.common.settings.api.d?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(settings),
                this,
                changeQuickRedirect,
                false,
                25633
            ).isSupported
        ) {
            return
        }

        val sp = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b())
        var appSettings: com.bytedance.news.common.settings.api.d? = settings
        // A non-null settings argument skips every sp check and is applied as given.
        if (settings == null) {
            // When the stored value differs from VERSION, settings are fetched and VERSION is
            // recorded. If mExposedManager.b() is true or the block throws, VERSION is recorded
            // only when the fetch returned non-null.
            if (VERSION != sp.c(
                    "AIRoom_com.edu.daliai.middle.airoom.lesson.more.AIRoomSettings"
                )
            ) {
                appSettings =
                    com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                try {
                    if (mExposedManager.b()) {
                        if (null != appSettings) {
                            sp.a(
                                "AIRoom_com.edu.daliai.middle.airoom.lesson.more.AIRoomSettings",
                                VERSION
                            )
                        }
                    } else {
                        sp.a(
                            "AIRoom_com.edu.daliai.middle.airoom.lesson.more.AIRoomSettings",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    if (null != appSettings) {
                        sp.a(
                            "AIRoom_com.edu.daliai.middle.airoom.lesson.more.AIRoomSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            } else if (sp.c(
                    "AIRoom_com.edu.daliai.middle.airoom.lesson.more.AIRoomSettings",
                    ""
                )
            ) {
                // This branch runs when VERSION matches and the boolean sp.c overload is true.
                // Settings are fetched without any version write.
                appSettings =
                    com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
            } else {
                try {
                    // Settings are fetched only when mExposedManager.b() is true and sp.e is false
                    // for the key, and then sp.d is called. Exceptions go to iEnsure, if present,
                    // instead of the caller.
                    if (null == appSettings && mExposedManager.b() && !sp.e(
                            "AIRoom_com.edu.daliai.middle.airoom.lesson.more.AIRoomSettings"
                        )
                    ) {
                        appSettings =
                            com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b())
                                .a("")
                        sp.d("AIRoom_com.edu.daliai.middle.airoom.lesson.more.AIRoomSettings")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            }
        }
        // If mStorage is null, nothing is applied, although VERSION may already have been recorded
        // above.
        if (null != appSettings) {
            mStorage?.let {
                val jsonObject = appSettings.a()
                if (jsonObject != null) {
                    if (jsonObject.has("AIRoom")) {
                        it.b("AIRoom", jsonObject.optString("AIRoom"))
                        // Evicting the cached config makes the next getAIRoomConfig rebuild from
                        // storage instead of returning the old object.
                        mCachedSettings.remove("AIRoom")
                    }
                }
                // These calls run even when the JSON lacks AIRoom or appSettings.a() is null.
                it.a()
                sp.b(
                    "AIRoom_com.edu.daliai.middle.airoom.lesson.more.AIRoomSettings",
                    appSettings.c()
                )
            }
        }
    }
}
