/*
 * Deletes a file or a directory tree depth first and can keep the top directory; any exception is
 * printed and swallowed.
 */
package com.edu.classroom.base.utils

import java.io.File

fun deleteFiles(filePath: String?, isDeleteSelf: Boolean) {
    if (filePath.isNullOrEmpty()) {
        return
    }
    try {
        val file = File(filePath)
        if (file.isDirectory) {
            for (f in file.listFiles()) {
                deleteFiles(f.absolutePath, true)
            }
        }
        if (isDeleteSelf) {
            if (!file.isDirectory) {
                file.delete()
            } else if (file.listFiles().isEmpty()) {
                file.delete()
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

}
