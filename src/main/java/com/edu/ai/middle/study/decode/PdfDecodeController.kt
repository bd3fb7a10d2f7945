/*
 * Renders one page of a PDF file into a pooled bitmap off the main thread and shows it in a
 * ForwardingDrawable. startDecoding builds an Rx Single that opens the document through
 * PdfDocumentFactory, renders the requested page and prepares the bitmap on a computation thread.
 * The bitmap then goes to the main thread, where it replaces the drawable's current child.
 * onDetach cancels the work and releases the bitmap on screen, and failures reach the optional
 * ErrorListener as text.
 */
package com.edu.ai.middle.study.decode

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.facebook.common.references.CloseableReference
import com.facebook.drawee.drawable.ForwardingDrawable
import com.facebook.imagepipeline.core.ImagePipelineFactory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class PdfDecodeController(
    private val resources: Resources,
    private val request: PdfRequest,
    private val drawable: ForwardingDrawable
) {

    val isActive get() = active

    var listener: ErrorListener? = null

    /**
     * Bitmap the drawable is currently showing; this controller owns it until onDetach closes it.
     */
    private lateinit var bitmapDrawable: CloseableReference<Bitmap>
    private lateinit var disposable: Disposable
    private var active = false

    fun startDecoding() {
        active = true
        // Holds a rendered bitmap between the background emission and main-thread delivery, so a
        // dispose in that gap can close it instead of leaking it.
        val pending = AtomicReference<CloseableReference<Bitmap>?>()
        val cancelled = AtomicBoolean(false)
        disposable = decodePdf(request)
            .doOnSuccess(DrawPreparer)
            .doOnSuccess { bitmapReference ->
                pending.set(bitmapReference)
                // Disposal already ran before this bitmap was stored, so nothing else would close
                // it.
                if (cancelled.get()) {
                    pending.getAndSet(null)?.close()
                }
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose {
                cancelled.set(true)
                pending.getAndSet(null)?.close()
            }
            .subscribe(
                { bitmapReference ->
                    pending.set(null)
                    // pending was cleared just before, so ownership passes to bitmapDrawable and a
                    // later dispose cannot close the bitmap being drawn.
                    drawable.setCurrent(BitmapDrawable(resources, bitmapReference.get()))
                    bitmapDrawable = bitmapReference
                },
                { throwable ->
                    listener?.onError(throwable.message.toString())
                }
            )
    }

    fun onDetach() {
        // Must follow startDecoding, because disposable is lateinit and reading it earlier throws.
        disposable.dispose()
        if (::bitmapDrawable.isInitialized) {
            bitmapDrawable.close()
        }
        active = false
    }

    private fun decodePdf(request: PdfRequest): Single<CloseableReference<Bitmap>> {
        return Single.defer {
            // Single.defer delays opening the file until subscription, so the work runs on the
            // computation scheduler and any exception becomes onError. use closes the page and the
            // document after rendering, while the returned bitmap reference stays open for the
            // caller.
            Single.just(PdfDocumentFactory.open(request.file).use { pdfDocument ->
                pdfDocument.openPage(request.pageIndex).use { pdfPage ->
                    val bitmapReference: CloseableReference<Bitmap> = createBitmapReference(
                        request.bitmapWidth,
                        request.bitmapHeight,
                        pdfDocument.bitmapConfig
                    )
                    pdfPage.renderTo(bitmapReference.get())
                    bitmapReference
                }
            })
        }
    }

    // bitmap allocated through the Fresco image pipeline
    private fun createBitmapReference(width: Int, height: Int, config: Bitmap.Config): CloseableReference<Bitmap> {
        return ImagePipelineFactory.getInstance().platformBitmapFactory.createBitmap(width, height, config)
    }

    private object DrawPreparer: Consumer<CloseableReference<Bitmap>> {
        override fun accept(bitmapCloseableReference: CloseableReference<Bitmap>) {
            prepareBitmap(bitmapCloseableReference)
        }

        private fun prepareBitmap(bitmapCloseableReference: CloseableReference<Bitmap>) {
            // Runs on the computation thread, so this work is done before the bitmap reaches the
            // main thread.
            bitmapCloseableReference.get().prepareToDraw()
        }
    }

    interface ErrorListener {
        @Throws(JSONException::class)
        fun onError(what: String)
    }

}
