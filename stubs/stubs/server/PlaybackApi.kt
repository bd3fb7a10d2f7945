// Stand-in for the playback's servers: entering a recorded room (its teacher's and students' recorded
// videos, its message dump's link) and the message dumps: each recorded room's messages, in send order,
// served as one protobuf message whose every field (tag 1) is a ChannelMessage, the form the classroom
// reads dumps in.
package stubs.server

import com.squareup.wire.Message
import com.squareup.wire.ProtoWriter
import edu.drariza.channel.ChannelMessage
import edu.drariza.common.Fsm
import edu.drariza.common.RefRecordInfo
import edu.drariza.common.RoomInfo
import edu.drariza.common.UserVideoInfo
import edu.drariza.playback.ChatPlayback
import edu.drariza.playback.EnterPlaybackRequest
import edu.drariza.playback.EnterPlaybackResponse
import edu.drariza.playback.MsgLink
import edu.drariza.playback.VideoInfo
import okio.Buffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object PlaybackApi {
    const val DUMP_PATH = "/classroom/playback/message_dump/"

    private val dumps = ConcurrentHashMap<String, CopyOnWriteArrayList<ChannelMessage>>()

    /** A recorded user's video: its id, length (ms) and start on the lesson's clock (ms). */
    class Video(val userId: String, val vid: String, val durationMs: Long, val startMs: Long = 0)

    /** A recorded room: its teacher's video and the students' videos. */
    class Recording(val teacher: Video, val students: List<Video> = emptyList())

    private val recordings = ConcurrentHashMap<String, Recording>()

    /** Keeps [recording] as the room's recorded class. */
    fun recordVideos(roomId: String, recording: Recording) {
        recordings[roomId] = recording
    }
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

    /** The room's recorded videos as an AI record room's enter answer names them, if it has any. */
    fun refRecord(roomId: String): RefRecordInfo? = recordings[roomId]?.let { recording ->
        RefRecordInfo.Builder().teacher_video_info(recording.teacher.userVideo())
            .user_video_info_list(recording.students.map { it.userVideo() }).build()
    }

    private fun Video.userVideo() = UserVideoInfo.Builder().user_id(userId).vid(vid).video_duration_ms(durationMs)
        .video_start_ts_ms(startMs).play_auth_token("").build()

    private fun Video.info() = VideoInfo.Builder().user_id(userId).vid(vid).duration(durationMs).start_time(startMs)
        .play_auth_token("").build()

    /** The study data's recorded rooms: the opening ceremony's (100), its teacher's minute of video and the class's start. */
    private fun recordStudyRooms() {
        recordVideos("100", Recording(Video("t100", "vid-100", 60_000)))
        record("100", "fsm", Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(1L).update_time_ms(500).build(), 500)
    }

    fun install() {
        recordStudyRooms()
        AppServer.route("/classroom/playback/v1/enter_playback/") { request ->
            val enter = EnterPlaybackRequest.ADAPTER.decode(request.body)
            val recording = recordings[enter.room_id]
            val base = "http://" + (request.headers["host"] ?: "127.0.0.1")
            val response = EnterPlaybackResponse.Builder()
                .ready(recording != null)
                .room_info(
                    RoomInfo.Builder().room_id(enter.room_id).room_name(enter.room_id)
                        .teacher_id(recording?.teacher?.userId.orEmpty())
                        .scheduled_begin_ts((recording?.teacher?.startMs ?: 0L) / 1000).build()
                )
                .teacher_video_info(recording?.teacher?.info() ?: VideoInfo.Builder().build())
                .student_video_infos(recording?.students.orEmpty().map { it.info() })
                .msg_room(MsgLink.Builder().link(base + DUMP_PATH + enter.room_id).build())
                .chat(ChatPlayback.Builder().link_prefix("").blocks(emptyList()).build())
                .build()
            AppServer.Response.bytes(response.encode())
        }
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
        recordings.clear()
        recordStudyRooms()
    }
}
