// Part of the app server stand-in: the AI lesson room's API (/api/room/v1/enter, leave, fsm/get, the users'
// heartbeat user/status/upload, kept as each user's last status) and its
// channel's short poll. The rooms, their parts and room status come from its data file; entering and
// leaving are kept per room, and the room's public FSM carries the room status with the current part, as
// the lesson room reads it. The entered room's channel config points the short poll back at this server,
// which hands out the room's channel messages in order (a change to the students' own FSM, or the room moving on to another part, goes out as one).
// The room's chat (/api/room/v1/chat/...): its group and common words from the data file, the messages sent
// to it kept in order and each sent on to the room's channel as "chat". A student's problem report from the
// room's more panel (/api/student/v1/feedback/detail_collect) is kept with the room it names.
package stubs.server

import com.edu.daliai.middle.airoom.core.model.CurrentFsmGetResponse
import com.edu.daliai.middle.airoom.core.model.RoomData
import com.edu.daliai.middle.airoom.core.model.RoomEnterRequest
import com.edu.daliai.middle.airoom.core.model.RoomEnterResponse
import com.edu.daliai.middle.airoom.core.model.RoomLeaveRequest
import com.edu.daliai.middle.airoom.core.model.RoomLeaveResponse
import com.edu.daliai.middle.airoom.core.model.RoomUserStatusUploadRequest
import com.edu.daliai.middle.airoom.core.model.RoomUserStatusUploadResponse
import com.edu.daliai.middle.airoom.im.model.ChannelChatMessage
import com.edu.daliai.middle.airoom.im.model.ChatCommonWordsListRequest
import com.edu.daliai.middle.airoom.im.model.ChatCommonWordsListResponse
import com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest
import com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListResponse
import com.edu.daliai.middle.airoom.im.model.ChatGroupMsgSendRequest
import com.edu.daliai.middle.airoom.im.model.ChatGroupMsgSendResponse
import com.edu.daliai.middle.airoom.lesson.model.CollectFeedbackDetailRequest
import com.edu.daliai.middle.airoom.lesson.model.CollectFeedbackDetailResponse
import com.edu.daliai.middle.channel.idl.ChannelMessage
import com.edu.daliai.middle.channel.shortterm.live.bean.Message
import com.edu.daliai.middle.channel.shortterm.live.bean.Response
import com.edu.daliai.middle.common.FsmFieldStatus
import com.edu.daliai.middle.common.RoomUser
import com.edu.daliai.middle.common.UserStatus
import com.edu.daliai.middle.common.room.ChatGroup
import com.edu.daliai.middle.common.room.ChatMessage
import com.edu.daliai.middle.common.room.ChannelConf
import com.edu.daliai.middle.common.room.Fsm
import com.edu.daliai.middle.common.room.FsmField
import com.edu.daliai.middle.common.room.PartInfo
import com.edu.daliai.middle.common.room.RoomInfo
import com.edu.daliai.middle.common.room.RtcConfig
import okio.ByteString
import com.squareup.wire.ProtoAdapter
import org.json.JSONObject
import java.util.UUID

object RoomApi {
    class Room(val id: String, val json: JSONObject) {
        var status: FsmFieldStatus = FsmFieldStatus.valueOf(json.getString("status"))
        var partId: Int = json.getInt("current_part")
        var seqId = 1L
        val users = mutableSetOf<String>()
        val privateFields = linkedMapOf<String, FsmField>()
        val messages = mutableListOf<ChannelMessage>()
        val chat = mutableListOf<ChatMessage>()
        /** Each user's last reported status (the heartbeat). */
        val statuses = linkedMapOf<String, UserStatus>()
        /** The problem reports sent from the room. */
        val feedback = mutableListOf<CollectFeedbackDetailRequest>()
    }

    private val rooms = linkedMapOf<String, Room>()

    fun install() {
        load()
        AppServer.route("/api/room/v1/enter") { enter(it) }
        AppServer.route("/api/room/v1/leave") { leave(it) }
        AppServer.route("/api/room/v1/fsm/get") { fsm(it) }
        AppServer.route("/api/room/v1/user/status/upload") { status(it) }
        AppServer.route("/api/room/v1/channel/poll") { poll(it) }
        AppServer.route("/api/room/v1/chat/common_words/list") { commonWords(it) }
        AppServer.route("/api/room/v1/chat/message/list") { chatMessages(it) }
        AppServer.route("/api/room/v1/chat/message/send") { sendChat(it) }
        AppServer.route("/api/student/v1/feedback/detail_collect") { feedback(it) }
    }

    /** Reads the rooms afresh from the data file. */
    @Synchronized
    fun load() {
        rooms.clear()
        val text = RoomApi::class.java.getResourceAsStream("/stubs/server/airoom/rooms.json")!!.reader().readText()
        val json = JSONObject(text)
        json.keys().forEach { rooms[it] = Room(it, json.getJSONObject(it)) }
    }

