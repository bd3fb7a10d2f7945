/*
 * Recording contract with lifecycle controls and Rx streams of pooled buffers, amplitude values
 * and spectrum arrays.
 */
package com.edu.classroom.base.record

import io.reactivex.Observable

interface Recorder {
    fun start()
    fun stop()
    fun reset()
    fun observeBuffers(): Observable<BufferPool.Buffer>
    fun observeAmplitude():Observable<Double>
    fun observeSpectrum():Observable<DoubleArray>
    fun isRecording(): Boolean
    fun release()
}
