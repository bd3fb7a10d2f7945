/*
 * A web view that installs its own chrome client and web view client during construction, each
 * built with this view, and forwards page events to one optional WebViewCallback. The public
 * onPageStarted, onPageFinished, onProgressChanged, onTitleReceived, onUrlLoading and
 * onReceivedError methods pass their arguments straight to that callback and do nothing while none
 * is set. destroy() detaches the view and clears the callback before handing off to the base
 * class. Every method first asks the patch proxy and skips its body when the proxy reports
 * support.
 */
package com.edu.daliai.middle.framework.hybrid

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import com.edu.classroom.base.webview.BaseWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class HybridWebView @JvmOverloads constructor (
        context: Context,
        attrs: AttributeSet? = null)
    : BaseWebView(context, attrs) {

    /**
     * Only one callback is held: setCallback replaces any earlier one and destroy() clears it.
     */
    private var callback: WebViewCallback? = null
    fun setCallback(callback: WebViewCallback) {
        if (PatchProxy.proxy(arrayOf<Any>(
                        callback), this, changeQuickRedirect, false, 30197).isSupported) {
            return
        }
        this.callback = callback
    }

    /**
     * Called from the init block, so both clients are installed before any page can load. The
     * context argument is only handed to the patch proxy.
     */
    private fun initClients(context: Context) {
        if (PatchProxy.proxy(arrayOf<Any?>(
                        context), this, changeQuickRedirect, false, 30198).isSupported) {
            return
        }
        webChromeClient = HybridChromeClient(this)

        webViewClient = HybridWebViewClient(this)
    }

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (PatchProxy.proxy(arrayOf(
                        view, url, favicon), this, changeQuickRedirect, false, 30199).isSupported) {
            return
        }
        // The null check drops events that arrive before setCallback or after destroy.
        callback?.onPageStarted(view, url, favicon)
    }

    fun onPageFinished(view: WebView?, url: String?) {
        if (PatchProxy.proxy(arrayOf(
                        view, url), this, changeQuickRedirect, false, 30200).isSupported) {
            return
        }
        callback?.onPageFinished(view, url)
    }

    fun onProgressChanged(view: WebView?, progress: Int) {
        if (PatchProxy.proxy(arrayOf(
                        view, progress), this, changeQuickRedirect, false, 30201).isSupported) {
            return
        }
        callback?.onProgressChanged(view, progress)
    }

    fun onTitleReceived(title: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(
                        title), this, changeQuickRedirect, false, 30202).isSupported) {
            return
        }
        callback?.onTitleReceived(title)
    }

    fun onUrlLoading(view: WebView?, url: String?) {
        if (PatchProxy.proxy(arrayOf(
                        view, url), this, changeQuickRedirect, false, 30203).isSupported) {
            return
        }
        callback?.onUrlLoading(view, url)
    }

    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        if (PatchProxy.proxy(arrayOf(
                        view, errorCode, description, failingUrl), this, changeQuickRedirect, false, 30204).isSupported) {
            return
        }
        callback?.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun destroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30205).isSupported) {
            return
        }
        // The view removes itself from its parent first so it leaves the layout before being torn
        // down.
        val parent= this.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
        // Clearing the callback before stopLoading means no event raised during teardown reaches
        // it.
        callback = null
        this.stopLoading()
        // JavaScript is switched off and child views are removed before the base destroy runs.
        this.getSettings().javaScriptEnabled = false
        this.removeAllViews()
        super.destroy()
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Runs after the base constructor and after callback has been set to null, so initClients sees
     * a fully initialized field.
     */
    init {
        initClients(context)
    }
}
