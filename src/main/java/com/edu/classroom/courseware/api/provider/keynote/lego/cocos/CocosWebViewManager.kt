/*
 * Decides when to preload the shared cocos courseware and quiz web views, which come from
 * WebViewFactory, and builds the URLs they load. updateCocosInfo is the entry point: a new first
 * cocos URL is stored and passed to preloadCocos, and also to preloadQuiz when quiz preloading is
 * on. clearCocosInfo resets the stored info so the next update preloads again. buildUrl applies an
 * optional debug override and a rewriter, then appends device, view type, room and compression
 * query parameters.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.courseware.api.interactive.InteractiveCoursewareUtils
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.keynote.WebViewFactory
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.CocosQuizWebView
import edu.drariza.page.CocosInfo

/**
 * 封装cocos类型的预加载策略
 */
object CocosWebViewManager {

    /**
     * When set, buildUrl passes each URL through this rewriter. A null result keeps the input.
     */
    private var urlRewriter: UrlRewriter? = null

    /**
     * Last info accepted by updateCocosInfo. Its first URL is what currentUrl returns.
     */
    private var currentInfo: CocosInfo? = null

    /**
     * Debug preferences, loaded lazily on first use and only in debug builds.
     */
    private var debugPrefs: SharedPreferences? = null

    @Synchronized
    fun preloadCocos(context: Context, dataUrl: String?) {
        val currWebView = getCurrentWebView()
        // A preload is skipped only when web views are disabled and no cocos view exists yet. An
        // existing view is still reused.
        if (!InteractiveCoursewareUtils.isWebViewEnabled && currWebView == null) {
            return
        }
        if (dataUrl.isNullOrEmpty()) {
            return
        }
        CourseWareLogger.d("cocos keynote webview preload")
        val web = createWebView(context, dataUrl)
        // The URL is loaded only if the view holds a different one. The report passes true for a
        // fresh load and false when the view already had this URL.
        if (dataUrl != web.dataUrl) {
            web.loadDataUrl(dataUrl)
            WebViewFactory.reportPreloadUsage("Cocos", true, dataUrl)
        } else {
            WebViewFactory.reportPreloadUsage("Cocos", false, dataUrl)
        }
    }

    @Synchronized
    fun preloadQuiz(context: Context, dataUrl: String?) {
        val currWebView = getCurrentQuizWebView()
        val quizEnabled = SettingsManager.settings().webViewSettings().quizPreloadEnabled()
        // Both the global web view switch and the quiz setting must be on, unless a quiz view
        // already exists.
        if (!(InteractiveCoursewareUtils.isWebViewEnabled && quizEnabled) && currWebView == null) {
            return
        }
        if (dataUrl.isNullOrEmpty()) {
            return
        }
        CourseWareLogger.i("cocos quiz webview preload")
        val web = createQuizWebView(context, dataUrl)
        if (dataUrl != web.dataUrl) {
            web.loadDataUrl(dataUrl)
        }
    }

    @JvmStatic
    @Synchronized
    fun createWebView(context: Context, dataUrl: String): CocosWebView {
        return WebViewFactory.loadCocosWebView(context, dataUrl)
    }

    @JvmStatic
    @Synchronized
    fun getCurrentWebView(): CocosWebView? {
        return WebViewFactory.getCocosWebView()
    }

    @JvmStatic
    @Synchronized
    fun createQuizWebView(context: Context, dataUrl: String): CocosQuizWebView {
        return WebViewFactory.loadCocosQuizWebView(context, dataUrl)
    }

    @JvmStatic
    @Synchronized
    fun getCurrentQuizWebView(): CocosQuizWebView? {
        return WebViewFactory.getCocosQuizWebView()
    }

    /** The first cocos url of the last info that triggered a preload. */
    fun currentUrl(): String? = currentInfo?.cocos_urls?.firstOrNull()

    fun updateCocosInfo(newInfo: CocosInfo?) {
        if (newInfo == null) {
            return
        }
        // Only the first URL is compared. An info whose first URL is unchanged is neither stored
        // nor preloaded.
        if (CocosInfoComparator.isCocosInfoChanged(currentInfo, newInfo)) {
            CourseWareLogger.i("try to update cocos info : $newInfo")
            currentInfo = newInfo
            preloadCocos(ClassroomConfig2.get().context, newInfo.cocos_urls?.firstOrNull())
            if (SettingsManager.settings().webViewSettings().quizPreloadEnabled()) {
                preloadQuiz(ClassroomConfig2.get().context, newInfo.cocos_urls?.firstOrNull())
            }
        }
    }

    /**
     * quizView selects view_type=quiz instead of view_type=courseware.
     */
    fun buildUrl(url: String, quizView: Boolean = false): String {
        // For internal testing.
        val appliedUrl = if (Logger.debug()) {
            debugPrefs ?: ClassroomConfig2.get().context.getSharedPreferences(
                "classroom_cocos_debug", Context.MODE_PRIVATE
            )?.also {
                debugPrefs = it
            }

            // A "cocos_url" value stored in the debug preferences replaces the given URL.
            debugPrefs?.getString("cocos_url", null) ?: url
        } else {
            url
        }.let {
            urlRewriter?.rewriteUrl(it) ?: it
        }

        val did = ClassroomConfig2.get().appProperty.deviceIdProvider()
        val sb = StringBuffer()
        sb.append(appliedUrl)

        // Position of the first '?', or -1 if there is none.
        val hasParams = appliedUrl.indexOf("?")

        // Parameters are added when there is no rewriter, or when the override or the rewriter
        // changed the URL. If a rewriter returns the URL unchanged, nothing is appended.
        if (urlRewriter == null || appliedUrl != url) {
            sb.append(
                if (hasParams > 0) {
                    // Examples: "a?x=1" gets "&", "a?" gets nothing, and "a", or a URL starting
                    // with '?', gets "?".
                    if (hasParams != appliedUrl.length - 1) "&" else ""
                } else {
                    "?"
                }
            ).apply {
                append("did=$did")
                append("&view_type=${if (quizView) "quiz" else "courseware"}")
                // room_id is appended only when getBaseUrl returns a value.
                WebViewFactory.getBaseUrl()?.let {
                    append("&room_id=${it}")
                }
                append("&compressed=${SettingsManager.settings().coursewareSettings().compressed()}")
            }
        }

        return sb.toString()
    }

    /**
     * debug调试用，手动设置cocos课件是否触摸
     */
    fun isTouchEnabled(): Boolean {
        // Always false outside debug builds. In debug builds it reads "cocos_touch", which
        // defaults to false.
        return if (Logger.debug()) {
            debugPrefs ?: ClassroomConfig2.get().context.getSharedPreferences(
                "classroom_cocos_debug", Context.MODE_PRIVATE
            )?.also {
                debugPrefs = it
            }

            debugPrefs?.getBoolean("cocos_touch", false) ?: false
        } else {
            false
        }
    }

    @Synchronized
    fun clearCocosInfo() {
        currentInfo = null
    }
}
