/*
 * Supplies the cocos web game cache with its folder name, a logging hook for cache outcomes, and
 * the rules that turn a game URL or a WebView request URL into a relative path under that folder.
 * These paths decide where unzipped packages and intercepted resources are placed.
 */
package com.edu.android.cocos.render.web.cache

import android.net.Uri
import android.webkit.WebView
import com.edu.android.cocos.render.core.RenderManager
import com.edu.android.cocos.render.web.base.WebResourceCache
import java.io.File
import org.json.JSONObject

internal object EGameWebSourceCache : WebResourceCache(RenderManager.application) {

    override fun getCacheFolder(): String {
        return "webCocosCache"
    }

    override fun handleCacheResult(result: Boolean, desc: String, exception: Exception?) {
        RenderManager.renderDepend.monitorLog("cocos_render_log", JSONObject().apply {
            put("success", result.toString())
            put("desc", desc)
            exception?.let {
                put("exception", it.message.toString())
            }
            put("msg", "web cache result")
        })
    }

    /**
     * Builds the host followed by every directory segment. The last segment and any segment
     * containing a dot are dropped, so host h with path /games/g1/index.html gives h/games/g1/.
     */
    override fun calculateUnzipTargetFileRelativePath(gameUrl: String, downloadUrl: String, zipMd5: String): String {
        return StringBuilder().run {
            val uri = Uri.parse(gameUrl)
            append("${uri.host}${File.separator}")
            uri.pathSegments?.let {
                it.filterIndexed { index, value ->
                    index + 1 != it.size && !value.contains(".") //最后一位是文件名，需要过滤掉
                }
            }.orEmpty().forEach {
                append("$it${File.separator}")
            }
            toString()
        }
    }

    override fun calculateWebViewCacheFileRelativePath(view: WebView?, url: String): String {
        if (url.isNullOrEmpty()) return ""
        // Uri.path leaves out the query and fragment, so requests that differ only in those map to
        // the same relative path.
        Uri.parse(url).apply {
            return "${this.host}${File.separator}${this.path}"
        }
    }
}
