/*
 * Wraps a file handler as a function object, forwarding each file, null included.
 */
package com.edu.classroom.teach

import java.io.File

class SaveViewShotOnSuccess(private val onSuccess: (File?) -> Unit) : (File?) -> Unit {
    override fun invoke(file: File?) {
        onSuccess.invoke(file)
    }
}
