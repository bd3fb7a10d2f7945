// Stands in for the FalconX web-offline SDK's response helper (com.bytedance.falconx.c, short name b_2).
package com.bytedance.falconx.c

import android.webkit.WebResourceResponse
import java.io.InputStream

object b_2 {
    @JvmStatic
    fun a(mimeType: String, encoding: String, data: InputStream): WebResourceResponse =
        WebResourceResponse(mimeType, encoding, data)
}
