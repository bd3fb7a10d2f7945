/*
 * Keeps one shared session; constructing it registers its UpMicPresenter on the MicFsmManager and
 * subscribes. release undoes both and clears the holder, so a later getOrCreate builds a new
 * session.
 */
package com.edu.classroom

import com.edu.classroom.base.event.EventSink
import com.edu.classroom.student.linkmic.UpMicPresenter

class ClassroomSession private constructor(
    private val micFsmManager: MicFsmManager,
    appLog: EventSink
) {
    val studentListener: UpMicPresenter = UpMicPresenter(appLog)

    init {
        micFsmManager.addListener(studentListener)
        micFsmManager.subscribe()
    }

    fun release() {
        micFsmManager.removeListener(studentListener)
        micFsmManager.unsubscribe()
        SessionHolder.setInstance(null)
    }

    companion object SessionHolder {

        @Volatile
        private var instance: ClassroomSession? = null

        fun getInstance() = instance

        fun setInstance(session: ClassroomSession?) {
            instance = session
        }

        fun getOrCreate(micFsmManager: MicFsmManager, appLog: EventSink): ClassroomSession {
            getInstance()?.let { return it }
            // The unlocked read returns an existing session quickly. The second check under the
            // lock stops two threads from each building one. Once a session exists, the arguments
            // passed in are ignored.
            synchronized(ClassroomSession::class) {
                return getInstance() ?: ClassroomSession(micFsmManager, appLog).also { setInstance(it) }
            }
        }
    }
}
