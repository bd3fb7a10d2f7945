/*
 * Wraps a File handler as a function object for a saved view shot, forwarding the file unchanged
 * to onSuccess unless a Robust patch intercepts the call.
 */
package com.edu.classroom.teach

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

internal class SaveViewShotSuccess(private val onSuccess: (File) -> Unit) : (File) -> Unit {
    public override fun invoke(file: File) {
        if (PatchProxy.proxy(arrayOf<Any>(file), this, changeQuickRedirect, false, 18832).isSupported) {
            return
        }
        onSuccess(file)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
