package com.edu.classroom.channel.message.model

/**
 * A message that came through the classroom channel (a poll, the websocket, or a playback dump):
 * the fields of the wire ChannelMessage, its decoded value, and what the channel quality monitor
 * acks about it.
 */
open class ChannelMessage2 {
    var msgId: Long = 0L

    /** The message type, such as "fsm" or "user_state": the dispatcher picks its decoder by it. */
    var msgType: String = ""

    var payload: ByteArray = ByteArray(0)

    var roomId: Long = 0L

    var sendTimestamp: Long = 0L

    var pushType: edu.drariza.channel.ChannelMessage.PushType? = null

    var receivedUserIdList: List<String> = emptyList()

    var receivedDeviceIdList: List<String> = emptyList()

    var encodingType: edu.drariza.channel.ChannelMessage.EncodingType? = null

    var needAck: Boolean = false

    /** The value a message without a decoder is handed on as (its payload as text). */
    var value: Any? = null
        get() = field ?: String(payload, Charsets.UTF_8)

    /** Which channel brought it: 1 the websocket, 2 a short poll. */
    var channelType: Int = 0

    var originNTPTimeMS: Long = 0L

    var ntpTimeErrMs: Long = 0L

    var fsmSeqId: Long = 0L

    var userStateSeqId: Long = 0L

    var updateTime: Long = 0L

    var sourceFsmForMirror: Boolean = false

    val type: String get() = msgType

    val payloadPb: ByteArray get() = payload

    val msgID: Long get() = msgId

    val msgSendTime: Long get() = sendTimestamp

    val timestamp: Long get() = sendTimestamp

    val msgPushType: edu.drariza.channel.ChannelMessage.PushType? get() = pushType

    val msgFromFsm: Long get() = fsmSeqId

    val msgFromUser: Long get() = userStateSeqId

    /** A message that the server wants acked: the quality monitor acks these in batches. */
    fun isSyncMsg(): Boolean = needAck
}

typealias ClassroomMessage = ChannelMessage2

typealias ChannelMessage = ChannelMessage2

typealias ReceivedChannelMessage = ChannelMessage2
