/*
 * Runs at the end of the show animation and asks the panel, reached through its ShowResultLambda
 * owner, to refresh the button ban status.
 */
package com.edu.classroom.im.ui.half.view

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ShowResultEndLambda(private val owner: ShowResultLambda) : () -> Unit {

    companion object {

        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun invoke() {
        // A supporting Robust patch skips the refresh.
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11577)
        if (patchProxyResult.isSupported) {
            return
        }

        owner.panel.refreshBtnBanStatus()
    }
}
