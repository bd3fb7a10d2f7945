/*
 * Converts a DoodleSendPacket into a wire Packet, and can rewrite the packet's final stroke point.
 * toPacket encodes each Action to a ByteString and silently drops any action that fails to encode.
 * It always stamps version 2, whatever the packet's own version field says.
 */
package com.edu.classroom.doodle.model

import edu.drariza.board.Action
import edu.drariza.board.ActionType
import edu.drariza.board.Packet
import edu.drariza.board.Point
import okio.ByteString
import okio.ByteString.Companion.readByteString
import java.io.ByteArrayInputStream

fun DoodleSendPacket.toPacket(): Packet {
    val builder = Packet.Builder()
        .packet_id(packetId)
        .board_id(boardId)
        .operator_id(operatorId)
        .operator_name(operatorName)
    val string = actionList.map { it.encodeAction() }
        .filterNotNull()
    return builder.actions(string).version(2).build()
}

// 强制结束路径
fun DoodleSendPacket.forceMarkEnd() {
    // Does nothing when the list is empty, the last action is not a stroke, or the stroke has no
    // points.
    val lastAction = actionList.lastOrNull() ?: return
    if (lastAction.action == ActionType.ActionType_Stroke.value) {
        val points = arrayListOf<Point>()
        points.addAll(lastAction.stroke?.points ?: arrayListOf())
        val point = points.lastOrNull() ?: return
        // The point, the stroke and the action are each rebuilt through newBuilder rather than
        // edited in place.
        val point2 = point.newBuilder().position(2).build()
        points.remove(point)
        points.add(point2)
        val stroke2 = lastAction.stroke.newBuilder().points(points).build()
        // The rebuilt action is appended, so it stays last in actionList.
        actionList.remove(lastAction)
        val action2 = lastAction.newBuilder().stroke(stroke2).build()
        actionList.add(action2)
    }
}

private fun Action.encodeAction(): ByteString? {
    return try {
        val encode = this.encode()
        ByteArrayInputStream(encode).readByteString(encode.size)
    } catch (e: Throwable) {
        null
    }
}
