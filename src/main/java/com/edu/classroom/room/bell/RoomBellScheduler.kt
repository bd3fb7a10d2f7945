/*
 * Schedules class-bell sounds for a room on the main thread. When the bell config is enabled,
 * onEnterRoom passes the room info and the current NtpClock time to scheduleBells. scheduleBells
 * posts delayed callbacks on a private main-looper Handler: one at the scheduled begin and one at
 * the end of each section still ahead. Each callback reaches playBell through the companion run*
 * helpers. onExitRoom clears that handler through cancelPending. Every method first calls
 * PatchProxy.proxy with the shared redirect field and returns its result instead when that result
 * is supported.
 */
package com.edu.classroom.room.bell

import android.os.Handler
import android.os.Looper
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomLogger
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.RoomInfo
import io.reactivex.Completable
import javax.inject.Inject

class RoomBellScheduler @Inject constructor() : RoomController {

    /**
     * Bound to the main looper, so bells play on the main thread; being private, it holds only
     * this instance's bells, which lets cancelPending clear the whole queue.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun onEnterRoom(result: RoomBaseInfo): Completable {
        val proxyResult = PatchProxy.proxy(arrayOf(result), this@RoomBellScheduler, redirect, false, 16228)
        return if (proxyResult.isSupported) {
            proxyResult.result as Completable
        } else Completable.fromAction {
            // fromAction defers this work until subscription, so the config flag and NtpClock are
            // read then, not when onEnterRoom is called.
            if (!PatchProxy.proxy(arrayOfNulls(0), this@RoomBellScheduler, redirect, false, 16235).isSupported) {
                if (ClassroomConfig2.getInstance().businessConfig.bellConfig.enabled)
                    // Dividing by 1000 gives the seconds that scheduleBells compares with the room
                    // timestamps; its delays are multiplied back by 1000 for postDelayed.
                    runScheduleBells(this@RoomBellScheduler, result.roomInfo, NtpClock.currentTimeMillis() / 1000)
            }
        }
    }

    override fun onExitRoom(): Completable {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this@RoomBellScheduler,
            redirect,
            false,
            16229
        )
        return if (proxyResult.isSupported) {
            proxyResult.result as Completable
        } else Completable.fromAction {
            if (!PatchProxy.proxy(
                    arrayOfNulls(0),
                    this@RoomBellScheduler,
                    redirect,
                    false,
                    16236
                ).isSupported
            ) {
                // Gated by the same bellConfig flag that onEnterRoom checks before scheduling.
                if (ClassroomConfig2.getInstance().businessConfig.bellConfig.enabled)
                    // Leaving the room drops every bell still pending on the handler.
                    runCancel(this@RoomBellScheduler)
            }
        }
    }

    /**
     * Apart from the PatchProxy check, the background and foreground hooks defer to the
     * RoomController defaults.
     */
    override fun onAppBackground(): Completable {
        if (PatchProxy.proxy(arrayOfNulls(0), this, redirect, false, 16230).isSupported) {
            return Completable.complete()
        }
        return super.onAppBackground()
    }

    override fun onAppForeground() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, redirect, false, 16231).isSupported) {
            return
        }
        super.onAppForeground()
    }

    /**
     * All times here are in seconds. Nothing is posted when roomInfo or its section list is null,
     * or when now is past scheduled_end_ts; a time equal to the end is not rejected.
     */
    private fun scheduleBells(
        roomInfo: RoomInfo?,
        ntpTime: Long
    ) {
        if (PatchProxy.proxy(
                arrayOf(roomInfo, java.lang.Long.valueOf(ntpTime)),
                this,
                redirect,
                false,
                16224
            ).isSupported
        ) {
            return
        }
        // ntp time 为 seconds
        if (roomInfo == null || roomInfo.section_list == null)
            return
        if (ntpTime > roomInfo.scheduled_end_ts) {
            return
        }

        // Strictly greater, so when now equals the begin time no opening bell is posted. Example:
        // begin 1000, now 900 posts a bell after 100000 ms.
        if (roomInfo.scheduled_begin_ts > ntpTime) {
            // schedule before begin
            handler.postDelayed(
                {
                    if (!PatchProxy.proxy(
                            arrayOfNulls(
                                0
                            ), this@RoomBellScheduler, redirect, false, 16237
                        ).isSupported
                    ) {
                        runPlayBell(this@RoomBellScheduler)
                    }
                },
                (roomInfo.scheduled_begin_ts - ntpTime) * 1000
            )
        }

        // Section end times accumulate from the begin time. Example: begin 1000, durations 600 and
        // 600, now 1700: the first end at 1600 is past and skipped, and the second end at 2200 is
        // posted with a delay of 500000 ms.
        var scheduledTime = roomInfo.scheduled_begin_ts
        for (section in roomInfo.section_list) {
            scheduledTime += section.duration_second
            // schedule during class
            if (scheduledTime > ntpTime) {
                handler.postDelayed(
                    {
                        if (!PatchProxy.proxy(arrayOfNulls(0), this@RoomBellScheduler, redirect, false, 16238).isSupported) {
                            runPlayBell(this@RoomBellScheduler)
                        }
                    },
                    (scheduledTime - ntpTime) * 1000
                )
            }
        }
    }

    /**
     * Runs as a handler callback on the main thread; it logs, then plays the class_bell raw
     * resource through the shared SoundPlayer.
     */
    private fun playBell() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, redirect, false, 16225).isSupported) {
            return
        }
        RoomLogger.i("ring")
        SoundPlayer.getInstance()
            .play(ResourceIds.RawIds.class_bell)
    }

    private fun cancelPending() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, redirect, false, 16227).isSupported) {
            return
        }
        // A null token removes every callback and message on this handler, which drops every bell
        // that scheduleBells posted for this instance.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * Static and mutable so Java callers can assign it; every PatchProxy call in this class
         * passes it.
         */
        @JvmField
        var redirect: ChangeQuickRedirect? = null

        /**
         * The lambdas and Completable actions call these helpers. Each one repeats the PatchProxy
         * check as a static call, with a null target and the flag true, before forwarding to the
         * private instance method.
         */
        internal fun runPlayBell(mRoomBellScheduler: RoomBellScheduler) {
            if (PatchProxy.proxy(arrayOf(mRoomBellScheduler), null, redirect, true, 16232).isSupported) {
                return
            }
            mRoomBellScheduler.playBell()
        }

        internal fun runScheduleBells(
            mRoomBellScheduler: RoomBellScheduler,
            roomInfo: RoomInfo?,
            ntpTime: Long
        ) {
            if (PatchProxy.proxy(
                    arrayOf(mRoomBellScheduler, roomInfo, java.lang.Long.valueOf(ntpTime)),
                    null,
                    redirect,
                    true,
                    16233
                ).isSupported
            ) {
                return
            }
            mRoomBellScheduler.scheduleBells(roomInfo, ntpTime)
        }

        internal fun runCancel(mRoomBellScheduler: RoomBellScheduler) {
            if (PatchProxy.proxy(arrayOf(mRoomBellScheduler), null, redirect, true, 16234).isSupported) {
                return
            }
            mRoomBellScheduler.cancelPending()
        }

    }
}
