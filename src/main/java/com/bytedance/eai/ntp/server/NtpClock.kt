/*
 * Keeps one shared clock: getInstance() always returns the same object, so the host list and
 * offset set through it are seen by every caller. The offset and the synced flag are volatile and
 * change together, only when a host answers. Until then currentTimeMillis() equals the device
 * clock and isInitialized() is false.
 */
package com.bytedance.eai.ntp.server

import android.content.Context
import android.os.SystemClock
import android.util.Log
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Network time: initialize() asks the hosts in turn (SNTP, port 123) until one answers, then
 * currentTimeMillis() is the device clock moved by the offset found.
 */
class NtpClock private constructor() {
    /**
     * The list order is the order in which initialize() tries the hosts.
     */
    private val hosts = mutableListOf<String>()
    @Volatile
    private var offset = 0L

    fun setHostList(hostList: List<String>) {
        hosts.clear()
        hosts.addAll(hostList)
    }

    fun init(context: Context): NtpClock = this

    fun initialize() {
        for (host in hosts) {
            // Any exception, such as the 3000 ms receive timeout or an unknown host, is logged,
            // and the next host is tried.
            val found = try {
                query(host)
            } catch (e: Exception) {
                Log.w("NtpClock", "$host: $e")
                null
            }
            // A null result (no server timestamp) also moves on; if no host answers, the earlier
            // offset and flag stay as they were.
            if (found != null) {
                offset = found
                synced = true
                return
            }
        }
    }

    fun currentTimeMillis(): Long = System.currentTimeMillis() + offset

    /** The offset of network time from the device clock, or null without an answer. */
    private fun query(host: String): Long? {
        DatagramSocket().use { socket ->
            socket.soTimeout = 3000
            val buffer = ByteArray(48)
            // The same buffer receives the reply, so after receive() bytes 40 to 47 hold the
            // server's transmit timestamp.
            buffer[0] = 0x1B // version 3, client mode
            val address = InetAddress.getByName(host)
            val sent = System.currentTimeMillis()
            // The round trip is timed on the monotonic clock, so a wall-clock change during the
            // wait doesn't distort received.
            val start = SystemClock.elapsedRealtime()
            socket.send(DatagramPacket(buffer, buffer.size, address, 123))
            val response = DatagramPacket(buffer, buffer.size)
            socket.receive(response)
            val received = sent + (SystemClock.elapsedRealtime() - start)
            val serverTime = readTimestamp(buffer, 40)
            if (serverTime <= 0) return null
            // The offset is server time minus the midpoint of the round trip. For example, sent
            // 1000 and received 1200 give a midpoint of 1100, so a server time of 5100 gives an
            // offset of 4000.
            return serverTime - (sent + received) / 2
        }
    }

    private fun readTimestamp(buffer: ByteArray, offset: Int): Long {
        // Reads four bytes as an unsigned big-endian number.
        fun read32(at: Int): Long = (0 until 4).fold(0L) { acc, i -> (acc shl 8) or (buffer[at + i].toLong() and 0xFF) }
        val seconds = read32(offset)
        val fraction = read32(offset + 4)
        if (seconds == 0L) return 0
        // 2208988800 is the number of seconds from the 1900 NTP epoch to the 1970 Unix epoch. The
        // fraction counts units of 2^-32 s, so 0x80000000 adds 500 ms.
        return (seconds - 2208988800L) * 1000 + fraction * 1000 / 0x100000000L
    }

    companion object {
        private val instance = NtpClock()
        @Volatile
        private var synced = false

        @JvmStatic
        fun getInstance(): NtpClock = instance

        @JvmStatic
        fun isInitialized(): Boolean = synced
    }
}
