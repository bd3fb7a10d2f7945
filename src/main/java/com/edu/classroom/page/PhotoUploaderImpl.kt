/*
 * Uploads a page image and reports whether the server accepted it. The request carries the room
 * id, image bytes, sequence id and SpecifyImgUnknown. It is sent and awaited on the IO dispatcher,
 * and the response's image uri, error tips and error number are logged before the result is
 * decided.
 */
package com.edu.classroom.page

import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.page.api.PageImageUploader
import com.edu.classroom.page.api.UploadPhotoAPI
import edu.drariza.common.ErrNo
import edu.drariza.page.SpecifyImg
import edu.drariza.page.UploadImgRequest
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString

class PhotoUploaderImpl @Inject constructor(private val retrofit: ServiceProvider) : PageImageUploader {

    suspend override fun uploadImage(roomId: String, images: ByteString, seqId: String): Boolean {
        val res = withContext(Dispatchers.IO) {
            uploadPhotoApi.uploadPhotoAsync(UploadImgRequest(roomId, images, seqId, SpecifyImg.SpecifyImgUnknown)).await()
        }
        PageLogger.i(" res uri : ${res.img_uri}    error info:  ${res.err_tips}     ${res.err_no}   seqId : $seqId")
        // Any error number other than ErrNo.SUCCESS yields false.
        return res.err_no == ErrNo.SUCCESS
    }

    /**
     * Obtained from the ServiceProvider on first upload, then reused for later calls.
     */
    private val uploadPhotoApi by lazy { retrofit.getService(UploadPhotoAPI::class.java) }
}
