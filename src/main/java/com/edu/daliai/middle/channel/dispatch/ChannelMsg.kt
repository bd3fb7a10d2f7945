/*
 * Value type for one channel message, and every field defaults to empty.
 */
package com.edu.daliai.middle.channel.dispatch

import okio.ByteString

data class ChannelMsg(val msgId: String = "",
                      val payloadType: String = "",
                      val payload: ByteString = ByteString.EMPTY)
