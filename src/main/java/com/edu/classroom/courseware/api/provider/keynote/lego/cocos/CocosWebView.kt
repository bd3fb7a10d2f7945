/*
 * Hosts Cocos courseware pages in a WebView and hands rendering, media and interactive events to a
 * CocosPageController created by createWebController. A page enters through showKeynotePage, which
 * records a start time, renders it and calls showIndex. showIndex arms an optional delayed reload
 * and a timeout check. onLegoSwipeStatus later turns the swipe result into a progress or error
 * report with the measured load time. Requests can be answered from files already saved in the
 * local Cocos directory. Delayed work lives in a CompositeDisposable that is rebuilt on reset and
 * disposed on destroy.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CourseWareErrorMonitor
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynoteLayoutHelper
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView
import com.edu.classroom.courseware.api.provider.keynote.lego.BaseLegoWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.InteractiveStatusService
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageLifecycle
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebPageType
import com.edu.classroom.courseware.api.provider.keynote.lego.PageAliveControl
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.CocosPreloader
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.CocosPreloadReporter
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.isInsideDir
import com.edu.classroom.courseware.api.provider.keynote.quizlog.KeynoteLogger
import com.edu.classroom.courseware.api.provider.keynote.quizlog.WebViewLogger
import edu.drariza.page.FileType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit

/**
 * Until createWebController runs, cocosController is null, so each call routed through it does
 * nothing and initWebSettings reports false.
 */