    @Synchronized
    fun room(id: String): Room? = rooms[id]

    @Synchronized
    private fun enter(request: AppServer.Request): AppServer.Response {
        val roomId = RoomEnterRequest.ADAPTER.decode(request.body).room_id
        val room = rooms[roomId] ?: return AppServer.Response.notFound()
        val user = request.user
        room.users.add(user)
        val parts = room.json.getJSONArray("parts")
        val info = RoomInfo.RoomInfoBuilder()
            .setRoomId(room.id)
            .setRoomName(room.json.getString("room_name"))
            .setPartCnt(parts.length())
            .setTutorId(room.json.optString("tutor_id"))
            .setPublicFsm(publicFsm(room))
            .setPrivateFsm(privateFsm(room))
            .setChannelConf(ChannelConf.ChannelConfBuilder()
                .setShortLink("http://${request.headers["host"]}/api/room/v1/channel/poll?room_id=${room.id}")
                .build())
        // A room with link mic carries its RTC room; the entering user gets its own RTC uid and token.
        room.json.optJSONObject("rtc_conf")?.let {
            info.setRtcConf(WireJson.build(RtcConfig::class.java, it).newBuilder()
                .setRtcUid(user)
                .setRtcToken(UUID.randomUUID().toString())
                .build())
        }
        info.roomPartInfoList = (0 until parts.length()).map { WireJson.build(PartInfo::class.java, parts.getJSONObject(it)) }
        val response = RoomEnterResponse.Builder().setErrNo(0).setRoomInfo(info.build())
            .apply {
                // The room's chat group: the student with the tutor.
                room.json.optJSONObject("chat_group")?.let {
                    chatGroups.add(WireJson.build(ChatGroup::class.java, it.put("room_id", room.id)))
                }
            }
            .build()
        return AppServer.Response.bytes(RoomEnterResponse.ADAPTER.encode(response))
    }

    @Synchronized
    private fun leave(request: AppServer.Request): AppServer.Response {
        val roomId = RoomLeaveRequest.ADAPTER.decode(request.body).room_id
        val room = rooms[roomId] ?: return AppServer.Response.notFound()
        room.users.remove(request.user)
        val response = RoomLeaveResponse.RoomLeaveResponseBuilder().setErrNo(0).build()
        return AppServer.Response.bytes(RoomLeaveResponse.ADAPTER.encode(response))
    }

    @Synchronized
    private fun fsm(request: AppServer.Request): AppServer.Response {
        val room = rooms[request.param("room_id").orEmpty()] ?: return AppServer.Response.notFound()
        val response = CurrentFsmGetResponse.Builder().setErrNo(0)
            .setCurrentRoomFsm(publicFsm(room))
            .setCurrentUserFsm(privateFsm(room))
            .build()
        return AppServer.Response.bytes(CurrentFsmGetResponse.ADAPTER.encode(response))
    }

    /**
     * The room's staff change a field of the students' own FSM (the tutor's call is "link_mic"): the FSM
     * moves on and goes out on the channel as "private_fsm".
     */
    @Synchronized
    fun setPrivateField(roomId: String, name: String, status: FsmFieldStatus, data: ByteString) {
        val room = rooms[roomId] ?: return
        room.seqId++
        room.privateFields[name] = FsmField.FsmFieldBuilder()
            .setFieldName(name)
            .setFieldStatus(status)
            .setSeqId(room.seqId)
            .setData(data)
            .build()
        queue(room, "private_fsm", Fsm.ADAPTER.encodeByteString(privateFsm(room)))
    }

    /** The room's staff move the room on to another part: its public FSM goes out on the channel as "public_fsm". */
    @Synchronized
    fun movePart(roomId: String, partId: Int) {
        val room = rooms[roomId] ?: return
        room.seqId++
        room.partId = partId
        queue(room, "public_fsm", Fsm.ADAPTER.encodeByteString(publicFsm(room)))
    }

    /** A user's heartbeat: its status is kept; the next comes after the interval answered. */
    @Synchronized
    private fun status(request: AppServer.Request): AppServer.Response {
        val report = RoomUserStatusUploadRequest.ADAPTER.decode(request.body)
        val room = rooms[report.room_id] ?: return AppServer.Response.notFound()
        room.statuses[request.user] = report.status
        val response = RoomUserStatusUploadResponse(0, "", "", 10L, null)
        return AppServer.Response.bytes(RoomUserStatusUploadResponse.ADAPTER.encode(response))
    }

    @Synchronized
    private fun commonWords(request: AppServer.Request): AppServer.Response {
        val room = rooms[ChatCommonWordsListRequest.ADAPTER.decode(request.body).room_id]
            ?: return AppServer.Response.notFound()
        val response = ChatCommonWordsListResponse.ChatCommonWordsListResponseBuilder().setErrNo(0)
        room.json.optJSONArray("common_words")?.let { words ->
            (0 until words.length()).forEach { response.commonWords.add(words.getString(it)) }
        }
        return AppServer.Response.bytes(ChatCommonWordsListResponse.ADAPTER.encode(response.build()))
    }

