/*
 * Runs two repeating polls on a main-looper handler. The live-message poll waits the server's
 * fetch_interval between requests, and the FSM fetch repeats every 10 seconds. Each handler
 * message starts a request on the io scheduler. Its callback posts the next message and pushes the
 * converted messages to MsgQueue. configure must run before startPolling because pollingUrl and
 * roomId are lateinit. Two generation counters stop stale responses from acting after a restart or
 * a room change.
 */
package com.edu.daliai.middle.channel.shortterm

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.edu.daliai.middle.airoom.core.model.CurrentFsmGetResponse
import com.edu.daliai.middle.airoom.core.net.ClassRoomServiceHolder
import com.edu.daliai.middle.channel.dispatch.ChannelMsgConverter
import com.edu.daliai.middle.channel.dispatch.MsgQueue
import com.edu.daliai.middle.channel.metrics.RequestReporter
import com.edu.daliai.middle.channel.shortterm.live.LivePollingService
import com.edu.daliai.middle.channel.shortterm.live.bean.Response
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.framework.network.NetworkClient
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object LivePollingManager {
    internal lateinit var pollingUrl: String
    internal lateinit var roomId: String

    private val handler = PollingHandler(Looper.getMainLooper())
    private var polling = false
    /**
     * This is the delay before the next live poll. Each successful response replaces it, and
     * errors reuse the last value.
     */
    private var pollIntervalMs = 200L

    /**
     * cursor and internalExt are sent back on every live poll. They are reset to empty on a room
     * change, and writes to them hold the object lock.
     */
    private var cursor = ""
    private var internalExt = ""

    /**
     * startPolling bumps this value, and each request captures it. A request drops its callbacks
     * once the value has moved on.
     */
    @Volatile
    private var pollGeneration = 0

    @Volatile
    private var roomGeneration = 0

    internal val isPolling: Boolean
        get() = polling

    fun configure(url: String, room: String) {
        pollingUrl = url
        roomId = room
        // The room generation and the cursor state change together under the lock, so a success
        // callback sees either both old values or both new ones.
        synchronized(this) {
            roomGeneration++
            cursor = ""
            internalExt = ""
        }
    }

    fun startPolling() {
        polling = true
        pollGeneration++
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessage(POLL_LIVE_MSG)
        handler.sendEmptyMessage(POLL_FSM_MSG)
    }

    fun stopPolling() {
        polling = false
        handler.removeCallbacksAndMessages(null)
    }

    private class PollingHandler(loop: Looper) : Handler(loop) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // After stopPolling, messages still queued or posted by in-flight callbacks end here
            // without starting a request.
            if (!LivePollingManager.isPolling) return
            when (msg.what) {
                POLL_LIVE_MSG -> requestPoll()
                POLL_FSM_MSG -> requestFsm()
            }
        }
    }

    private class PollingSuccessCallback(private val startTime: Long) : Consumer<Response> {
        /**
         * This captures the room generation when the request is made. If configure moves the
         * generation from 2 to 3 while the request is in flight, the response's cursor is
         * discarded.
         */
        private val roomGen = roomGeneration

        override fun accept(t: Response) {
            Logger2.debug("zx-polling", "polling消息获取成功 $t")
            // The server decides when the next poll happens.
            pollIntervalMs = t.fetch_interval
            synchronized(LivePollingManager) {
                if (roomGen == roomGeneration) {
                    LivePollingManager.cursor = t.cursor
                    LivePollingManager.internalExt = t.internal_ext
                }
            }
            // The next poll is posted before parsing, so the chain continues even if parsing or
            // pushing throws.
            handler.sendEmptyMessageDelayed(POLL_LIVE_MSG, pollIntervalMs)
            val result = ChannelMsgConverter.parseMessages(t)
            result.forEach {
                MsgQueue.push(it)
            }
            RequestReporter.reportSuccess(startTime)
        }
    }

    private object PollingErrorCallback : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger2.debug(
                "zx-polling", "polling消息获取失败 ${t.message} ${t.stackTraceToString()}"
            )
            // A failed poll retries after the last known interval.
            handler.sendEmptyMessageDelayed(POLL_LIVE_MSG, pollIntervalMs)
            RequestReporter.reportFailure(t)
        }
    }


    private object FsmFetchCallback : Consumer<CurrentFsmGetResponse> {
        override fun accept(t: CurrentFsmGetResponse) {
            Logger2.debug(
                "zx-polling", "fetch FSM消息获取成功 $t"
            )
            // The fixed 10-second delay applies after both success and failure.
            handler.sendEmptyMessageDelayed(POLL_FSM_MSG, 10 * 1000L)
            val result = ChannelMsgConverter.buildFsmMessages(t)
            result.forEach {
                MsgQueue.push(it)
            }
        }
    }

    private object FsmErrorCallback : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger2.debug(
                "zx-polling", "fetch FSM消息获取失败 ${t.message} ${t.stackTraceToString()}"
            )
            handler.sendEmptyMessageDelayed(POLL_FSM_MSG, 10 * 1000L)
        }
    }

    private fun requestPoll() {
        val start = SystemClock.elapsedRealtime()
        val gen = pollGeneration
        val success = PollingSuccessCallback(start)
        val pollingService: LivePollingService =
            NetworkClient.instance.create(LivePollingService::class.java)
        // No observeOn is applied, so callbacks run off the main thread and reach the main looper
        // only by posting to handler.
        pollingService.fetchFromQueue(
            pollingUrl, cursor, internalExt
        ).subscribeOn(Schedulers.io()).subscribe(
            { if (gen == pollGeneration) success.accept(it) },
            { if (gen == pollGeneration) PollingErrorCallback.accept(it) }
        )
    }

    private fun requestFsm() {
        val fsmService = ClassRoomServiceHolder.service
        val gen = pollGeneration
        // The FSM request checks the same poll generation, so a restart also discards in-flight
        // FSM results.
        fsmService.requestCurrentFsm(roomId).subscribeOn(Schedulers.io()).subscribe(
            { if (gen == pollGeneration) FsmFetchCallback.accept(it) },
            { if (gen == pollGeneration) FsmErrorCallback.accept(it) }
        )
    }

    private const val POLL_LIVE_MSG = 1
    private const val POLL_FSM_MSG = 2
}
