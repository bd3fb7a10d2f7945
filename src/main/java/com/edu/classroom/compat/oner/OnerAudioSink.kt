/*
 * Callback contract for audio data, written with a tag and timestamp and read back by position.
 */
package com.edu.classroom.compat.oner

/**
 * 音频数据监听
 */
interface OnerAudioSink {
    fun write(data: ByteArray, tag: String, timestamp: Long)
    fun read(position: Long): ByteArray
}
