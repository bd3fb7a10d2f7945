/*
 * Serves the AIWare setting as a parsed AiWareSettingBean and refreshes its stored JSON. item()
 * reads mCachedSettings first and, on a miss, parses the string mStorage holds under "AIWare" with
 * the parser that mInstanceCreator supplies, then caches the result. updateSettings writes a new
 * "AIWare" string into mStorage and evicts the cached bean, so the next item() call parses the new
 * text. When updateSettings gets null, it compares VERSION with a value from localSp to decide how
 * to get a replacement from e.
 */
package com.edu.daliai.middle.airoom.core.setting

import com.bytedance.news.common.settings.a.e
import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

open class `AiWareSetting$$Impl`(private var mStorage: g?) : AiWareSetting {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    // Creates the parser instance used to turn the stored JSON into a bean
    private val mInstanceCreator: com.bytedance.news.common.settings.a.c = object : com.bytedance.news.common.settings.a.c {
        // Only AiWareSettingParser is built here; any other requested class yields null.
        override fun <T> a(type: Class<T>): T? {
            if (type == AiWareSettingParser::class.java) {
                return (AiWareSettingParser() as T)
            }
            return null
        }
    }
    private var mExposedManager: com.bytedance.news.common.settings.api.b.a_2 =
        com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b())

    private var iEnsure: IEnsure? = com.bytedance.news.common.service.manager.d.a(IEnsure::class.java)

    override fun item(): AiWareSettingBean? {
        this.mExposedManager.a("AIWare")
        var value: AiWareSettingBean?
        val cached = this.mCachedSettings["AIWare"]
        // A cache hit skips storage and parsing, so repeated calls return the same bean instance
        // until updateSettings evicts it.
        if (cached != null) {
            value = cached as AiWareSettingBean?
        } else {
            value = null
            // Parsing happens only when mStorage exists and its a check for "AIWare" passes;
            // otherwise value stays null.
            if (this.mStorage != null && this.mStorage!!.a("AIWare")) {
                value = com.bytedance.news.common.settings.a.b_2.a(AiWareSettingParser::class.java, this.mInstanceCreator)
                    .parse(this.mStorage!!.d("AIWare"))
            }
            // ConcurrentHashMap rejects null values, so a null result is not cached and the next
            // call tries storage again.
            if (value != null) {
                this.mCachedSettings.put("AIWare", value)
            }
        }
        return value
    }

    override fun updateSettings(s: com.bytedance.news.common.settings.api.d?) {
        var s = s
        val localSp = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b())
        if (s == null) {
            // Branches on whether the int that localSp.c returns for this setting's key equals
            // VERSION; changing the VERSION constant sends the call into the else branch.
            if (VERSION == localSp.c("AIWare_com.edu.daliai.middle.airoom.core.setting.AiWareSetting")) {
                if (localSp.c("AIWare_com.edu.daliai.middle.airoom.core.setting.AiWareSetting", "")) {
                    s = e.a(com.bytedance.news.common.settings.a.a_2.b())
                        .a("")
                } else {
                    try {
                        if (s == null
                            && mExposedManager.b() && !localSp.e("AIWare_com.edu.daliai.middle.airoom.core.setting.AiWareSetting")
                        ) {
                            s = e.a(com.bytedance.news.common.settings.a.a_2.b())
                                .a("")
                            localSp.d("AIWare_com.edu.daliai.middle.airoom.core.setting.AiWareSetting")
                        }
                    } catch (e: Throwable) {
                        // Errors are reported through iEnsure when it is present and then
                        // swallowed, so the storage step below still runs.
                        iEnsure?.apply { ensureNotReachHere(e, "isUseOneSpForAppSettings error") }
                    }
                }
            } else {
                // On a mismatch a replacement is always requested from e, and VERSION goes to
                // localSp.a when s is non-null or when mExposedManager.b() is false.
                s = e.a(com.bytedance.news.common.settings.a.a_2.b())
                    .a("")
                try {
                    if (mExposedManager.b()) {
                        if (s != null) {
                            localSp.a("AIWare_com.edu.daliai.middle.airoom.core.setting.AiWareSetting", VERSION)
                        }
                    } else {
                        localSp.a("AIWare_com.edu.daliai.middle.airoom.core.setting.AiWareSetting", VERSION)
                    }
                } catch (throwable: Throwable) {
                    // Even after a failure, VERSION is still passed on if a replacement was
                    // obtained.
                    if (s != null) {
                        localSp.a("AIWare_com.edu.daliai.middle.airoom.core.setting.AiWareSetting", VERSION)
                    }
                    iEnsure?.apply {
                        ensureNotReachHere(throwable, "isUseOneSpForAppSettings error")
                    }
                }
            }
        }

        // Nothing is written unless both a settings object and storage are present.
        if (s != null && this.mStorage != null) {
            val jSONObject = s!!.a()
            if (jSONObject != null) {
                if (jSONObject.has("AIWare")) {
                    this.mStorage!!.b("AIWare", jSONObject.optString("AIWare"))
                    // Evicting the cache makes the next item() call parse the string just stored
                    // instead of returning the old bean.
                    this.mCachedSettings.remove("AIWare")
                }
            }
            // mStorage.a() and the localSp.b call run even when the JSON has no "AIWare" key.
            this.mStorage!!.a()
            localSp.b("AIWare_com.edu.daliai.middle.airoom.core.setting.AiWareSetting", s!!.c())
        }
    }

    companion object {

        private val GSON = Gson()
        private val VERSION = 1931000517
    }
}
