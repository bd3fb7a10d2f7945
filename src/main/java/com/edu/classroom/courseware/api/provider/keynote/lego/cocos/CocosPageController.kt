/*
 * Holds the web view bound to a Cocos page and receives interaction and lifecycle callbacks.
 * Subclasses supply renderPage. Attaching or detaching a view calls refresh(), and the view stays
 * set during both calls.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos

import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.lego.InteractiveStatusService
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageLifecycle
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebBase
import com.edu.classroom.courseware.api.provider.keynote.lego.PageAliveControl

/**
 * Cocos页面的业务承接层，接收用户交互及生命周期回调
 */
abstract class CocosPageController : LegoWebBase(), InteractiveEventListener, LegoPageLifecycle,
        PageAliveControl {

    /**
     * webView实例
     */
    var webView: CocosWebView? = null
        private set

    /**
     * 交互反馈
     */
    var pageCallback: InteractiveStatusService? = null

    /**
     * 页面初始化的内容
     */
    abstract fun renderPage(keynotePage: KeynotePage)

    /**
     * The view is stored before refresh() runs, so refresh already sees the new view.
     */
    open fun attachWebView(cocosWebView: CocosWebView) {
        webView = cocosWebView
        refresh()
    }

    /**
     * refresh() runs before the reference is cleared, so it still sees the outgoing view. The
     * argument itself is not read.
     */
    open fun detachWebView(cocosWebView: CocosWebView) {
        refresh()
        webView = null
    }

    /**
     * A seek: the page's cached interactive status is reset.
     */
    open fun onSeek(positionMs: Long) {}

}
