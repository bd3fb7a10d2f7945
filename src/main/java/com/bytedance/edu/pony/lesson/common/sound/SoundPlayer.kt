package com.bytedance.edu.pony.lesson.common.sound

/**
 * The lesson sounds under the name the lesson player and the oral widgets use.
 */
typealias SoundPlayer = SoundManager

/**
 * The sounds every lesson loads: the answer, feedback, note card and speech sounds.
 */
fun defaultSounds(): HashMap<Int, Int> = soundIdMap
