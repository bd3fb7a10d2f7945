/*
 * Hosts lego courseware pages: it tracks the requested and confirmed dynamic page index, passes
 * touches on only when canTouch is set, and adds extra headers to loadUrl in debug builds. A page
 * switch is confirmed through a one-shot timeout. trySwipeTimeOutCheck creates a subject and its
 * subscription, and onLegoPageLoad or a successful onLegoSwipeStatus push true into it before the
 * timer fires; otherwise timeoutCallback runs. blankPageDetect screenshots the view and calls
 * onLegoPageReady when the page looks blank and no timeout is pending. Setting dataUrl stores its
 * resource path for matchesDataUrlPath.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebSettings
import com.edu.classroom.base.config.ClassroomConfig2 as ClassroomConfig
import com.edu.classroom.base.network.BaseHeaderInterceptor
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.utils.BlankBitmapDetector
import com.edu.classroom.base.utils.ResourcePathHelper
import com.edu.classroom.base.webview.ClassroomWebView
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

abstract class BaseLegoWebView(
    context: Context,
    attrs: AttributeSet?
) : ClassroomWebView(context, attrs) {

    /**
     * Each assignment recomputes dataUrlPath through storeDataUrl, even when the value is
     * unchanged; the initial empty value does not trigger it.
     */
    var dataUrl: String by Delegates.observable("") { _, _, newValue ->
        storeDataUrl(newValue)
    }

    /**
     * WebView是否是可接受触摸事件的。
     */
    open var canTouch = false
    private var isDestroyed = false
    private var timeoutDisposable: Disposable? = null
    /**
     * Set together with timeoutDisposable in trySwipeTimeOutCheck, so it is non-null whenever a
     * timeout is pending; the !! in the page callbacks relies on this.
     */
    private var pageSubject: PublishSubject<Boolean>? = null
    internal var legoWebPageType: LegoWebPageType? = null

    /**
     * 记录当前页面看到的页码
     */
    var currentDynamicPageIndex = -1
    /**
     * Set only when a swipe reports success, while currentDynamicPageIndex records each requested
     * index; -1 means none yet.
     */
    var realCurrentDynamicPageIndex = -1

    var dataUrlPath: String? = null

    /**
     * True while a blank check runs, cleared in doFinally; calls made meanwhile are rejected with
     * status 4.
     */
    @Volatile
    private var canCheckBlankPage: Boolean = false

    /**
     * 是否销毁
     */
    fun isDestroyed(): Boolean {
        return isDestroyed
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning false without calling super reports the event unhandled, so the page gets no
        // touch input.
        if (!canTouch) {
            return false
        }
        return super.onTouchEvent(event)
    }

    /**
     * 重置页码数据
     */
    open fun resetPageIndexes() {
        currentDynamicPageIndex = -1
        realCurrentDynamicPageIndex = -1
    }

    /**
     * LEGO渲染成功通知
     */
    open fun onLegoPageLoad() {
        CourseWareLogger.i("BaseLegoWebView onLegoPageLoad index:$currentDynamicPageIndex")

        // Re-applies the last requested index once rendering finishes; -1, as after
        // resetPageIndexes, skips it.
        if (currentDynamicPageIndex >= 0) {
            showIndex(currentDynamicPageIndex, true, legoWebPageType)
        }
        // Signals only while a check is pending; the true item disposes the subscription and runs
        // onComplete.
        timeoutDisposable?.let {
            if (!it.isDisposed) {
                pageSubject!!.onNext(true)
            }
        }
    }

    /**
     * 左右滑 status change; success / fail
     */
    open fun onLegoSwipeStatus(index: Int, status: String, type: String) {
        CourseWareLogger.i("BaseLegoWebView onLegoSwipeStatus index:$index status:$status type:$type")
        // Other statuses only log, leaving any pending timer to run out and call timeoutCallback.
        if (TextUtils.equals(status, "success")) {
            realCurrentDynamicPageIndex = index
            timeoutDisposable?.let {
                if (!it.isDisposed) {
                    pageSubject!!.onNext(true)
                }
            }
        }
    }

    /**
     * 左右状态变化的回调
     */
    open fun onSwipeStateChanged(ready: Boolean) {}

    /**
     * 左右滑动index变化的回调
     */
    open fun onSwipeIndexChanged(index: Int) {}

    /**
     * 互动态相关事件
     */
    abstract fun isInteractiveEnabled(): Boolean

    /**
     * 动态页切页
     */
    open fun showIndex(
        index: Int,
        isTriggerByNoninteractiveIndexChange: Boolean = false,
        legoWebPageType: LegoWebPageType? = null
    ) {
        CourseWareLogger.d("BaseLegoWebView showIndex index:$index")
        currentDynamicPageIndex = index
    }

    fun trySwipeTimeOutCheck(
        timeoutS: Long,
        timeoutCallback: () -> Unit,
        onComplete: (() -> Unit)? = null
    ) {
        // Only one check can be pending; a call made while one is active is ignored and its
        // callbacks never run.
        if (hasActiveTimeout()) return
        val subject = PublishSubject.create<Boolean>()
        pageSubject = subject
        // With no item within timeoutS seconds, timeout emits an error on the main thread and
        // ErrorConsumer runs timeoutCallback. onComplete runs after every item, but only a true
        // item disposes the subscription and stops the timer.
        timeoutDisposable = subject
            .timeout(timeoutS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(Consumer<Boolean> { if (it) timeoutDisposable!!.dispose(); onComplete?.invoke() }, ErrorConsumer(timeoutCallback))
    }

    fun hasActiveTimeout(): Boolean {
        val existing = timeoutDisposable
        return existing != null && !existing.isDisposed
    }

    override fun applySettings(webSettings: WebSettings?) {
        super.applySettings(webSettings)
        webSettings?.apply {
            // Fixes text zoom at 100 percent so the system font scale does not resize page text.
            textZoom = 100
        }
    }

    abstract fun initWebSettings(): Boolean

    override fun destroy() {
        CourseWareLogger.d("BaseLegoWebView destroy")
        super.destroy()
        isDestroyed = true
        // Disposing here ensures neither timeoutCallback nor onComplete fires after destruction.
        timeoutDisposable?.dispose()
        timeoutDisposable = null
    }

    /**
     * 给lego加载url
     */
    abstract fun loadDataUrl(url: String)


    override fun loadUrl(url: String) {
        CourseWareLogger.i("BaseLegoWebView loadUrl url:$url")
        // Headers are added only in debug builds, and only when the first configured
        // BaseHeaderInterceptor returns a non-empty map.
        if (ClassroomConfig.instance.appProperty.debug) {
            val headers = ClassroomConfig.instance.networkConfig.interceptors?.asSequence()
                ?.filterIsInstance<BaseHeaderInterceptor>()
                ?.firstOrNull()
            val customHeader = headers?.getExtraHeaders()
            if (customHeader.isNullOrEmpty()) {
                super.loadUrl(url)
            } else {
                super.loadUrl(url, headers?.getExtraHeaders() ?: mutableMapOf())
            }
        } else {
            super.loadUrl(url)
        }
    }

    override fun reload() {
        super.reload()
        CourseWareLogger.i("BaseLegoWebView reload url:$url")
    }

    open fun onLegoPageReady() {}

    /**
     * 疑似白屏检查
     * @param scene 重新加载场景
     * @param delay 延迟检查时间，秒
     */
    fun blankPageDetect(scene: Int, delay: Int = 0) {
        // Status codes: 5 disabled, 4 another check still running, 0 blank and reload triggered, 1
        // not blank, 2 blank with a swipe timeout pending, 3 error.
        if (!SettingsManager.get().coursewareSettings().isBlankPageDetectEnabled()) {
            monitorBlankCheck(5)
            return
        }

        if (canCheckBlankPage) {
            // 上次还在检查中，本次被拒绝
            monitorBlankCheck(4)
            return
        }

        canCheckBlankPage = true

        val action = {
            BlankBitmapDetector.checkViewBlank(this@BaseLegoWebView)
                .doFinally(Action { canCheckBlankPage = false })
                .subscribe({ blank: Boolean ->
                    val status: Int
                    // A blank screenshot during a pending swipe check is taken as a page still
                    // switching, so no reload is triggered.
                    if (blank && !hasActiveTimeout()) {
                        // reload
                        onLegoPageReady()
                        sendBlankCheckMonitor(scene)
                        status = 0
                    } else {
                        if (blank) {
                            status = 2
                        } else {
                            status = 1
                        }
                    }
                    monitorBlankCheck(status)
                }, { ex: Throwable ->
                    val status = 3
                    monitorBlankCheckError(status, ex)
                })
        }

        if (delay > 0) {
            // Delay is in seconds, so a delay of 2 posts after 2000 ms; the flag is already set,
            // so later calls stay rejected until this check finishes.
            postDelayed(DelayedCheckRunnable(action), delay * 1000L)
        } else {
            action.invoke()
        }
    }

    private fun monitorBlankCheck(status: Int) {
        CourseWareLogger.i("BaseLegoWebView#monitorBlankCheck", Bundle().apply {
            putInt("status", status)
        })
    }

    private fun monitorBlankCheckError(status: Int, ex: Throwable) {
        CourseWareLogger.e("BaseLegoWebView#monitorBlankCheck", ex, Bundle().apply {
            putInt("status", status)
        })
    }

    private fun sendBlankCheckMonitor(scene: Int) {
        // runCatching swallows any failure while building or reporting the event.
        runCatching {
            val extra = JSONObject().apply {
                put("blank_check_reload_scene", scene)
            }
            SdkMonitorReporter.reportEvent("classroom_screenshot_service", extra)
        }
    }

    fun matchesDataUrlPath(preloadPath: String?): Boolean {
        // Null or empty on either side gives false; otherwise resource paths are compared, so
        // different URLs with the same path match.
        if (preloadPath.isNullOrEmpty()) return false
        val current = dataUrlPath
        if (current.isNullOrEmpty()) return false
        return current == ResourcePathHelper.getResourcePath(preloadPath)
    }

    private fun storeDataUrl(url: String) {
        dataUrlPath = ResourcePathHelper.getResourcePath(url)
    }

    companion object
}
