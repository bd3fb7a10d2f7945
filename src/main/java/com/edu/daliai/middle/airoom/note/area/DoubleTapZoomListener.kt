/*
 * Handles a double tap by zooming the view to a scale level chosen from the current scale, centred
 * on the tap point.
 */
package com.edu.daliai.middle.airoom.note.area

import android.view.MotionEvent

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import me.relex.photodraweeview.Attacher

class DoubleTapZoomListener(delegate: Attacher) : me.relex.photodraweeview.a_2(delegate) {
    override fun onDoubleTap(event: MotionEvent): Boolean {
        // If a Robust patch supports this call, its Boolean result is returned and the body below
        // is skipped.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 26603)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The tap counts as unhandled only when b is null.
        if (b == null) {
            return false
        }
        try {
            val scale = b.f()
            val x = event.x
            val y = event.y
            // When f() is below d(), the view zooms to d() at the tap position; otherwise it zooms
            // to c() at the same position.
            if (scale < b.d()) {
                b.a(b.d(), x, y, true)
            } else {
                b.a(b.c(), x, y, true)
            }
        } catch (e: Exception) {
        }

        // Exceptions from the zoom calls are swallowed, so any non-null b makes the tap count as
        // consumed.
        return true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
