// Stands in for the class game wrapper SDK's log hook: the host sets the logger the wrapper writes to.
package edu.bytedance.classroom.classgame.wrap.api

import java.util.concurrent.atomic.AtomicReference

interface GameServiceHolder {
    fun log(tag: String, msg: String, e: Throwable?, type: Int)

    companion object {
        val holder = AtomicReference<GameServiceHolder?>()
    }
}
