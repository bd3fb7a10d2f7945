/*
 * Builds the room model for AI recorded rooms by reusing RoomEnterRepo's enter and exit flow and
 * overriding only how the enter response is converted. The result is an AIRecordRoomInfo carrying
 * the recorded teacher and user video info and the time elapsed since the room's real start.
 */
package com.edu.classroom.room.repo

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.room.module.AIRecordRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.room.RoomLogger
import com.edu.classroom.base.ntp.NtpClock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.room.EnterRoomResponse
import javax.inject.Inject
import javax.inject.Named

/**
 * Shares the injected ServiceProvider and source with the parent, so enter and exit requests and
 * their logging behave as in RoomEnterRepo.
 */
@ClassroomScope
class AiRoomRepo @Inject constructor(retrofit: ServiceProvider, @Named("source") source: String) : RoomEnterRepo(retrofit, source) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Called by the inherited enterRoom after the enter call succeeds; real_begin_ts is multiplied
     * by 1000 before elapsedSince, so it is treated as seconds and the elapsed value passed on is
     * in milliseconds.
     */
    override fun toRoomModule(enterRoomResponse: EnterRoomResponse): RoomBaseInfo {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(enterRoomResponse), this, changeQuickRedirect, false, 16191)
        if (proxy.isSupported) {
            return proxy.result as RoomBaseInfo
        }
        RoomLogger.i(" enter AI Room time " + enterRoomResponse.room_info.real_begin_ts)
        return AIRecordRoomInfo(
                enterRoomResponse.room_info,
                enterRoomResponse.channel_conf,
                enterRoomResponse.room_info.ref_record_info.teacher_video_info,
                enterRoomResponse.room_info.ref_record_info.user_video_info_list,
                elapsedSince(enterRoomResponse.room_info.real_begin_ts * 1000),
                enterRoomResponse.fsm,
                enterRoomResponse.user_state,
                enterRoomResponse.user_info,
                enterRoomResponse.group_state
        )
    }

    /**
     * Measures against the NTP clock, not the device clock; for example mills of 1,000,000 with an
     * NTP time of 1,005,000 gives 5000, and a start time ahead of the clock gives 0 rather than a
     * negative value.
     */
    private fun elapsedSince(mills: Long): Int {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(mills), this, changeQuickRedirect, false, 16192)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        val result = NtpClock.currentTimeMillis() - mills
        return if (result < 0) 0 else result.toInt()
    }
}