class CocosWebView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseLegoWebView(context, attrs), InteractiveEventListener,
    LegoPageLifecycle,
    PageAliveControl {

    companion object {

    }


    /**
     * Receives onProgress with code -1 when a page starts, 0 when it loads, and onError with code
     * 7 on timeout or 8 on swipe failure.
     */
    var keynoteViewListener: KeynoteView.KeynoteViewListener? = null
    private var keynotePage: KeynotePage? = null

    private var legoCallback: InteractiveStatusService? = null
    private var cocosController: CocosPageController? = null

    /**
     * Null until the first alive update, so that first update is always forwarded to the
     * controller.
     */
    private var pageAlive: Boolean? = null

    private var disposables = CompositeDisposable()

    var webViewLog = WebViewLogger("cocos")

    /**
     * Swallows errors from the delayed reload subscription, so a failure there does not reach
     * RxJava's global error handler.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ignoreError(t)
        }

        fun ignoreError(error: Throwable) {
        }
    }

    /**
     * Maps pageKey to the elapsed-realtime start of showing that page; onLegoSwipeStatus removes
     * each entry, so the load cost is measured once per show.
     */
    private val showBeginTime: MutableMap<String, Long> by lazy { hashMapOf<String, Long>() }

    fun bindLegoCallback(callback: InteractiveStatusService?) {
        legoCallback = callback
    }

    override fun onEvent(type: InteractiveEventMessageType, msg: Any) {
        cocosController?.onEvent(type, msg)
    }

    /**
     * The controller gets the current legoCallback before renderPage, so callbacks during
     * rendering go to it. A null page reports error code -1 and shows nothing.
     */
    fun showKeynotePage(page: KeynotePage?, from: String, cocosFeatureEnabled: Boolean) {
        keynotePage = page
        CourseWareLogger.i("CocosWebView showKeynotePage keynotePage:$page url:$url")
        KeynoteLogger.setPageId(from)
        if (cocosFeatureEnabled) {
            CourseWareLogger.i("courseware_cocos_rebuild")
        }
        if (page != null) {
            // Uses SystemClock.elapsedRealtime, which keeps counting through wall-clock changes,
            // so load costs stay comparable.
            showBeginTime[page.pageKey()] = SystemClock.elapsedRealtime()
            cocosController?.pageCallback = legoCallback
            cocosController?.renderPage(page)
            showIndex(page.pageIndex)
            keynoteViewListener?.onProgress(page.pageId, -1, -1)
        } else {
            KeynoteLogger.logResult(page?.pageId, -1)
            keynoteViewListener?.onError(null, -1, null)
        }
    }

    /**
     * Despite its name this returns whether the controller reports the page as interactive, and
     * the timeout and reload checks use it as a readiness test.
     */
    override fun initWebSettings(): Boolean {
        return cocosController?.isInteractive() ?: false
    }

    override fun resetPageIndexes() {
        super.resetPageIndexes()
        dataUrl = ""
        cocosController?.refresh()
        // A disposed CompositeDisposable disposes anything added to it afterwards, so a fresh one
        // is created for later timers.
        disposables.dispose()
        disposables = CompositeDisposable()
        CourseWareLogger.i("CocosWebView.reset")
    }

    override fun onLegoSwipeStatus(index: Int, status: String, type: String) {
        super.onLegoSwipeStatus(index, status, type)
        keynotePage?.run {
            if (this.pageIndex == index) {
                // A missing start time gives a cost of 0. For example, a show recorded at 1000 ms
                // and a status at 1850 ms gives a cost of 850 ms.
                val beginTime = showBeginTime.remove(pageKey()) ?: 0
                val costTime = if (beginTime > 0) SystemClock.elapsedRealtime() - beginTime else 0
                // Only the exact status "fail" counts as an error, and it is reported as code 8.
                // Any other status counts as a successful load.
                val isError = TextUtils.equals(status, "fail")
                if (isError) {
                    KeynoteLogger.logResult(keynotePage?.pageId, 8)
                    keynoteViewListener?.onError(keynotePage?.pageId,
                            8,
                            Throwable("lego swipe fail , swipe index ; $index"))

                } else {
                    KeynoteLogger.logLoadCost(keynotePage?.pageId, costTime)
                    keynoteViewListener?.onProgress(keynotePage?.pageId, 0, -1)
                }
            }

        }

    }

    override fun showIndex(pageIndex: Int, preload: Boolean, rawPageIndex: LegoWebPageType?) {
        // Does nothing when there is no current page or it has no pageId. The captured pageId lets
        // the timeout callback ignore a page that has since changed.
        keynotePage?.pageId?.let { pageId ->
            super.showIndex(pageIndex, preload, rawPageIndex)
            cocosController?.showIndex(pageIndex,preload)
            CourseWareLogger.i("CocosWebView swipeToIndex index:$pageIndex")
            // If the page is not yet interactive and auto reload is enabled, it checks again 3
            // seconds later on the main thread. It reloads only if the page is still not
            // interactive by then.
            if (!initWebSettings() && SettingsManager.get().coursewareSettings().cocosAutoReloadEnabled()) {
                val reloadCallback = Consumer<Int> {
                    if (!initWebSettings()) {
                        reload()
                    }
                }
                Single.just(1).delay(
                        3L,
                        TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(reloadCallback, IgnoreErrorConsumer).also {
                            disposables.add(it)
                        }
            }

            val cocosTimeout =  SettingsManager.get().coursewareSettings().cocosTimeout()
            // The callback reports timeout code 7 and sends a monitor bundle only if the page is
            // still not interactive and the stored pageId is still the same object that was
            // captured.
            trySwipeTimeOutCheck(cocosTimeout, {
                if (!initWebSettings()) {
                    if (keynotePage?.pageId === pageId) {
                        KeynoteLogger.logResult(keynotePage?.pageId,
                                7)
                        keynoteViewListener?.onError(keynotePage?.pageId,
                                7,
                                Throwable("load webview timeout , time limit : $cocosTimeout"))
                        val params = Bundle().apply {
                            putString("file_type", keynotePage?.fileType.toString())
                            putString("courseware_id", keynotePage?.coursewareId)
                            putString("web_addr", keynotePage?.getWebAddr())
                            putString("page_id", pageId)
                            putInt("page_index", keynotePage?.pageIndex ?: 0)
                            putLong("time_out", cocosTimeout)
                        }
                        CourseWareErrorMonitor.reportInteractiveTimeout(params)
                    }
                }
            })
        }
    }

    override fun onSwipeStateChanged(interactiveEnabled: Boolean) {
        cocosController?.hideInteractivePage("cocos",interactiveEnabled)
    }

    override fun interceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
        // The local-file lookup runs only when CocosPreloader reports its cache limit as unset.
        // Otherwise the base implementation handles every request.
        if (!CocosPreloader.isCacheLimitUnset) {
            return super.interceptRequest(webView, url)
        }
        val isIndexHtml = url?.contains("index.html") == true
        if (webView == null || TextUtils.isEmpty(url)) {
            CocosPreloadReporter.recordUrlSelection(1, isIndexHtml)
            return super.interceptRequest(webView, url)
        }
        val uri = Uri.parse(url)
        // Drops the scheme and query, so the same file on disk serves a URL no matter which query
        // parameters it carries.
        val urlWithoutQuery = "${uri.host}/${uri?.path}"

        val cocosDir = CocosPreloader.getCocosDir(webView.context)
        val localFile = File(cocosDir, urlWithoutQuery)

        // Falls back when the file is absent or resolves outside cocosDir, which keeps paths like
        // ../ from reading other files.
        if (!localFile.exists() || !isInsideDir(cocosDir, localFile)) {
            CocosPreloadReporter.recordUrlSelection(1, isIndexHtml)
            return super.interceptRequest(webView, url)
        }

        // 0: answered from the local cocos directory, 1: left to super.interceptRequest
        var urlSelection = 0
        try {
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val response = WebResourceResponse(
                    KeynoteLayoutHelper.MimeTypeHelper.getMimeType(uri.path),
                    "utf-8",
                    if (CocosPreloader.isLocalIntercept404Open) 404 else 200,
                    "OK",
                    mapOf(),
                    FileInputStream(localFile)
                )
                response
            } else {
                WebResourceResponse(
                    KeynoteLayoutHelper.MimeTypeHelper.getMimeType(uri.path),
                    "",
                    FileInputStream(localFile)
                )
            }

            return result

        } catch (e: Exception) {
            // Set before finally runs, so a failure such as the file stream failing to open is
            // recorded as 1 rather than 0.
            urlSelection = 1
            return super.interceptRequest(webView, url)
        } finally {
            CocosPreloadReporter.recordUrlSelection(urlSelection, isIndexHtml)
        }
    }

    /**
     * Media is stopped and the controller detached before the WebView is destroyed. Pending
     * delayed reloads are disposed afterwards.
     */
    override fun destroy() {
        CourseWareLogger.i("CocosWebView destroy")
        cocosController?.stopMediaPlayer()
        cocosController?.detachWebView(this)
        super.destroy()
        disposables.dispose()
    }

    override fun stopMediaPlayer() {
        cocosController?.stopMediaPlayer()
    }

    override fun playMediaPlayer(playStatus: Boolean) {
        cocosController?.playMediaPlayer(playStatus)
    }

    /**
     * Forwards the value to the controller's onSeek.
     */
    fun setCocosTimeout(hasActiveTimeout: Long) {
        cocosController?.onSeek(hasActiveTimeout)
    }

    /**
     * resetPageIndexes blanks dataUrl, so the new value is stored only after the reset and after
     * loadUrl. Any exception is printed and swallowed, leaving the page partly set up.
     */
    override fun loadDataUrl(dataUrl: String) {
        try {
            CourseWareLogger.d("TAG, changeDataUrl dataUrl:$dataUrl")
            cocosController?.stopMediaPlayer()
            resetPageIndexes()
            loadUrl(CocosWebViewManager.buildUrl(dataUrl))
            this.dataUrl = dataUrl
            showIndex(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun notifyPageStarted(url: String?) {
        super.notifyPageStarted(url)
        webViewLog.logPageStarted(url)
    }

    override fun notifyError(errorReson: String?, errorCode: Int?, url: String?) {
        super.notifyError(errorReson, errorCode, url)
        webViewLog.logError(errorReson, errorCode ?: -1, url)
    }

    override fun notifyPageFinished(url: String?) {
        super.notifyPageFinished(url)
        webViewLog.logPageFinished(url)
    }

    override fun onLegoPageLoad() {
        super.onLegoPageLoad()
        webViewLog.logPageLoaded()
        // Once the page has loaded, the last known alive value is forwarded again with forcing on,
        // so a controller that attached late still receives it. Nothing happens if no status has
        // arrived yet.
        pageAlive?.let { forceNotify -> updatePageAliveStatus(forceNotify, true) }
    }

    /**
     * Example: courseware "c1", page "p3" and index 2 give the key "c1_p3_2".
     */
    private fun KeynotePage.pageKey(): String {
        return "${coursewareId}_${pageId}_$pageIndex"
    }

    /**
     * 预加载Cocos相关URL列表
     */
    fun preloadCocosUrls() {
        // 从页面信息中获取Cocos URL列表
        if (keynotePage?.fileType == FileType.FileTypeCocos) {
            // Does nothing when cocosInfo or its URL list is null, or when the page is not of the
            // Cocos file type.
            keynotePage?.cocosInfo?.cocos_urls?.forEach { url ->
                CocosPreloader.preloadUrl(url)
            }
        }
    }

    override fun updatePageAliveStatus(alive: Boolean, forceNotify: Boolean) {
        // Repeated values are filtered out unless forceNotify is set.
        if (alive != pageAlive || forceNotify) {
            pageAlive = alive
            cocosController?.updatePageAliveStatus(alive)
        }
    }

    override fun isInteractiveEnabled(): Boolean = true

    /**
     * Call this before showing pages. Calling it again replaces the controller without detaching
     * the old one.
     */
    fun createWebController() {
        CourseWareLogger.d("CocosWebView createWebController")
        cocosController = CocosWebController()
        cocosController?.attachWebView(this)
    }
}
