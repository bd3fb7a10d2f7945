package com.edu.classroom.base.utils

import android.content.Context
import java.io.File

/** The app's files directory, on external storage when asked for and mounted. */
object EnvironmentUtils {
    @JvmStatic
    fun getFilesDirectory(context: Context, external: Boolean): File =
        StorageDirs.getStorageDir(context, external)
}
