/*
 * Holds playback room data: teacher and student videos, extra teacher equipment videos, room and
 * self message URLs, chat playback, resume position and marks. As a data class, its equality,
 * hashing, toString and copy come from all ten constructor properties.
 */
package com.edu.classroom.room.module

import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.playback.ChatPlayback
import edu.drariza.playback.EquipVideoInfo
import edu.drariza.playback.MarkInfo
import edu.drariza.playback.VideoInfo

data class PlaybackRoomInfo(
    override val roomInfo: RoomInfo,
    val teacherVideoInfo: VideoInfo,
    val studentVideoInfos: List<VideoInfo>,
    val teacherExtVideoInfos: List<EquipVideoInfo>,
    val roomMessageUrl: String,
    val selfMessageUrl: String?,
    val chatInfo: ChatPlayback,
    val lastPlayPosition: Int,
    val markList: List<MarkInfo>,
    override val userInfo: RoomUserBaseInfo?
) : RoomBaseInfo
