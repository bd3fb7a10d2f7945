/*
 * Renders a static courseware page into this image view. showKeynote stores the page and, once the
 * view has a nonzero size, submits a view-sized fetch through CoursewareImagePipeline. When the
 * result arrives for a page that is still current, it is drawn into a reusable white canvas at the
 * page's layout rectangle if the layout is valid, then shown and reported (render time, height
 * ratio, blank check); results for a page that is no longer current are closed. onSizeChanged
 * stores the size, releases the fetch and image, and shows the stored page again, so a page set
 * before layout is rendered once the size is known.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.edu.android.pdf.core.AnswerCondition
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.base.utils.BlankBitmapDetector
import com.edu.classroom.courseware.api.imagepipeline.CoursewareImagePipeline
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynoteLayoutHelper
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView
import com.edu.classroom.courseware.api.provider.keynote.normal.preload.KeynotePreloadManager
import com.edu.classroom.courseware.api.provider.keynote.quizlog.KeynoteLogger
import com.edu.classroom.courseware.api.provider.keynote.quizlog.RenderDurationReporter
import com.facebook.common.references.CloseableReference
import edu.drariza.page.FileLayout
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * 普通课件静态页渲染
 */
class KeynoteStaticView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Stored before the size check in showKeynote, so a page requested while the view is
     * unmeasured is rendered later from onSizeChanged; only clearPage resets it.
     */
    var keynotePage: KeynotePage? = null
        private set

    private var answerCondition: AnswerCondition? = null

    var keynoteViewListener: KeynoteView.KeynoteViewListener? = null

    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Set when a fetch is submitted and cleared when the pipeline delivers either a bitmap or an
     * error.
     */
    private var rendering = false

    /**
     * Subscription of the fetch in flight; it is disposed before each new fetch and in
     * releaseResources, so at most one fetch delivers results.
     */
    private var disposable: Disposable? = null
    private var renderedBitmap: Bitmap? = null

    // cached bitmap and canvas
    private var cacheBitmap: Bitmap? = null
    /**
     * Draws onto cacheBitmap; the two are recreated together whenever the view size changes.
     */
    private var cacheCanvas: Canvas? = null

    /**
     * Owns the bitmap currently shown; it is closed when a newer bitmap replaces it or when
     * resources are released.
     */
    private var bitmapRef: CloseableReference<Bitmap>? = null

    fun showKeynote(
        page: KeynotePage?,
        from: String
    ) {
        showKeynote(page, keynoteViewListener, from)
    }

    private fun showKeynote(
        page: KeynotePage?, listener: KeynoteView.KeynoteViewListener?, from: String
    ) {
        keynotePage = page
        // A zero size means the view is not laid out yet. This returns before the null check, so a
        // null page on an unmeasured view raises no error.
        if (viewWidth == 0 || viewHeight == 0) {
            CourseWareLogger.i("KeynoteStaticView showKeynote terminal by width|height=0")
            return
        }
        KeynoteLogger.logCacheLoad(from)
        // A null page is reported with errType -1 and a null page id.
        if (page == null) {
            notifyError(null, listener, -1, NullPointerException("page is null"))
            return
        }
        CourseWareLogger.i("KeynoteStaticView: showKeynote page_id:${page.pageId}")

        renderKeynote(page, listener)
    }

    private fun renderKeynote(page: KeynotePage, listener: KeynoteView.KeynoteViewListener?) {
        QualityMonitor.reportPreCoursewareDuration()
        val startTimestamp = SystemClock.uptimeMillis()
        rendering = true
        val scene = if (KeynoteLogger.isPreloadEnabled()) {
            "courseware_first"
        } else {
            "courseware_other"
        }
        // Cancels the previous page's fetch before the new one is submitted.
        disposable?.dispose()
        // URLs come from the keynotePage field. A null imgUrl or pdfUrl becomes an empty string
        // for the first two arguments but is passed as null in the later ones.
        disposable = CoursewareImagePipeline.submitKeynoteFetch(
            keynotePage?.imgUrl ?: "",
            keynotePage?.pdfUrl ?: "",
            viewWidth, viewHeight, keynotePage?.imgUrl, keynotePage?.imgUrl2, scene
        ).subscribe({ bitmap ->
            rendering = false
            // keynotePage may have changed while the fetch ran, through another showKeynote or
            // clearPage. Only a result for the page still stored is shown; any other is closed
            // here, because nothing else takes ownership of it.
            if (page == keynotePage) {
                applyBitmap(page, bitmap)
                makeVisible()
                val duration = SystemClock.uptimeMillis() - startTimestamp
                KeynoteLogger.logRender(page.pageId, duration)
                RenderDurationReporter.report(4, duration)
                listener?.onProgress(page.pageId, duration, duration)
                KeynotePreloadManager.preloadCurrentPage(page.pageId, true)
                checkBlank()
                CourseWareLogger.i("KeynoteStaticView: onRendered success valid pageNum: ${page.fileIndex} time:$duration")
            } else {
                CloseableReference.closeSafely(bitmap)
                CourseWareLogger.i("KeynoteStaticView: onRendered success invalid pageNum: ${page.fileIndex}")
            }
        }, { e ->
            rendering = false
            // Errors for a page that is no longer current are dropped; errors for the current page
            // are reported with errType 1.
            if (page == keynotePage) {
                notifyError(page, listener, 1, e)
            }
        })
    }

    /**
     * The new image is set before the old reference is closed, so the bitmap being displayed is
     * never freed while it is still on screen; m is then kept until it is replaced.
     */
    private fun applyBitmap(page: KeynotePage?, m: CloseableReference<Bitmap>) {
        val bitmap = m.get()
        val fileLayout = KeynoteLayoutHelper.parseLayout(page?.layoutInfo)
        setImageBitmap(fitBitmap(bitmap, fileLayout))
        reportRatio(bitmap)
        CloseableReference.closeSafely(bitmapRef)
        bitmapRef = m
    }

    /**
     * Without a valid layout, the fetched bitmap is shown as it is. Otherwise it is scaled into
     * the layout rectangle on a white, view-sized RGB_565 bitmap. Any exception falls back to the
     * fetched bitmap.
     */
    private fun fitBitmap(bitmap: Bitmap, fileLayout: FileLayout?): Bitmap {
        if (!KeynoteLayoutHelper.isValidLayout(fileLayout)) {
            return bitmap
        }
        return try {
            val destRect = destRect(fileLayout)
            val config = Bitmap.Config.RGB_565
            // The cache is rebuilt when it is missing, recycled or a different size. For example,
            // after a resize from 1280x720 to 1920x1080, the next render allocates a new 1920x1080
            // bitmap.
            if (cacheBitmap == null ||
                cacheBitmap?.isRecycled!! ||
                cacheBitmap?.width != viewWidth ||
                cacheBitmap?.height != viewHeight
            ) {
                cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, config)
                cacheCanvas = Canvas(cacheBitmap!!)
                cacheCanvas?.drawFilter =
                    PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG)
            }
            // White fill erases the previous page and paints the margins outside destRect.
            cacheCanvas!!.drawColor(Color.WHITE)
            cacheCanvas!!.drawBitmap(bitmap, null, destRect, null)
            cacheBitmap!!
        } catch (e: Exception) {
            bitmap
        }
    }

    private fun checkBlank() {
        // post runs the detection after the current UI message, once the new image has been set.
        // Status is 0 when the detector emits true and 1 otherwise, and detector errors are
        // ignored.
        post {
            BlankBitmapDetector.checkViewBlank(this)
                .subscribe({ check: Boolean ->
                    val status = if (check) 0 else 1
                    val b = JSONObject().put("static_courseware_page_black_detection", status)
                    SdkMonitorReporter.reportEvent(
                        "classroom_courseware_service", b, null, null
                    )
                    CourseWareLogger.i(
                        "KeynoteStaticView",
                        Bundle().apply { putInt("status", status) })
                }, {

                })
        }
    }

    private fun reportRatio(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val screenWidth = width
        val screenHeight = height
        // 显示区域高度与bitmap高度之比（百分比），上报监控
        val ratio = (screenHeight * 100f / bitmapHeight).toInt()
        val b = JSONObject().put("static_courseware_bitmap_screen_ratio", ratio)
        SdkMonitorReporter.reportEvent(
            "classroom_courseware_service", b, null, null
        )
        CourseWareLogger.i(
            "KeynoteStaticView", Bundle().apply {
                putInt("ratio", ratio)
                putInt("bitmapWidth", bitmapWidth)
                putInt("bitmapHeight", bitmapHeight)
                putInt("screenWidth", screenWidth)
                putInt("screenHeight", screenHeight)
            })
    }

    private fun destRect(fileLayout: FileLayout?): Rect {
        return if (KeynoteLayoutHelper.isValidLayout(fileLayout)) {
            layoutDestRect(fileLayout!!)
        } else {
            getNormalDestRect()
        }
    }

    /**
     * For example, with viewWidth 1000, left 0.1 and right 0.2, the result is left 100 and right
     * 800. Clamping right to at least left, and bottom to at least top, keeps the rectangle from
     * inverting.
     */
    private fun layoutDestRect(fileLayout: FileLayout): Rect {
        // layout values are fractions of the view size; right and bottom are measured from the far edges
        val left = clamp((fileLayout.left * viewWidth).toInt(), 0, viewWidth)
        val top = clamp((fileLayout.top * viewHeight).toInt(), 0, viewHeight)
        val right =
            clamp((viewWidth * (1 - fileLayout.right)).toInt(), left, viewWidth)
        val bottom =
            clamp((viewHeight * (1 - fileLayout.bottom)).toInt(), top, viewHeight)
        return Rect(left, top, right, bottom)
    }

    /**
     * Values below min become min, and values above max become max. In the calls here min never
     * exceeds max, because left and top are already clamped into the view.
     */
    fun clamp(v: Int, min: Int, max: Int): Int {
        return if (v >= min) {
            Math.min(v, max)
        } else {
            min
        }
    }

    private fun getNormalDestRect(): Rect {
        return Rect(0, 0, viewWidth, viewHeight)
    }

    /**
     * The error is delivered and logged only when a listener exists; without one, it is silently
     * dropped.
     */
    private fun notifyError(
        page: KeynotePage?, listener: KeynoteView.KeynoteViewListener?, errType: Int, e: Throwable?
    ) {
        if (listener != null) {
            val pageId = page?.pageId
            listener.onError(pageId, errType, e)
            KeynoteLogger.logError(pageId, errType, e)
        }
    }

    private fun makeVisible() {
        visibility = VISIBLE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        CourseWareLogger.i("KeynoteStaticView: onSizeChanged   w:$w h:$h keynotePage:$keynotePage")
        // When the host activity is finishing, the new size is not stored and nothing is released
        // or re-rendered.
        if (context is Activity) {
            if ((context as Activity).isFinishing) {
                return
            }
        }
        viewWidth = w
        viewHeight = h

        releaseResources()
        post {
            layoutKeynote(h, oldh)
        }

        // Re-renders the stored page at the new size, passing an empty from label.
        keynotePage?.let { showKeynote(it, keynoteViewListener, "") }
    }

    private fun layoutKeynote(h: Int, oldh: Int) {
    }

    /**
     * Cancels the fetch, clears the image and closes the shown bitmap's reference. keynotePage and
     * the cache bitmap are kept, so the page can be shown again.
     */
    private fun releaseResources() {
        disposable?.let {
            it.dispose()
            this.disposable = null
        }
        renderedBitmap = null
        setImageDrawable(null)
        answerCondition = null
        CloseableReference.closeSafely(bitmapRef)
    }

    /**
     * Releases rendering but keeps the stored page; clearPage does the reverse, so a full reset
     * needs both calls.
     */
    fun clear() {
        releaseResources()
    }

    fun clearPage() {
        // A fetch still in flight then fails the page check and its bitmap is closed rather than
        // shown.
        keynotePage = null
    }

    companion object
}
