/*
 * Wraps a File callback as a one-argument function that passes the file directly to onSuccess.
 * Nothing is forwarded when PatchProxy.proxy reports isSupported.
 */
package com.edu.classroom.teach

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

class LiveSaveViewShotSuccess(val onSuccess: (File) -> Unit) : Function1<File, Unit> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(file: File) {
        if (PatchProxy.proxy(arrayOf(file), this, changeQuickRedirect, false, 19246).isSupported) {
            return
        }
        onSuccess.invoke(file)
    }
}
