/*
 * Base for quiz pages shown in a web view: subclasses supply the quiz mode, lock and answer rules,
 * submission, status syncing and JSON message handling. The class keeps the bound view, the status
 * loader and the loaded and enabled flags. Saved status is fetched through the loader and passed
 * to syncStatus as a Status sync.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import com.edu.classroom.base.gecko.GeckoCacheConfigType
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoDataSourceContext
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageLifecycle
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebBase
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoStemControlMode
import edu.drariza.page.InteractiveStatusInfo
import org.json.JSONObject

abstract class BaseQuizLego : LegoWebBase(), InteractiveEventListener, LegoPageLifecycle {

    var loaded = false
    var webView: BaseLegoQuizView? = null
        private set
    var stemLoader: LegoDataSourceContext? = null
    var enabled = true

    abstract fun getQuizMode(): LegoQuizMode

    abstract fun isLocked(): Boolean

    abstract fun isAnswerable(): Boolean

    abstract fun requestSubmit(isForce: Boolean, indexList: List<Int>)

    abstract fun syncStatus(data: String, type: LegoSyncType)

    abstract fun handleJsonMessage(msg: JSONObject)

    open fun isOverlayEnabled() = false

    open fun onIndexChanged(index: Int) {}

    open fun onVisibilityChanged(show: Boolean) {}

    open fun onPositionChanged(position: Long, paused: Boolean) {}

    /**
     * The view is assigned before refresh, so refresh can see the new view.
     */
    open fun bindWebView(lego: BaseLegoQuizView) {
        webView = lego
        refresh()
    }

    /**
     * Refresh runs before the view is cleared, so it still sees the view being unbound.
     */
    open fun unbindWebView(lego: BaseLegoQuizView) {
        refresh()
        webView = null
    }

    open fun enable() {
        enabled = true
    }

    open fun setStemControlMode(mode: LegoStemControlMode) {
    }

    /**
     * Defaults to the cache duration from the courseware settings; subclasses may override it.
     */
    open fun getCacheDuration(): Long {
        return SettingsManager.get().coursewareSettings().cacheDuration()
    }

    open fun getCacheConfigType(): GeckoCacheConfigType = GeckoCacheConfigType.NoCache

    /** Clears the quiz state the page keeps for the page at index. */
    open fun resetStatus(index: Int) {}

    /** A newer status seq id is known; the controller pulls the status when it lags behind. */
    open fun checkStatusUpdate(newSeqId: Long, force: Boolean) {}

    /** Whether this user is the one who may change the page's shared state. */
    open fun isOperator(): Boolean = false

    /**
     * Any interactive_status in the result goes to syncStatus; onFinish runs even when the load
     * fails or returns nothing.
     */
    fun fetchLegoStatus(onFinish: () -> Unit) {
        loadLegoStatus {
                status, t ->
            status?.interactive_status?.let { syncStatus(it, LegoSyncType.Status) }
            onFinish()
        }
    }

    /**
     * With no stemLoader, onLoad runs at once with (null, null), so callers still get their
     * callback.
     */
    fun loadLegoStatus(version: Int? = null, onLoad: (InteractiveStatusInfo?, Throwable?) -> Unit) {
        stemLoader?.loadStatus(getQuizMode(), version, onLoad) ?: onLoad(null, null)
    }
}
