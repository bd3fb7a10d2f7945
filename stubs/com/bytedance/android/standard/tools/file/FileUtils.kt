// Stand-in for ByteDance's standard tools: file helpers; a(source, folder, name) copies a file into a folder.
package com.bytedance.android.standard.tools.file

import java.io.File

object FileUtils {
    @JvmStatic
    fun a(sourcePath: String, destDir: String, fileName: String): Boolean = try {
        File(destDir).mkdirs()
        File(sourcePath).copyTo(File(destDir, fileName), overwrite = true)
        true
    } catch (e: Exception) {
        false
    }
}
