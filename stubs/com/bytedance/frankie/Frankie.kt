// Stand-in for the Frankie patch SDK: takes its config and listener; no patch server is asked, so the
// applied-patch list stays empty.
package com.bytedance.frankie

import android.app.Application
import com.bytedance.common.utility.NetworkUtils
import com.meituan.robust.Patch
import org.json.JSONArray

/** Patch results. */
interface d {
    fun a(result: Boolean, info: Patch?)
    fun a(downloadStatus: Int, patchMd5: String?)
    fun a(action: String?)
    fun b(parameter: String?)
}

/** The patch config. */
interface e {
    fun b(): Boolean
    fun c(): Application
    fun d(): String
    fun a(type: Int, url: String, body: ByteArray, compress: NetworkUtils.CompressType, contentType: String): String
    fun a(): String
}

class Frankie private constructor() {
    var config: e? = null
        private set
    private var listener: d? = null
    private var interval = 0L
    private val patches = JSONArray()

    fun a(config: e, listener: d) {
        this.config = config
        this.listener = listener
    }

    fun a(interval: Long) {
        this.interval = interval
    }

    /** Starts polling for patches: none here. */
    fun b() {}

    /** The applied patches. */
    fun e(): JSONArray = patches

    companion object {
        private val instance = Frankie()

        @JvmStatic
        fun getInstance() = instance

        /** The device's patch key: the app's package and process. */
        @JvmStatic
        fun a(application: Application): String = application.packageName
    }
}
