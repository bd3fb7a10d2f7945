/*
 * ZipCallback base whose overridden methods do nothing, leaving only onFileReady abstract.
 * DirCleanupTask calls onFileReady once for each entry it deletes, after the deletion.
 */
package com.edu.classroom.base.preload.resource.rxtask

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

abstract class FileTaskListener<T> : ZipCallback<T> {
    override fun onStart() {
    }

    override fun onProgress(percent: Int) {
    }

    /**
     * Receives a File that DirCleanupTask has just deleted, so the file may no longer exist on
     * disk.
     */
    abstract fun onFileReady(file: File)

    override fun onSuccess(value: T) {
    }

    override fun onError(error: Throwable) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(error),
                this,
                changeQuickRedirect,
                false,
                3522
            ).isSupported
        ) {
            return
        }

    }

    override fun onComplete() {
    }

    override fun onCancel() {
    }

    override fun terminate() {
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
