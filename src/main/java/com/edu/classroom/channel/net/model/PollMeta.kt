package com.edu.classroom.channel.net.model

/** A poll's position: the cursor to send next, how long to wait before it, and the server's time. */
class PollMeta {
    var cursor: Long = 0L

    var fetchInterval: Int = 0

    var now: String = ""
}
