/*
 * Reads a raw resource fully into one string.
 */
package com.edu.classroom.base.utils

import android.content.Context

/**
 * Reads app resources as text.
 */
object ResourceUtils {
    @JvmStatic
    fun readRawText(context: Context, resId: Int): String {
        // use closes the stream even when reading throws.
        return context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
    }
}
