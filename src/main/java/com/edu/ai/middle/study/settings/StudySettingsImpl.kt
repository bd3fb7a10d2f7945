/*
 * Serves StudyConfig to StudySettings callers from an in-memory cache placed in front of the
 * storage passed in, and writes new settings data into that storage. getConfig calls
 * mExposedManager.a, then returns the cached config, or builds one through mInstanceCreator. It
 * uses the parser when storage.a is true for the key and the default factory otherwise.
 * updateSettings stores the raw ai_study_settings string and then evicts the cached entry, so the
 * next getConfig parses the new value. The key ai_study_settings is what links the two methods.
 */
package com.edu.ai.middle.study.settings

import com.bytedance.news.common.settings.a.c
import com.bytedance.news.common.settings.a.e
import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

/**
 * When storage is null, getConfig always falls back to the default factory and updateSettings
 * writes nothing.
 */
class `StudySettings$$Impl`(storage: g?) : StudySettings {

    private var mStorage: g? = storage

    private val mStickySettings = ConcurrentHashMap<String, Any>()

    private val mTransientSettings = ConcurrentHashMap<String, Any>()

    /**
     * Holds only StudyConfig values under ai_study_settings, which is why the cast in getConfig
     * holds. ConcurrentHashMap rejects null values.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Returns a new instance for the two classes it knows and null for any other type; the
     * unchecked casts hold because type equals the class being created.
     */
    private val mInstanceCreator = object : c {
        override fun <T> a(type: Class<T>): T? {
            if (type == DefaultStudyConfigFactory::class.java) {
                return DefaultStudyConfigFactory() as T
            }
            if (type == StudyConfigParser::class.java) {
                return StudyConfigParser() as T
            }
            return null
        }
    }

    private val mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b())

    private var iEnsure: IEnsure? = com.bytedance.news.common.service.manager.d.a(IEnsure::class.java)


    override fun getConfig(): StudyConfig? {
        mExposedManager.a("ai_study_settings")

        // A cache hit returns without reading storage, so a stored string changes the result only
        // after updateSettings removes the entry.
        val cached = mCachedSettings["ai_study_settings"]
        if (cached != null) {
            return cached as StudyConfig
        }

        val storage = mStorage
        // If storage.a is true for the key, the stored string goes to the parser. Otherwise
        // StudyConfig() from the default factory is cached and kept until updateSettings evicts
        // it.
        val finalResult = if (storage != null && storage.a("ai_study_settings")) {
            val settingsData = storage.d("ai_study_settings")
            com.bytedance.news.common.settings.a.b_2.a(StudyConfigParser::class.java, mInstanceCreator).parse(settingsData)
        } else {
            com.bytedance.news.common.settings.a.b_2.a(DefaultStudyConfigFactory::class.java, mInstanceCreator).createDefault()
        }
        // A null parse result, such as when the parser gets a null string, is not cached, so the
        // next call tries storage again.
        if (finalResult != null) {
            mCachedSettings.put("ai_study_settings", finalResult)
        }

        return finalResult
    }

    /**
     * Non-null settings skip all version checks and go straight to the write step. With null,
     * replacement data may come from e.a(...).a("") through one of three branches.
     */
    override fun updateSettings(settings: com.bytedance.news.common.settings.api.d?) {
        val manager = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b())
        var settingsData = settings

        if (settingsData == null) {
            // First branch, used when manager.c for the class key differs from VERSION. VERSION is
            // passed to manager.a unless mExposedManager.b() is true and no data came back. If a
            // call throws, VERSION is still passed when data exists, and the throwable goes to
            // iEnsure.
            if (VERSION != manager.c("study_settings_com.edu.ai.middle.study.settings.StudySettings")) {
                settingsData = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                try {
                    if (mExposedManager.b()) {
                        if (settingsData != null) {
                            manager.a("study_settings_com.edu.ai.middle.study.settings.StudySettings", VERSION)
                        }
                    } else {
                        manager.a("study_settings_com.edu.ai.middle.study.settings.StudySettings", VERSION)
                    }
                } catch (throwable: Throwable) {
                    if (settingsData != null) {
                        manager.a("study_settings_com.edu.ai.middle.study.settings.StudySettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error")
                }

            } else if (manager.c("study_settings_com.edu.ai.middle.study.settings.StudySettings", "")) {
                // Second branch, used when manager.c with the class key and an empty string is
                // true: data is fetched with no further calls.
                settingsData = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
            } else {
                try {
                    // Third branch: data is fetched and manager.d is called only when
                    // mExposedManager.b() is true and manager.e is false for the class key. A
                    // throw goes to iEnsure and leaves settingsData null.
                    if (settingsData == null && mExposedManager.b() && !manager.e("study_settings_com.edu.ai.middle.study.settings.StudySettings")) {
                        settingsData = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                        manager.d("study_settings_com.edu.ai.middle.study.settings.StudySettings")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            }
        }

        val storage = mStorage
        // With no data or no storage, nothing is written, and both the stored string and the cache
        // keep their old values.
        if (settingsData != null && storage != null) {
            val jsonObject = settingsData.a()
            if (jsonObject != null) {
                // Only a payload containing ai_study_settings replaces the stored string.
                // optString turns a nested object into its JSON text, which the parser can read.
                // The cache is removed after the write, so the next getConfig parses the new
                // string.
                if (jsonObject.has("ai_study_settings")) {
                    storage.b("ai_study_settings", jsonObject.optString("ai_study_settings"))
                    mCachedSettings.remove("ai_study_settings")
                }
            }
            // storage.a() and manager.b with settingsData.c() run for any non-null data, even when
            // the key was absent.
            storage.a()
            manager.b("study_settings_com.edu.ai.middle.study.settings.StudySettings", settingsData.c())
        }
    }

    companion object {
        /**
         * Compared with manager.c for the class key in updateSettings and passed to manager.a.
         */
        private const val VERSION = 1992482512
        private val GSON = Gson()
    }
}
