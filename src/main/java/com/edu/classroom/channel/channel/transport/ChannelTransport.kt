/*
 * Transport contract: report connection state, poll with a PollMeta as an Rx Single, and send
 * messages returning nothing.
 */
package com.edu.classroom.channel.channel.transport

import com.bytedance.retrofit2.c.g
import com.edu.classroom.channel.message.model.ClassroomMessage
import com.edu.classroom.channel.net.model.PollMeta
import io.reactivex.Single

interface ChannelTransport {

    fun isConnected(): Boolean

    fun fetch(pollMeta: PollMeta): Single<g>

    fun send(message: ClassroomMessage)
}
