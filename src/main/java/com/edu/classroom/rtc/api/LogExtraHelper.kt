/*
 * Keeps four groups of extra fields in one shared object and writes them into a log JSONObject
 * that the caller passes in. Callers change the fallback options and the scene through the
 * getters. Later, appendLogExtra writes the common fields, then user info, then fallback, then
 * scene, all into the same object. The groups live as long as the singleton, so a value set once
 * is carried on every later log. Each entry point first calls Robust's PatchProxy and returns
 * early when a patch has handled the call.
 */
package com.edu.classroom.rtc.api

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ntp.NtpClock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONArray
import org.json.JSONObject

object LogExtraHelper {
    /**
     * Robust redirect hook. While it is null, PatchProxy reports the call as unsupported and the
     * original body runs.
     */
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Each holder is created once with the singleton and reused on every append, so state set
     * through the getters persists until it is changed again.
     */
    private val commonExtra = CommonLogExtra()
    private val userInfoExtra = UserInfoLogExtra()
    private val fallbackExtra = FallbackLogExtra()
    private val sceneExtra = SceneLogExtra()

    /**
     * Returns the shared instance rather than a copy, so option changes show up in every later
     * appendLogExtra.
     */
    fun getFallbackExtra(): FallbackLogExtra = fallbackExtra

    fun getSceneExtra(): SceneLogExtra = sceneExtra

    /**
     * Changes logExtra in place. The four groups write different keys, so none of them overwrites
     * another's field.
     */
    fun appendLogExtra(logExtra: JSONObject) {
        if (PatchProxy.proxy(
                arrayOf<Any>(logExtra),
                this,
                com.edu.classroom.rtc.api.LogExtraHelper.changeQuickRedirect,
                false,
                16325
            ).isSupported
        ) {
            return
        }
        commonExtra.appendTo(logExtra)
        userInfoExtra.appendTo(logExtra)
        fallbackExtra.appendTo(logExtra)
        sceneExtra.appendTo(logExtra)
    }

    class CommonLogExtra {
        fun appendTo(logExtra: JSONObject) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(logExtra),
                    this,
                    com.edu.classroom.rtc.api.LogExtraHelper.CommonLogExtra.changeQuickRedirect,
                    false,
                    16326
                ).isSupported
            ) {
                return
            }
            // The role is a fixed string and is written no matter what the config holds.
            logExtra.put("ex_app_role", "student")
            // Config values are read from the ClassroomConfig2 singleton on every call, so each
            // log reflects the current app properties.
            logExtra.put("ex_host_id", ClassroomConfig2.getInstance().appProperty.aid)
            logExtra.put("ex_channel", ClassroomConfig2.getInstance().appProperty.channel)
            logExtra.put("ex_sdk_version", "6.2.0-alpha.1-ai")
            logExtra.put("ex_app_version", ClassroomConfig2.getInstance().appProperty.appVersion)
            logExtra.put("ex_update_version_code", ClassroomConfig2.getInstance().appProperty.appBuild)
            // NTP time is stored as a string, while the fallback options are stored as numbers.
            logExtra.put("ntp_time", NtpClock.getTime().toString())
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class FallbackLogExtra {
        /**
         * Both options default to 0 and are written even if never set, so every log carries them.
         */
        var sendFallbackOption = 0
        var pullFallbackOption = 0
        fun appendTo(logExtra: JSONObject) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(logExtra),
                    this,
                    com.edu.classroom.rtc.api.LogExtraHelper.FallbackLogExtra.changeQuickRedirect,
                    false,
                    16327
                ).isSupported
            ) {
                return
            }
            logExtra.put("ex_send_fallback_option", sendFallbackOption)
            logExtra.put("ex_pull_fallback_option", pullFallbackOption)
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

    class SceneLogExtra {
        /**
         * The setter goes through the patch redirect before storing, so a handled patch leaves the
         * old scene in place.
         */
        var scene:String = ""
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, com.edu.classroom.rtc.api.LogExtraHelper.SceneLogExtra.changeQuickRedirect, false, 16328).isSupported) {
                    return
                }
                field = value
            }
        fun appendTo(logExtra: JSONObject) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(logExtra),
                    this,
                    com.edu.classroom.rtc.api.LogExtraHelper.SceneLogExtra.changeQuickRedirect,
                    false,
                    16329
                ).isSupported
            ) {
                return
            }
            // Until a scene is assigned, the key is left out of the log.
            if (scene.length > 0) {
                logExtra.put("ex_classroom_scene", scene)
            }
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

    class UserInfoLogExtra {
        /**
         * Keyed by uid, so each user appears at most once in the ex_userinfo array.
         */
        private val streamTypesByUid = HashMap<String, String>()
        fun appendTo(logExtra: JSONObject) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(logExtra),
                    this,
                    com.edu.classroom.rtc.api.LogExtraHelper.UserInfoLogExtra.changeQuickRedirect,
                    false,
                    16330
                ).isSupported
            ) {
                return
            }
            // With no entries, ex_userinfo is not added at all rather than added as an empty
            // array.
            if (streamTypesByUid.size == 0) {
                return
            }
            val array = JSONArray()
            // Array order follows HashMap iteration, not insertion order. For example, an entry
            // "u1" to "cam" becomes {"uid":"u1","stream_type":"cam"}.
            for ((key, value) in streamTypesByUid.entries) {
                val userinfo = JSONObject()
                userinfo.put("uid", key)
                userinfo.put("stream_type", value)
                array.put(userinfo)
            }
            logExtra.put("ex_userinfo", array)
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }
}
