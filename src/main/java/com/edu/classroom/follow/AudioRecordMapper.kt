/*
 * Maps a list of recorded audio buffers to a WavWriter built with fixed arguments 16000, 16 and 2.
 * apply delegates to toAudioRecord, so Rx pipelines and direct callers go through the same
 * patchable path.
 */
package com.edu.classroom.follow

import com.edu.classroom.base.record.BufferPool
import com.edu.classroom.base.record.WavWriter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import io.reactivex.functions.Function

internal object AudioRecordMapper : Function<List<BufferPool.Buffer>, WavWriter> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun apply(t: List<BufferPool.Buffer>): WavWriter {
        return toAudioRecord(t)
    }

    fun toAudioRecord(bufs: List<BufferPool.Buffer>): WavWriter {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(bufs), this, changeQuickRedirect, false, 9769)
        if (result.isSupported) {
            return result.result as WavWriter
        }
        // The list is not checked here; an empty list is handed to WavWriter as is.
        return WavWriter(16000, 16, 2, bufs)
    }
}
