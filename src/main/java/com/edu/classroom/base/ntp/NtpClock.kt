/*
 * Measures how far the device clock is from an SNTP server and adds that offset to later readings.
 * start tries the configured hosts in order, sends each a 48-byte request and keeps the first
 * offset measured. setServerAddresses must run before start for its hosts to be tried.
 */
package com.edu.classroom.base.ntp

import android.content.Context
import android.os.SystemClock
import com.edu.classroom.base.log.Logger2
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * The classroom's clock: the device time corrected by the offset that an SNTP exchange with one of
 * the configured servers measured. Until a server answers, it reads the device time.
 */
class NtpClock private constructor() {
    private val servers = mutableListOf<String>()
    private var context: Context? = null

    /**
     * Written before synced, and both are volatile, so a thread that sees synced true also reads
     * the measured offset.
     */
    @Volatile
    private var offset = 0L

    @Volatile
    private var synced = false

    fun setServerAddresses(addresses: List<String>) {
        synchronized(servers) {
            servers.clear()
            servers.addAll(addresses)
        }
    }

    fun init(context: Context): NtpClock {
        this.context = context.applicationContext ?: context
        return this
    }

    /** Asks the servers in turn, on the calling thread, until one answers. */
    fun start() {
        val hosts = synchronized(servers) { servers.toList() }
        for (host in hosts) {
            // A host that throws or times out after TIMEOUT_MS is logged and skipped. If none
            // answers, offset keeps its previous value.
            val measured = try {
                requestOffset(host)
            } catch (e: Exception) {
                log.w("ntp request to $host failed: $e")
                null
            }
            if (measured != null) {
                offset = measured
                synced = true
                log.i("ntp offset $measured ms from $host")
                return
            }
        }
    }

    private fun correctedTimeMillis(): Long = System.currentTimeMillis() + offset

    private fun requestOffset(host: String): Long {
        DatagramSocket().use { socket ->
            socket.soTimeout = TIMEOUT_MS
            val buffer = ByteArray(48)
            buffer[0] = 0x1b // leap indicator 0, version 3, client mode
            val requestTime = System.currentTimeMillis()
            val requestTicks = SystemClock.elapsedRealtime()
            writeTimestamp(buffer, 40, requestTime)
            socket.send(DatagramPacket(buffer, buffer.size, InetAddress.getByName(host), NTP_PORT))
            val response = DatagramPacket(buffer, buffer.size)
            socket.receive(response)
            // Arrival time is the send time plus elapsed realtime, so a wall-clock change during
            // the exchange cannot skew it.
            val responseTime = requestTime + (SystemClock.elapsedRealtime() - requestTicks)
            val receiveTime = readTimestamp(buffer, 32)
            val transmitTime = readTimestamp(buffer, 40)
            // This is ((T2 - T1) + (T3 - T4)) / 2. Example: sent at 1000, received by the server
            // at 1600, sent back at 1610 and arrived at 1210 gives (600 + 400) / 2 = 500 ms ahead.
            return ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2
        }
    }

    private fun readTimestamp(buffer: ByteArray, offset: Int): Long {
        var seconds = 0L
        var fraction = 0L
        // Masking with 0xff stops negative bytes from sign-extending, so the 32 bits read as
        // unsigned.
        for (i in 0 until 4) seconds = (seconds shl 8) or (buffer[offset + i].toLong() and 0xff)
        for (i in 4 until 8) fraction = (fraction shl 8) or (buffer[offset + i].toLong() and 0xff)
        // The fraction counts 1/2^32 s, so 0x80000000 becomes 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L
    }

    private fun writeTimestamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000 + OFFSET_1900_TO_1970
        // Example: 1250 ms gives 250 * 2^32 / 1000 = 0x40000000; both words are written
        // big-endian.
        val fraction = (time % 1000) * 0x100000000L / 1000
        for (i in 0 until 4) buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
        for (i in 0 until 4) buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
    }

    companion object {
        private const val NTP_PORT = 123
        private const val TIMEOUT_MS = 3000
        /**
         * 70 years of 365 days plus 17 leap days, in seconds (2208988800).
         */
        private const val OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L
        private val log = Logger2("ntp")
        private val clock = NtpClock()

        @JvmStatic
        fun getInstance(): NtpClock = clock

        /** True once init has been called. */
        @JvmStatic
        fun isInitialized(): Boolean = clock.context != null

        /** True once a server has answered. */
        @JvmStatic
        fun isReady(): Boolean = clock.synced

        @JvmStatic
        val isSynced: Boolean
            get() = clock.synced

        /**
         * Before any server answers, offset is 0, so each of these readers returns the device
         * time.
         */
        @JvmStatic
        fun currentTimeMillis(): Long = clock.correctedTimeMillis()

        @JvmStatic
        fun now(): Long = clock.correctedTimeMillis()

        @JvmStatic
        fun currentTime(): Long = clock.correctedTimeMillis()

        @JvmStatic
        fun getTime(): Long = clock.correctedTimeMillis()

        @JvmStatic
        fun getSyncedTimeMs(): Long = clock.correctedTimeMillis()

        @JvmStatic
        fun nowMillis(): Long = clock.correctedTimeMillis()
    }
}
