package com.edu.classroom

/**
 * The group authorisations of the classroom's users, handed to the screens that switch on what a
 * user is allowed to do.
 */
interface ClassroomDependencies {
    fun registerAuthListener(userId: String, scene: String, listener: GroupAuthListener)

    fun unregisterAuthListener(userId: String, scene: String)

    fun release()
}
