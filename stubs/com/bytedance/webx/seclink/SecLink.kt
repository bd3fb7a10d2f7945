// Stand-in for the SecLink SDK (a safe-link check service, not rebuilt): keeps its allow list; its
// handlers pass URLs unchanged and never take over back navigation.
package com.bytedance.webx.seclink

import android.content.Context
import android.webkit.WebView
import com.bytedance.webx.seclink.a.a_2

object SecLink {
    @JvmStatic
    fun createHandler(webView: WebView, scene: String): a_2 = a_2()
}

/** Setup and the allow list. */
object a_2 {
    private val allowed = mutableSetOf<String>()

    @JvmStatic
    fun a(context: Context, aid: String, host: String, scene: String) {}

    @JvmStatic
    fun b(url: String) {
        allowed.add(url)
    }
}
