/*
 * Logs and forwards the token response unchanged. Because the parameter is nullable, a null
 * response reaches the callback the same way an error does.
 */
package com.edu.classroom.base.imagex

import com.edu.classroom.base.log.AppLogger
import edu.drariza.common.GetImageXUploadTokenResponse
import io.reactivex.functions.Consumer

class SignInfoSuccessHandler(
    private val callback: (GetImageXUploadTokenResponse?) -> Unit
) : Consumer<GetImageXUploadTokenResponse> {

    override fun accept(response: GetImageXUploadTokenResponse?) {
        AppLogger.i("RoomImageUploadHelper requestSignInfo success")
        callback.invoke(response)
    }
}
