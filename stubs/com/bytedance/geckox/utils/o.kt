// Stands in for the Gecko offline-package SDK's unzip helper (com.bytedance.geckox.utils, short name o).
package com.bytedance.geckox.utils

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

object o {
    /** Unpacks the zip read from [input] into the directory [destDir]. */
    @JvmStatic
    fun a(input: InputStream, destDir: String) {
        val root = File(destDir).canonicalFile
        ZipInputStream(input).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(root, entry.name).canonicalFile
                if (!out.path.startsWith(root.path)) throw IOException("bad zip entry ${entry.name}")
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
