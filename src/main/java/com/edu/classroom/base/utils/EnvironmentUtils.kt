package com.edu.classroom.base.utils

import android.content.Context
import java.io.File

/**
 * The app's own files folder: on external storage when asked and mounted, else internal.
 */
object EnvironmentUtils {
    @JvmStatic
    fun getFilesDirectory(context: Context, external: Boolean): File {
        val dir = if (external) context.getExternalFilesDir(null) else null
        return dir ?: context.filesDir
    }
}
