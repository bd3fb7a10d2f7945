/*
 * Runs as the end action of ClickerSequence. It hides both mask layers, logs whether a listener is
 * attached, and calls onStart so the UI can begin taking taps.
 */
package com.edu.classroom.envelope.batter.view

import android.view.View
import com.edu.classroom.envelope.api.EnvelopeLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ClickerHideAction(private val outer: ClickerSequence) : () -> Unit {

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9169).isSupported) {
            return
        }
        outer.view.hbMask.visibility = View.INVISIBLE
        outer.view.hbMaskTopLayer.visibility = View.INVISIBLE
        // The logged value is true when batterViewListener is null, and then onStart is skipped.
        EnvelopeLogger.i("batter_envelope_view: onStartClick callback to ui ${outer.view.batterViewListener == null}")
        outer.view.batterViewListener?.onStart()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
