/*
 * Acts as the token callback. A null response fails with "fetch token error"; otherwise the paths
 * are uploaded with the token. Success is reported only when no failure was flagged and at least
 * one ImageInfo2 came back; any other outcome goes to fail with the helper's message.
 */
package com.edu.classroom.base.imagex

import com.edu.classroom.base.log.AppLogger
import edu.drariza.common.GetImageXUploadTokenResponse

class ImageUploadCallback(
    private val imagePaths: Array<String>,
    private val fail: ((String) -> Unit)?,
    private val success: ((List<ImageInfo2>) -> Unit)?
) : (GetImageXUploadTokenResponse?) -> Unit {
    override fun invoke(response: GetImageXUploadTokenResponse?) {
        response?.run {
            val token = response.token
            RoomImageUploadHelper.upload(
                token,
                imagePaths
            ) { imageInfos, hasFail, message ->
                if (!hasFail && imageInfos.isNotEmpty()) {
                    AppLogger.i("RoomImageUploadHelper success")
                    success?.invoke(imageInfos)
                } else {
                    AppLogger.i("RoomImageUploadHelper hasFail")
                    fail?.invoke(message)
                }
            }
        } ?: fail?.invoke("fetch token error")
    }
}
