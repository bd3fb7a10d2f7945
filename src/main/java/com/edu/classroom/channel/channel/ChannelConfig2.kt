/*
 * Process-wide mutable channel settings: host, token and region stay null until assigned, and
 * decoding defaults to JSON.
 */
package com.edu.classroom.channel.channel

import com.edu.classroom.channel.decoder.JsonDecoder
import com.edu.classroom.channel.decoder.MessageDecoder

object ChannelConfig2 {

    var host: String? = null

    var token: String? = null

    var region: String? = null

    var decoder: MessageDecoder = JsonDecoder()
        set(value) {
            field = value
        }
}
