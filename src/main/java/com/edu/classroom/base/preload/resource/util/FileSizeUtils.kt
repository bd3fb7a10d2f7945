/*
 * Hands a path to a library routine and returns its Long result, which DirCleanupTask treats as
 * the path's size when comparing against maxSize. A patch registered through changeQuickRedirect
 * can return a value first.
 */
package com.edu.classroom.base.preload.resource.util

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.File

object FileSizeUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun getSize(path: String): Long {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(path),
            this,
            changeQuickRedirect,
            false,
            3557
        )
        if (result.isSupported) {
            return result.result as Long
        }
        return com.bytedance.common.utility.io.a_2.c(path)
    }
}
