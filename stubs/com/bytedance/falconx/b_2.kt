// Stands in for the FalconX web-offline SDK's request interceptor (com.bytedance.falconx, short name b_2).
package com.bytedance.falconx

import android.webkit.WebResourceResponse
import android.webkit.WebView

abstract class b_2 {
    /** The response for [url] from the offline resources, or null to load it from the network. */
    open fun a(view: WebView?, url: String?): WebResourceResponse? = null
}
