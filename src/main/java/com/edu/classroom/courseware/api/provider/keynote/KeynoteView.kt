/*
 * Shows one courseware page at a time. The page is drawn by one of three renderers, picked by its
 * file type: a static renderer, an interactive web view or a Cocos web view. showKeynote is the
 * entry point, and it draws nothing until onSizeChanged has recorded a non-zero size. It then lets
 * the prepare and show helpers reuse or create the right web view, hides the other renderers and
 * frees the unused web view when settings allow it. Media, event and alive-status calls go to the
 * web view that matches the current page type. Child errors and progress pass through
 * keynoteViewProxyListener, which drops reports for pages that are no longer current.
 */
package com.edu.classroom.courseware.api.provider.keynote

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.courseware.api.CoursewareTrace
import com.edu.classroom.courseware.api.interactive.InteractiveCoursewareUtils
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.lego.BaseLegoWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.InteractiveStatusService
import com.edu.classroom.courseware.api.provider.keynote.lego.KeynoteWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoConfig
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageLifecycle
import com.edu.classroom.courseware.api.provider.keynote.lego.PageAliveControl
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.CocosWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.CocosWebViewManager
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.CocosPreloadReporter
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteStaticView
import com.edu.classroom.courseware.api.provider.keynote.quizlog.KeynoteLogger
import com.edu.daliai.middle.R
import edu.drariza.page.FileType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class KeynoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), InteractiveEventListener, LegoPageLifecycle, PageAliveControl {

    /**
     * The layout must be inflated before the findViewById property initializers below run. Kotlin
     * runs init blocks and property initializers in declaration order, so moving this block lower
     * would leave those lookups with nothing to find.
     */
    init {
        inflate(context, R.layout.courseware_view_keynote, this);
    }

    /**
     * Renders every page whose type is neither Cocos nor interactive.
     */
    private final val keynoteStaticView = findViewById<KeynoteStaticView>(R.id.keynote_image);

    private final val interactContainer = findViewById<FrameLayout>(R.id.interact_container)

    private final val cocosContainer = findViewById<FrameLayout>(R.id.cocos_container)

    private val debugInfoView = findViewById<TextView>(R.id.cocos_resource_debug_info)
    private val cocosDebugView = findViewById<ViewGroup>(R.id.cocos_debug)

    /**
     * The last requested page. It is stored even when showKeynote stops early for a zero size, so
     * layoutKeynote can show it once a size arrives.
     */
    var keynotePage: KeynotePage? = null
        private set

    /**
     * Both stay zero until the first onSizeChanged, and while either is zero showKeynote records
     * the page but draws nothing.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Becomes true once a page has really been shown. layoutKeynote uses it to choose between
     * redrawing only the static view and running the whole showKeynote path.
     */
    private var showing = false

    private var keynoteViewListener: KeynoteViewListener? = null

    /**
     * Set to 0 when the preload stats report errorCount > 0, otherwise 1.
     */
    var resourceType = 1

    /**
     * Handed to a web view on every show call, so a context attached later only reaches the web
     * views from the next page shown onward.
     */
    private var keynoteContext: InteractiveStatusService? = null

    var cocosWebView: CocosWebView? = null
        private set;

    private var interactiveWebView: KeynoteWebView? = null

    /**
     * The web view that was last made current. When it changes, the previous one receives
     * onSwipeStateChanged(true).
     */
    private var lastInteractiveEvent: BaseLegoWebView? = null

    /**
     * 是否在播放媒体流
     */
    private var mediaPlaying: Boolean = true

    /**
     * Holds the preload-stats subscription. destroyView disposes it, and nothing subscribes again
     * afterwards because init runs once per view.
     */
    private val disposables = CompositeDisposable()

    init {
        val settings = ClassroomConfig2.instance.appProperty
        cocosDebugView?.visibility = if (settings.debug) View.VISIBLE else View.GONE
        // Resets the shared preload counters, so these statistics start from zero for each new
        // KeynoteView.
        CocosPreloadReporter.stats.reset()
        // The stats stream is subscribed on the io scheduler and observed on the main thread, so
        // the debug TextViews below are only touched from the UI thread.
        disposables.add(CocosPreloadReporter.stats.processor
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (ClassroomConfig2.instance.appProperty.debug) {
                        val htmlHitCount = findViewById<TextView>(R.id.cocos_html_hit_count)
                        htmlHitCount.text = "index.html 命中数：${it.errorCount}"

                        val debugInfo = findViewById<TextView>(R.id.cocos_resource_debug_info)
                        debugInfo.text = "" +
                        "本地资源命中次数：${it.remoteCount}\n"+
                        "本地资源命中率：${it.remoteCount.toFloat() / it.totalCount}\n"+
                        "网络资源命中次数：${it.localCount}\n"+
                        "网络资源命中率：${it.localCount.toFloat() / it.totalCount}"
                    }
                    // Updated on every stats emission, whether or not debug mode is on.
                    resourceType = if (it.errorCount > 0) {
                        0
                    } else {
                        1
                    }
                }, { it.printStackTrace() }))

        // WebView预加载开关
        findViewById<TextView>(R.id.cocos_webview_proload_switch)?.let {
            // Shows the current WebView preload setting in the debug panel, if that label exists
            // in the layout.
            it.text = "WebView预加载开关：${if (InteractiveCoursewareUtils.isWebViewEnabled) "开" else "关"}"
        }
        KeynoteLogger.logPageLoaded()
    }

    fun setKeynoteViewListener(listener: KeynoteViewListener?) {
        keynoteViewListener = listener
    }

    fun attachContext(context: InteractiveStatusService) {
        keynoteContext = context
    }

    /**
     * Without sizeChange, asking again for an equal page (compared with ==) returns at once.
     * refresh and layoutKeynote pass sizeChange = true so the same page is drawn again.
     */
    fun showKeynote(page: KeynotePage?, sizeChange: Boolean = false, from: String = ""){
        if (!sizeChange) {
            if (keynotePage != null && keynotePage == page) {
                CourseWareLogger.i("showKeynote terminal by same keynotePage")
                return
            }
        }
        // The page is stored before the size check, so a page requested before layout is not lost.
        keynotePage = page
        if (viewWidth == 0 || viewHeight == 0) {
            CourseWareLogger.i("showKeynote terminal by width|height=0")
            return
        }
        CoursewareTrace.logShowDuration()
        KeynoteLogger.logEvent(4, from)
        // A null page is reported with code -1. The proxy listener still forwards it, because the
        // null pageId equals the null current page id.
        if (keynotePage == null) {

            // 1. 无数据不显示
            notifyError(null, -1, NullPointerException("page is null"))
            return
        }
        showing = true
        CourseWareLogger.i("KeynoteView showKeynote", bundleOf(
            "couseware_id" to (keynotePage?.coursewareId ?: ""),
            "page_id" to (keynotePage?.pageId ?: ""),
            "page_type" to (keynotePage?.fileType?.value ?: FileType.FileTypeUnknown.value)
        ))
        KeynoteLogger.logPage(keynotePage)
        // Order matters: the view is shown first, which may create it. The remembered media and
        // alive flags are applied next, then the interactive view is released, and last the
        // current event view is switched.
        if (keynotePage?.fileType == FileType.FileTypeCocos) {
            val cocos = keynotePage?.cocosInfo
            // 3.1 无cocos文件
            if (cocos?.cocos_urls != null) {
                showCocosView(keynotePage, from)
                cocosWebView?.playMediaPlayer(mediaPlaying);
                cocosWebView?.updatePageAliveStatus(pageAlive)
                releaseInteractiveWebView()
                syncHideInteractiveEvent(cocosWebView)
            } else {
                notifyError(keynotePage, 7, NullPointerException("cocos is null"))
                CourseWareLogger.e("show cocos keynote ,but no cocos data url", null)
            }
        } else if (InteractiveCoursewareUtils.isInteractiveFileType(keynotePage!!.fileType)) {
            // 4.1 无交互文件
            if (keynotePage!!.interactiveInfo?.interactive_data_urls != null) {
                showInteractiveView(keynotePage, from)
                releaseCocosWebView()
                syncHideInteractiveEvent(interactiveWebView)
                interactiveWebView?.updatePageAliveStatus(pageAlive);
            } else {
                notifyError(keynotePage, 7, NullPointerException("interactive is null"))
                CourseWareLogger.e("show interactive keynote ,but no interactive data url", null);
            }
        } else {
            // 5. 显示普通课件
            showPdfView(keynotePage, from)
            releaseInteractiveWebView()
            releaseCocosWebView()
            syncHideInteractiveEvent(null)
            CourseWareLogger.d("PdfRenderer showKeynote : ${keynotePage!!.pdfUrl}")
        }
    }

    /**
     * Returns the web view to use and a changeView flag. A KeynoteWebView already in the container
     * is reused with changeView false. A newly created one gets changeView = !webViewFresh, so the
     * first creation in this view's life reports false and later ones report true.
     */
    private fun prepareInteractiveView(): Pair<KeynoteWebView?, Boolean> {
        var changeView = true;
        val interactiveDataUrls = keynotePage?.interactiveInfo?.interactive_data_urls
        if (interactiveDataUrls != null) {
            if (this.childCount > 0 && interactContainer.getChildAt(0) is KeynoteWebView) {
                interactiveWebView = interactContainer.getChildAt(0) as KeynoteWebView
                changeView = false
            } else {
                changeView = !webViewFresh
                interactContainer.removeAllViews()
                interactiveWebView = WebViewFactory.loadLegoWebView(context, interactiveDataUrls[0], null, false)
                webViewFresh = false;

                // A new view cannot be touched and starts INVISIBLE. showInteractiveView makes it
                // visible.
                interactiveWebView?.canTouch = false
                interactContainer.addView(interactiveWebView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                interactiveWebView?.visibility = View.INVISIBLE
            }
            val keynoteWebView = interactiveWebView
            if (keynoteWebView != null) {
                // A URL is loaded only while dataUrl is empty, so a reused view is not reloaded.
                // Only the first data URL is used, and dataUrl becomes "" if that element is null.
                if (keynoteWebView.dataUrl.isEmpty()) {
                    keynoteWebView.loadUrl(LegoConfig.buildUrl(interactiveDataUrls[0], 0))
                    keynoteWebView.dataUrl = interactiveDataUrls[0] ?: ""
                }
            }
            return Pair(interactiveWebView, changeView);
        } else {
            // This error carries no Throwable.
            notifyError(keynotePage, -1)
            return Pair(null, false)
        }
    }

    /**
     * Mirrors prepareInteractiveView for Cocos. The view comes from CocosWebViewManager, and touch
     * is enabled or disabled by the manager.
     */
    private fun prepareCocosView(): Pair<CocosWebView?, Boolean> {
        var changeView = true;
        val cocosUrls = keynotePage?.cocosInfo?.cocos_urls
        if (cocosUrls != null) {
            if (this.childCount > 0 && cocosContainer.getChildAt(0) is CocosWebView) {
                cocosWebView = cocosContainer.getChildAt(0) as CocosWebView
                changeView = false
            } else {
                changeView = !cocosFresh
                cocosContainer.removeAllViews()
                cocosWebView = CocosWebViewManager.createWebView(context, cocosUrls[0])
                cocosFresh = false
                (cocosWebView?.parent as? ViewGroup)?.removeView(cocosWebView)
                cocosWebView?.canTouch = CocosWebViewManager.isTouchEnabled()
                cocosContainer.addView(cocosWebView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }

            // The local copy shadows the mutable property so it can be smart-cast to non-null.
            val cocosWebView = cocosWebView
            if (cocosWebView != null) {
                if (cocosWebView.dataUrl.isEmpty()) {
                    cocosWebView.loadUrl(CocosWebViewManager.buildUrl(cocosUrls[0]))
                    cocosWebView.dataUrl = cocosUrls[0] ?: ""
                }
            }

            return Pair(cocosWebView, changeView);
        } else {
            notifyError(keynotePage, -1)
            return Pair(null, false)
        }
    }

    /**
     * Hides the static and Cocos renderers and stops Cocos media before handing the page to the
     * interactive view. The listener and page listener are set again on every call.
     */
    private fun showInteractiveView(page: KeynotePage?, from: String) {
        val (interactiveView, changeView) = prepareInteractiveView()
        interactiveWebView = interactiveView
        keynoteStaticView.visibility = View.INVISIBLE
        cocosWebView?.visibility = View.INVISIBLE
        cocosWebView?.stopMediaPlayer()
        interactiveWebView?.let {
            // Blank-page detection starts only when the view is not yet on screen, which is before
            // it is made visible.
            if (!it.isShown) {
                it.blankPageDetect(0)
            }
            it.visibility = View.VISIBLE
            it.setPageListener(keynoteContext)
            it.keynoteViewListener = keynoteViewProxyListener
            it.showKeynotePage(page, from, changeView)
        }
    }

    /**
     * Cocos counterpart of showInteractiveView. It hides the static and interactive renderers and
     * stops interactive media.
     */
    private fun showCocosView(page: KeynotePage?, from: String) {
        val (cocosView, changeView) = prepareCocosView()
        cocosWebView = cocosView
        keynoteStaticView.visibility = View.INVISIBLE
        interactiveWebView?.visibility = View.INVISIBLE
        interactiveWebView?.stopMediaPlayer()
        cocosWebView?.let {
            it.visibility = View.VISIBLE
            it.bindLegoCallback(keynoteContext)
            it.keynoteViewListener = keynoteViewProxyListener
            it.showKeynotePage(page, from, changeView)
        }
    }

    /**
     * The static renderer is shown and both web views are hidden with their media stopped. The web
     * views are not released here, because showKeynote decides that.
     */
    private fun showPdfView(page: KeynotePage?, from: String) {
        keynoteStaticView.keynoteViewListener = keynoteViewProxyListener
        keynoteStaticView.visibility = View.VISIBLE
        interactiveWebView?.visibility = View.INVISIBLE
        interactiveWebView?.stopMediaPlayer()
        cocosWebView?.visibility = View.INVISIBLE
        cocosWebView?.stopMediaPlayer()
        keynoteStaticView.showKeynote(page, from)
    }

    /**
     * Goes through the proxy listener, so errors for pages that are no longer current are dropped.
     */
    private fun notifyError(page: KeynotePage?, errorCode: Int,
                    error: Throwable? = null) {
        keynoteViewProxyListener.onError(page?.pageId, errorCode, error)
    }

    /**
     * Called on every progress report, even when the report is filtered out.
     */
    private fun makeVisible() {
        visibility = View.VISIBLE
    }

    /**
     * Size changes are ignored while the hosting Activity is finishing. Otherwise the size is
     * recorded and the content is laid out again.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        CourseWareLogger.i("KeynoteView.onSizeChanged w:$w h:$h")
        if (context is Activity) {
            if ((context as Activity).isFinishing) {
                return
            }
        }
        viewWidth = w
        viewHeight = h
        layoutKeynote(w, h)
    }

    /**
     * Tears down both web views, the static renderer and the stats subscription. The object cannot
     * show Cocos preload stats again afterwards.
     */
    fun destroyView() {
        KeynoteLogger.logEvent(6)
        KeynoteLogger.logPage(null)
        interactiveWebView?.destroy()
        cocosWebView?.destroy()
        interactContainer.removeAllViews()
        cocosContainer.removeAllViews()
        keynoteStaticView.clear()
        interactiveWebView = null
        cocosWebView = null
        lastInteractiveEvent = null
        disposables.dispose()
        showing = false
    }

    /**
     * Puts the kept web views back into their containers. While already showing, only static pages
     * are redrawn, because web pages fill their containers. If no page has been shown yet, for
     * example when showKeynote returned for a zero size, the full show path runs with sizeChange =
     * true to get past the same-page check.
     */
    private fun layoutKeynote(w: Int, h: Int) {
        if (w == 0 || h == 0) {
            return
        }
        attachView(interactContainer, interactiveWebView)
        attachView(cocosContainer, cocosWebView)
        keynotePage?.let {
            if (showing) {
                if (keynotePage?.fileType == FileType.FileTypeCocos || InteractiveCoursewareUtils.isInteractiveFileType(keynotePage?.fileType)) {
                    // do nothing
                } else {
                    showPdfView(keynotePage, "onSizeChanged")
                }
            } else {
                showKeynote(it, true, "onSizeChanged")
            }
        }
    }

    /**
     * The container is always emptied first, so a null child leaves it empty. A non-null child is
     * detached from any old parent before it is added full size.
     */
    private fun attachView(parent: ViewGroup, child: View?) {
        parent.removeAllViews()
        if (child != null) {
            (child?.parent as? ViewGroup)?.removeView(child)
            parent.addView(child, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * keynotePage is cleared first, so a later showKeynote with the same page is not treated as a
     * duplicate. Then the renderer that matches the old page's type is reset.
     */
    fun clearPage() {
        val oldPage = keynotePage
        keynotePage = null
        if (oldPage != null) {
            if (oldPage.fileType == FileType.FileTypeCocos) {
                cocosWebView?.resetPageIndexes()
            } else if (InteractiveCoursewareUtils.isInteractiveFileType(oldPage.fileType)) {
                interactiveWebView?.resetPageIndexes()
            } else {
                keynoteStaticView.clearPage()
            }
        }
    }

    /**
     * Reloads the current page. Cocos preloading is started no matter what the page type is, the
     * page is cleared and then shown again with sizeChange = true. It does nothing when there is
     * no page.
     */
    fun refresh() {
        val oldPage = keynotePage
        if (oldPage != null) {
            CourseWareLogger.i("refresh page_id:${oldPage.pageId}")
            cocosWebView?.preloadCocosUrls()
            clearPage()
            showKeynote(oldPage, true, "refresh")
            KeynoteLogger.logRefresh()
        }
    }

    /**
     * 切换当前交互视图，通知上一个视图并记录日志
     */
    private fun syncHideInteractiveEvent(event: BaseLegoWebView?) {
        // Only a real change notifies the previous view. The log line is written on every call.
        if (lastInteractiveEvent != event) {
            lastInteractiveEvent?.onSwipeStateChanged(true);
            lastInteractiveEvent = event;
        }
        CourseWareLogger.i("checkSyncHideInteractiveEvent", bundleOf(
            "current" to "${event?.toString() ?: ""}",
            "last" to "${lastInteractiveEvent?.toString() ?: ""}"
        ))
    }

    /**
     * When the setting is off, the Cocos view is kept, only hidden, for reuse. When it is on, the
     * view is destroyed, detached and forgotten, and also cleared as the current event view if it
     * was that view.
     */
    private fun releaseCocosWebView() {
        if (!SettingsManager.provider.webViewSettings().cocosReleaseEnabled()) {
            return
        }
        cocosWebView?.let { webView ->
            webView.destroy()
            (webView.parent as? ViewGroup)?.removeView(webView)
            if (lastInteractiveEvent == webView) {
                lastInteractiveEvent = null
            }
            CourseWareLogger.i("courseware_cocos_release_type_change")
        }
        cocosWebView = null
    }

    /**
     * Same rules as releaseCocosWebView, but for the interactive view and gated by the lego
     * setting.
     */
    private fun releaseInteractiveWebView() {
        if (!SettingsManager.provider.webViewSettings().legoReleaseEnabled()) {
            return
        }
        interactiveWebView?.let {
            val interactiveWebView = it
            interactiveWebView.destroy()
            (interactiveWebView.parent as? ViewGroup)?.removeView(interactiveWebView)
            if (lastInteractiveEvent == interactiveWebView) {
                lastInteractiveEvent = null
            }
            CourseWareLogger.i("courseware_lego_release_type_change")
        }
        interactiveWebView = null
    }

    companion object {}

    /**
     * Cocos pages route to the Cocos view. Every other type, static pages included, routes to the
     * interactive view, which may be null.
     */
    override fun onEvent(type: InteractiveEventMessageType, msg: Any) {
        if (keynotePage?.fileType == FileType.FileTypeCocos) {
            cocosWebView?.onEvent(type, msg)
        } else {
            interactiveWebView?.onEvent(type, msg)
        }
    }

    override fun stopMediaPlayer() {
        if (keynotePage?.fileType == FileType.FileTypeCocos) {
            cocosWebView?.stopMediaPlayer()
        } else {
            interactiveWebView?.stopMediaPlayer()
        }
    }

    /**
     * The flag is remembered and applied again to the Cocos view each time a Cocos page is shown.
     */
    override fun playMediaPlayer(play: Boolean) {
        mediaPlaying = play;
        if (keynotePage?.fileType == FileType.FileTypeCocos) {
            cocosWebView?.playMediaPlayer(play)
        } else {
            interactiveWebView?.playMediaPlayer(play)
        }
    }

    override fun seekMediaPlayer(timeout: Long) {
        if (keynotePage?.fileType == FileType.FileTypeCocos) {
            cocosWebView?.seekMediaPlayer(timeout)
        } else {
            interactiveWebView?.seekMediaPlayer(timeout)
        }
    }

    /**
     * webViewFresh and cocosFresh stay true until the first web view of their kind is created.
     * They set the changeView flag in the prepare methods.
     */
    private var webViewFresh = true;
    private var cocosFresh = true;
    /**
     * Holds the stop argument last passed to updatePageAliveStatus. It is applied again to a web
     * view when a page is shown.
     */
    private var pageAlive = true;

    /**
     * Forwards only stop to the web view for the current page type. The detach argument is not
     * used.
     */
    override fun updatePageAliveStatus(stop: Boolean, detach: Boolean) {
        if (keynotePage?.fileType == FileType.FileTypeCocos) {
            cocosWebView?.updatePageAliveStatus(stop)
        } else {
            interactiveWebView?.updatePageAliveStatus(stop)
        }
        pageAlive = stop
    }

    /**
     * Implemented by the caller. It receives only reports whose page id matches the current page.
     */
    interface KeynoteViewListener {
        fun onProgress(pageId: String?, process: Long, total: Long)
        fun onError(pageId: String?, errorCode: Int, error: Throwable?)
    }

    /**
     * Filters child reports by page id. For example, if page A is replaced by page B and A's load
     * then fails, the error carries A's id, does not match B and is dropped.
     */
    val keynoteViewProxyListener = object : KeynoteViewListener {
        override fun onProgress(pageId: String?, process: Long, total: Long) {
            makeVisible()
            if (keynoteViewListener != null && pageId == keynotePage?.pageId) {
                keynoteViewListener!!.onProgress(pageId, process, total)
            }
        }

        override fun onError(pageId: String?, errorCode: Int, error: Throwable?) {
            if (keynoteViewListener != null && pageId == keynotePage?.pageId) {
                keynoteViewListener!!.onError(pageId, errorCode, error)
                KeynoteLogger.logErrorCode(errorCode)
                // Logs the cause's text when there is a cause, otherwise the error message.
                KeynoteLogger.logError(error?.cause?.toString() ?: error?.message)
            }
        }

    }
}
