// Stand-in for the classroom's whiteboard packet service (/classroom/courseware/board/v1): the packets
// each operator drew on a room's board, answered whole (get_board_packet) or by packet id (get_packet),
// and the packets submitted. State in memory; the teacher's side draws through putPacket.
package stubs.server

import com.squareup.wire.Message
import edu.drariza.board.GetBoardPacketRequest
import edu.drariza.board.GetBoardPacketResponse
import edu.drariza.board.GetPacketRequest
import edu.drariza.board.GetPacketResponse
import edu.drariza.board.OperatorPacketInfo
import edu.drariza.board.Packet
import edu.drariza.board.PacketList
import edu.drariza.board.SubmitPacketRequest
import edu.drariza.board.SubmitPacketResponse
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object BoardPacketApi {
    private const val BASE = "/classroom/courseware/board/v1/"

    /** A room's board: its packets in the order they were drawn. */
    private val boards = ConcurrentHashMap<String, CopyOnWriteArrayList<Packet>>()

    private fun board(roomId: String?, boardId: String?) = boards.getOrPut("$roomId/$boardId") { CopyOnWriteArrayList() }

    /** A packet drawn on the room's board by its operator. */
    fun putPacket(roomId: String, packet: Packet) {
        board(roomId, packet.board_id).add(packet)
    }

    /** The packets on the room's board, submitted ones included. */
    fun packets(roomId: String, boardId: String): List<Packet> = board(roomId, boardId).toList()

    fun reset() = boards.clear()

    fun install() {
        AppServer.route(BASE + "get_board_packet/") { request ->
            val ask = GetBoardPacketRequest.ADAPTER.decode(request.body)
            val byOperator = board(ask.room_id, ask.board_id).groupBy { it.operator_id.orEmpty() }
            proto(GetBoardPacketResponse.Builder().operator_packet_info_map(byOperator.mapValues { (_, packets) ->
                OperatorPacketInfo.Builder().packet_list(packets).build()
            }).build())
        }
        AppServer.route(BASE + "get_packet/") { request ->
            val ask = GetPacketRequest.ADAPTER.decode(request.body)
            val packets = board(ask.room_id, ask.board_id)
            proto(GetPacketResponse.Builder().operator_packet_map(ask.operator_packet_id_map.mapValues { (operator, ids) ->
                PacketList.Builder().packet_list(packets.filter { it.operator_id == operator && it.packet_id in ids.value }).build()
            }).build())
        }
        AppServer.route(BASE + "submit_packet/") { request ->
            val submit = SubmitPacketRequest.ADAPTER.decode(request.body)
            submit.packet_list.forEach { board(submit.room_id, submit.board_id).add(it) }
            proto(SubmitPacketResponse.Builder().build())
        }
    }

    private fun proto(message: Message<*, *>) = AppServer.Response.bytes(message.encode())
}
