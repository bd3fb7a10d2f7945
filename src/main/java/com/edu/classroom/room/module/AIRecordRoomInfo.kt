/*
 * Holds the result of loading an AI-recorded room: room and channel data, teacher and student
 * video info, a resume position, the state machine snapshot, and optional user and group state. It
 * satisfies FsmModuleResult through its overridden properties. It writes equals, hashCode and
 * toString by hand over all nine constructor properties, so a new property must be added to all
 * three to keep equal objects hashing alike.
 */
package com.edu.classroom.room.module

import edu.drariza.common.ChannelConfig
import edu.drariza.common.Fsm
import edu.drariza.common.GroupState
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.common.UserState
import edu.drariza.common.UserVideoInfo

class AIRecordRoomInfo(
    override val roomInfo: RoomInfo,
    override val channelConfig: ChannelConfig,
    val teacherVideoInfo: UserVideoInfo,
    val studentVideoInfos: List<UserVideoInfo>,
    val lastPlayPosition: Int,
    override val fsm: Fsm,
    override val userState: UserState?,
    override val userInfo: RoomUserBaseInfo?,
    val groupState: GroupState?
) : FsmModuleResult {
    /**
     * Two instances are equal only when every property matches, and the student video lists must
     * hold equal elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIRecordRoomInfo) return false

        if (roomInfo != other.roomInfo) return false
        if (channelConfig != other.channelConfig) return false
        if (teacherVideoInfo != other.teacherVideoInfo) return false
        if (studentVideoInfos != other.studentVideoInfos) return false
        if (lastPlayPosition != other.lastPlayPosition) return false
        if (fsm != other.fsm) return false
        if (userState != other.userState) return false
        if (userInfo != other.userInfo) return false
        if (groupState != other.groupState) return false

        return true
    }

    /**
     * Folds the same nine properties in the same order as equals, multiplying by 31 each step; for
     * example, hashes 2 then 3 give 31*2+3 = 65, and nullable fields count as 0 when null.
     */
    override fun hashCode(): Int {
        var result = roomInfo?.hashCode() ?: 0
        result = 31 * result + (channelConfig?.hashCode() ?: 0)
        result = 31 * result + (teacherVideoInfo?.hashCode() ?: 0)
        result = 31 * result + (studentVideoInfos?.hashCode() ?: 0)
        result = 31 * result + (lastPlayPosition ?: 0)
        result = 31 * result + (fsm?.hashCode() ?: 0)
        result = 31 * result + (userState?.hashCode() ?: 0)
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + (groupState?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AIRecordRoomInfo(roomInfo=$roomInfo, channelConfig=$channelConfig, teacherVideoInfo=$teacherVideoInfo, studentVideoInfos=$studentVideoInfos, lastPlayPosition=$lastPlayPosition, fsm=$fsm, userState=$userState, userInfo=$userInfo, groupState=$groupState)"
    }

}
