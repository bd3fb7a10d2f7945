/*
 * Wraps a WavWriter as an RxJava Action that flushes it, tagged "manual_release", each time run is
 * called.
 */
package com.edu.classroom.follow

import com.edu.classroom.base.record.WavWriter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import io.reactivex.functions.Action

/**
 * The writer is fixed at construction, and every run flushes that same instance; it is never
 * replaced or cleared.
 */
internal class ManualReleaseAction constructor(private val writer: WavWriter) : Action {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun run() {        //手动释放
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9759).isSupported) {
            return
        }
        writer.flush("manual_release")
    }
}
