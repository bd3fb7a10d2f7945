/*
 * A TextView that turns text containing markup into rendered LaTeX spans off the main thread.
 * setLaTeXText decides whether text can be shown as is, decoded as HTML entities only, or must go
 * through a LaTeXRenderer. The renderer is built from the view's current width, height, padding,
 * text size and typeface, so changes to any of these re-run setLaTeXText on the stored text.
 * Rendered output is precomputed, can be replaced by parseInterceptor, and is then wired up in
 * setSpanText: retry icons, drawable callbacks, tap listeners, upoint colours and line
 * backgrounds. Errors from rendering reach both the view's listener and the platform-wide
 * listener.
 */
package com.edu.ev.latex.android

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import com.edu.daliai.middle.R
import com.edu.ev.latex.android.imagetap.ImageTapListener
import com.edu.ev.latex.android.span.CustomImageSpan
import com.edu.ev.latex.android.span.SpanDrawable
import com.edu.ev.latex.android.span.TextSpan
import com.edu.ev.latex.android.span.tag.LineBackgroundTag
import com.edu.ev.latex.android.span.tag.LineSpan
import com.edu.ev.latex.android.span.tag.UpointSpan
import com.edu.ev.latex.android.texttap.TextTapListener
import com.edu.ev.latex.common.exception.ErrorHandler
import com.edu.ev.latex.common.platform.LaTeXPlatform
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class LaTeXtView(context: Context, attributeSet: AttributeSet? = null) : AppCompatTextView(context, attributeSet) {

    // Color.WHITE (-1) 表示未设置upoint颜色
    private var upointColor: Int = Color.WHITE

    init {
        LaTeXPlatform.initialize(context)
        // Font features are applied only on API 21+ and only when the platform supplies a
        // non-empty setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && LaTeXPlatform.getFontFeatureSettings().isNotEmpty()) {
            fontFeatureSettings = LaTeXPlatform.getFontFeatureSettings()
        }
        //去掉点击时的高亮背景
        highlightColor = Color.TRANSPARENT
        //获取xml自定义属性
        val ta: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LaTeXtView, 0, 0)
        // Because white is the marker for unset, an attribute that is set to white behaves as if
        // no colour was given and produces no colour span.
        upointColor = ta.getColor(R.styleable.LaTeXtView_upoint_color, Color.WHITE)
        ta.recycle()
    }

    private var latexText: CharSequence? = null
    private var disposable: Disposable? = null

    var laTeXtViewListener: ErrorListener? = null

    var customTagParseHandler: ((String, Editable, Int, HashMap<String, String>) -> Boolean)? = null

    var imageTapListener: ImageTapListener? = null

    var textTapListener: TextTapListener? = null

    private var imageTapEnabled: Boolean = false

    private var textTapEnabled: Boolean = false

    /**
     * Both tap setters share one movementMethod, so the most recent call decides it. Enabling
     * image taps and then disabling text taps leaves no movement method.
     */
    fun setEnabledImageTap(enabled: Boolean) {
        imageTapEnabled = enabled
        movementMethod = if (enabled) LinkMovementMethod.getInstance() else null
    }

    fun setEnabledTextTap(enabled: Boolean) {
        textTapEnabled = enabled
        movementMethod = if (enabled) LinkMovementMethod.getInstance() else null
    }

    /**
     * 宽度自适应模式，可用宽度取屏幕宽度与maxWidth中的较小值
     */
    private var widthWrapMode: Boolean = false

    fun setWidthWrapMode(widthWrapMode: Boolean) {
        this.widthWrapMode = widthWrapMode
    }

    /**
     * 您可以通过此拦截器修改生成结束获得的Spannable（包含新的修改）
     */
    var parseInterceptor: ((Spannable) -> Spannable)? = null

    /**
     * The renderer captures the text size when it is built, so a new size needs a full re-render.
     */
    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        if (latexText != null) {
            setLaTeXText(latexText)
        }
    }

    /**
     * The available height given to the renderer is maxHeight minus vertical padding, so it is
     * recomputed here.
     */
    override fun setMaxHeight(maxHeight: Int) {
        super.setMaxHeight(maxHeight)
        if (latexText != null) {
            setLaTeXText(latexText)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // layoutWidth is the width used outside wrap mode. Until it is non-zero, markup in that
        // mode is not rendered at all.
        if (layoutWidth != w) {
            layoutWidth = w
            if (latexText != null) {
                setLaTeXText(latexText)
            }
        }
    }

    /**
     * 快照强制输出的尺寸策略
     */
    var snapshotImageSizeStrategy: SnapshotImageSizeStrategy = SnapshotImageSizeStrategy.DPI_NEAREST

    private var retryIconDrawable: Drawable? = resources.getDrawable(R.drawable.latex_retry_icon)

    fun setRetryIconDrawable(drawable: Drawable?) {
        retryIconDrawable = drawable
    }

    private var layoutWidth: Int = 0

    /**
     * Padding is subtracted from the renderer's width and height, so any padding change
     * re-renders.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        if (latexText != null) {
            setLaTeXText(latexText)
        }
    }

    fun setLaTeXText(text: CharSequence?) {
        LaTeXPlatform.checkState()
        // Cancels a render still in progress so its late result cannot overwrite the newer text.
        disposable?.dispose()
        // The text is stored even when null or plain, so the size and padding hooks re-render only
        // when there is text to render.
        latexText = text
        if (text.isNullOrEmpty()) {
            setText(text)
            return
        }
        // Text lacking either angle bracket skips the renderer. It is entity-decoded when it has
        // "&" and ";" and carries no character styles, so "a &amp; b" shows as "a & b". Styled
        // text with entities falls through to the full render.
        if (!(text.contains("<") && text.contains(">"))) {
            if (text.contains("&") && text.contains(";")) {
                val spannableText = SpannableString(text)
                val cs = spannableText.getSpans(0, text.length, CharacterStyle::class.java)
                if (cs.isEmpty()) {
                    setText(HtmlTagHandler.fromHtml(text.toString()))
                    return
                }
            } else {
                setText(text)
                return
            }
        }
        // Without wrap mode or a measured width, nothing is rendered and the previously shown text
        // stays.
        if (!widthWrapMode && layoutWidth == 0) {
            Log.e("LaTeXtView", "You must set isWidthWrapMode or set a fixed width for LaTeXtView!")
            return
        }
        val renderer = LaTeXRenderer(
            context, textSize, typeface?.style ?: Typeface.NORMAL,
            (if (widthWrapMode) {
                // In wrap mode the width is the smaller of screen width and maxWidth, minus
                // horizontal padding. With a 1080 px screen, maxWidth 800 and 16 px padding on
                // each side, that gives 768.
                resources.displayMetrics.widthPixels.coerceAtMost(maxWidth) - paddingStart - paddingEnd
            } else {
                layoutWidth - paddingStart - paddingEnd
            }),
            (maxHeight - (paddingTop + paddingBottom)),
            errorHandler,
            customTagParseHandler
        )
        renderer.setSnapshotImageSizeStrategy(snapshotImageSizeStrategy)
        // Rendering and text precomputation run on the IO scheduler. Only the interceptor and
        // setSpanText run on the main thread.
        disposable =
            io.reactivex.Single.just(text)
                // convert html tag to  Spannable
                .map(RenderStep(renderer))
                // convert text to PrecomputedText
                .map {
                    // Measures glyphs in the background with the view's current metrics params, so
                    // that setting the text on the main thread is cheaper.
                    PrecomputedTextCompat.create(
                        it,
                        textMetricsParamsCompat
                    )
                }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // When an interceptor is present, its returned Spannable is what gets
                    // displayed.
                    val processResult = parseInterceptor?.invoke(it) ?: it
                    setSpanText(processResult)
                },
                    {
                        reportError(it)
                    })
    }

    /**
     * Mutates the given Spannable in place before showing it. It can also be called directly with
     * text that was rendered elsewhere.
     */
    fun setSpanText(span: Spannable) {
        LaTeXPlatform.checkState()
        val imageSpans = span.getSpans(0, span.length, CustomImageSpan::class.java)
        for (imageSpan in imageSpans) {
            imageSpan.setRetryIcon(retryIconDrawable)
            // With the view as callback, invalidateDrawable below redraws the view when an image
            // finishes loading or changes.
            imageSpan.getImageDrawable().callback = this
            imageSpan.setImageTapListener(imageTapListener)
        }
        val textSpans = span.getSpans(0, span.length, TextSpan::class.java)
        for (textSpan in textSpans) {
            textSpan.setTextTapListener(textTapListener)
        }
        val upoints = span.getSpans(0, span.length, UpointSpan::class.java)
        for (upoint in upoints) {
            // Any earlier colour span is removed first, so applying the same Spannable again does
            // not stack colour spans.
            upoint.getColorSpan()?.let { span.removeSpan(it) }
            if (upointColor != Color.WHITE) {
                upoint.setColorSpan(ForegroundColorSpan(upointColor))
                // The color span ends one character after the upoint span, but not past the end
                // of the text. For a upoint at 5..7 the color covers 5..8.
                span.setSpan(
                    upoint.getColorSpan(), span.getSpanStart(upoint), (span
                        .getSpanEnd(upoint) + 1).coerceAtMost(span.length), Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            } else {
                upoint.setColorSpan(null)
            }
        }
        // Old line-background tags are removed and replaced by a single new tag spanning the whole
        // text. That tag holds every LineSpan with the span's current start and end.
        val lbs = span.getSpans(0, span.length, LineBackgroundTag::class.java)
        for (tag in lbs) {
            span.removeSpan(tag)
        }
        val lineSpans = span.getSpans(0, span.length, LineSpan::class.java)
        val lbt = LineBackgroundTag(this)
        if (lineSpans.isNotEmpty()) {
            for (lineSpan in lineSpans) {
                lineSpan.setStart(span.getSpanStart(lineSpan))
                lineSpan.setEnd(span.getSpanEnd(lineSpan))
                lbt.addLineSpan(lineSpan)
            }
            span.setSpan(lbt, 0, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Assigning text calls setText with the prepared spans.
        text = span
    }

    /**
     * 将文本渲染为SpannableStringBuilder
     */
    private class RenderStep internal constructor(private val renderer: LaTeXRenderer) : io.reactivex.functions.Function<CharSequence, SpannableStringBuilder> {

        @Throws(Exception::class)
        override fun apply(it: CharSequence): SpannableStringBuilder {
            return renderer.render(it)
        }
    }

    interface ErrorListener {
        fun onError(e: Throwable)
    }

    /**
     * When no movement method is set, an ACTION_DOWN is mapped to a character offset and passed to
     * any image span at that offset. The touch point is shifted by the total padding and scroll
     * before the lookup. A touch at x=50 with left padding 20 and no scroll checks horizontal
     * position 30. The event always continues to the normal TextView handling.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        //movementMethod为null时，才自己处理
        if (movementMethod == null && event != null && text is Spanned) {
            val action = event.action
            if (action == MotionEvent.ACTION_DOWN) {
                var x = event.x.toInt()
                var y = event.y.toInt()
                x -= totalPaddingLeft
                y -= totalPaddingTop
                x += scrollX
                y += scrollY
                val layout = layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                val ss = text as Spanned
                val click = ss.getSpans(off, off, CustomImageSpan::class.java)
                for (span in click) span.onTouchDown()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * 错误处理
     */
    private val errorHandler = object : ErrorHandler {
        override fun handleError(e: Throwable) {
            reportError(e)
        }
    }

    /**
     * Each error is printed and then passed to the view's listener and the platform listener;
     * either listener may be absent.
     */
    private fun reportError(e: Throwable) {
        e.printStackTrace()
        laTeXtViewListener?.onError(e)
        LaTeXPlatform.getErrorListener()?.onError(e)
    }

    override fun invalidateDrawable(drawable: Drawable) {
        // Span drawables redraw the whole view, not just the drawable's bounds as the default
        // handling would.
        if (drawable is SpanDrawable) {
            invalidate()
        } else {
            super.invalidateDrawable(drawable)
        }
    }
}
