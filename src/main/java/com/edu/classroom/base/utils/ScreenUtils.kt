/*
 * Reports the screen width and height in pixels from the context's display metrics; @JvmStatic
 * lets Java call them as static methods.
 */
package com.edu.classroom.base.utils

import android.content.Context
import kotlin.jvm.JvmStatic

class ScreenUtils {

    companion object {

        @JvmStatic
        fun getScreenWidth(ctx: Context): Int =
            ctx.resources.displayMetrics.widthPixels

        @JvmStatic
        fun getScreenHeight(ctx: Context): Int =
            ctx.resources.displayMetrics.heightPixels
    }
}
