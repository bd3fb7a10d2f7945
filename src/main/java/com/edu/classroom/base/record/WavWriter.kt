package com.edu.classroom.base.record

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * One chunk of recorded PCM as a WAV file: the pooled buffers' bytes behind a RIFF header. The
 * buffers go back to their pool on release.
 */
class WavWriter(
    private val sampleRate: Int,
    private val bitsPerSample: Int,
    private val frameSize: Int,
    private val buffers: List<BufferPool.Buffer>
) {
    constructor(buffers: List<BufferPool.Buffer>) : this(16000, 16, 2, buffers)

    fun getBytes(): ByteArray {
        val pcm = ByteArrayOutputStream()
        buffers.forEach { pcm.write(it.data, 0, it.position) }
        val data = pcm.toByteArray()
        val channels = frameSize * 8 / bitsPerSample
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort())
            .putInt(sampleRate).putInt(sampleRate * frameSize).putShort(frameSize.toShort())
            .putShort(bitsPerSample.toShort())
            .put("data".toByteArray()).putInt(data.size)
        return header.array() + data
    }

    fun release(source: String) {
        buffers.forEach { it.release(source) }
    }

    fun flush(source: String) = release(source)
}
