/*
 * Rounds the call panel wrapper's corners with a 12dp radius. It sizes the outline from the
 * wrapper given to the constructor, not from the view argument passed to getOutline. Each call
 * first goes through PatchProxy.proxy, and when that result reports isSupported, the method
 * returns without building an outline.
 */
package com.edu.daliai.middle.linkmic

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PanelOutlineProvider(private val panelWrapper: View) : ViewOutlineProvider(){

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getOutline(view: View?, outline: Outline?) {
        if (PatchProxy.proxy(
                        arrayOf(view, outline),
                        this,
                        PanelOutlineProvider.changeQuickRedirect,
                        false,
                        30949
                ).isSupported
        ) {
            return
        }

        // A null outline means nothing is set.
        outline?.setRoundRect(0, 0, panelWrapper.width, panelWrapper.height,
                ToastUtils.dpToPx(12f).toFloat()
        )

    }
}
