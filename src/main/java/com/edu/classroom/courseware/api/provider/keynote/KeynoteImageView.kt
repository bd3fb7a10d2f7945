/*
 * Builds one Fresco drawee per distinct picture URL, stacks them vertically at a fixed 16:9 ratio,
 * and reports each image's arrival or failure to the listener. loadKeynote calls clear first, so
 * each call replaces the previous views and info; release also drops the listener.
 */
package com.edu.classroom.courseware.api.provider.keynote

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.widget.LinearLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

/**
 * Shows the pictures of a quiz question's keynote page, one under another, then its extra pictures.
 * The listener hears the progress as each picture arrives and the error when one can't be loaded.
 */
class KeynoteImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface KeynoteImageListener {
        fun onProgress(progress: Long, total: Long)

        fun onLoadError(errorCode: Int, t: Throwable)
    }

    private var listener: KeynoteImageListener? = null
    var keynoteInfo: KeynoteQuizInfo? = null
        private set

    init {
        orientation = VERTICAL
    }

    fun setKeynoteImageListener(listener: KeynoteImageListener?) {
        this.listener = listener
    }

    fun loadKeynote(info: KeynoteQuizInfo?, images: List<String>?, extraImages: List<String>?) {
        clear()
        keynoteInfo = info
        // Null lists count as empty, and duplicates are dropped in first-seen order. For example,
        // images [a, b] with extras [b, c] give [a, b, c], so the progress total is 3.
        val urls = (images.orEmpty() + extraImages.orEmpty()).distinct()
        if (urls.isEmpty()) {
            // With no URL the view stays empty, but keynoteInfo still holds info, since it was set
            // before this check.
            listener?.onLoadError(ERROR_NO_IMAGE, IllegalArgumentException("no image for ${info?.questionId}"))
            return
        }
        // Every image's callback shares this counter, which counts images set. With 3 URLs,
        // progress goes 1/3, 2/3, 3/3 in arrival order, not view order.
        var loaded = 0L
        urls.forEach { url ->
            val image = SimpleDraweeView(context)
            addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            image.aspectRatio = 16f / 9
            image.controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        // The listener is read when each image arrives, so after release() later
                        // arrivals and failures reach no one.
                        listener?.onProgress(++loaded, urls.size.toLong())
                    }

                    override fun onFailure(id: String?, throwable: Throwable) {
                        listener?.onLoadError(ERROR_LOAD_FAILED, throwable)
                    }
                })
                .build()
        }
    }

    fun clear() {
        removeAllViews()
        keynoteInfo = null
    }

    fun release() {
        clear()
        listener = null
    }

    companion object {
        const val ERROR_NO_IMAGE = 1
        const val ERROR_LOAD_FAILED = 2
    }
}
