/*
 * Looks up the content uri of a file by matching its absolute path against the DATA column of
 * MediaStore's external files collection.
 */
package com.edu.ai.middle.study.util

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import com.edu.daliai.middle.common.bsframework.app.AppContextHolder
import java.io.File

object UriUtils {
    /**
     * The content uri MediaStore holds for the file, or null when it holds none.
     */
    @Suppress("DEPRECATION")
    fun convertFileUseMediaStore(file: File): Uri? {
        val files = MediaStore.Files.getContentUri("external")
        // The first matching row's _ID is appended to the collection uri; a null cursor or no
        // match gives null, and use closes the cursor.
        return AppContextHolder.getContext().contentResolver.query(
            files, arrayOf(MediaStore.MediaColumns._ID), MediaStore.MediaColumns.DATA + "=?", arrayOf(file.absolutePath), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) ContentUris.withAppendedId(files, cursor.getLong(0)) else null
        }
    }
}
