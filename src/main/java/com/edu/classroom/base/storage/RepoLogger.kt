/*
 * Writes debug messages to the "repo" logger, each prefixed with the calling thread's name.
 */
package com.edu.classroom.base.storage

import com.edu.classroom.base.log.Logger2

object RepoLogger {
    private val logger = Logger2("repo")

    fun log(msg: String) {
        val thread = Thread.currentThread()
        logger.d("[${thread.name}]: $msg")
    }
}
