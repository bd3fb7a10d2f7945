/*
 * Implements FeedbackSetting on top of an injected storage object and exposes the
 * ai_room_bug_report entry as a list of AIFeedbackItem. When updateSettings receives no data, it
 * decides whether to obtain data itself by comparing the number stored under the setting's long
 * key with a fixed constant. It then copies the bug report string into storage and drops the
 * cached list. items() reads mCachedSettings first; otherwise it parses the stored string with a
 * FeedbackItemConverter supplied by mInstanceCreator and caches any non-null result. Each public
 * method first asks the patch proxy and returns the proxy's result when the proxy reports support.
 */
package com.edu.daliai.middle.airoom.lesson.more

import com.bytedance.news.common.settings.a.e
import com.bytedance.news.common.settings.a.c
import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class `FeedbackSetting$$Impl`(private var mStorage: g?) : FeedbackSetting {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        var instanceCreatorChangeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Same value as the literal that updateSettings compares with and writes under the
         * settings key.
         */
        private const val VERSION = -1476474580
        private val GSON = Gson()
    }

    private var mExposedManager: com.bytedance.news.common.settings.api.b.a_2 =
        com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b())
    private var iEnsure: IEnsure? = com.bytedance.news.common.service.manager.d.a(
        IEnsure::class.java
    )
    private val mStickySettings: MutableMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: MutableMap<String, Any> = ConcurrentHashMap()
    /**
     * Holds parsed values by setting key. items() fills it, and updateSettings removes the entry
     * whenever it writes a new raw value, so the next read parses again. ConcurrentHashMap rejects
     * null values, which is why items() stores only non-null lists.
     */
    private val mCachedSettings: MutableMap<String, Any> = ConcurrentHashMap()
    /**
     * Builds converters for the parser in items(). A request for FeedbackItemConverter gets a new
     * instance, and any other class gets null.
     */
    private val mInstanceCreator: c = object : c {
        override fun <T> a(clazz: Class<T>): T? {
            val patchRedirect = PatchProxy.proxy(arrayOf(clazz), this, instanceCreatorChangeQuickRedirect, false, 25530)
            if (patchRedirect.isSupported) {
                return patchRedirect.result as T
            }
            return if (clazz == FeedbackItemConverter::class.java) {
                FeedbackItemConverter() as T
            } else null
        }
    }

    override fun updateSettings(initialData: com.bytedance.news.common.settings.api.d?) {
        var safeData: com.bytedance.news.common.settings.api.d? = initialData
        // When the patch proxy reports support, the whole original body is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(safeData), this, changeQuickRedirect, false, 25529).isSupported) {
            return
        }

        val storageCnfVersion = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b())
        // Only when the caller passes no data does the method decide for itself whether to reload,
        // guided by the number stored under the settings key.
        if (safeData == null) {
            val getVersion = storageCnfVersion.c("ai_room_feedback_options_com.edu.daliai.middle.airoom.lesson.more.FeedbackSetting")

            // A stored number different from the constant causes a reload, and the constant is
            // then written under the key so the next call takes the else branch.
            if (-1476474580 != getVersion) {
                safeData = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                try {
                    // If the mExposedManager check passes, the constant is written only when data
                    // was obtained; otherwise it is written unconditionally.
                    if (mExposedManager.b()) {
                        safeData?.apply {
                            storageCnfVersion.a("ai_room_feedback_options_com.edu.daliai.middle.airoom.lesson.more.FeedbackSetting", -1476474580)
                        }
                    } else {
                        storageCnfVersion.a("ai_room_feedback_options_com.edu.daliai.middle.airoom.lesson.more.FeedbackSetting", -1476474580)
                    }
                } catch (e: Throwable) {
                    // If anything in the try throws, the constant is still written when data was
                    // obtained before the throw. The error goes to iEnsure instead of being
                    // rethrown.
                    if (safeData != null) {
                        storageCnfVersion.a("ai_room_feedback_options_com.edu.daliai.middle.airoom.lesson.more.FeedbackSetting", -1476474580)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            } else {
                // When the constant already matches, a true result from this check on the key also
                // forces a reload.
                if (storageCnfVersion.c("ai_room_feedback_options_com.edu.daliai.middle.airoom.lesson.more.FeedbackSetting", "")) {
                    safeData = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                } else {
                    try {
                        // safeData is always null at this point, so the branch depends only on the
                        // mExposedManager check and on the e call for the key returning false. The
                        // d call on the key runs only after such a reload.
                        if (safeData == null && mExposedManager.b() && !storageCnfVersion.e("ai_room_feedback_options_com.edu.daliai.middle.airoom.lesson.more.FeedbackSetting")
                        ) {
                            safeData = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                            storageCnfVersion.d("ai_room_feedback_options_com.edu.daliai.middle.airoom.lesson.more.FeedbackSetting")
                        }
                    } catch (e: Throwable) {
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                    }
                }
            }
        }

        // Data is applied only when a storage object was supplied. With null storage, nothing is
        // written and the cache is left as it is.
        if (safeData != null && mStorage != null) {
            val map: JSONObject? = safeData.a()
            // 目前只有这一个setting
            if (map != null && map.has("ai_room_bug_report")) {
                mStorage?.b("ai_room_bug_report", map.optString("ai_room_bug_report"))
                // Removing the cached list makes the next items() call parse the newly stored
                // string instead of returning the old list.
                mCachedSettings.remove("ai_room_bug_report")
            }
            mStorage?.a()
            // After storage is written, the data's c() result is stored under the same settings
            // key.
            storageCnfVersion.b("ai_room_feedback_options_com.edu.daliai.middle.airoom.lesson.more.FeedbackSetting", safeData.c())
        } else if (safeData != null) {
            val storage = mStorage
        }
    }

    override fun items(): List<AIFeedbackItem>? {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25528)
        if (patchResult.isSupported) {
            return patchResult.result as List<AIFeedbackItem>?
        } else {
            val key = "ai_room_bug_report"
            // mExposedManager.a receives the key on every read, whether or not the cache answers
            // it.
            mExposedManager.a(key)

            val itemList: List<AIFeedbackItem>?
            val cached = mCachedSettings[key]
            if (cached != null) {
                itemList = cached as List<AIFeedbackItem>?
            } else {
                // Without storage, or when storage's a(key) check is false, the result is null and
                // nothing is cached, so every later call asks storage again.
                itemList = if (mStorage != null && mStorage!!.a(key)) {
                    val value = mStorage!!.d(key)
                    // The parser is built from FeedbackItemConverter and mInstanceCreator and then
                    // given the stored string for the key.
                    com.bytedance.news.common.settings.a.b_2.a(FeedbackItemConverter::class.java, mInstanceCreator).a(value)
                } else {
                    null
                }
                if (itemList != null) {
                    mCachedSettings[key] = itemList
                }
            }
            return itemList
        }
    }
}
