/*
 * Keeps one socket at a time. start() fixes the URL list and resets the attempt count, and
 * connect() picks a URL by attempt modulo the list size. The listener's close and failure paths
 * retry until MAX_ATTEMPTS. The methods lock the manager, so retries, pause() and stop() do not
 * race.
 */
package com.edu.classroom.channel.channel

import android.app.Application
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.channel.ChannelLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * The room's websocket ("frontier"): connects to the frontier URL, or to its backup when that
 * fails, decodes each binary frame into a message and reports the connection state. A room
 * without a frontier URL has no websocket; its messages come through the polls alone.
 */
class PriorityChannelManager(private val application: Application, private val callback: PriorityChannelCallback) {
    /**
     * Built on first connect and reused for every socket.
     */
    private val client by lazy { OkHttpClient() }
    private var socket: WebSocket? = null
    private var urls: List<String> = emptyList()
    /**
     * Counts retries since the last open and also picks the URL. With both URLs set and attempt 3,
     * 3 % 2 = 1 picks the backup.
     */
    private var attempt = 0

    @Synchronized
    fun start(frontierUrl: String, backupUrl: String) {
        // Empty URLs are dropped. With only a backup set, every attempt uses it; with neither,
        // connect() does nothing.
        urls = listOf(frontierUrl, backupUrl).filter { it.isNotEmpty() }
        attempt = 0
        connect()
    }

    /** Drops the connection and opens it again (after a token refresh, say). */
    @Synchronized
    fun pause() {
        // The attempt count is kept. Once the socket is replaced, the old socket's later callbacks
        // no longer match it and start no retry.
        socket?.cancel()
        socket = null
        connect()
    }

    @Synchronized
    fun stop() {
        // Clearing the URLs first makes any retry in flight return from connect() at once.
        urls = emptyList()
        socket?.close(1000, "stop")
        socket = null
        callback.onPriorityConnectStateReceived(STATE_CLOSED)
    }

    @Synchronized
    private fun connect() {
        if (urls.isEmpty()) return
        val url = urls[attempt % urls.size]
        callback.onPriorityConnectStateReceived(STATE_CONNECTING)
        // Each connect makes a new socket with its own listener. The listener compares socket ===
        // webSocket, so an older socket cannot retry.
        socket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // A successful open resets the count, so later drops get all six retries again.
                attempt = 0
                callback.onPriorityConnectStateReceived(STATE_CONNECTED)
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                try {
                    val message = ChannelConfig2.decoder.decode(bytes.toByteArray())
                    message.channelType = CHANNEL_TYPE_WEBSOCKET
                    message.originNTPTimeMS = NtpClock.now()
                    callback.onPriorityMessageReceived(message)
                } catch (e: Exception) {
                    ChannelLogger.e("frontier message decode failed", e)
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                synchronized(this@PriorityChannelManager) {
                    if (socket === webSocket) {
                        callback.onPriorityConnectStateReceived(STATE_FAILED)
                        if (attempt < MAX_ATTEMPTS) {
                            attempt++
                            connect()
                        }
                    }
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                ChannelLogger.e("frontier $url failed", t)
                // Unlike onClosing, this reports the failed state even for a replaced socket; only
                // the current one retries.
                callback.onPriorityConnectStateReceived(STATE_FAILED)
                synchronized(this@PriorityChannelManager) {
                    if (socket === webSocket && attempt < MAX_ATTEMPTS) {
                        attempt++
                        connect()
                    }
                }
            }
        })
    }

    companion object {
        private const val MAX_ATTEMPTS = 6
        const val CHANNEL_TYPE_WEBSOCKET = 1
        const val STATE_CONNECTING = 1
        const val STATE_CONNECTED = 2
        const val STATE_FAILED = 3
        const val STATE_CLOSED = 4
    }
}
