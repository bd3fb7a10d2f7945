/*
 * A WebChromeClient that passes each progress update (0 to 100) to i.a().a after the platform's
 * own handling.
 */
package com.edu.daliai.middle.framework.hybrid.webview

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.bytedance.android.monitor.webview.i

open class ProgressChromeClient : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        i.a().a(view, newProgress)
    }
}