    /** The group's messages so far, oldest first. */
    @Synchronized
    private fun chatMessages(request: AppServer.Request): AppServer.Response {
        val query = ChatGroupMsgListRequest.ADAPTER.decode(request.body)
        val room = rooms[query.room_id] ?: return AppServer.Response.notFound()
        val response = ChatGroupMsgListResponse.Builder().setErrNo(0)
        response.chat_messages.addAll(room.chat.filter { it.group_id == query.group_id })
        return AppServer.Response.bytes(ChatGroupMsgListResponse.ADAPTER.encode(response.build()))
    }

    /** A message to the named groups: kept, and sent to the room on the channel as "chat". */
    @Synchronized
    private fun sendChat(request: AppServer.Request): AppServer.Response {
        val send = ChatGroupMsgSendRequest.ADAPTER.decode(request.body)
        val room = rooms[send.room_id] ?: return AppServer.Response.notFound()
        val sender = RoomUser.RoomUserBuilder().setUserId(request.user)
            .setUserRole(send.sender_role).build()
        val sent = send.group_id.map { group ->
            ChatMessage.ChatMessageBuilder()
                .setMsgId("${room.id}-c${room.chat.size + 1}")
                .setGroupId(group)
                .setChatContent(send.chat_content)
                .setSender(sender)
                .setAiwareNodeId(send.aiware_node_id)
                .setSendTsMs(System.currentTimeMillis())
                .build()
                .also { room.chat.add(it) }
        }
        val payload = ChannelChatMessage.ChannelChatMessageBuilder().apply { chatMessages.addAll(sent) }.build()
        queue(room, "chat", ChannelChatMessage.ADAPTER.encodeByteString(payload))
        val response = ChatGroupMsgSendResponse.ChatGroupMsgSendResponseBuilder().setErrNo(0).build()
        return AppServer.Response.bytes(ChatGroupMsgSendResponse.ADAPTER.encode(response))
    }

    @Synchronized
    private fun feedback(request: AppServer.Request): AppServer.Response {
        val report = CollectFeedbackDetailRequest.ADAPTER.decode(request.body)
        val room = rooms[report.external_id] ?: return AppServer.Response.notFound()
        room.feedback.add(report)
        val response = CollectFeedbackDetailResponse.Builder().setErrNo(0).build()
        return AppServer.Response.bytes(CollectFeedbackDetailResponse.ADAPTER.encode(response))
    }

    private fun queue(room: Room, type: String, payload: ByteString) {
        room.messages.add(ChannelMessage.ChannelMessageBuilder()
            .setMsgId("${room.id}-${room.messages.size + 1}")
            .setMsgType(type)
            .setRoomId(room.id)
            .setPayload(payload)
            .build())
    }

    /** The short poll: the room's messages after the cursor (the count already handed out). */
    @Synchronized
    private fun poll(request: AppServer.Request): AppServer.Response {
        val room = rooms[request.param("room_id").orEmpty()]
        val queued = room?.messages.orEmpty()
        val from = request.param("cursor")?.toIntOrNull()?.coerceIn(0, queued.size) ?: 0
        val response = Response.ResponseBuilder()
            .apply {
                messages.addAll(queued.subList(from, queued.size).mapIndexed { i, msg ->
                    Message.Builder().setMsgId((from + i + 1).toLong())
                        .setPayload(ProtoAdapter.get(ChannelMessage::class.java).encodeByteString(msg))
                        .build()
                })
            }
            .cursor(queued.size.toString())
            .fetch_interval(1000L)
            .internal_ext("")
            .now(System.currentTimeMillis())
            .build()
        return AppServer.Response.bytes(Response.ADAPTER.encode(response))
    }

    /** The student's own FSM in the room, with the fields set on it. */
    private fun privateFsm(room: Room): Fsm {
        val fsm = Fsm.FsmBuilder().setSeqId(room.seqId)
        fsm.fieldMap.putAll(room.privateFields)
        return fsm.build()
    }

    /** The room's public FSM: "room_status" with the current part as RoomData. */
    private fun publicFsm(room: Room): Fsm {
        val data = RoomData.ADAPTER.encodeByteString(RoomData.Builder().setPartId(room.partId).build())
        val field = FsmField.FsmFieldBuilder()
            .setFieldName("room_status")
            .setFieldStatus(room.status)
            .setSeqId(room.seqId)
            .setData(data)
            .build()
        val fsm = Fsm.FsmBuilder().setSeqId(room.seqId)
        fsm.fieldMap["room_status"] = field
        return fsm.build()
    }
}
