/*
 * Base presenter that holds the current KeynoteWebView and ties it to the bridge state. Attaching
 * stores the view and then refreshes; detaching refreshes and then clears the view. In both cases
 * the view is still set while refresh runs. Subclasses supply page loading and the cache config.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import androidx.annotation.CallSuper
import com.edu.classroom.base.gecko.GeckoCacheConfigType
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.provider.entity.KeynotePage

abstract class LegoWebPresenter : LegoWebBase(), InteractiveEventListener, LegoPageLifecycle, PageAliveControl {

    /**
     * Written only by attach and detach; null while no view is attached.
     */
    var webView: KeynoteWebView? = null
        private set

    var listener: InteractiveStatusService? = null

    @CallSuper
    open fun attachWebView(webView: KeynoteWebView) {
        this.webView = webView
        refresh()
    }

    @CallSuper
    open fun detachWebView(webView: KeynoteWebView) {
        refresh()
        this.webView = null
    }

    abstract fun loadPage(page: KeynotePage)

    abstract fun getCacheConfig(): GeckoCacheConfigType

    open fun onSeek(positionMs: Long) = Unit

}
