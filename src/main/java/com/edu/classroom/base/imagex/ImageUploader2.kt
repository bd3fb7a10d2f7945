/*
 * Entry point for uploading local images. An empty path array fails at once without a network
 * call. Otherwise a client-type upload token is requested on the IO scheduler, and both the
 * success and error handlers forward to an ImageUploadCallback, which performs the upload. With no
 * observeOn, the caller's success and fail lambdas are not switched to the main thread.
 */
package com.edu.classroom.base.imagex

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.imagex.api.ImageXApi
import edu.drariza.common.GetImageXUploadTokenRequest
import edu.drariza.common.GetImageXUploadTokenResponse
import edu.drariza.common.TokenType
import io.reactivex.schedulers.Schedulers

object ImageUploader2 {
    fun uploadImages(
        imagePaths: Array<String>,
        success: ((List<ImageInfo2>) -> Unit)?,
        fail: ((String) -> Unit)?
    ) {
        if (imagePaths.isEmpty()) {
            fail?.invoke("imagePaths is null or empty")
            return
        }
        requestUploadToken(ImageUploadCallback(imagePaths, fail, success))
    }

    private fun requestUploadToken(callback: (GetImageXUploadTokenResponse?) -> Unit) {
        val request = GetImageXUploadTokenRequest(TokenType.TokenTypeClient)
        // The subscription is not kept, so nothing here can cancel an upload in progress.
        ClassroomConfig2.instance.networkService.getService(ImageXApi::class.java)
            .getImageToken(request)
            .subscribeOn(Schedulers.io())
            .subscribe(
                SignInfoSuccessHandler(
                    callback
                ),
                SignInfoErrorHandler(
                    callback
                )
            )
    }
}
