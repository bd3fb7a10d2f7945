// Stand-in for the playback's message dumps: each recorded room's messages, in send order, served as one
// protobuf message whose every field (tag 1) is a ChannelMessage, the form the classroom reads dumps in.
package stubs.server

import com.squareup.wire.Message
import com.squareup.wire.ProtoWriter
import edu.drariza.channel.ChannelMessage
import okio.Buffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object PlaybackApi {
    const val DUMP_PATH = "/classroom/playback/message_dump/"

    private val dumps = ConcurrentHashMap<String, CopyOnWriteArrayList<ChannelMessage>>()
    private val nextMsgId = AtomicLong(1)

    /** Records a message of the room as sent at [sendTimestamp] (ms); answers the dump's path. */
    fun record(roomId: String, type: String, payload: Message<*, *>, sendTimestamp: Long): String {
        val message = ChannelMessage.Builder()
            .msg_id(nextMsgId.getAndIncrement().toString())
            .msg_type(type)
            .payload(payload.encodeByteString())
            .room_id(roomId)
            .send_timestamp(sendTimestamp)
            .push_type(ChannelMessage.PushType.PushByRoomId)
            .encoding_type(ChannelMessage.EncodingType.Proto)
            .build()
        dumps.getOrPut(roomId) { CopyOnWriteArrayList() }.add(message)
        return DUMP_PATH + roomId
    }

    fun install() {
        AppServer.route(DUMP_PATH) { request ->
            val messages = dumps[request.path.removePrefix(DUMP_PATH).trim('/')].orEmpty()
            val buffer = Buffer()
            val writer = ProtoWriter(buffer)
            messages.sortedBy { it.send_timestamp }.forEach { ChannelMessage.ADAPTER.encodeWithTag(writer, 1, it) }
            AppServer.Response.bytes(buffer.readByteArray(), "application/octet-stream")
        }
    }

    fun reset() {
        dumps.clear()
    }
}
