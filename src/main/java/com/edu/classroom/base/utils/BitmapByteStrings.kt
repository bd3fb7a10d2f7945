/*
 * Encodes a Bitmap as PNG bytes and wraps them in an okio ByteString, logging and returning null
 * when any step throws.
 */
package com.edu.classroom.base.utils

import android.graphics.Bitmap
import com.edu.classroom.base.log.AppLogger
import okio.ByteString
import okio.ByteString.Companion.readByteString
import java.io.ByteArrayOutputStream

fun Bitmap.toByteString(): ByteString? {
    return try {
        val outputBuffer = ByteArrayOutputStream()
        // PNG ignores the quality value, so the output is lossless.
        compress(Bitmap.CompressFormat.PNG, 100, outputBuffer)
        val byteArray = outputBuffer.toByteArray()
        outputBuffer.close()
        byteArray.inputStream().readByteString(byteArray.size)
    } catch (throwable: Throwable) {
        AppLogger.e("ByteStringUtils: Bitmap toByteString fail", throwable)
        null
    }
}
