/*
 * Serves WebView resource requests from a local game source cache and counts how many requests
 * arrive and how many are answered from it. On the first request with a URL, it asks
 * EGameWebSourceCache once whether a valid cache exists for gameUrl, zipSourceUrl and
 * zipSourceMd5, so those three fields must be set before the page loads. When the cache is valid
 * and both a file and its MIME type are found, the file is streamed back. Every other case returns
 * null, so the parent falls back to the normal WebView load, and onFinish reports the counters.
 */
package com.edu.android.cocos.render.web

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.edu.android.cocos.render.core.RenderManager
import com.edu.android.cocos.render.web.base.Utils
import com.edu.android.cocos.render.web.cache.EGameWebSourceCache
import java.io.FileInputStream
import java.net.HttpURLConnection
import org.json.JSONObject

class EGameRenderHybridView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : HybridWebView(context, attrs) {


    // Incremented for every intercepted request, including those with a null or empty URL.
    private var requestCount = 0

    private var cacheHitCount = 0

    // Guards sourceCacheValid so the cache check runs only once per view; it is never reset, so
    // later changes to the URL or MD5 fields have no effect.
    private var hasCalculateCacheState = false

    private var sourceCacheValid = false

    internal var zipSourceMd5 = ""

    internal var gameUrl = ""

    internal var zipSourceUrl: String = ""


    override fun innerInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // Counters are changed under the view's lock because WebView calls shouldInterceptRequest
        // off the UI thread, and onFinish reads them under the same lock.
        synchronized(this) { requestCount++ }
        if (url.isNullOrEmpty()) {
            return null
        }

        synchronized(this) {
            if (!hasCalculateCacheState) {
                sourceCacheValid = EGameWebSourceCache.hasValidCache(gameUrl, zipSourceUrl, zipSourceMd5)
                hasCalculateCacheState = true
            }
        }

        if (!sourceCacheValid) {
            return null
        }

        // A null result means this URL has no cached file, and the request falls back to the
        // default load.
        val fileRef = EGameWebSourceCache.tryGetFileCacheForUrl(view, url)
        if (fileRef != null) {
            val mineType = Utils.getMimeType(fileRef)
            if (mineType == null) {
                // 拿不到类型，直接丢给webview处理吧
                return null
            }
            // Counted before the stream is opened, so a failure in the try below still counts as a
            // hit.
            synchronized(this) { cacheHitCount++ }
            return try {
                // The constructor with a status code needs API 21; older devices get the
                // three-argument form with an empty encoding.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    WebResourceResponse(
                        mineType,
                        "utf-8",
                        HttpURLConnection.HTTP_OK,
                        "OK",
                        emptyMap(),
                        FileInputStream(fileRef)
                    )
                } else {
                    // TODO 是否要处理兼容
                    WebResourceResponse(mineType, "", FileInputStream(fileRef))
                }
            } catch (e: Exception) {
                // Any failure while opening the file, for example if it was removed after the
                // lookup, falls back to the default load.
                null
            }
        }
        return null
    }

    @Synchronized
    fun onFinish() {
        // Runs under the same lock as the counter updates, so the logged values form one
        // consistent snapshot.
        RenderManager.renderDepend.monitorLog(
            "cocos_render_log",
            JSONObject().apply {
                put("requestCount", requestCount.toString())
                put("cacheHitCount", cacheHitCount.toString())
                put("sourceCacheValid", sourceCacheValid.toString())
                put("action", "call onFinish")
                put("result", "game end")
                put("url", gameUrl)
            }
        )
    }

}
