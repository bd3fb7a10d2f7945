/*
 * The page events a HybridWebView receives. HybridWebViewClient reports start, finish, url loading
 * and errors, and HybridChromeClient reports progress and titles.
 */
package com.edu.daliai.middle.framework.hybrid

import android.graphics.Bitmap
import android.webkit.WebView

/**
 * Page events of a HybridWebView, as its clients report them.
 */
interface WebViewCallback {
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onPageFinished(view: WebView?, url: String?)

    fun onProgressChanged(view: WebView?, progress: Int)

    fun onTitleReceived(title: String?)

    /**
     * Called before the WebView loads the url. The client returns false, so the load always
     * proceeds.
     */
    fun onUrlLoading(view: WebView?, url: String?)

    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?)
}
