/*
 * Chrome client that calls WebChromeClient's default handling, then passes load progress and page
 * titles on to the owning HybridWebView.
 */
package com.edu.daliai.middle.framework.hybrid

import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Hands the page's progress and title on to its HybridWebView.
 */
class HybridChromeClient(private val hybridWebView: HybridWebView) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Forwarded after the default handling, with the progress unchanged (0 to 100).
        hybridWebView.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        hybridWebView.onTitleReceived(title)
    }
}
