package com.edu.classroom.pk.ui.utils

import android.content.Context

/** Reads a raw resource (an animation's JSON) as text. */
object JsonAssetReader {
    fun read(context: Context, rawRes: Int): String =
        context.resources.openRawResource(rawRes).bufferedReader().use { it.readText() }
}
