// Stands in for the FalconX web-offline SDK's web-offline handler (com.bytedance.falconx, short name c_2): asks
// its config's interceptors, in order, for an offline response.
package com.bytedance.falconx

import android.webkit.WebResourceResponse
import android.webkit.WebView

class c_2(private val config: d) {
    fun a(view: WebView?, url: String?): WebResourceResponse? {
        for (interceptor in config.interceptors) {
            interceptor.a(view, url)?.let { return it }
        }
        return null
    }
}
