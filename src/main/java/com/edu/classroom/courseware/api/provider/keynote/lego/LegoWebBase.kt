/*
 * Common base for web-backed courseware pages: refresh and both readiness checks go through the
 * JsBridgeGuard that each subclass supplies, and page types are turned into short lowercase names.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import androidx.annotation.CallSuper
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeGuard

abstract class LegoWebBase {

    /**
     * Resets the bridge; subclasses that override this must call super so the reset still happens.
     */
    @CallSuper
    open fun refresh() {
        getJsBridge().reset()
    }

    /**
     * Reports the bridge's isReady, while isReady below reports the bridge's isEnabled, so the two
     * checks can differ.
     */
    fun isInteractive(): Boolean {
        return getJsBridge().isReady()
    }

    fun isReady(): Boolean {
        return getJsBridge().isEnabled()
    }

    abstract fun getJsBridge(): JsBridgeGuard

    open fun hideInteractivePage(type: String, shouldClear: Boolean) { }

    abstract fun showIndex(index: Int, animate: Boolean = false, type: LegoWebPageType? = null)

    /**
     * Any other value, null included, gives the literal string "null" rather than a null
     * reference.
     */
    fun pageTypeName(pageType: LegoWebPageType?): String {
        return when(pageType) {
            LegoWebPageType.Relay -> "relay"
            LegoWebPageType.Together -> "together"
            else -> "null"
        }
    }

}
