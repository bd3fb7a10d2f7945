/*
 * Shows a Lego quiz page in a WebView and switches between the old Lego controller and
 * QuizWebController when the configured Lego version changes. A page load builds its URL through
 * LegoConfig with the page index, resets page indexes, shows the index, starts a timeout check and
 * enables the controller. Interception first serves matching data URLs through
 * WebResourceInterceptor. After that it tries offline resources for the controller's cache type
 * and finally the default loader. Swipe index changes are passed on to the controller.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.edu.classroom.base.gecko.WebOfflineManager
import com.edu.classroom.base.gecko.WebOfflineScene
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageLifecycle
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoConfig
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.WebResourceInterceptor
import edu.drariza.page.InteractiveVersion

/**
 * Lego 题型 WebView：根据当前版本在 Lego V1/V2 控制器间切换。
 */
class LegoQuizWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseLegoQuizView(context, attrs), LegoPageLifecycle {

    override val TAG: String = "LegoQuizWebView"

    /**
     * The mode follows the bound controller, and is UNKNOWN when no controller is bound.
     */
    override val quizMode: LegoQuizMode
        get() = this.legoWebController?.getQuizMode() ?: LegoQuizMode.UNKNOWN

    override fun loadPageAt(interactiveUrl: String, index: Int) {
        CourseWareLogger.i("$TAG tryReload interactiveUrl:$interactiveUrl index:$index")
        if (interactiveUrl.isEmpty()) {
            quizListener?.onPageChanged(index)
            return
        }
        val requestUrl = LegoConfig.buildUrl(interactiveUrl, index, true)
        resetPageIndexes()
        loadUrl(requestUrl)
        super.showIndex(index, true, legoWebPageType)
        dataUrl = interactiveUrl
        trySwipeTimeOutCheck(30, {
            if (isLoaded()) return@trySwipeTimeOutCheck
            quizListener?.onPageChanged(index)
            CourseWareLogger.i("$TAG tryReload timeout index:$index")
        })
        // The controller is enabled only for a non-empty URL, after the load and the timeout check
        // are started.
        legoWebController?.enable()
    }

    override fun loadDataUrl(dataUrl: String) {
        try {
            CourseWareLogger.i("$TAG changeDataUrl dataUrl:$dataUrl")
            // The bound controller's type gives the active version. QuizWebController means Lego,
            // OldLegoQuizWebController means default, and any other controller or none means
            // unknown.
            val oldVersion = when (legoWebController) {
                is QuizWebController -> InteractiveVersion.InteractiveVersionLego
                is OldLegoQuizWebController -> InteractiveVersion.InteractiveVersionDefault
                else -> InteractiveVersion.InteractiveVersionUnknown
            }
            legoWebController?.stopMediaPlayer()
            // On a mismatch, the old controller is stopped and unbound from this view. After that,
            // initQuizController is called with LEGO_V2 or LEGO_V1, depending on
            // LegoConfig.isV2Enabled. One example is a QuizWebController that is still bound while
            // LegoConfig now reports the default version.
            if (LegoConfig.currentVersion() != oldVersion) {
                legoWebController?.apply {
                    stopMediaPlayer()
                    unbindWebView(this@LegoQuizWebView)
                }
                initQuizController(if (LegoConfig.isV2Enabled()) LegoQuizMode.LEGO_V2 else LegoQuizMode.LEGO_V1)
            }
            resetPageIndexes()
            loadUrl(LegoConfig.buildUrl(dataUrl, 0, true))
            this.dataUrl = dataUrl
            // The URL is built for index 0, and the page is shown from index 0.
            showIndex(0)
        } catch (e: Exception) {
            // An exception at any step is only printed, and the steps already done are not undone.
            e.printStackTrace()
        }
    }

    override fun interceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        val urlResponse = storeDataUrl(url)
        if (urlResponse != null) return urlResponse
        // If there is no controller, or the offline manager returns null, the default loader
        // handles the request.
        return this.legoWebController?.let {
            WebOfflineManager.interceptRequest(
                it.getCacheConfigType(),
                WebOfflineScene.Quiz,
                view,
                url
            ) ?: super.interceptRequest(view, url)
        } ?: super.interceptRequest(view, url)
    }

    override fun onSwipeIndexChanged(index: Int) {
        this.legoWebController?.onIndexChanged(index)
    }

    /**
     * Returns null for a null, empty or non-matching URL, which lets interceptRequest fall
     * through. Only URLs accepted by matchesDataUrlPath reach WebResourceInterceptor.
     */
    private fun storeDataUrl(url: String?): WebResourceResponse? {
        if (url.isNullOrEmpty()) {
            return null
        }
        if (!matchesDataUrlPath(url)) {
            return null
        }
        return WebResourceInterceptor.interceptRequest(url)
    }
}
