/*
 * Reports how many bytes are free on the file system holding a path, read through StatFs, unless a
 * patch hook answers first.
 */
package com.edu.classroom.courseware.api.imagepipeline.common

import android.os.Build
import android.os.StatFs
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object AvailableStorageUtil {
    fun getAvailableBytes(path: String): Long {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(path),
            this,
            changeQuickRedirect,
            false,
            6979
        )
        if (result.isSupported) {
            return result.result as Long
        }
        val statFs = StatFs(path)
        // On API 18 and up StatFs gives the byte count directly. Older releases multiply free
        // blocks by block size as Long, so 1000 blocks of 4096 give 4,096,000.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            statFs.availableBytes
        } else {
            statFs.availableBlocks * statFs.blockSize.toLong()
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
