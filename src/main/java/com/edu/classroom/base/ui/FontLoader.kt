/*
 * Loads a font resource as a Typeface without letting failures escape. A null context yields null,
 * and any Throwable from ResourcesCompat.getFont also yields null and is logged.
 */
package com.edu.classroom.base.ui

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.edu.classroom.base.log.AppLogger
import com.edu.classroom.base.log.Logger2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object FontLoader {

    fun loadFont(context: Context?, resId: Int): Typeface? {
        val patch = PatchProxy.proxy(arrayOf(context, resId), this, changeQuickRedirect, false, 4110)
        if (patch.isSupported) {
            return patch.result as Typeface?
        }
        // Stays null unless getFont returns normally, so callers must treat null as the fallback
        // case.
        var typeface: Typeface? = null
        try {
            typeface = if (context != null) {
                ResourcesCompat.getFont(context, resId)
            } else {
                null

            }
        } catch (throwable: Throwable) {
            (AppLogger.getInstance() as Logger2).e("ResourceUtils-fetchFont failed", throwable)

        }

        return typeface
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
