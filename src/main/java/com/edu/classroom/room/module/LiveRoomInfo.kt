/*
 * Holds the result of loading a live room: room and channel data, the main RTC config, the state
 * machine, and user and group state. It also carries optional dual-stream and resolution settings,
 * plus lists of external RTC configs, RTC rules and deputy rooms. It satisfies FsmModuleResult
 * through its overridden properties. It writes equals, hashCode and toString by hand over all
 * twelve constructor properties, so a new property must be added to all three so that equal
 * objects still hash alike.
 */
package com.edu.classroom.room.module

import edu.drariza.common.ChannelConfig
import edu.drariza.common.DualStreamConfig
import edu.drariza.common.Fsm
import edu.drariza.common.GroupState
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcConfig
import edu.drariza.common.StreamResolutionConfig
import edu.drariza.common.UserState

class LiveRoomInfo(
    override val roomInfo: RoomInfo,
    override val channelConfig: ChannelConfig,
    val rtcConfig: RtcConfig,
    override val fsm: Fsm,    //状态
    override val userState: UserState?,
    val groupState: GroupState?,
    val dualStreamConfig: DualStreamConfig?, //双流信息
    val streamResolutionConfig: StreamResolutionConfig?,
    val externalRtcConfigs: List<RtcConfig>,
    val rtcConfRules: List<RtcConfRule>,
    val deputyRooms: List<RtcConfig>,
    override val userInfo: RoomUserBaseInfo?
) : FsmModuleResult {
    /**
     * Structural equality: all twelve properties must match, and each of the three lists must hold
     * equal elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveRoomInfo) return false

        if (roomInfo != other.roomInfo) return false
        if (channelConfig != other.channelConfig) return false
        if (rtcConfig != other.rtcConfig) return false
        if (fsm != other.fsm) return false
        if (userState != other.userState) return false
        if (groupState != other.groupState) return false
        if (dualStreamConfig != other.dualStreamConfig) return false
        if (streamResolutionConfig != other.streamResolutionConfig) return false
        if (externalRtcConfigs != other.externalRtcConfigs) return false
        if (rtcConfRules != other.rtcConfRules) return false
        if (deputyRooms != other.deputyRooms) return false
        if (userInfo != other.userInfo) return false
        return true
    }

    /**
     * Combines the twelve property hashes in the same order as equals, multiplying by 31 at each
     * step and letting Int overflow wrap around; optional fields that are null count as 0.
     */
    override fun hashCode(): Int {
        var result = roomInfo?.hashCode() ?: 0
        result = 31 * result + (channelConfig?.hashCode() ?: 0)
        result = 31 * result + (rtcConfig?.hashCode() ?: 0)
        result = 31 * result + (fsm?.hashCode() ?: 0)
        result = 31 * result + (userState?.hashCode() ?: 0)
        result = 31 * result + (groupState?.hashCode() ?: 0)
        result = 31 * result + (dualStreamConfig?.hashCode() ?: 0)
        result = 31 * result + (streamResolutionConfig?.hashCode() ?: 0)
        result = 31 * result + (externalRtcConfigs?.hashCode() ?: 0)
        result = 31 * result + (rtcConfRules?.hashCode() ?: 0)
        result = 31 * result + (deputyRooms?.hashCode() ?: 0)
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * The resolution config is printed under the label streamConfig rather than its property name,
     * so search logs for that label.
     */
    override fun toString(): String {
        return "LiveRoomInfo(roomInfo=$roomInfo, channelConfig=$channelConfig, rtcConfig=$rtcConfig, fsm=$fsm, userState=$userState, groupState=$groupState, dualStreamConfig=$dualStreamConfig, streamConfig=$streamResolutionConfig, externalRtcConfigs=$externalRtcConfigs, rtcConfRules=$rtcConfRules, deputyRooms=$deputyRooms, userInfo=$userInfo)"
    }

}
