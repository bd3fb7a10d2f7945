package com.edu.classroom.base.settings

/** The classroom resource manager's switches; a limit of 0 or less means none is set. */
class ClassResourceManagerSettings {
    val cacheLimit: Long = 0L

    /** Whether cocos requests may be answered from the local cache. */
    val interceptEnabled: Boolean = true
}
