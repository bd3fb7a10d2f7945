/*
 * Shows keynote courseware pages in a WebView and drives them through one of two JS controllers,
 * LegoWebController or DynamicKeynoteBridge. createWebController picks the controller, and
 * loadDataUrl replaces it when LegoConfig reports a different version. showKeynotePage records a
 * start time per page key and asks the controller to load the page; onLegoSwipeStatus later
 * matches the page index, consumes that time and reports success or failure to KeynoteLogger and
 * keynoteViewListener. showIndex also arms a 3 s reload check and a timeout check that reports
 * error code 7 through reportLoadTimeout. Resource requests are served from the preload cache
 * first, then from WebOfflineManager, then from the base class.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.edu.classroom.base.gecko.WebOfflineManager
import com.edu.classroom.base.gecko.WebOfflineScene
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CourseWareErrorMonitor
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.WebResourceInterceptor
import com.edu.classroom.courseware.api.provider.keynote.lego.old.DynamicKeynoteBridge
import com.edu.classroom.courseware.api.provider.keynote.quizlog.KeynoteLogger
import com.edu.classroom.courseware.api.provider.keynote.quizlog.WebViewLogger
import edu.drariza.page.InteractiveVersion
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Interactive events and page-alive changes arrive through the implemented interfaces and are
 * forwarded to the current webController.
 */
