/*
 * Displays a bitmap decoded from a content uri and writes a cropped, optionally scaled copy of it
 * to another uri. setImageUriAsync decodes on a single worker thread shared by every instance,
 * then posts the bitmap to the main thread. saveCroppedImageAsync takes the current bitmap at call
 * time, crops it to the options' ratio, compresses it and posts a CropResult to the listener.
 * Because the worker runs tasks in order, a save queued right after a load still uses the bitmap
 * held when the save was called.
 */
package com.edu.daliai.middle.mine.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView
import java.util.concurrent.Executors

/**
 * Shows the image to crop and saves the crop: the largest centred area of the options' aspect
 * ratio, scaled to the requested size, written to the output uri. Loading and saving run off the
 * main thread; the result comes back to the listener on the main thread.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    enum class CropShape { RECTANGLE, OVAL }

    enum class Guidelines { OFF, ON_TOUCH, ON }

    enum class RequestSizeOptions { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    class CropResult(val uri: Uri?, val error: Exception?) {
        val isSuccessful: Boolean get() = error == null
    }

    interface OnCropImageCompleteListener {
        fun onCropImageComplete(view: CropImageView, result: CropResult)
    }

    private val main = Handler(Looper.getMainLooper())
    private var options = CropImageOptions()
    private var bitmap: Bitmap? = null
    private var listener: OnCropImageCompleteListener? = null

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setCropImageOptions(options: CropImageOptions?) {
        this.options = options ?: CropImageOptions()
    }

    fun setOnCropImageCompleteListener(listener: OnCropImageCompleteListener?) {
        this.listener = listener
    }

    fun setImageUriAsync(uri: Uri?) {
        if (uri == null) return
        worker.execute {
            val loaded = try {
                // An exception or a null stream yields a null bitmap, and setting it clears the
                // displayed image.
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            main.post {
                bitmap = loaded
                setImageBitmap(loaded)
            }
        }
    }

    fun saveCroppedImageAsync(
        saveUri: Uri?, format: Bitmap.CompressFormat, quality: Int,
        reqWidth: Int, reqHeight: Int, sizeOptions: RequestSizeOptions
    ) {
        // Read on the calling thread, so the worker crops the bitmap held when the save was
        // requested.
        val source = bitmap
        worker.execute {
            val result = try {
                requireNotNull(source) { "no image loaded" }
                requireNotNull(saveUri) { "no output uri" }
                var cropped = crop(source)
                // Any size option other than NONE scales to exactly reqWidth by reqHeight.
                if (reqWidth > 0 && reqHeight > 0 && sizeOptions != RequestSizeOptions.NONE) {
                    cropped = Bitmap.createScaledBitmap(cropped, reqWidth, reqHeight, true)
                }
                // The !! throws when the resolver returns no stream; that exception, like the two
                // require failures, becomes the CropResult's error.
                context.contentResolver.openOutputStream(saveUri)!!.use { cropped.compress(format, quality, it) }
                CropResult(saveUri, null)
            } catch (e: Exception) {
                CropResult(null, e)
            }
            // The listener is read on the main thread at delivery time, so a listener set after
            // the call still receives the result.
            main.post { listener?.onCropImageComplete(this, result) }
        }
    }

    private fun crop(source: Bitmap): Bitmap {
        // Example: a 1000×800 source with ratio 16:9 gives w=1000 and h=562, which fits. With 1:1,
        // h=1000 exceeds 800, so h=800 and w=800, and the window starts at (100, 0).
        if (!options.fixAspectRatio || options.aspectRatioX <= 0 || options.aspectRatioY <= 0) return source
        val ratio = options.aspectRatioX.toFloat() / options.aspectRatioY
        var w = source.width
        var h = (w / ratio).toInt()
        if (h > source.height) {
            h = source.height
            w = (h * ratio).toInt()
        }
        return Bitmap.createBitmap(source, (source.width - w) / 2, (source.height - h) / 2, w, h)
    }

    companion object {
        /**
         * One thread for all views, so loads and saves from every instance run one at a time in
         * submission order.
         */
        private val worker = Executors.newSingleThreadExecutor()
    }
}
