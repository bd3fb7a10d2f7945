/*
 * Turns a PDF page into a bitmap sized to the request. It uses a PDF file already in the context's
 * cache directory when one exists, and asks the inner producer otherwise. produceResults first
 * rejects a request with an empty URL or a non-positive width or height, reporting the error to
 * both the listener and the consumer. On a cache miss, PdfConsumer takes the inner producer's file
 * and passes it to renderPdf; on a hit, renderPdf runs at once. After a successful render, the
 * bitmap goes downstream, the PDF file is deleted and a copy of the bitmap is written as WebP in
 * the background.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import android.graphics.Bitmap
import com.bytedance.common.utility.Logger
import com.edu.android.pdf.renderer.OpaquePdfRenderer
import com.edu.android.pdf.renderer.PdfRenderer2
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.keynote.normal.NormalKeynoteController
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.io.File

class PdfConvertBitmapProducer(
    private val innerProducer: Producer<File>
) : Producer<CloseableReference<Bitmap>> {

    override val name = "SinglePdfConvert2BitmapProducer"

    @Synchronized
    override fun produceResults(consumer: Consumer<CloseableReference<Bitmap>>, context: ProducerContext) {
        val imageRequest = context.request
        // An empty URL fails at once, and the failure is reported with no extra map.
        if (imageRequest.url.isEmpty()) {
            val error = IllegalArgumentException("Pdf render error, url is null")
            context.producerListener.onProducerFailure(imageRequest, name, error, null)
            consumer.onFailure(error)
            return
        }

        // Bitmap.createBitmap throws when either dimension is zero or negative, so such sizes are
        // rejected before any bitmap is allocated.
        if (imageRequest.width <= 0 || imageRequest.height <= 0) {
            val error = IllegalArgumentException("Pdf render error, view size can't be zero,  check request width and height")
            context.producerListener.onProducerFailure(imageRequest, name, error, null)
            consumer.onFailure(error)
            return
        }

        // The cached PDF's name is the cache key plus the request's extension; for example, key
        // abc with extension .pdf is looked up as cacheDir/abc.pdf.
        val fileName = imageRequest.usefulCacheKey(context.imageConfig) + imageRequest.extension
        val pdfFile = File(context.cacheDir, fileName)

        val pdfRenderer = NormalKeynoteController.getPdfRender()
        if (pdfFile.exists().not()) {
            //  PDF磁盘缓存没命中，调用innerProducer
            context.producerListener.onProducerFinish(imageRequest, name, mapOf(KEY_DISK_PDF_CACHE to "0"))
            val pdfConsumer = PdfConsumer(pdfRenderer, context, consumer)
            innerProducer.produceResults(pdfConsumer, context)
        } else {
            CourseWareLogger.d("SinglePdfConvert2BitmapProducer#produceResults convert pdf start request:$imageRequest")
            //  PDF磁盘缓存命中，开始渲染
            renderPdf(pdfRenderer, pdfFile, context, consumer, true)
        }
    }


    /**
     * Renders page 0 of pdfFile into a new bitmap of the request's size and delivers it to
     * innerConsumer. reportCacheCall is true only on the disk-hit path, so listener events are
     * sent only there; on the inner-producer path only the consumer is told.
     */
    private fun renderPdf(
        pdfRenderer: PdfRenderer2,
        pdfFile: File,
        context: ProducerContext,
        innerConsumer: Consumer<CloseableReference<Bitmap>>,
        reportCacheCall: Boolean
    ) {
        val imageRequest = context.request
        // An opaque renderer needs no alpha channel, so RGB_565 halves memory: a 1000x800 page
        // takes 1,600,000 bytes instead of the 3,200,000 that ARGB_8888 needs.
        val config = if (pdfRenderer is OpaquePdfRenderer) {
            Bitmap.Config.RGB_565
        } else {
            Bitmap.Config.ARGB_8888
        }
        val bitmap = Bitmap.createBitmap(imageRequest.width, imageRequest.height, config)
        val pageRenderCallback = object : PdfRenderer2.PageRenderCallback {
            override fun onSuccess(pagerIndex: Int) {
                CourseWareLogger.d("SinglePdfConvert2BitmapProducer#produceResults convert pdf success request:$imageRequest")
                if (reportCacheCall) {
                    context.producerListener.onProducerFinish(imageRequest, name, mapOf(KEY_DISK_PDF_CACHE to "1"))
                }
                // Once the downstream consumer closes this reference, SimpleBitmapReleaser
                // recycles the bitmap.
                val bitmapRef = CloseableReference.of(bitmap, SimpleBitmapReleaser.getInstance())
                // The copy is taken before the bitmap is handed on, because downstream may close
                // and recycle it while the background save still needs the pixels. copy can return
                // null, which is why the later save sits inside let.
                val bitmapToSave = bitmap.copy(bitmap.config, false)
                innerConsumer.onNewResult(bitmapRef)
                try {
                    // The PDF is removed after a successful render, so a later request for the
                    // same key finds no file and takes the miss path.
                    pdfFile.delete()
                } catch (e: Exception) {
                    if (Logger.debug()) {
                        e.printStackTrace()
                    }
                }
                val fileName = imageRequest.usefulCacheKey(context.imageConfig) + ".webp"
                bitmapToSave?.let { saveBitmap(it, context.cacheDir, fileName) }
            }

            override fun onFailure(throwable: Throwable) {
                CourseWareLogger.d("SinglePdfConvert2BitmapProducer#produceResults convert pdf failed request:$imageRequest")
                if (reportCacheCall) {
                    context.producerListener.onProducerFailure(imageRequest, name, throwable, null)
                }
                innerConsumer.onFailure(throwable)
            }
        }
        // Only the first page is rendered, whatever the request.
        pdfRenderer.renderPage(pdfFile.absolutePath, 0, bitmap, pageRenderCallback)
    }

    /**
     * The write runs on the IO scheduler and nothing waits for it; errors are only printed when
     * debug logging is on.
     */
    private fun saveBitmap(bitmap: Bitmap, basePath: String, fileName: String) {
        Single.create(BitmapFileSubscriber(fileName, basePath, bitmap))
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { e ->
                if (Logger.debug()) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * Feeds the inner producer's File output into renderPdf without listener events, and passes
     * failures on unchanged.
     */
    inner class PdfConsumer(private val pdfRenderer: PdfRenderer2, private val context: ProducerContext, private val innerConsumer: Consumer<CloseableReference<Bitmap>>) :
        Consumer<File> {
        @Synchronized
        override fun onNewResult(newResult: File) {
            renderPdf(pdfRenderer, newResult, context, innerConsumer, false)
        }

        @Synchronized
        override fun onFailure(throwable: Throwable) {
            innerConsumer.onFailure(throwable)
        }

    }

    /**
     * Writes the bitmap as WebP at quality 90 to a .temp file and then renames it to the .webp
     * name, so the target name appears only after the write has finished. An exception while
     * writing escapes subscribe, and Single.create turns it into an error for the subscriber. The
     * result of the rename is not checked, and success is emitted either way.
     */
    class BitmapFileSubscriber(
        private val fileName: String,
        private val basePath: String,
        private val bitmap: Bitmap
    ) : SingleOnSubscribe<Boolean> {
        override fun subscribe(emitter: SingleEmitter<Boolean>) {
            CourseWareLogger.d("SinglePdfConvert2BitmapProducer#saveBitmap2File fileName:$fileName")
            val targetFile = File(basePath, "$fileName.webp")
            val tempFile = File(basePath, "$fileName.temp")
            tempFile.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 90, it)
            }
            tempFile.renameTo(targetFile)
            emitter.onSuccess(true)
        }
    }

    companion object {
        private const val KEY_DISK_PDF_CACHE = "disk_pdf_cache_used"
    }
}
