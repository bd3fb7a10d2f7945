// Stand-in for the classroom's servers: entering and leaving a room, the room's short
// poll (the messages queued for it), the latest state machine, message acks, room-data uploads, user
// info and equipment, and the message dumps of a playback from the data files it ships. Protobuf on the
// app's own generated classes; state in memory.
package stubs.server

import com.edu.daliai.middle.airoom.lesson.model.LiveTokenGetResponse
import com.squareup.wire.Message
import edu.drariza.channel.BatchAckMsgRequest
import edu.drariza.channel.BatchAckMsgResponse
import edu.drariza.channel.ChannelMessage
import edu.drariza.channel.MsgAck
import edu.drariza.channel.Response
import edu.drariza.channel.PollMessage
import edu.drariza.common.ChannelConfig
import edu.drariza.common.ErrNo
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.GetGroupStateRequest
import edu.drariza.common.GetGroupStateResponse
import edu.drariza.common.Group
import edu.drariza.common.GroupState
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.common.RtcConfig
import edu.drariza.common.UserState
import edu.drariza.message.GetLatestFsmRequest
import edu.drariza.message.GetLatestFsmResponse
import edu.drariza.message.GetLatestUserStateRequest
import edu.drariza.message.GetLatestUserStateResponse
import edu.drariza.room.EnterRoomRequest
import edu.drariza.room.EnterRoomResponse
import edu.drariza.room.ExitRoomRequest
import edu.drariza.room.ExitRoomResponse
import edu.drariza.room.RoomDataUploadResponse
import edu.drariza.user.GetUserEquipmentRequest
import edu.drariza.user.GetUserEquipmentResponse
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object ClassroomApi {
    const val POLL_PATH = "/classroom/channel/poll/"
    private const val TOKEN_SECONDS = 3600L
    /** The RTC app the classroom's rooms run on (the engine stand-in takes any). */
    const val RTC_APP_ID = "classroom"

    /** A room's state: its state machine, the messages queued on its poll, the users in it. */
    class Room(val id: String) {
        // close_info is sent from the start (the room derives its status from it and room_status),
        // holding its initial value until the class closes.
        @Volatile
        var fsm: Fsm = Fsm.Builder().room_status(Fsm.RoomStatus.BeforeTeaching).seq_id(1L)
            .close_info(FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).data(ByteString.EMPTY).build())
            .update_time_ms(System.currentTimeMillis()).build()
        val queue = CopyOnWriteArrayList<ChannelMessage>()
        val users: MutableSet<String> = ConcurrentHashMap.newKeySet()

        /** The teacher of the room, as its enter answer names them. */
        @Volatile
        var teacherId: String = ""

        /** The room's settings, as the enter answer's room extra JSON carries them. */
        @Volatile
        var extra: String = "{\"enable_stimulate\":true}"

        /** When the class began (s). */
        @Volatile
        var realBeginTs: Long = System.currentTimeMillis() / 1000

        /** The state of each group in the room, by group id; the enter answer carries the entering user's. */
        val groups = ConcurrentHashMap<String, GroupState>()

        /** The class group each user is in, by user id, as the enter answer's user info carries it. */
        val userGroups = ConcurrentHashMap<String, Group>()

        /** Each user's latest state (camera, microphone, ...), by user id, as get_latest_user_state answers it. */
        val userStates = ConcurrentHashMap<String, UserState>()
    }

    private val rooms = ConcurrentHashMap<String, Room>()
    private val nextMsgId = AtomicLong(1)

    /** The acks received, in order. */
    val acks = CopyOnWriteArrayList<MsgAck>()

    /** An answer of err_no for the next room entry, when set. */
    @Volatile
    var nextErrNo: ErrNo? = null

    /** The last get_latest_fsm, get_group_state or enter_room request, with its query and headers. */
    @Volatile
    var lastRequest: AppServer.Request? = null

    fun room(id: String): Room = rooms.getOrPut(id) { Room(id) }

    /** Queues a message on the room's poll, as the teacher's side sends it. */
    fun push(roomId: String, type: String, payload: Message<*, *>, needAck: Boolean = false, toUser: String? = null): ChannelMessage {
        val message = ChannelMessage.Builder()
            .msg_id(nextMsgId.getAndIncrement().toString())
            .msg_type(type)
            .payload(payload.encodeByteString())
            .room_id(roomId)
            .send_timestamp(System.currentTimeMillis())
            .push_type(if (toUser == null) ChannelMessage.PushType.PushByRoomId else ChannelMessage.PushType.PushByUserId)
            .received_user_id_list(listOfNotNull(toUser))
            .encoding_type(ChannelMessage.EncodingType.Proto)
            .need_ack(needAck)
            .build()
        room(roomId).queue.add(message)
        return message
    }

    /** Sets the room's state machine and queues it on the poll. */
    fun updateFsm(roomId: String, fsm: Fsm) {
        val stamped = fsm.newBuilder().update_time_ms(System.currentTimeMillis()).build()
        room(roomId).fsm = stamped
        push(roomId, "fsm", stamped, needAck = true)
    }

    fun install() {
        AppServer.route("/classroom/room/v1/enter_room/") { request ->
            lastRequest = request
            failure()?.let { return@route proto(EnterRoomResponse.Builder().err_no(it.value).err_tips("error").build()) }
            val enter = EnterRoomRequest.ADAPTER.decode(request.body)
            val room = room(enter.room_id)
            val user = user(request)
            room.users.add(user)
            val base = "http://" + (request.headers["host"] ?: "127.0.0.1")
            proto(
                EnterRoomResponse.Builder()
                    .err_no(0)
                    .err_tips("")
                    .room_info(
                        RoomInfo.Builder().room_id(room.id).room_name(room.id).teacher_id(room.teacherId).extra(room.extra)
                            .scheduled_begin_ts(System.currentTimeMillis() / 1000).real_begin_ts(room.realBeginTs)
                            .ref_record_info(PlaybackApi.refRecord(room.id)).build()
                    )
                    .channel_conf(
                        ChannelConfig.Builder().frontier_url("").backup_frontier_url("")
                            .short_poll_url(listOf(base + POLL_PATH + room.id)).build()
                    )
                    .fsm(room.fsm)
                    .user_info(room.userGroups[user]?.let { RoomUserBaseInfo.Builder().group(it).build() })
                    .group_state(room.groups.values.firstOrNull { group -> group.user_info_list.any { it.user_basic_info?.user_id == user } })
                    .rtc_conf(
                        RtcConfig.Builder().rtc_room_id(room.id).rtc_uid(user).rtc_token(mintToken(user, "student"))
                            .rtc_app_id(RTC_APP_ID).rtc_bid(RTC_APP_ID).build()
                    )
                    .build()
            )
        }
        AppServer.route("/classroom/room/v1/exit_room/") { request ->
            val exit = ExitRoomRequest.ADAPTER.decode(request.body)
            rooms[exit.room_id]?.users?.remove(user(request))
            proto(ExitRoomResponse.Builder().err_no(0).err_tips("").build())
        }
        AppServer.route(POLL_PATH) { request ->
            val room = room(request.path.removePrefix(POLL_PATH).trim('/'))
            val cursor = request.param("cursor")?.toLongOrNull() ?: 0L
            val user = user(request)
            // A message pushed to one user reaches only that user's poll
            val messages = room.queue.filter {
                it.msg_id.toLong() > cursor && (it.push_type != ChannelMessage.PushType.PushByUserId || user in it.received_user_id_list)
            }
            proto(
                Response.Builder()
                    .messages(messages.map { PollMessage.Builder().method("proto").payload(it.encodeByteString()).build() })
                    .cursor(messages.lastOrNull()?.msg_id?.toLong() ?: cursor)
                    .fetch_interval(200L)
                    .now(System.currentTimeMillis().toString())
                    .internal_ext("")
                    .build()
            )
        }
        AppServer.route("/classroom/room/v1/get_latest_fsm/") { request ->
            lastRequest = request
            val ask = GetLatestFsmRequest.ADAPTER.decode(request.body)
            proto(GetLatestFsmResponse.Builder().latest_fsm(room(ask.room_id).fsm).build())
        }
        AppServer.route("/classroom/room/v1/get_latest_user_state/") { request ->
            val ask = GetLatestUserStateRequest.ADAPTER.decode(request.body)
            proto(GetLatestUserStateResponse.Builder().latest_user_state(room(ask.room_id).userStates[user(request)]).build())
        }
        // The user's own microphone, camera and RTC room to push, from their latest state
        AppServer.route("/classroom/media/equipment/v2/get_user_equipment/") { request ->
            val ask = GetUserEquipmentRequest.ADAPTER.decode(request.body)
            val state = room(ask.room_id).userStates[user(request)]
            proto(GetUserEquipmentResponse.Builder().user_microphone_state(state?.user_micro_state)
                .user_camera_state(state?.user_camera_state).rtc_room_to_push(state?.rtc_room_to_push).build())
        }
        AppServer.route("/classroom/base/group_user/v1/get_group_state/") { request ->
            lastRequest = request
            val ask = GetGroupStateRequest.ADAPTER.decode(request.body)
            proto(GetGroupStateResponse.Builder().group_state(room(ask.room_id).groups[ask.group_id]).build())
        }
        AppServer.route("/classroom/elephant/channel_ack/v1/batch_ack_msg/") { request ->
            val batch = BatchAckMsgRequest.ADAPTER.decode(request.body)
            acks.addAll(batch.batch_msg_ack?.acks.orEmpty())
            proto(BatchAckMsgResponse.Builder().build())
        }
        // The app's room token (RoomTokenApi): a student token for the signed-in user, else the room API's user.
        AppServer.route("/api/room/v1/live/token/get") { request ->
            val user = AccountApi.sessionUser(request)?.id?.toString() ?: request.user
            proto(LiveTokenGetResponse.LiveTokenGetResponseBuilder().setErrNo(0).setErrTips("").setMessage("success")
                .setToken(mintToken(user, "student")).build())
        }
        AppServer.route("/classroom/room/v1/upload_room_data/") {
            proto(RoomDataUploadResponse.Builder().interval(30L).build())
        }
    }

    fun reset() {
        rooms.clear()
        acks.clear()
        nextErrNo = null
        lastRequest = null
    }

    private fun failure(): ErrNo? = nextErrNo?.also { nextErrNo = null }

    internal fun user(request: AppServer.Request): String =
        request.headers["classroom-token"]?.substringAfter("user_id=")?.substringBefore(';').orEmpty()

    private fun proto(message: Message<*, *>) = AppServer.Response.bytes(message.encode())

    /** A JWT with the room payload the classroom decodes (its signature is not checked there). */
    fun mintToken(user: String, role: String): String {
        val now = System.currentTimeMillis() / 1000
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = JSONObject().put("alg", "HS256").put("typ", "JWT")
        val payload = JSONObject().put("iss", "classroom").put("exp", now + TOKEN_SECONDS).put("user_id", user)
            .put("role_key", role).put("issued_at", now).put("expires_at", now + TOKEN_SECONDS)
        fun part(json: JSONObject) = encoder.encodeToString(json.toString().toByteArray())
        return part(header) + "." + part(payload) + "." + encoder.encodeToString("stand-in".toByteArray())
    }
}
