/*
 * Logs a failed token request and passes null to the callback, which ImageUploadCallback treats as
 * a token error.
 */
package com.edu.classroom.base.imagex

import com.edu.classroom.base.log.AppLogger
import edu.drariza.common.GetImageXUploadTokenResponse
import io.reactivex.functions.Consumer

class SignInfoErrorHandler(
    private val callback: (GetImageXUploadTokenResponse?) -> Unit
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        AppLogger.i("RoomImageUploadHelper requestSignInfo Fail")
        callback.invoke(null)
    }
}
