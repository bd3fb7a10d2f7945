package com.edu.classroom.teach

import java.io.File

/**
 * Passes the file, possibly null, unchanged to the wrapped callback.
 */
class SaveViewShotSuccessHandler(private val onSuccess: (File?) -> Unit) : (File?) -> Unit {
    override fun invoke(file: File?) {
        onSuccess.invoke(file)
    }
}
