/*
 * Shows a Cocos quiz page in a WebView and tries to answer its resource requests from the local
 * Cocos preload directory. Loading a page builds the Cocos URL, resets page indexes, loads the URL
 * and shows the index. A timeout check then tells the listener the page changed if it still has
 * not loaded. When CocosPreloader.isCacheLimitUnset is true, each request's host and path is
 * mapped to a file inside that directory and served if the file exists there. Each such request is
 * recorded as a local hit (0) or a fallback (1), with a flag for index.html requests.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.keynote.KeynoteLayoutHelper
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.CocosWebViewManager
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.CocosPreloadReporter
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.CocosPreloader
import java.io.File
import java.io.FileInputStream

/**
 * Cocos 题型 WebView：资源请求优先从本地预加载目录返回。
 */
class CocosQuizWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseLegoQuizView(context, attrs) {

    override val TAG: String = "CocosQuizWebView"

    override val quizMode: LegoQuizMode
        get() = LegoQuizMode.COCOS

    override fun loadPageAt(interactiveUrl: String, index: Int) {
        CourseWareLogger.i("$TAG tryReload interactiveUrl:$interactiveUrl index:$index")
        // An empty URL loads nothing, and the listener is told right away that the index changed.
        if (interactiveUrl.isEmpty()) {
            quizListener?.onPageChanged(index)
            return
        }
        val requestUrl = CocosWebViewManager.buildUrl(interactiveUrl, true)
        resetPageIndexes()
        loadUrl(requestUrl)
        super.showIndex(index, true, legoWebPageType)
        dataUrl = interactiveUrl
        // If the page has not loaded by the time the check fires, onPageChanged lets the listener
        // move on to the same index.
        trySwipeTimeOutCheck(30, {
            if (isLoaded()) return@trySwipeTimeOutCheck
            quizListener?.onPageChanged(index)
            CourseWareLogger.i("$TAG tryReload timeout index:$index")
        })
    }

    override fun loadDataUrl(dataUrl: String) {
        try {
            CourseWareLogger.d("TAG, changeDataUrl dataUrl:$dataUrl")
            // Media from the previous page is stopped before the new URL is loaded.
            legoWebController?.stopMediaPlayer()
            resetPageIndexes()
            loadUrl(CocosWebViewManager.buildUrl(dataUrl, true))
            this.dataUrl = dataUrl
            // A data URL change always starts at index 0, and it passes false where loadPageAt
            // passes true.
            showIndex(0, false, legoWebPageType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun interceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // When isCacheLimitUnset is false, the local directory is bypassed and no selection is
        // recorded.
        if (!CocosPreloader.isCacheLimitUnset) return super.interceptRequest(view, url)

        val isIndexHtml = url?.contains("index.html") == true
        if (view != null && !TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            // Uri.path keeps its leading slash, so host h with path /x/a.js gives h//x/a.js,
            // resolved under the Cocos directory.
            val fileUrl = uri.host + "/" + uri.path
            val cocosDir = CocosPreloader.getCocosDir(view.context)
            val file = File(cocosDir, fileUrl)
            // A path that resolves outside the directory, for instance through .. segments, or a
            // file that does not exist, goes to the default loader and is counted as a miss.
            if (!isInsideDir(File(cocosDir, ""), file) || !file.exists()) {
                CocosPreloadReporter.recordUrlSelection(1, isIndexHtml)
                return super.interceptRequest(view, url)
            }
            // 命中本地文件时上报 0；读取失败回退到默认加载时上报 1
            var miss = 0
            try {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // When isLocalIntercept404Open is true, a local hit is returned with status
                    // code 404 while its body is still the local file.
                    val statusCode = if (CocosPreloader.isLocalIntercept404Open) 404 else 200
                    WebResourceResponse(
                        KeynoteLayoutHelper.MimeTypeHelper.getMimeType(uri.path),
                        "utf-8", statusCode, "OK", emptyMap<String, String>(), FileInputStream(file)
                    )
                } else {
                    // Below Lollipop, this constructor form takes only the MIME type, an empty
                    // encoding and the stream, with no status code.
                    WebResourceResponse(
                        KeynoteLayoutHelper.MimeTypeHelper.getMimeType(uri.path),
                        "",
                        FileInputStream(file)
                    )
                }
            } catch (e: Exception) {
                miss = 1
                return super.interceptRequest(view, url)
            } finally {
                // Runs once per request that reached a local file, after the return value is
                // chosen, so both the hit path and the fallback path are recorded.
                CocosPreloadReporter.recordUrlSelection(miss, isIndexHtml)
            }
        }
        // A null view or an empty URL is also counted as a miss.
        CocosPreloadReporter.recordUrlSelection(1, isIndexHtml)
        return super.interceptRequest(view, url)
    }
}

/**
 * Compares canonical paths, so symlinks and .. are resolved before the check. Kotlin's
 * File.startsWith matches whole path components rather than string prefixes. Any exception during
 * canonicalization yields false.
 */
internal fun isInsideDir(dir: File, file: File): Boolean {
    return try {
        file.canonicalFile.startsWith(dir.canonicalFile)
    } catch (e: Exception) {
        false
    }
}
