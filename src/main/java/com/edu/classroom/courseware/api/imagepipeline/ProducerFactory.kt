/*
 * Creates the courseware image pipeline's producers, each method wrapping a plain constructor call
 * that receives the argument passed in. The memory-cache producer is the only one also given
 * shared state, CoursewareImagePipeline.memoryCache, alongside its successor producer. As in the
 * other classes here, each method returns PatchProxy's result instead of constructing anything
 * when isSupported is true.
 */
package com.edu.classroom.courseware.api.imagepipeline

import android.graphics.Bitmap
import com.edu.classroom.courseware.api.imagepipeline.producers.DiskBitmapFetchProducer
import com.edu.classroom.courseware.api.imagepipeline.producers.FetchListener
import com.edu.classroom.courseware.api.imagepipeline.producers.MemoryCacheBitmapProducer
import com.edu.classroom.courseware.api.imagepipeline.producers.NetFetchProducer
import com.edu.classroom.courseware.api.imagepipeline.producers.PdfConvertBitmapProducer
import com.edu.classroom.courseware.api.imagepipeline.producers.Producer
import com.facebook.common.references.CloseableReference
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

object ProducerFactory {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun newDiskProducer(succeedProducer: Producer<File>): DiskBitmapFetchProducer {
        val patch = PatchProxy.proxy(arrayOf<Any>(succeedProducer), this, changeQuickRedirect, false, 6957)
        return if (patch.isSupported) {
            patch.result as DiskBitmapFetchProducer
        } else DiskBitmapFetchProducer(succeedProducer)
    }

    fun newBitmapProducer(succeedProducer: Producer<CloseableReference<Bitmap>>): MemoryCacheBitmapProducer {
        val patch = PatchProxy.proxy(arrayOf<Any>(succeedProducer), this, changeQuickRedirect, false, 6958)
        return if (patch.isSupported) {
            patch.result as MemoryCacheBitmapProducer
        } else MemoryCacheBitmapProducer(CoursewareImagePipeline.memoryCache, succeedProducer)
    }

    /**
     * listener defaults to null and is forwarded unchanged, which is why the patch argument array
     * is typed Any? here while the other methods use Any.
     */
    fun newThumbnailProducer(listener: FetchListener? = null): NetFetchProducer {
        val patch = PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 6959)
        return if (patch.isSupported) {
            patch.result as NetFetchProducer
        } else NetFetchProducer(listener)
    }

    fun newLocalProducer(succeedProducer: Producer<File>): PdfConvertBitmapProducer {
        val patch = PatchProxy.proxy(arrayOf<Any>(succeedProducer), this, changeQuickRedirect, false, 6961)
        return if (patch.isSupported) {
            patch.result as PdfConvertBitmapProducer
        } else PdfConvertBitmapProducer(succeedProducer)
    }
}
