/*
 * Logs the milliseconds from a start time fixed when the logger was built to a successful remote
 * get.
 */
package com.edu.classroom.base.storage

import io.reactivex.functions.Consumer

class RemoteDurationLogger(private val startTime: Long) : Consumer<Any?> {
    override fun accept(t: Any?) {
        RepoLogger.log(" (remote - get - duration) get success in ${System.currentTimeMillis() - startTime}")
    }
}
