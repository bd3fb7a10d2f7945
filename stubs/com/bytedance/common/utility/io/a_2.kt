// Stands in for the ByteDance common utility library's file helper (com.bytedance.common.utility.io, short name a_2).
package com.bytedance.common.utility.io

import java.io.File

object a_2 {
    /** The size in bytes of the file, or of all files under the directory. */
    @JvmStatic
    fun c(path: String): Long = File(path).walkTopDown().filter { it.isFile }.sumOf { it.length() }
}
