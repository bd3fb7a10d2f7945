/*
 * Gives a view a rounded-rectangle outline with a fixed corner radius. The outline starts at the
 * view's origin. It takes the larger of the globally visible rectangle's size and the view's own
 * width and height, so it does not shrink when the view is partly clipped.
 */
package com.edu.classroom.view

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RoundOutlineProvider(private val radius: Float) :
    ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, outline),
                this, changeQuickRedirect, false, 23500
            ).isSupported
        ) {
            return
        }
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        var w = rect.right - rect.left - 0
        var h = rect.bottom - rect.top - 0
        // never smaller than the view itself
        if (w <= view.width) {
            w = view.width
        }
        if (h <= view.height) {
            h = view.height
        }
        // For example, a 200x100 view with only 150x100 visible still gets a 200x100 rectangle.
        val shouldRoundRect = Rect(0, 0, w, h)
        outline.setRoundRect(shouldRoundRect, radius)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
