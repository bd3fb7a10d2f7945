/*
 * Passes the saved file, which may be null, unchanged to the wrapped success handler.
 */
package com.edu.classroom.teach.trisplit.group.live

import java.io.File

class PlaybackSaveViewShotSuccessCallback(private val onSuccess: (File?) -> Unit) : (File?) -> Unit {
    override fun invoke(file: File?) {
        onSuccess(file)
    }
}
