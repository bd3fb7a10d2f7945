/*
 * A WebViewClient that times page loads and reports start, finish and error events to
 * MonitorManager under "hybrid", forwarding each callback to i.a() as well. onPageStarted records
 * the URL and start time and clears the error flag. The error callbacks set that flag only when
 * the failing URL equals the recorded URL, and onPageFinished reads both values to compute the
 * cost. One instance holds state for one page at a time, so a new start overwrites the previous
 * page's state.
 */
package com.edu.daliai.middle.framework.hybrid.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.android.monitor.webview.i
import com.edu.daliai.middle.common.tools.tracking.EventBuilders
import com.edu.daliai.middle.common.tools.tracking.categoryPairs
import com.edu.daliai.middle.common.tools.tracking.metricPairs
import com.bytedance.eai.monitor.MonitorManager

open class MonitorWebViewClient : WebViewClient() {
    /**
     * Reset on each onPageStarted. Only the onReceivedError overloads set it; onReceivedHttpError
     * does not.
     */
    private var hasError=false
    private var currentUrl: String? =""
    /**
     * Stays -1 until the first page start.
     */
    private var pageStartTime=-1L
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        i.a().b(view, url)
        currentUrl=url
        hasError=false
        pageStartTime=System.currentTimeMillis()
        MonitorManager.report("hybrid",EventBuilders.EventBuilder("webview","page_start").apply {
                    categoryPairs("url_start" to url)
                }.build())

    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        i.a().c(view, url)
        // Cost is elapsed milliseconds only when the finished URL matches the last started one.
        // For example, a start at 1000 and a finish at 1450 give 450, while a finish reporting a
        // different URL gives -1.
        val cost=if(url==currentUrl){
            System.currentTimeMillis()-pageStartTime
        }else{
            -1L
        }
        MonitorManager.report("hybrid",EventBuilders.EventBuilder("webview","page_finish").apply {
                    categoryPairs("url_finish" to url,"success" to if(hasError) 0 else -1)
                    metricPairs("cost" to cost)
                }.build())

    }



    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
       return super.shouldInterceptRequest(view, request)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        i.a().a(view, errorCode, description, failingUrl)
        if(currentUrl== failingUrl){
            hasError=true
        }

        MonitorManager.report("hybrid",EventBuilders.EventBuilder("webview","page_error_default").apply {
                    categoryPairs("url_fail" to failingUrl,"error_code" to errorCode)
                }.build())
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        i.a().a(view, request, error)
        // Compares the string form of the request URL with the recorded start URL.
        if(currentUrl== request?.url.toString()){
            hasError=true
        }

        // The event name depends on the frame: main-frame failures report "page_error_main", and
        // all others, including a null request, report "page_error_resource".
        MonitorManager.report("hybrid",EventBuilders.EventBuilder("webview",if(request?.isForMainFrame==true) "page_error_main" else "page_error_resource").apply {
                    categoryPairs("url_fail" to request?.url,"error_code" to error?.errorCode)
                }.build())
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        i.a().a(view, request, errorResponse)
        MonitorManager.report("hybrid",EventBuilders.EventBuilder("webview","http_error").apply {
                    categoryPairs("url_http_error" to request?.url,"http_status_code" to errorResponse?.statusCode)
                }.build())
    }

}
