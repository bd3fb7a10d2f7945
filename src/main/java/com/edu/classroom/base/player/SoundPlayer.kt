package com.edu.classroom.base.player

import com.edu.classroom.base.config.ClassroomConfig2

/**
 * The classroom's short sound effects (raw resources), played in the classroom's context through
 * the shared sound pool.
 */
class SoundPlayer private constructor() {

    fun play(resId: Int) {
        com.edu.classroom.base.utils.SoundPlayer.play(ClassroomConfig2.getInstance().context, resId)
    }

    companion object {
        private val shared by lazy { SoundPlayer() }

        @JvmStatic
        fun getInstance(): SoundPlayer = shared
    }
}
