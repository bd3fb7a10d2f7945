/*
 * Decodes a cached file into a closeable bitmap reference when an RxJava Single is subscribed,
 * running on the subscribing thread. A null or recycled decode deletes the file before signalling
 * an error. The next existence check in the disk producer then misses, so the image is fetched
 * again rather than failing on the same file.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import android.graphics.Bitmap
import com.edu.classroom.courseware.api.imagepipeline.utils.BitmapUtils
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File

class FileBitmapSource(
    val file: File,
    val fileName: String
) : SingleOnSubscribe<CloseableReference<Bitmap>> {

    override fun subscribe(emitter: SingleEmitter<CloseableReference<Bitmap>>) {
        val bitmap = BitmapUtils.decodeBitmap(file)
        if (bitmap == null || bitmap.isRecycled) {
            try {
                file.delete()
            } catch (e: Exception) {
                CourseWareLogger.d("DiskBitmapFetchProducer#produceResults file exists delete fileName:$fileName failed")
            }
            emitter.onError(RuntimeException("Bitmap decode failed or recycled"))
        } else {
            emitter.onSuccess(CloseableReference.of(bitmap, SimpleBitmapReleaser.getInstance()))
        }
    }
}
