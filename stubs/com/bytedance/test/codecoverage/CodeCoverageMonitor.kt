// Stand-in for the code-coverage monitor: no coverage agent runs here, so the build reports itself not instrumented.
package com.bytedance.test.codecoverage

import android.content.Context

class CodeCoverageMonitor(val dir: String?, val debuggable: Boolean, val context: Context, val upload: Boolean) {
    private var deviceId: String? = null
    private var appVersion: String? = null

    fun setDeviceID(id: String?) {
        deviceId = id
    }

    fun getDeviceID(): String? = deviceId

    fun setAppVersion(version: String?) {
        appVersion = version
    }

    fun getInstrumentStatus(): Boolean = false

    fun dataWriteNow() {}

    fun dataUpload() {}
}
