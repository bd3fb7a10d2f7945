// Stand-in for the JS bridge SDK: URL checks: b(url) is whether it is a web (http or https) URL.
package com.bytedance.sdk.bridge.js.c

object a_2 {
    @JvmStatic
    fun b(url: String?): Boolean = url != null && (url.startsWith("http://") || url.startsWith("https://"))
}
