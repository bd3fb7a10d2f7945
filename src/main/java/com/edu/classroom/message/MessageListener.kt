package com.edu.classroom.message

/** Receives the decoded messages of the types it subscribed to (null when a payload failed to decode). */
fun interface MessageListener<T> {
    fun onMessage(t: T?)
}
