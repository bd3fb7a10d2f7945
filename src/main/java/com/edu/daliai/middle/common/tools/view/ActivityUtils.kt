/*
 * Walks a Context's wrapper chain to find the Activity it belongs to.
 */
package com.edu.daliai.middle.common.tools.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ActivityUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun findActivity(context: Context): Activity? {
        val patchRedirect =
            PatchProxy.proxy(
                arrayOf<Any>(context),
                null,
                changeQuickRedirect,
                true,
                30379
            )
        return if (patchRedirect.isSupported) {
            patchRedirect.result as Activity?
        } else {
            // Each recursive call unwraps one ContextWrapper and consults the patch hook again; a
            // context that is neither an Activity nor a wrapper ends the search with null.
            if (context is Activity) return context
            if (context is ContextWrapper) findActivity(context.baseContext) else null
        }
    }
}
