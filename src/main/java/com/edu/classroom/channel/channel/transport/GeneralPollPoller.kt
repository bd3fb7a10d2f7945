/*
 * Runs polls one at a time on a single daemon thread. start() bumps a generation and schedules an
 * immediate poll, and each poll schedules the next only if the generation is unchanged. A restart
 * therefore ends the old URL's chain. The cursor, ext string, round-trip time and ack ids carry
 * from one poll to the next.
 */
package com.edu.classroom.channel.channel.transport

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.channel.ChannelLogger
import com.edu.classroom.channel.channel.ChannelConfig2
import com.edu.classroom.channel.net.PollApiService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Short-polls one URL of the room's channel: each poll sends the cursor of the last answer and the
 * ids of the messages to ack, hands on the messages of the answer, and waits the interval the
 * server asks for before the next one.
 */
open class GeneralPollPoller(private val callback: GeneralPollCallback) {
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "classroom-poll").apply { isDaemon = true }
    }

    @Volatile
    private var url: String? = null
    /**
     * cancel(false) lets a poll that is already running finish; the generation check then drops
     * its result.
     */
    private var next: ScheduledFuture<*>? = null
    private var cursor = 0L
    private var internalExt = ""
    private var lastRtt = 0L
    /**
     * Ids of the last answer's messages that asked for an ack. They are sent on the next poll and
     * then replaced.
     */
    private var ackIds = mutableListOf<Long>()
    @Volatile
    private var generation = 0

    @Synchronized
    fun start(url: String) {
        if (url.isEmpty()) return
        next?.cancel(false)
        // Invalidates any poll scheduled or running for the earlier URL.
        generation++
        this.url = url
        cursor = 0L
        internalExt = ""
        schedule(0L)
    }

    @Synchronized
    fun stop() {
        // With url null, a running poll hands on no more messages and schedule() starts no next
        // one.
        url = null
        next?.cancel(false)
        next = null
    }

    @Synchronized
    private fun schedule(delayMs: Long) {
        if (url == null || executor.isShutdown) return
        val gen = generation
        next = executor.schedule({
            if (gen == generation) {
                poll(gen)
            }
        }, delayMs, TimeUnit.MILLISECONDS)
    }

    private fun poll(gen: Int) {
        val target = url ?: return
        val decoder = ChannelConfig2.decoder
        val interval = try {
            val start = NtpClock.now()
            val acks = ackIds.joinToString(",")
            // blockingGet() holds the poll thread until the answer comes, which keeps polls from
            // overlapping.
            val raw = ClassroomConfig2.instance.networkService.getService(PollApiService::class.java)
                .pollGeneralMessages(
                    target, cursor.toString(), acks, start, identity(), lastRtt, internalExt,
                    emptyMap(), 0, decoder.format
                ).blockingGet()
            lastRtt = NtpClock.now() - start
            val response = decoder.decodeResponse(raw)
            // A restart during the call makes this answer stale, so it is dropped and no next poll
            // is scheduled from here.
            if (gen != generation) return
            ackIds = mutableListOf()
            cursor = response.meta.cursor
            internalExt = response.internalExt
            for (message in response.messages) {
                if (url == null) break
                message.channelType = CHANNEL_TYPE_POLL
                message.originNTPTimeMS = NtpClock.now()
                if (message.needAck) ackIds.add(message.msgId)
                callback.onGeneralMessageReceived(message)
            }
            // A fetchInterval of 0 or less falls back to 1000 ms; 500 waits 500 ms.
            if (response.meta.fetchInterval > 0) response.meta.fetchInterval.toLong() else DEFAULT_INTERVAL_MS
        } catch (e: Exception) {
            ChannelLogger.e("poll $target failed", e)
            // A failed call or decode waits 2000 ms and keeps the cursor and ack ids, so the next
            // poll asks again.
            RETRY_INTERVAL_MS
        }
        synchronized(this) {
            if (gen == generation) schedule(interval)
        }
    }

    /**
     * An account that cannot be read sends an empty user id, and the poll still goes out.
     */
    private fun identity(): String =
        try {
            ClassroomConfig2.instance.accountInfo.userId()
        } catch (e: Exception) {
            ""
        }

    companion object {
        const val CHANNEL_TYPE_POLL = 2
        private const val DEFAULT_INTERVAL_MS = 1000L
        private const val RETRY_INTERVAL_MS = 2000L
    }
}
