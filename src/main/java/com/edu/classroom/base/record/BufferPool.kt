/*
 * Hands out fixed-size byte buffers while capping how many are checked out at once at bufferCount.
 * take blocks on a shared lock until fewer than bufferCount buffers are active, then reuses a free
 * buffer or allocates a new one. release moves it back to the free queue, resets position and
 * wakes all waiters. Buffer.release and flush go through the same release path.
 */
package com.edu.classroom.base.record

import java.util.concurrent.LinkedBlockingQueue

class BufferPool(
    private val bufferSize: Int,
    private val bufferCount: Int,
) {

    private val freeBuffers by lazy { LinkedBlockingQueue<Buffer>(bufferCount)  }
    private val activeBuffers by lazy { LinkedBlockingQueue<Buffer>(bufferCount) }
    private val lock = Object()

    init {
        require(bufferSize > 0 && bufferCount > 0) { "bufferSize and bufferCount must be positive" }
    }

    fun take(): Buffer {

        return synchronized(lock) {
            //如果没有空闲buffer，等待下一个到来
            while (activeBuffers.size == bufferCount) {
                lock.wait()
            }
            // 尝试复用空闲 Buffer，否则创建新 Buffer
            val buffer = freeBuffers.poll() ?: Buffer()
            activeBuffers.offer(buffer)
            buffer.available = false
            buffer
        }
    }

    fun release(buffer: Buffer,source:String) {
        synchronized(lock) {
            // The available flag makes a second release of the same buffer do nothing.
            if (!buffer.available) {
                activeBuffers.remove(buffer)
                freeBuffers.offer(buffer)
                buffer.available = true
                buffer.position = 0
                lock.notifyAll()
            }
        }
    }

    fun flush() {
        synchronized(lock) {
            // Iterates over a copy, because each release removes the buffer from activeBuffers.
            activeBuffers.toList().forEach { it.release("manual_gc") }
        }
    }

    inner class Buffer {

        private val tag: String

        val data = ByteArray(bufferSize)
        @Volatile
        var position = 0
        @Volatile
        var available: Boolean = true

        init {
            tag = "#${nextBufferId++}"
        }

        fun release(source:String="no_use") {
            this@BufferPool.release(this,source)
        }

    }

    companion object{
        /**
         * Shared by all pools, so tags keep counting across pools.
         */
        var nextBufferId = 0

    }

}