class KeynoteWebView(context: Context, attrs: AttributeSet? = null) :
        BaseLegoWebView(context, attrs),
        InteractiveEventListener,
        LegoPageLifecycle,
        PageAliveControl {

    /**
     * Receives progress and error callbacks with a page id and code: -1 when a page is shown, 0 on
     * swipe success, 8 on swipe failure and 7 on timeout.
     */
    var keynoteViewListener: KeynoteView.KeynoteViewListener? = null
    /**
     * Handed to the controller on each showKeynotePage call before the load starts, so a new
     * listener only takes effect on the next page shown.
     */
    private var pageListener: InteractiveStatusService? = null

    // 当前加载的 KeynotePage
    private var keynotePage: KeynotePage? = null

    // webview 控制器，维护与 js 的通信
    private var webController: LegoWebPresenter? = null
    /**
     * Stays null until the first updatePageAliveStatus call; onLegoPageLoad forces the stored
     * value again so a freshly loaded page receives it.
     */
    private var pageAlive: Boolean? = null

    // 最近一次加载成功的页面 id
    private var storedDataUrl: String? = null

    // 延迟检查任务；在 reset 和 destroy 时 dispose
    private var disposables: CompositeDisposable = CompositeDisposable()

    // 上报 webview 的 log
    var webViewLog: WebViewLogger = WebViewLogger()

    /**
     * Keyed by buildPageKey and cleared when the swipe status for that page index arrives, so each
     * show produces at most one timing.
     */
    private val showBeginTime: MutableMap<String, Long> by lazy { HashMap<String, Long>() }
    /**
     * Holds keys of pages shown with isDynamic; remove returns true once per entry, so only the
     * first result or error for that show is tagged as dynamic render.
     */
    private val rebuildIdList: MutableList<String> by lazy { ArrayList<String>() }

    /**
     * 创建 js 的控制器
     */
    fun createWebController(isLegoDisplay: Boolean) {
        // Attaches the new controller without detaching the previous one; loadDataUrl detaches the
        // old controller before it calls this.
        CourseWareLogger.d("KeynoteWebView createWebController userLegoNewVersion:$isLegoDisplay")
        val webController: LegoWebPresenter? =
                if (isLegoDisplay) LegoWebController() else DynamicKeynoteBridge()
        this.webController = webController
        this.webController?.attachWebView(this)
    }

    fun setPageListener(listener: InteractiveStatusService?) {
        this.pageListener = listener
    }

    override fun onEvent(type: InteractiveEventMessageType, msg: Any) {
        webController?.onEvent(type, msg)
    }

    /**
     * 画面切换
     */
    fun showKeynotePage(keynotePage: KeynotePage?, from: String, isDynamic: Boolean) {
        // A non-negative index means an interactive question has already played, so its media is
        // paused before switching pages.
        if (currentDynamicPageIndex >= 0) {
            // 因为是交互课件, 如果是已经播放交互题了, 需要暂停
            stopMediaPlayer()
        }
        this.keynotePage = keynotePage
        CourseWareLogger.i("KeynoteWebView showKeynotePage keynotePage:$keynotePage url:${getUrl()}")
        QualityMonitor.reportPreCoursewareDuration()
        KeynoteLogger.logPageShow(from)
        if (isDynamic) {
            CourseWareLogger.i("courseware_lego_rebuild")
        }
        // A null page loads nothing and reports error -1 with no page id.
        if (keynotePage != null) {
            val pageId = buildPageKey(keynotePage)
            // Key example: courseware "c1", page "p3", index 2 gives "c1_p3_2".
            showBeginTime[pageId] = SystemClock.elapsedRealtime()
            if (isDynamic) rebuildIdList.add(pageId)
            // The listener is set before loadPage so the controller can report status for this
            // load.
            webController?.listener = pageListener
            webController?.loadPage(keynotePage)
            showIndex(keynotePage.pageIndex)
            keynoteViewListener?.onProgress(keynotePage.getPageId(), -1, -1)
        } else {
            KeynoteLogger.logPageEvent(null, -1, null, isDynamic)
            keynoteViewListener?.onError(null, -1, null)
        }
    }

    /**
     * Returns the controller's isInteractive(), or false with no controller; showIndex uses it to
     * decide whether the page data has finished loading.
     */
    override fun initWebSettings() =
            webController?.isInteractive() ?: false

    override fun isInteractiveEnabled() =
            webController?.isReady() ?: false

    /**
     * Clears dataUrl and refreshes the controller. A disposed CompositeDisposable disposes
     * anything added to it later, so a new one is created after the pending checks are cancelled.
     */
    override fun resetPageIndexes() {
        super.resetPageIndexes()
        dataUrl = ""
        webController?.refresh()
        // reset 时需要清理 dispose 掉
        disposables?.dispose()
        disposables = CompositeDisposable()
        CourseWareLogger.i("KeynoteWebView.reset")
    }

    override fun onLegoSwipeStatus(index: Int, status: String, type: String) {
        super.onLegoSwipeStatus(index, status, type)
        val page = keynotePage
        // Status for any other index is ignored, which leaves that page's start time in
        // showBeginTime.
        if (page?.pageIndex == index) {
            val pageId = buildPageKey(page)
            val isDynamicRender = rebuildIdList.remove(pageId)
            val startTime = showBeginTime.remove(pageId) ?: -1L
            // With a start time of 10000 ms and a current time of 12500 ms, costTime is 2500; a
            // missing start time gives -1.
            val costTime = if (startTime > 0L) SystemClock.elapsedRealtime() - startTime else -1L
            if (TextUtils.equals(status, "fail")) {
                KeynoteLogger.logPageEvent(
                        keynotePage?.getPageId(), 8, null, isDynamicRender)
                keynoteViewListener?.onError(
                        keynotePage?.getPageId(),
                        8,
                        Throwable("lego swipe fail , swipe index ; $index"))
            } else {
                KeynoteLogger.logPageResult(keynotePage?.getPageId(), costTime, isDynamicRender)
                keynoteViewListener?.onProgress(keynotePage?.getPageId(), 0, -1)
            }
        }
    }

    override fun showIndex(index: Int, swipe: Boolean, pageType: LegoWebPageType?) {
        // Without a current page, nothing is shown and no checks are scheduled.
        val keyId = keynotePage?.getPageId() ?: return
        super.showIndex(index, swipe, pageType)
        webController?.showIndex(index, swipe)
        CourseWareLogger.i("KeynoteWebView swipeToIndex index:$index")
        // Runs only when the page is not yet interactive and retry is enabled; after 3 s the page
        // is reloaded if it is still not interactive.
        if (!initWebSettings() &&
                SettingsManager.get().coursewareSettings().isRetryEnabled()) {
            // 延迟 3秒，检查 data 是否加载完毕
            Single.just(1).delay(3L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        if (!initWebSettings() ?: false) {
                            reload()
                        }
                    }, Consumer<Throwable> { }).apply {
                        disposables.add(this)
                    }
        }
        val legoTimeout = SettingsManager.get().coursewareSettings().getLegoTimeout()
        // On timeout, the check acts only if the same page is still current: a ready page stores
        // its id and triggers blank-page detection, otherwise a timeout is reported. The second
        // callback clears storedDataUrl so the next store runs detection again.
        trySwipeTimeOutCheck(legoTimeout, {
            if (keynotePage?.getPageId() === keyId) {
                if (initWebSettings()) {
                    storeDataUrl(keyId)
                } else {
                    reportLoadTimeout(legoTimeout)
                }
            }
        }, {
            storedDataUrl = null
        })
    }

    private fun reportLoadTimeout(legoTimeout: Long) {
        val currentPage = keynotePage ?: return
        // Consumes the dynamic-render flag so a later swipe result for this page is not tagged as
        // dynamic a second time.
        val isDynamicRender = rebuildIdList.remove(buildPageKey(currentPage))
        KeynoteLogger.logPageEvent(
                currentPage.getPageId(), 7,
                null, isDynamicRender)
        keynoteViewListener?.onError(
                currentPage.getPageId(),
                7,
                Throwable("load webview timeout , time limit : $legoTimeout"))
        // 监控课堂报错日志
        val bundle = Bundle()
        bundle.putString("file_type", currentPage.getFileType().toString())
        bundle.putString("courseware_id", currentPage.getCoursewareId())
        bundle.putString("web_addr", currentPage.getWebAddr())
        bundle.putString("page_id", currentPage.getPageId())
        bundle.putInt("page_index", currentPage.pageIndex)
        bundle.putLong("time_out", legoTimeout)
        CourseWareErrorMonitor.reportInteractiveTimeout(bundle)
    }

    private fun storeDataUrl(dataUrl: String) {
        // Detection runs only while the view is visible and once per stored id; repeating the same
        // id returns early.
        if (!isShown) return
        if (dataUrl == this.storedDataUrl) return
        blankPageDetect(1)
        this.storedDataUrl = dataUrl
    }

    override fun destroy() {
        CourseWareLogger.d("KeynoteWebView destroy")
        // Media is stopped and the controller detached before the WebView itself is destroyed.
        webController?.stopMediaPlayer()
        webController?.detachWebView(this)
        super.destroy()
        disposables?.dispose()
    }

    override fun stopMediaPlayer() {
        webController?.stopMediaPlayer()
    }

    override fun playMediaPlayer(firstLoad: Boolean) {
        webController?.playMediaPlayer(firstLoad)
    }

    override fun seekMediaPlayer(currentIndex: Long) {
        webController?.onSeek(currentIndex)
    }

    override fun loadDataUrl(dataUrl: String) {
        try {
            CourseWareLogger.d("TAG, changeDataUrl dataUrl:$dataUrl")

            // Maps the current controller type to the version it serves; no controller gives
            // Unknown, which never equals the configured version and forces a new controller.
            val currentLegoVersion = when (webController) {
                is LegoWebController -> {
                    InteractiveVersion.InteractiveVersionLego
                }
                is DynamicKeynoteBridge -> {
                    InteractiveVersion.InteractiveVersionDefault
                }
                else -> {
                    InteractiveVersion.InteractiveVersionUnknown
                }
            }

            webController?.stopMediaPlayer()

            // 判断版本是否发生变化
            // 版本变化时，需要 destroy 已经存在的 JS 桥实例，重新创建实例
            if (LegoConfig.currentVersion() != currentLegoVersion) {
                val controller = webController
                controller?.apply {
                    stopMediaPlayer()
                    detachWebView(this@KeynoteWebView)
                }
                createWebController(LegoConfig.isLegoNewVersion())
            }
            // dataUrl is assigned after the reset because resetPageIndexes clears it.
            resetPageIndexes()
            loadUrl(LegoConfig.buildUrl(dataUrl, 0))
            this.dataUrl = dataUrl
            showIndex(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLegoPageReady() {
        super.onLegoPageReady()
        keynotePage?.let { page ->
            val url = page.interactiveInfo?.interactive_data_urls?.firstOrNull() ?: return
            tryReload(url, page.pageIndex)
        }
    }

    override fun onSwipeStateChanged(isStart: Boolean) {
        webController?.hideInteractivePage("lego", isStart)
    }

    private fun tryReload(interactiveUrl: String, index: Int) {
        CourseWareLogger.d("KeynoteWebView tryReload interactiveUrl:$interactiveUrl index:$index")
        if (interactiveUrl.isEmpty()) return
        val url = LegoConfig.buildUrl(interactiveUrl, index)
        resetPageIndexes()
        loadUrl(url)
        // Calls the base showIndex directly, skipping this class's retry and timeout scheduling in
        // favour of its own fixed-limit check below.
        super.showIndex(index, true, null)
        dataUrl = interactiveUrl
        trySwipeTimeOutCheck(
                30L,
                {
                    // Reports error 7 if the page is still not interactive when the check fires.
                    if (!initWebSettings()) {
                        keynoteViewListener?.onError(
                                keynotePage?.getPageId(),
                                7,
                                Throwable())
                    }
                })
    }

    override fun notifyPageStarted(url: String?) {
        super.notifyPageStarted(url)
        webViewLog.logPageStarted(url)
    }

    override fun notifyError(url: String?, errorCode: Int?, description: String?) {
        super.notifyError(url, errorCode, description)
        webViewLog.logError(url, errorCode ?: -1, description)
    }

    override fun notifyPageFinished(url: String?) {
        super.notifyPageFinished(url)
        webViewLog.logPageFinished(url)
    }

    override fun onLegoPageLoad() {
        super.onLegoPageLoad()
        webViewLog.logPageLoaded()
        // Resends the last known alive state with force, because the newly loaded page has not
        // received it yet.
        this.pageAlive?.let {
            updatePageAliveStatus(it, true)
        }
    }

    override fun interceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // Order matters: the preload cache wins, then the offline package for the controller's
        // cache config, then the default WebView handling.
        getPreloadResponse(url)?.let {
            return it
        }
        val controller = webController
        if (controller != null) {
            return WebOfflineManager
                    .interceptRequest(
                            controller.getCacheConfig(),
                            WebOfflineScene.Keynote,
                            view,
                            url
                    )
                    ?: super.interceptRequest(view, url)
        }
        return super.interceptRequest(view, url)
    }

    private fun buildPageKey(page: KeynotePage): String {
        return "${page.getCoursewareId()}_${page.getPageId()}_${page.pageIndex}"
    }

    /**
     * 从预加载的缓存中获取 response
     */
    private fun getPreloadResponse(url: String?): WebResourceResponse? {
        if (url.isNullOrEmpty()) return null
        // Only URLs whose path matches the data URL are looked up in the preload cache.
        val hitCache = matchesDataUrlPath(url)
        if (hitCache.not()) return null
        return WebResourceInterceptor.interceptRequest(url)
    }

    override fun updatePageAliveStatus(isAlive: Boolean, force: Boolean) {
        // Repeated identical states are dropped unless force is set, so the controller sees only
        // changes or explicit resends.
        if (isAlive != this.pageAlive || force) {
            this.pageAlive = isAlive
            webController?.updatePageAliveStatus(isAlive)
        }
    }

    companion object
}
