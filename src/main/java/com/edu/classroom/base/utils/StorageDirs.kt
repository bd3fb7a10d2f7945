package com.edu.classroom.base.utils

import android.content.Context
import java.io.File

/** The classroom's storage root: the app's external files dir when preferred and present, else its files dir. */
object StorageDirs {
    @JvmStatic
    @JvmOverloads
    fun getStorageDir(context: Context, preferExternal: Boolean = false): File {
        val dir = if (preferExternal) context.getExternalFilesDir(null) ?: context.filesDir else context.filesDir
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
