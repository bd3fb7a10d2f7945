package com.edu.classroom.follow

import org.robolectric.shadows.ShadowAudioRecord

/** The student reads aloud: a loud 440 Hz tone at the microphone's own pace. Clear it with `ShadowAudioRecord.clearSource()`. */
fun readAloudWithALoudTone() {
    ShadowAudioRecord.setSourceProvider {
        object : ShadowAudioRecord.AudioRecordSource {
            var t = 0L
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(sizeInBytes / 32L)
                for (i in 0 until sizeInBytes / 2) {
                    val s = (8000 * Math.sin(2 * Math.PI * 440 * t++ / 16000)).toInt()
                    audioData[offsetInBytes + 2 * i] = s.toByte()
                    audioData[offsetInBytes + 2 * i + 1] = (s shr 8).toByte()
                }
                return sizeInBytes
            }
        }
    }
}
