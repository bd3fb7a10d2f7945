/*
 * Wraps onSuccess as a function type and forwards the possibly null File unchanged.
 */
package com.edu.classroom.teach

import java.io.File

internal class SaveViewShotSuccessHandler(
    private val onSuccess: (File?) -> Unit
) : (File?) -> Unit {

    override fun invoke(result: File?) {
        onSuccess(result)
    }
}
