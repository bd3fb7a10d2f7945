package com.edu.classroom.base.storage

/**
 * The remoteKey result is passed to the remote repository as its URL.
 */
interface KeyedRepository<REQUEST_DATA : Any, RESULT : Any> : FileRepository<REQUEST_DATA, RESULT> {

    /**
     * Key handed to the remote repository; empty by default.
     */
    fun remoteKey(data: REQUEST_DATA): String = ""
}
