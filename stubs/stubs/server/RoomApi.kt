// Part of the app server stand-in: the AI lesson room's API (/api/room/v1/enter, leave, fsm/get). The rooms,
// their parts and room status come from its data file; entering and leaving are kept per room, and the
// room's public FSM carries the room status with the current part, as the lesson room reads it.
package stubs.server

import com.edu.daliai.middle.airoom.core.model.CurrentFsmGetResponse
import com.edu.daliai.middle.airoom.core.model.RoomData
import com.edu.daliai.middle.airoom.core.model.RoomEnterRequest
import com.edu.daliai.middle.airoom.core.model.RoomEnterResponse
import com.edu.daliai.middle.airoom.core.model.RoomLeaveRequest
import com.edu.daliai.middle.airoom.core.model.RoomLeaveResponse
import com.edu.daliai.middle.common.FsmFieldStatus
import com.edu.daliai.middle.common.room.Fsm
import com.edu.daliai.middle.common.room.FsmField
import com.edu.daliai.middle.common.room.PartInfo
import com.edu.daliai.middle.common.room.RoomInfo
import org.json.JSONObject

object RoomApi {
    class Room(val id: String, val json: JSONObject) {
        var status: FsmFieldStatus = FsmFieldStatus.valueOf(json.getString("status"))
        var partId: Int = json.getInt("current_part")
        var seqId = 1L
        val users = mutableSetOf<String>()
    }

    private val rooms = linkedMapOf<String, Room>()

    fun install() {
        load()
        AppServer.route("/api/room/v1/enter") { enter(it) }
        AppServer.route("/api/room/v1/leave") { leave(it) }
        AppServer.route("/api/room/v1/fsm/get") { fsm(it) }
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
        room.users.add(request.headers["x-user-id"] ?: "student")
        val parts = room.json.getJSONArray("parts")
        val info = RoomInfo.RoomInfoBuilder()
            .setRoomId(room.id)
            .setRoomName(room.json.getString("room_name"))
            .setPartCnt(parts.length())
            .setTutorId(room.json.optString("tutor_id"))
            .setPublicFsm(publicFsm(room))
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
        val response = CurrentFsmGetResponse.Builder().setErrNo(0).setCurrentRoomFsm(publicFsm(room)).build()
        return AppServer.Response.bytes(CurrentFsmGetResponse.ADAPTER.encode(response))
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
