/*
 * Gives callers of SoundConfig the sound id map returned by defaultSounds().
 */
package com.bytedance.edu.pony.lesson.common.sound

object SoundConfig {
    fun defaultConfig(): HashMap<Int, Int> = defaultSounds()
}
