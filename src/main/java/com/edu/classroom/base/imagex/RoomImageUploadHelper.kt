/*
 * Each call drives its own TTImageXUploader. It takes the token and the paths, collects one
 * ImageInfo2 per uploaded file from the listener, and closes the uploader before answering through
 * callback(images, failed, message).
 */
package com.edu.classroom.base.imagex

import com.ss.ttuploader.TTImageXInfo
import com.ss.ttuploader.TTImageXUploader
import com.ss.ttuploader.TTImageXUploaderListener

/** Uploads a room's images to ImageX with an upload token; answers once, with every image or the first failure. */
object RoomImageUploadHelper {
    fun upload(token: String?, imagePaths: Array<String>, callback: (List<ImageInfo2>, Boolean, String) -> Unit) {
        val uploader = TTImageXUploader()
        val infos = mutableListOf<ImageInfo2>()
        // A null token is handed on as an empty string.
        uploader.setUploadToken(token ?: "")
        uploader.setFilePath(imagePaths.size, imagePaths)
        uploader.setListener(object : TTImageXUploaderListener {
            override fun onNotify(what: Int, param: Long, info: TTImageXInfo?) {
                when (what) {
                    // one file uploaded
                    3 -> {
                        info?.let { infos.add(ImageInfo2(it.mStoreUri ?: "", it.mFileIndex)) }
                        // infos fills in arrival order; with three paths the answer comes on the
                        // third success.
                        if (infos.size == imagePaths.size) {
                            uploader.close()
                            // The list is sorted by fileIndex so that results line up with
                            // imagePaths.
                            callback(infos.sortedBy { it.fileIndex }, false, "")
                        }
                    }
                    // a file failed
                    4 -> {
                        uploader.close()
                        // The images already uploaded go along with the failure flag set to true.
                        callback(infos, true, "upload failed: ${info?.mMediaInfo}")
                    }
                }
            }
        })
        uploader.start()
    }
}
