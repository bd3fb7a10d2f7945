// Stand-in for the AppLog SDK: registers the device by making its ids locally (kept in the
// "applog_stats" preferences), tells the app's listener once they are known, and writes events to the
// debug log; no log server is asked.
package com.ss.android.common.applog

import android.content.Context
import android.util.Log
import com.bytedance.bdinstall.Level
import org.json.JSONObject
import java.util.UUID
import kotlin.math.abs

object AppLog {
    @Volatile
    private var context: Context? = null
    @Volatile
    internal var params: com.ss.android.common.b_2? = null
    @Volatile
    internal var deviceId: String? = null
    @Volatile
    internal var installId: String? = null
    @Volatile
    private var userId = 0L
    internal var headerProvider: u.HeaderProvider? = null

    /** Starts the SDK; the listener hears the device and install ids once registered. */
    @JvmStatic
    fun init(context: Context, params: com.ss.android.common.b_2, client: com.bytedance.common.utility.j?, listener: (String, String) -> Unit) {
        this.context = context.applicationContext ?: context
        this.params = params
        val prefs = com.ss.android.deviceregister.a.b_2.a(context)
        val did = prefs.getString("device_id", null) ?: newId()
        val iid = prefs.getString("install_id", null) ?: newId()
        prefs.edit().putString("device_id", did).putString("install_id", iid).apply()
        deviceId = did
        installId = iid
        listener(did, iid)
    }

    private fun newId(): String = (abs(UUID.randomUUID().mostSignificantBits) % 9_000_000_000_000L + 1_000_000_000_000L).toString()

    @JvmStatic
    fun getInstallId(): String = installId.orEmpty()

    /** The user id. */
    @JvmStatic
    fun h(): String = userId.toString()

    /** The client udid. */
    @JvmStatic
    fun i(): String = deviceId.orEmpty()

    /** The server device id. */
    @JvmStatic
    fun j(): String = deviceId.orEmpty()

    @JvmStatic
    fun b(uid: Long) {
        userId = uid
    }

    @JvmStatic
    fun fillCommonIds(map: MutableMap<String, String>) {
        deviceId?.let { map["device_id"] = it; map["openudid"] = it }
        installId?.let { map["install_id"] = it }
    }

    /** The id headers of a request. */
    @JvmStatic
    fun a(map: MutableMap<String, String>) = fillCommonIds(map)

    internal fun onEvent(event: String, params: JSONObject?) {
        Log.d("AppLog", "$event $params")
    }
}

object TeaAgent {
    @JvmStatic
    fun getServerDeviceId(): String = AppLog.j()
}

/** The common request params. */
object u {
    fun interface HeaderProvider {
        fun a(level: Level): Map<*, *>?
    }

    @JvmStatic
    fun a(provider: HeaderProvider) {
        AppLog.headerProvider = provider
    }

    /** Puts the common params into the map. */
    @JvmStatic
    fun a(map: MutableMap<String, String>, https: Boolean) {
        AppLog.params?.let {
            map["aid"] = it.b().toString()
            map["app_name"] = it.i()
            map["channel"] = it.c()
            map["version_code"] = it.j().toString()
            map["version_name"] = it.h()
            map["update_version_code"] = it.e().toString()
        }
        map["device_platform"] = "android"
        AppLog.fillCommonIds(map)
        AppLog.headerProvider?.a(Level.L0)?.forEach { (k, v) -> map[k.toString()] = v.toString() }
    }

    /** The URL with the common params added. */
    @JvmStatic
    fun a(url: String, https: Boolean): String {
        val map = linkedMapOf<String, String>()
        a(map, https)
        val builder = android.net.Uri.parse(url).buildUpon()
        map.forEach { (k, v) -> builder.appendQueryParameter(k, v) }
        return builder.build().toString()
    }
}

/** Device ids and the old event call. */
object w {
    @JvmStatic
    fun b(): String? = AppLog.deviceId

    @JvmStatic
    fun d(): String? = AppLog.installId

    @JvmStatic
    fun c(): String? = AppLog.params?.c()

    /** Asks for the ids again (they are made locally here). */
    @JvmStatic
    fun a() {}

    @JvmStatic
    fun a(context: Context?, category: String?, tag: String?, label: String?, value: Long, extValue: Long, extJson: JSONObject?) {
        AppLog.onEvent("$category/$tag", JSONObject().put("label", label).put("value", value).put("ext_value", extValue).put("extra", extJson))
    }
}
