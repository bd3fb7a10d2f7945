// Stands in for the ByteDance common utility library's FileUtils: deletes a directory tree, measures one, tells if external storage is usable.
package com.bytedance.common.utility.io

import java.io.File

object FileUtils {
    /** Whether external storage is mounted and writable. */
    @JvmStatic
    fun a(): Boolean = android.os.Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED

    /** Deletes the file or directory at [path] with everything under it. */
    @JvmStatic
    fun a(path: String): Boolean = File(path).deleteRecursively()

    /** The size in bytes of [file], or of the files under it (all levels when [topOnly] is false). */
    @JvmStatic
    fun a(file: File, topOnly: Boolean): Long {
        if (file.isFile) return file.length()
        val files = if (topOnly) file.listFiles()?.asSequence() ?: emptySequence() else file.walkTopDown()
        return files.filter { it.isFile }.sumOf { it.length() }
    }
}
