// Part of the app server stand-in: the AI lesson room's API (/api/room/v1/enter, leave, fsm/get) and its
// channel's short poll. The rooms, their parts and room status come from its data file; entering and
// leaving are kept per room, and the room's public FSM carries the room status with the current part, as
// the lesson room reads it. The entered room's channel config points the short poll back at this server,
// which hands out the room's channel messages in order (a change to the students' own FSM goes out as one).
package stubs.server

import com.edu.daliai.middle.airoom.core.model.CurrentFsmGetResponse
import com.edu.daliai.middle.airoom.core.model.RoomData
import com.edu.daliai.middle.airoom.core.model.RoomEnterRequest
import com.edu.daliai.middle.airoom.core.model.RoomEnterResponse
import com.edu.daliai.middle.airoom.core.model.RoomLeaveRequest
import com.edu.daliai.middle.airoom.core.model.RoomLeaveResponse
import com.edu.daliai.middle.channel.idl.ChannelMessage
import com.edu.daliai.middle.channel.shortterm.live.bean.Message
import com.edu.daliai.middle.channel.shortterm.live.bean.Response
import com.edu.daliai.middle.common.FsmFieldStatus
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
    }

    private val rooms = linkedMapOf<String, Room>()

    fun install() {
        load()
        AppServer.route("/api/room/v1/enter") { enter(it) }
        AppServer.route("/api/room/v1/leave") { leave(it) }
        AppServer.route("/api/room/v1/fsm/get") { fsm(it) }
        AppServer.route("/api/room/v1/channel/poll") { poll(it) }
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
        val user = request.headers["x-user-id"] ?: "student"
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
        val response = RoomEnterResponse.Builder().setErrNo(0).setRoomInfo(info.build()).build()
        return AppServer.Response.bytes(RoomEnterResponse.ADAPTER.encode(response))
    }

    @Synchronized
    private fun leave(request: AppServer.Request): AppServer.Response {
        val roomId = RoomLeaveRequest.ADAPTER.decode(request.body).room_id
        val room = rooms[roomId] ?: return AppServer.Response.notFound()
        room.users.remove(request.headers["x-user-id"] ?: "student")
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
        room.messages.add(ChannelMessage.ChannelMessageBuilder()
            .setMsgId("${room.id}-${room.messages.size + 1}")
            .setMsgType("private_fsm")
            .setRoomId(room.id)
            .setPayload(Fsm.ADAPTER.encodeByteString(privateFsm(room)))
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
