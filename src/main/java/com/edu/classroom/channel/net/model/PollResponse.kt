/*
 * Filled once per poll. The poller sends internalExt and meta.cursor back on its next poll.
 */
package com.edu.classroom.channel.net.model

import com.edu.classroom.channel.message.model.ClassroomMessage

/** One poll's answer, decoded. */
class PollResponse {
    var messages: List<ClassroomMessage> = emptyList()

    var internalExt: String = ""

    var meta: PollMeta = PollMeta()
}
