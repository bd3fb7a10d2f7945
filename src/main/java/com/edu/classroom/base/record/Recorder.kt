package com.edu.classroom.base.record

import io.reactivex.s

interface Recorder {
    fun start()
    fun stop2()
    fun reset()
    /**
     * Emitted buffers belong to a BufferPool and return to it through release.
     */
    fun observeBuffers(): s<BufferPool.Buffer>
    fun observeAmplitude():s<Double>
    fun observeSpectrum():s<DoubleArray>
    fun isRecording(): Boolean
    fun release2()
}
