/*
 * Serves the uploader's reads from one RandomAccessFile that open opens read-only and close
 * closes. It returns 0 for success, and -1 when opening fails or no file is open.
 */
package com.edu.aperture

import com.ss.ttuploader.MediaDataReader
import java.io.RandomAccessFile

/**
 * Hands the uploader the bytes of the encoded speech file.
 */
class AudioMediaDataReader : MediaDataReader {

    private var file: RandomAccessFile? = null

    override fun open(path: String): Int {
        return try {
            file = RandomAccessFile(path, "r")
            0
        } catch (e: Exception) {
            -1
        }
    }

    override fun read(offset: Long, buffer: ByteArray, size: Int): Int {
        val source = file ?: return -1
        // Each read seeks to the asked offset first, so reads may come in any order; it returns
        // the byte count, or -1 at end of file.
        source.seek(offset)
        return source.read(buffer, 0, size)
    }

    override fun getSize(): Long = file?.length() ?: -1L

    override fun close(): Int {
        file?.close()
        file = null
        return 0
    }
}
