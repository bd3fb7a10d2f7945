/*
 * Decodes an image file into an RGB_565 Bitmap and returns null when the path is not a regular
 * file, when decoding throws, or when BitmapFactory yields nothing. Failures are logged, and the
 * FileInputStream is closed on every exit path.
 */
package com.edu.classroom.courseware.api.imagepipeline.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File
import java.io.FileInputStream

object BitmapUtils {
    fun decodeBitmap(file: File): Bitmap? {
        // When changeQuickRedirect is set and PatchProxy marks the call as supported, the proxied
        // result is returned in place of the body below; most methods in these files open with the
        // same guard.
        if (changeQuickRedirect != null) {
            val patchProxyResult =
                PatchProxy.proxy(
                    arrayOf<Any>(file),
                    this,
                    changeQuickRedirect,
                    false,
                    7052
                )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Bitmap?
            }
        }
        var inputStream: FileInputStream? = null
        try {
            // isFile is false for directories and missing paths, so both end here with null.
            if (!file.isFile || !file.exists()) {
                CourseWareLogger.i("BitmapUtils decodeBitmap file not exists")
                return null
            }
            val options =
                BitmapFactory.Options()
            options.inPurgeable = true
            // RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888, so a 1000×1000
            // image takes about 2 MB instead of 4 MB.
            options.inPreferredConfig = Bitmap.Config.RGB_565
            inputStream = FileInputStream(file)
            val bitmap =
                BitmapFactory.decodeStream(inputStream, null, options)
            inputStream.close()
            return bitmap
        } catch (e: Exception) {
            CourseWareLogger.e("BitmapUtils decodeBitmap error", e)
        } finally {
            try {
                // This runs on every exit and closes the stream when decoding threw; closing an
                // already closed FileInputStream has no further effect.
                inputStream?.close()
            } catch (e: Exception) {
                CourseWareLogger.e("BitmapUtils decodeBitmap close error", e)
            }
        }
        // Reached only through the catch block, so decoding exceptions turn into a null result.
        return null
    }

    private var changeQuickRedirect: ChangeQuickRedirect? = null
}
