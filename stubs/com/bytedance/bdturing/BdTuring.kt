// Stand-in for the captcha SDK (not rebuilt): no captcha service here, so every verification fails.
package com.bytedance.bdturing

import android.app.Activity
import android.content.Context
import com.bytedance.bdturing.verify.request.BdTuringVerifyAction
import org.json.JSONObject

interface BdTuringResultListener {
    fun onSuccess(code: Int, data: JSONObject?)
    fun onFailure(code: Int, data: JSONObject?)
}

class BdTuringConfig private constructor(var aid: String?, var deviceId: String?, var installId: String?) {
    var scene = 0

    fun setDeviceId(deviceId: String?) = apply { this.deviceId = deviceId }
    fun setInstallId(installId: String?) = apply { this.installId = installId }

    class Builder {
        private var aid: String? = null
        private var deviceId: String? = null
        private var installId: String? = null

        fun setAid(aid: String?) = apply { this.aid = aid }
        fun setAppName(name: String?) = this
        fun setVersionCode(code: String?) = this
        fun setLanguage(language: String?) = this
        fun setChannel(channel: String?) = this
        fun setEventListener(listener: (String, JSONObject?) -> Unit) = this
        fun setDeviceId(deviceId: String?) = apply { this.deviceId = deviceId }
        fun setInstallId(installId: String?) = apply { this.installId = installId }
        fun build(context: Context) = BdTuringConfig(aid, deviceId, installId)
    }
}

class BdTuring private constructor() {
    var config: BdTuringConfig? = null
        private set

    fun init(config: BdTuringConfig): BdTuring = apply { this.config = config }

    /**
     * Fails at once with code -1 and no data, and shows nothing, unlike the real SDK, which opens
     * a verification page and reports that page's outcome.
     */
    fun verify(activity: Activity?, action: BdTuringVerifyAction, listener: BdTuringResultListener) {
        listener.onFailure(-1, null)
    }

    companion object {
        private val instance = BdTuring()

        @JvmStatic
        fun getInstance() = instance
    }
}
