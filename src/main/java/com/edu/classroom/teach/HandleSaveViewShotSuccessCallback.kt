/*
 * Wraps a File handler as a (File) -> Unit, forwarding the file unchanged to onSuccess.
 */
package com.edu.classroom.teach

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

class HandleSaveViewShotSuccessCallback(private val onSuccess: (File) -> Unit) : (File) -> Unit {
    override fun invoke(file: File) {
        // onSuccess runs only when PatchProxy does not report the call as supported.
        if (!PatchProxy.proxy(arrayOf<Any>(file), this, changeQuickRedirect, false, 18621).isSupported) {
            onSuccess.invoke(file)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
