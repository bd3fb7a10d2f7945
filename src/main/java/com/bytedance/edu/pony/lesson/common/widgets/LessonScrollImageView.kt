/*
 * Shows a network image inside a vertical NestedScrollView, scaled to the container's width.
 * loadImg fetches a bitmap with Glide while a lifecycle-scoped coroutine waits out a timeout. On
 * success it posts ImageFitTask, which sets the image height and compares it with maxHeight to
 * decide whether the image scrolls. Padding and image margins come from XML attributes in init and
 * can be changed later. Three optional callbacks report whether the image scrolls and its scroll
 * positions; ImageFitTask reads them when it runs, so they must be set before the image is fitted.
 */
package com.bytedance.edu.pony.lesson.common.widgets

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bytedance.edu.pony.framework.util.getLifecycleScope
import com.bytedance.edu.pony.utils.findActivity
import com.bytedance.edu.pony.utils.padding
import com.bytedance.edu.pony.utils.setHeight
import com.bytedance.edu.pony.utils.setShadeEffectColor
import com.bytedance.edu.pony.framework.util.UiUtils
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LessonScrollImageView @JvmOverloads constructor(
    context: Context, attrSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrSet, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val scrollContainer: NestedScrollView
    private val rlContainer: RelativeLayout
    private val imageView: ImageView

    /**
     * Invoked once per fit, when the scaled image is no taller than maxHeight.
     */
    private var imgCanNotScrollCallback: (() -> Unit)? = null

    /**
     * Invoked once per fit, when the scaled image is taller than maxHeight.
     */
    private var imgCanScrollCallback: (() -> Unit)? = null

    /**
     * Receives the event's scrollY and oldScrollY, then the container's current scrollY, the
     * container's height and the height of the RelativeLayout around the image.
     */
    private var imgScrollCallback: ((scrollY: Int, oldScrollY: Int, scrollH:Int, viewH: Int, imgH: Int) -> Unit)? = null

    /**
     * Defaults to the screen width, so without the imgMaxHeight attribute the cap equals the
     * screen width.
     */
    private var maxHeight = UiUtils.getScreenWidth(context)



    init {
        LayoutInflater.from(context).inflate(R.layout.lesson_layout_scrollow_img, this, true)
        scrollContainer = findViewById(R.id.lesson_scroll_container)
        rlContainer = findViewById(R.id.lesson_rl_container)
        imageView = findViewById(R.id.image_view)
        // Any attribute not set in XML reads as 0 px below.
        val array = context.obtainStyledAttributes(attrSet, R.styleable.LessonScrollImageView)

        val scrollPaddingStart = array.getDimension(R.styleable.LessonScrollImageView_scrollPaddingStart, 0f).toInt()
        val scrollPaddingEnd = array.getDimension(R.styleable.LessonScrollImageView_scrollPaddingEnd, 0f).toInt()
        val scrollPaddingTop = array.getDimension(R.styleable.LessonScrollImageView_scrollPaddingTop, 0f).toInt()
        val scrollPaddingBottom = array.getDimension(R.styleable.LessonScrollImageView_scrollPaddingBottom, 0f).toInt()

        val imgMarginStart = array.getDimension(R.styleable.LessonScrollImageView_imgMarginStart, 0f).toInt()
        val imgMarginEnd = array.getDimension(R.styleable.LessonScrollImageView_imgMarginEnd, 0f).toInt()
        val imgMarginTop = array.getDimension(R.styleable.LessonScrollImageView_imgMarginTop, 0f).toInt()
        val imgMarginBottom = array.getDimension(R.styleable.LessonScrollImageView_imgMarginBottom, 0f).toInt()

        // Overrides the field's initial value whenever the attribute is present; otherwise it is
        // the screen width again.
        maxHeight =
            array.getDimension(R.styleable.LessonScrollImageView_imgMaxHeight, UiUtils.getScreenWidth(context).toFloat())
                .toInt()

        scrollContainer.padding(scrollPaddingStart, scrollPaddingTop, scrollPaddingEnd, scrollPaddingBottom)
        // The image "margins" are applied as padding on the RelativeLayout that wraps the image.
        rlContainer.padding(imgMarginStart, imgMarginTop, imgMarginEnd, imgMarginBottom)

        // Recycled only after every attribute has been read; the array must not be used after
        // this.
        array.recycle()
    }

    fun setScrollPadding(start: Int, top: Int, end: Int, bottom: Int) {
        if (PatchProxy.proxy(
                arrayOf(
                    start,
                    top,
                    end,
                    bottom
                ), this, changeQuickRedirect, false, 397
            ).isSupported
        ) {
            return
        }
        scrollContainer.padding(start, top, end, bottom)
    }

    fun setMaxHeight(maxHeight: Int) {
        // Only read when ImageFitTask runs, so an image that has already been fitted keeps its old
        // layout.
        this.maxHeight = maxHeight
    }

    fun setShadeEffectColor(color: Int) {
        if (PatchProxy.proxy(arrayOf(color), this, changeQuickRedirect, false, 398).isSupported) {
            return
        }
        scrollContainer.setShadeEffectColor(color)
    }

    fun setImgCanScrollCallback(callback: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 400).isSupported) {
            return
        }
        imgCanScrollCallback = callback
    }

    fun setImgCanNotScrollCallback(callback: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 401).isSupported) {
            return
        }
        imgCanNotScrollCallback = callback
    }

    fun setImgScrollCallback(callback: (scrollY: Int, oldScrollY: Int, scrollH: Int, viewH: Int, imgH: Int) -> Unit) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 402).isSupported) {
            return
        }
        imgScrollCallback = callback
    }

    /**
     * 设置图片PostTask尺寸的runnable
     */
    inner class ImageFitTask(private val bitmap: Bitmap?) : Runnable {
        /**
         * Runs as a posted task so that scrollContainer.width has been measured. The height keeps
         * the bitmap's aspect ratio at the container's width: a 1000x2000 bitmap in a 500 px wide
         * container scales by 0.5, giving 1000 px. With maxHeight 800 that image takes the
         * scrolling branch.
         */
        override fun run() {
            if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 414).isSupported) {
                return
            }
            bitmap?.let {
                val intrinsicHeight = (bitmap.height * (scrollContainer.width.toFloat() / bitmap.width)).toInt()
                imageView.setHeight(intrinsicHeight)
                imageView.setImageBitmap(bitmap)
                // The comparison is strict, so an image exactly maxHeight tall counts as not
                // scrollable.
                if (intrinsicHeight > maxHeight) {
                    scrollContainer.isVerticalScrollBarEnabled = true
                    scrollContainer.isVerticalFadingEdgeEnabled = false
                    imgCanScrollCallback?.invoke()
                    // The scroll listener is attached only if a scroll callback was set before
                    // this fit.
                    imgScrollCallback?.let {
                        scrollContainer.setOnScrollChangeListener(ScrollChangeListener(it))
                    }
                } else {
                    // Fixes the container at maxHeight, so an image shorter than the cap leaves
                    // the rest of the container empty.
                    scrollContainer.setHeight(maxHeight)
                    scrollContainer.isVerticalScrollBarEnabled = false
                    scrollContainer.isVerticalFadingEdgeEnabled = true
                    imgCanNotScrollCallback?.invoke()
                }
            }
        }

        inner class ScrollChangeListener(private val callback: ((scrollY: Int, oldScrollY: Int, scrollH:Int, viewH: Int, imgH: Int) -> Unit))
            : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                if (PatchProxy.proxy(
                        arrayOf(
                            v,
                            scrollX,
                            scrollY,
                            oldScrollX,
                            oldScrollY
                        ), this, changeQuickRedirect, false, 415
                    ).isSupported
                ) {
                    return
                }
                // scrollH comes from the container itself rather than the event, although the two
                // normally match.
                callback.invoke(scrollY, oldScrollY, scrollContainer.scrollY, scrollContainer.height, rlContainer.height)
            }
        }
    }


    /**
     * overTime 毫秒内未加载成功时回调 onFailedCallback
     */
    fun loadImg(url: String?, overTime: Long = Long.MAX_VALUE, onSuccessCallback: (() -> Unit),
                onFailedCallback: ((e: Exception?) -> Unit)) {
        if (PatchProxy.proxy(
                arrayOf(
                    url,
                    overTime,
                    onSuccessCallback,
                    onFailedCallback
                ), this, changeQuickRedirect, false, 403
            ).isSupported
        ) {
            return
        }
        // If the context has no activity, or the activity is destroyed, or the url is null or
        // empty, nothing loads and neither callback is called.
        context.findActivity()?.let  {
            if (!it.isDestroyed) {
                if (url.isNullOrEmpty()) {
                    return
                }
                // The timeout reports failure after overTime ms unless a Glide result cancels it
                // first. If no lifecycle scope is found, there is no timeout; with the default
                // Long.MAX_VALUE the delay never ends in practice.
                val overTimeAction = getLifecycleScope(this)?.launch {
                    delay(overTime)
                    onFailedCallback.invoke(Exception("loadImg overTimeAction"))
                }
                // submit() loads into a future with no view target, so the listener is the only
                // way the result reaches this view.
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .listener(object : RequestListener<Bitmap>{
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            val proxy = PatchProxy.proxy(
                                    arrayOf(
                                        e,
                                        model,
                                        target,
                                        isFirstResource
                                    ), this, changeQuickRedirect, false, 409
                                )
                            if (proxy.isSupported) {
                                return proxy.result as Boolean
                            }
                            // Glide calls a submit()'s listener on its own thread; the callbacks touch views
                            post {
                                onFailedCallback.invoke(e)
                                overTimeAction?.cancel()
                            }
                            // Returning true tells Glide the failure has been handled here.
                            return true
                        }

                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            val proxy = PatchProxy.proxy(
                                    arrayOf(
                                        resource,
                                        model,
                                        target,
                                        dataSource,
                                        isFirstResource
                                    ), this, changeQuickRedirect, false, 410
                                )
                            if (proxy.isSupported) {
                                return proxy.result as Boolean
                            }
                            post {
                                // The success callback runs first; postBitmap then queues the fit
                                // as another message, so the image is sized after the callback
                                // returns.
                                onSuccessCallback.invoke()
                                overTimeAction?.cancel()
                                postBitmap(resource)
                            }
                            // Returning false lets Glide carry on delivering the resource as
                            // usual.
                            return false
                        }
                    }).submit()
            }
        }
    }


    /**
     * Returns post's result, which is false if the task could not be queued, for example when the
     * view's message queue is gone.
     */
    private fun postBitmap(bitmap: Bitmap?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(bitmap), this, changeQuickRedirect, false, 405)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return post(ImageFitTask(bitmap))
    }
}
