package com.edu.classroom.base.record

object GameConfig {
    /** One 16-bit PCM sample from its two bytes, low byte first. */
    fun toShort(low: Byte, high: Byte): Short = ((high.toInt() shl 8) or (low.toInt() and 0xff)).toShort()
}
