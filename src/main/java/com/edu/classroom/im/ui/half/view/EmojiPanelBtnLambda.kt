/*
 * Supplies the emoji panel button by looking up its id in the panel's own view each time it is
 * invoked.
 */
package com.edu.classroom.im.ui.half.view

import android.view.View
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class EmojiPanelBtnLambda(private val panel: ToolsBarPanel) : () -> View? {

    companion object {

        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun invoke(): View? {
        // A Robust patch that supports this method returns its result in place of the lookup.
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11544)
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as View?)
        }

        return panel.getThisPanelView().findViewById(ResourceIds.id.emoji_panel_btn)
    }
}
