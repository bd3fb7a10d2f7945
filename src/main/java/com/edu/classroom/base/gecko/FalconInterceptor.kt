/*
 * Serves a cached HTML entry page from the offline directory to a WebView when a requested URL
 * contains the subclass's hostPrefix, and returns null for any other URL so the WebView loads it
 * normally. The interceptor object checks the URL and passes matching requests to loadCachedHtml.
 * loadCachedHtml reads entryPath through a loader that is built from the classroom config the
 * first time it is used. Subclasses supply hostPrefix, entryPath and urlPatterns.
 */
package com.edu.classroom.base.gecko

import android.os.Bundle
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.falconx.b_2
import com.edu.classroom.base.config.ClassroomConfig2
import java.io.File
import java.util.regex.Pattern

abstract class FalconInterceptor {

    val interceptor = object : b_2() {
        override fun a(view: WebView?, url: String?): WebResourceResponse? {
            // Comparing with == true makes a null url fall through to null.
            return if (url?.contains(hostPrefix) == true) {
                loadCachedHtml(view, url)
            } else {
                null
            }
        }
    }

    abstract val hostPrefix: String

    abstract val entryPath: String

    abstract val urlPatterns: List<Pattern>

    /**
     * Returns null when view is null or the read fails; any Throwable, including one thrown while
     * the loader is first built, is logged and not rethrown.
     */
    private fun loadCachedHtml(view: WebView?, url: String?): WebResourceResponse? {
        var response: WebResourceResponse? = null
        if (view != null) {
            try {
                val inputStream = loader.a(entryPath)
                GeckoLogger.i("getHtmlCache success", Bundle().apply { putString("url", url ?: "") })
                response = com.bytedance.falconx.c.b_2.a("text/html", "", inputStream)
            } catch (e: Throwable) {
                GeckoLogger.i("getHtmlCache failed", Bundle().apply { putString("url", url ?: "") })
            }
        }
        return response
    }

    private val loader: com.bytedance.falconx.b.b_2
        get() = loaderLazy.value

    /**
     * ClassroomConfig2.instance is read only on the first access to loader, not when the subclass
     * is constructed.
     */
    private val loaderLazy = lazy {
        val classroomConfig = ClassroomConfig2.instance
        com.bytedance.falconx.b.b_2(
            classroomConfig.context,
            classroomConfig.geckoConfig.title,
            File(WebOfflineManager.getOfflineDir())
        )
    }
}
