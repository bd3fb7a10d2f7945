/*
 * Fills in a ValueAnimatorBuilder for a ToolsBarPanel. Each invoke sets a start callback, a 200 ms
 * duration and an end callback, and both callbacks are built around this object so they can reach
 * panel.
 */
package com.edu.classroom.im.ui.half.view

import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ToolsBarPanelShowResult(val panel: ToolsBarPanel) :
        Function1<ValueAnimatorBuilder, Unit> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ValueAnimatorBuilder) {
        // When the proxy reports the call as supported through changeQuickRedirect, the builder is
        // returned untouched.
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect, false, 11572).isSupported) {
            return
        }
        builder.onStart = ToolsBarPanelShowResultOnStart(this)
        builder.duration = 200L
        builder.onEnd = ToolsBarPanelShowResultOnEnd(this)
    }
}
