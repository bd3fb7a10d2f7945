/*
 * WebView client that forwards page start, finish, url-loading and error events to its
 * HybridWebView after the default handling.
 */
package com.edu.daliai.middle.framework.hybrid

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands the page's load events on to its HybridWebView; the view itself keeps loading every url.
 */
class HybridWebViewClient(private val hybridWebView: HybridWebView) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        hybridWebView.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        hybridWebView.onPageFinished(view, url)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // The view is only told about the url and cannot stop the load.
        hybridWebView.onUrlLoading(view, url)
        // Returning false lets the WebView load the url itself.
        return false
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        hybridWebView.onReceivedError(view, errorCode, description, failingUrl)
    }
}
