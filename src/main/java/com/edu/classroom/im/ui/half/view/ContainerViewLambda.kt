/*
 * Looks up the panel's container view and returns it at once, then copies its width into
 * panel.containerWidth on a later turn of the view's queue. ShowResultGroupLambda later animates
 * the container back to that stored width.
 */
package com.edu.classroom.im.ui.half.view

import android.view.View
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ContainerViewLambda(private val panel: ToolsBarPanel) : () -> View {

    companion object {

        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun invoke(): View {
        // When a Robust patch in changeQuickRedirect supports this method, the patch's result is
        // returned and the lookup below never runs.
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11541)
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as View)
        }

        val thisView = panel.getThisPanelView().findViewById<View>(ResourceIds.id.container)
        // remember the container's width once it has been laid out
        thisView.post(object : Runnable {

            @kotlin.jvm.JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun run() {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11542)
                if (patchProxyResult.isSupported) {
                    return
                }

                panel.containerWidth = thisView.width
            }
        })
        return thisView
    }
}
