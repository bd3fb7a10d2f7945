/*
 * Draws a whiteboard settings panel and turns taps on it into a chosen color and stroke width. The
 * panel has a centered title, twelve color dots in two rows of six, a divider, and four
 * stroke-size previews with captions. updateLayout, called from onMeasure, caches every
 * coordinate. It must run computeItemCenters before setupStrokeItems, because the stroke row
 * reuses gridRect and itemWidth. onDraw only reads that cached geometry plus mSelectedColor and
 * mSelectedStroke. onTouchEvent hit-tests against the same cached rects and points, updates the
 * selection and the public change flags, then invalidates to redraw.
 */
package com.edu.classroom.board

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.edu.classroom.base.utils.ColorUtils
import com.edu.classroom.board.geometry.ColorPoint
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Nearly every method first calls PatchProxy.proxy with its arguments. When the returned result
 * reports isSupported, the method skips its own body and either returns or returns patch.result.
 */
class BoardSettingsView : LinearLayout {
    private val itemRadius = 7f
    private val selectedRadius = 10f
    private val gridGap = 40f
    private val dividerLength = 192f
    /**
     * State arrays assigned to the stroke drawables so their state lists can pick the normal or
     * the selected look.
     */
    val KEY_STATE_NORMAL = intArrayOf(android.R.attr.state_enabled)
    val KEY_STATE_SELECTED = intArrayOf(android.R.attr.state_selected)
    private val dividerStartOffset = 20f
    private val dividerThickness = 0.5f
    /**
     * Hex colors without a leading '#', in draw and grid order: indices 0 to 5 form the first row
     * and 6 to 11 the second. mSelectedColor is compared against these exact strings, so a value
     * in another format never matches any dot.
     */
    val COLOR_ARRAY = arrayOf("FD3042", "0E0E0E", "167EFB", "FED52B", "5EFFBC", "9117AF", "FD8630", "155A3E", "67251C",
        "838383", "FFFFFF", "FF8585")
    private val titleOffset = 35f
    private val columnCount = 6
    private val selectedFillColor = "#FFFFFF"
    private val titleTextSize = 12f
    private val strokeItemSize = 44f

    private val strokeDotSizeDp = 20f

    /**
     * 粗细大小列表
     */
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
        /**
         * Stroke widths in the same left-to-right order as the four stroke previews. Selection is
         * tested by exact float equality, which holds because setStroke and resetStroke only ever
         * assign these very elements.
         */
        private val STROKE_SIZES = arrayOf(1.0f, 2.0f, 2.8f, 3.6f)

        fun getStrokeSizes(): Array<Float> {
            val patch: PatchProxyResult = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                patchRedirect, false, 5361
            )
            // When no patch result is supported, this returns the companion's own array rather
            // than a copy.
            return if (patch.isSupported) patch.result as Array<Float> else STROKE_SIZES
        }
    }

    /**
     * Width in px of one of the six equal columns across the padded color grid; it is also the
     * side of each color dot's square touch target.
     */
    private var itemWidth: Float = 0f
    /**
     * Vertical adjustment added between the two color rows: the 40dp gap minus itemWidth,
     * truncated to Int. This goes negative when a column is wider than 40dp.
     */
    private var rowOffset: Int = 0
    private var textBaseline: Float = 0f
    private var firstItemCenterX: Int = 0
    private var lastItemCenterX: Int = 0
    private var rowCenterY: Int = 0
    private var strokeItemWidth: Int = 0
    private var strokeDotSize: Int = 0
    private var itemSpacing: Int = 0
    private var strokeSelectBg: Drawable? = null
    private var strokeItem1Bg: Drawable? = null
    private var strokeItem2Bg: Drawable? = null
    private var strokeItem3Bg: Drawable? = null
    private var strokeItem4Bg: Drawable? = null
    /**
     * These four rects are lateinit. They exist only after setupStrokeItems has run via
     * updateLayout, so both drawing and touch handling depend on a measure pass having happened
     * first.
     */
    private lateinit var mStrokeItemBgRect1: Rect

    private lateinit var mStrokeItemBgRect2: Rect
    private lateinit var mStrokeItemBgRect3: Rect
    private lateinit var mStrokeItemBgRect4: Rect
    private var thinTextX: Float = 0f
    private var mediumTextX: Float = 0f
    private var thickTextX: Float = 0f
    private var extraThickTextX: Float = 0f

    private val gridRect: RectF = RectF()
    private val paint = Paint()
    /**
     * Set to true when a tap picks a color or stroke different from the current one. This class
     * never sets them back to false, so the flags stay true until outside code clears them.
     */
    var mColorChange = false
    var mStrokeChange = false

    /**
     * The setter stores the new value only when the patch proxy does not take over, so an
     * assignment can be silently dropped.
     */
    var mSelectedColor = ""
        set(c) {
            val patch: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(c),
                this,
                patchRedirect,
                false,
                5343
            )
            if (patch.isSupported) {
                return
            }
            field = c
        }

    /**
     * Starts at the thinnest stroke; resetStroke returns it here without raising mStrokeChange.
     */
    var mSelectedStroke = STROKE_SIZES[0]
    private var density: Float = 0f
    private var dividerY: Float = 0f
    private var dividerStartX: Float = 0f
    private var titleBaseline: Float = 0f
    private val scratchRect = RectF()
    /**
     * One center point per color, filled by computeItemCenters. An entry stays null until layout,
     * and null entries are skipped by both drawing and hit-testing.
     */
    private val itemPoints = arrayOfNulls<ColorPoint>(COLOR_ARRAY.size)
    private var textSizePx: Float = 0f
    private var textColor: Int = 0

    /**
     * 布局、圆圈坐标计算
     */
    private fun computeItemCenters(w: Int, h: Int) {
        // Lays the colors out in a grid 21dp in from each side, starting 20dp under the title
        // baseline. Worked example at density 2 and w = 600: padding 42, itemWidth (600−84)/6 =
        // 86, rowOffset 80−86 = −6, top 70+40 = 110. Color 7 lands at x = 42+86+43 = 171 and y =
        // 110+86−6+43 = 233. The i == 0 and i == columnCount branches give the same result as the
        // general first-row and second-row formulas.
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(w, h),
            this,
            patchRedirect,
            false,
            5345
        )
        if (patch.isSupported) {
            return
        }
        val sidePadding = dpToPx(21f)
        gridRect.left = sidePadding
        gridRect.top = titleBaseline + dpToPx(20f)
        gridRect.right = w - sidePadding
        gridRect.bottom = gridRect.top + dpToPx(72f)

        itemWidth = (w - sidePadding * 2) / columnCount.toFloat()
        rowOffset = (dpToPx(gridGap) - itemWidth).toInt()

        for (i in COLOR_ARRAY.indices) {
            val (centerX, centerY) = when {
                i == 0 -> {
                    gridRect.left + itemWidth / 2 to gridRect.top + itemWidth / 2
                }
                i == columnCount -> {
                    gridRect.left + itemWidth / 2 to gridRect.top + itemWidth + rowOffset + itemWidth / 2
                }
                i < columnCount -> {
                    gridRect.left + i * itemWidth + itemWidth / 2 to gridRect.top + itemWidth / 2
                }
                else -> {
                    gridRect.left + (i - columnCount) * itemWidth + itemWidth / 2 to gridRect.top + itemWidth + rowOffset + itemWidth / 2
                }
            }
            itemPoints[i] = ColorPoint(centerX, centerY)
        }
    }

    /**
     * 笔触样式/粗细
     * */
    private fun setupStrokeItems() {
        // Places the four stroke previews in a row at 174dp. The first center aligns with the
        // first color column's center and the last center with the last column's. Continuing with
        // density 2 and w = 600: the centers are 85 and 515, the cell is 88, and the spacing is
        // (515−85−264)/3 = 55. The cells then run 41–129, 184–272, 327–415 and 470–558. Each 40px
        // dot sits 24px in from its cell's sides and 8px below its top, so spanning 312–352, and
        // the captions use baseline 384.
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            patchRedirect,
            false,
            5346
        )
        if (patch.isSupported) {
            return
        }
        firstItemCenterX = ((gridRect.left + itemWidth / 2)).toInt()
        lastItemCenterX =
            ((gridRect.right - itemWidth / 2)).toInt()
        rowCenterY = dpToPx(174f).toInt()
        strokeSelectBg = ContextCompat.getDrawable(context, R.drawable.board_stroke_select_bg)
        strokeItem1Bg = ContextCompat.getDrawable(context, R.drawable.board_stroke_item1_bg)
        strokeItem2Bg = ContextCompat.getDrawable(context, R.drawable.board_stroke_item2_bg)
        strokeItem3Bg = ContextCompat.getDrawable(context, R.drawable.board_stroke_item3_bg)
        strokeItem4Bg = ContextCompat.getDrawable(context, R.drawable.board_stroke_item4_bg)
        strokeItemWidth = dpToPx(strokeItemSize).toInt()
        // Three gaps separate four cells. The integer division truncates, so the fourth cell can
        // end a few pixels away from the last column center plus half a cell.
        itemSpacing = (lastItemCenterX - firstItemCenterX - strokeItemWidth * 3) / 3

        val itemHalf = strokeItemWidth / 2
        mStrokeItemBgRect1 =
            Rect(firstItemCenterX - itemHalf, rowCenterY - itemHalf, firstItemCenterX + itemHalf, rowCenterY + itemHalf)

        //2
        val rect2left = mStrokeItemBgRect1.right + itemSpacing
        val rect2right = mStrokeItemBgRect1.right + itemSpacing + strokeItemWidth
        mStrokeItemBgRect2 = Rect(rect2left, rowCenterY - itemHalf, rect2right, rowCenterY + itemHalf)
        //3
        val rect3left = mStrokeItemBgRect2.right + itemSpacing
        val rect3right = mStrokeItemBgRect2.right + itemSpacing + strokeItemWidth
        mStrokeItemBgRect3 = Rect(rect3left, rowCenterY - itemHalf, rect3right, rowCenterY + itemHalf)
        //4
        val rect4left = mStrokeItemBgRect3.right + itemSpacing
        val rect4right = mStrokeItemBgRect3.right + itemSpacing + strokeItemWidth
        mStrokeItemBgRect4 = Rect(rect4left, rowCenterY - itemHalf, rect4right, rowCenterY + itemHalf)

        strokeDotSize = dpToPx(strokeDotSizeDp).toInt()
        val topOffset = dpToPx(4f).toInt()
        val dotSideOffset = (strokeItemWidth - strokeDotSize) / 2

        val dotTop = rowCenterY - itemHalf + topOffset
        val dotBottom = dotTop + strokeDotSize

        val rect_stroke_dot1 = Rect(mStrokeItemBgRect1.left + dotSideOffset, dotTop,
            mStrokeItemBgRect1.right - dotSideOffset, dotBottom)
        val rect_stroke_dot2 = Rect(mStrokeItemBgRect2.left + dotSideOffset, dotTop,
            mStrokeItemBgRect2.right - dotSideOffset, dotBottom)
        val rect_stroke_dot3 = Rect(mStrokeItemBgRect3.left + dotSideOffset, dotTop,
            mStrokeItemBgRect3.right - dotSideOffset, dotBottom)
        val rect_stroke_dot4 = Rect(mStrokeItemBgRect4.left + dotSideOffset, dotTop,
            mStrokeItemBgRect4.right - dotSideOffset, dotBottom)

        strokeItem1Bg?.setBounds(rect_stroke_dot1)
        strokeItem2Bg?.setBounds(rect_stroke_dot2)
        strokeItem3Bg?.setBounds(rect_stroke_dot3)
        strokeItem4Bg?.setBounds(rect_stroke_dot4)

        textBaseline = rowCenterY + itemHalf - dpToPx(4f)
        // The caption paint size is set before measuring, because the caption x-positions are
        // cached here and not recomputed in onDraw.
        paint.textSize = textSizePx

        // "细" stands in for the width of the first three one-character captions. The two-character
        // last caption is measured on its own so it centers too.
        var textWidth = paint.measureText("细")
        thinTextX = mStrokeItemBgRect1.centerX().toFloat() - textWidth / 2
        mediumTextX = mStrokeItemBgRect2.centerX().toFloat() - textWidth / 2
        thickTextX = mStrokeItemBgRect3.centerX().toFloat() - textWidth / 2
        textWidth = paint.measureText("特粗")
        extraThickTextX = mStrokeItemBgRect4.centerX().toFloat() - textWidth / 2
    }

    /**
     * All three constructors do the same setup. Density is read first, because every dpToPx call
     * after it multiplies by density. setWillNotDraw(false) is required, since a LinearLayout
     * otherwise skips onDraw.
     */
    constructor(context: Context) : super(context) {
        density = resources.displayMetrics.density
        dividerY = dpToPx(142f)
        dividerStartX = dpToPx(dividerStartOffset)
        titleBaseline = dpToPx(titleOffset)
        textSizePx = dpToPx(titleTextSize)
        textColor = ColorUtils.parseColor("#70727B")
        paint.isAntiAlias = true
        setWillNotDraw(false)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        density = resources.displayMetrics.density
        dividerY = dpToPx(142f)
        dividerStartX = dpToPx(dividerStartOffset)
        titleBaseline = dpToPx(titleOffset)
        textSizePx = dpToPx(titleTextSize)
        textColor = ColorUtils.parseColor("#70727B")
        paint.isAntiAlias = true
        setWillNotDraw(false)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr) {
        density = resources.displayMetrics.density
        dividerY = dpToPx(142f)
        dividerStartX = dpToPx(dividerStartOffset)
        titleBaseline = dpToPx(titleOffset)
        textSizePx = dpToPx(titleTextSize)
        textColor = ColorUtils.parseColor("#70727B")
        paint.isAntiAlias = true
        setWillNotDraw(false)
    }

    /**
     * Layout is recomputed on every measure pass, using the size the parent LinearLayout measured
     * for itself.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(widthMeasureSpec, heightMeasureSpec),
            this, patchRedirect, false, 5347)
        if (patch.isSupported) {
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measuredWidth
        val height = measuredHeight
        updateLayout(width, height)
    }

    /**
     * 画笔触更多设置
     */
    override fun onDraw(canvas: Canvas) {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(canvas),
            this, patchRedirect, false, 5348)
        if (patch.isSupported) {
            return
        }
        super.onDraw(canvas)
        // An empty selection falls back to the first color. It is assigned through the setter,
        // which leaves mColorChange untouched.
        if (TextUtils.isEmpty(mSelectedColor)) {
            mSelectedColor = COLOR_ARRAY[0]
        }

        //画更多颜色
        drawTitle(canvas)
        drawColorCircles(canvas)
        drawDivider(canvas)

        //画笔触
        drawStrokePreview(canvas)
    }

    /**
     * 绘制颜色
     * */
    private fun drawColorCircles(canvas: Canvas?) {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(canvas),
            this,
            patchRedirect,
            false,
            5349
        )
        if (patch.isSupported) {
            return
        }
        for (i in COLOR_ARRAY.indices) {
            itemPoints[i]?.run {
                drawColorCircle(canvas, COLOR_ARRAY[i], selectedFillColor, this.x, this.y,
                    dpToPx(itemRadius), dpToPx(selectedRadius),
                    COLOR_ARRAY[i] == mSelectedColor)
            }
        }
    }

    /**
     * Paints in three layers, so later circles cover earlier ones. First comes a 10dp halo in
     * selectedColor, only when selected. Then a dark ring 1dp wider than the dot, only for
     * COLOR_ARRAY[10]. Last, the dot itself at radius.
     */
    private fun drawColorCircle(
        canvas: Canvas?,
        color: String,
        selectedColor: String,
        cx: Float,
        cy: Float,
        radius: Float,
        selectedRadius: Float,
        isSelected: Boolean
    ) {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(canvas, color, selectedColor, cx, cy, radius, selectedRadius,
                (if (isSelected) 1 else 0).toByte()),
            this,
            patchRedirect,
            false,
            5350
        )
        if (patch.isSupported) {
            return
        }
        if (canvas == null) {
            return
        }
        if (isSelected) {
            paint.color = ColorUtils.parseColor(selectedColor)
            canvas.drawCircle(cx, cy, selectedRadius, paint)
        }
        if (color == COLOR_ARRAY[10]) {
            paint.color = ColorUtils.parseColor("#FF2E3039")
            canvas.drawCircle(cx, cy, radius + dpToPx(1f), paint)
        }

        paint.color = ColorUtils.parseColor(color)
        canvas.drawCircle(cx, cy, radius, paint)
    }

    /**
     * Converts using the density captured in the constructor, e.g. 20dp at density 2 gives 40px.
     */
    private fun dpToPx(dp: Float): Float {
        return dp * this.density
    }

    /**
     * Centers the title horizontally across measuredWidth, at the fixed titleBaseline that also
     * anchors the top of the color grid.
     */
    private fun drawTitle(canvas: Canvas?) {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(canvas),
            this,
            patchRedirect,
            false,
            5351
        )
        if (patch.isSupported) {
            return
        }
        paint.textSize = textSizePx
        paint.color = Color.WHITE
        val textString = context.getString(R.string.board_setting_title)
        val textWidth = paint.measureText(textString)
        val textX = (measuredWidth - textWidth) / 2
        canvas?.drawText(context.getString(R.string.board_setting_title), textX, titleBaseline, paint)
    }

    /**
     * 绘制分割线
     */
    private fun drawDivider(canvas: Canvas?) {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(canvas),
            this,
            patchRedirect,
            false,
            5352
        )
        if (patch.isSupported) {
            return
        }
        // The line runs dividerLength dp to the right of dividerStartX. Its end point sits
        // dividerThickness dp lower than its start.
        paint.color = ContextCompat.getColor(context, R.color.board_setting_line)
        canvas?.drawLine(dividerStartX,
            dividerY,
            dividerStartX + dpToPx(dividerLength),
            dividerY + dpToPx(dividerThickness),
            paint)
    }

    /**
     * 画笔触
     */
    private fun drawStrokePreview(canvas: Canvas?) {
        // Marks the matching preview as selected and draws the shared selection background behind
        // it. The four dots and their captions are then drawn on top. If mSelectedStroke equals
        // none of the four sizes, no background is drawn and the dot states stay as they were.
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(canvas),
            this,
            patchRedirect,
            false,
            5353
        )
        if (patch.isSupported) {
            return
        }
        canvas ?: return
        if (mSelectedStroke == BoardSettingsView.STROKE_SIZES[0]) {
            strokeItem1Bg?.state = KEY_STATE_SELECTED
            strokeItem2Bg?.state = KEY_STATE_NORMAL
            strokeItem3Bg?.state = KEY_STATE_NORMAL
            strokeItem4Bg?.state = KEY_STATE_NORMAL
            strokeSelectBg?.bounds = mStrokeItemBgRect1
            strokeSelectBg?.draw(canvas)
        } else if (mSelectedStroke == STROKE_SIZES[1]) {
            strokeItem1Bg?.state = KEY_STATE_NORMAL
            strokeItem2Bg?.state = KEY_STATE_SELECTED
            strokeItem3Bg?.state = KEY_STATE_NORMAL
            strokeItem4Bg?.state = KEY_STATE_NORMAL
            strokeSelectBg?.bounds = mStrokeItemBgRect2
            strokeSelectBg?.draw(canvas)
        } else if (mSelectedStroke == STROKE_SIZES[2]) {
            strokeItem1Bg?.state = KEY_STATE_NORMAL
            strokeItem2Bg?.state = KEY_STATE_NORMAL
            strokeItem3Bg?.state = KEY_STATE_SELECTED
            strokeItem4Bg?.state = KEY_STATE_NORMAL
            strokeSelectBg?.bounds = mStrokeItemBgRect3
            strokeSelectBg?.draw(canvas)
        } else if (mSelectedStroke == STROKE_SIZES[3]) {
            strokeItem1Bg?.state = KEY_STATE_NORMAL
            strokeItem2Bg?.state = KEY_STATE_NORMAL
            strokeItem3Bg?.state = KEY_STATE_NORMAL
            strokeItem4Bg?.state = KEY_STATE_SELECTED
            strokeSelectBg?.bounds = mStrokeItemBgRect4
            strokeSelectBg?.draw(canvas)
        }

        strokeItem1Bg?.draw(canvas)
        strokeItem2Bg?.draw(canvas)
        strokeItem3Bg?.draw(canvas)
        strokeItem4Bg?.draw(canvas)

        paint.textSize = textSizePx
        paint.color = textColor

        canvas.drawText("细", thinTextX, textBaseline, paint)
        canvas.drawText("中", mediumTextX, textBaseline, paint)
        canvas.drawText("粗", thickTextX, textBaseline, paint)
        canvas.drawText("特粗", extraThickTextX, textBaseline, paint)
    }

    /**
     * 触摸事件
     */
    override fun onTouchEvent(event:MotionEvent?): Boolean {
        // Only DOWN and UP are handled here; other actions go to super. A stroke cell is checked
        // before any color and is applied on both DOWN and UP. A color is applied only on UP, but
        // a DOWN on it still returns true, so the gesture's later events keep coming. A DOWN that
        // hits nothing returns false, and the view gets no further events for that gesture.
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(event),
            this,
            patchRedirect,
            false,
            5354
        )
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (event != null && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_DOWN)) {
            val x = event.x
            val y = event.y
            if (isInside(x, y, mStrokeItemBgRect1)) {
                setStroke(STROKE_SIZES[0])
                invalidate()
                return true
            }
            if (isInside(x, y, mStrokeItemBgRect2)) {
                setStroke(STROKE_SIZES[1])
                invalidate()
                return true
            }
            if (isInside(x, y, mStrokeItemBgRect3)) {
                setStroke(STROKE_SIZES[2])
                invalidate()
                return true
            }
            if (isInside(x, y, mStrokeItemBgRect4)) {
                setStroke(STROKE_SIZES[3])
                invalidate()
                return true
            }

            var index = 0
            // index follows the position in itemPoints, which matches COLOR_ARRAY because both
            // have the same size and order.
            for (item in itemPoints) {
                if (item != null && isNearPoint(x,
                        y,
                        item,
                        itemWidth / 2)
                ) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        setColor(COLOR_ARRAY[index])
                    }
                    invalidate()
                    return true
                }
                index++
            }
            return false
        }
        return super.onTouchEvent(event)
    }

    /**
     * Uses strict comparisons, so a touch exactly on an edge counts as outside.
     */
    private fun isInside(x: Float, y: Float, rect: Rect): Boolean {
        return x > rect.left && x < rect.right && y > rect.top && y < rect.bottom
    }

    /**
     * Square test, not a circle. With half = 43, a touch at (171+40, 233−40) still hits the dot
     * centered at (171, 233), though it lies about 57px from the center.
     */
    private fun isNearPoint(
        x: Float,
        y: Float,
        point: ColorPoint,
        half: Float
    ): Boolean {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(x, y, point, half),
            this,
            patchRedirect,
            false,
            5355
        )
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        return x > point.x - half && x < point.x + half && y > point.y - half && y < point.y + half
    }

    /**
     * mColorChange is raised only when the color actually differs. The assignment then goes
     * through the mSelectedColor setter.
     */
    private fun setColor(color: String) {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(color),
            this,
            patchRedirect,
            false,
            5356
        )
        if (patch.isSupported) {
            return
        }
        if (mSelectedColor != color) {
            mColorChange = true
        }
        mSelectedColor = color
    }

    /**
     * Same pattern as setColor for the stroke. This one has no patch check, so the value is always
     * stored.
     */
    private fun setStroke(stroke: Float) {
        if (mSelectedStroke != stroke) {
            mStrokeChange = true
        }
        mSelectedStroke = stroke
    }

    fun resetStroke() {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            patchRedirect,
            false,
            5357
        )
        if (patch.isSupported) {
            return
        }
        mSelectedStroke = BoardSettingsView.STROKE_SIZES[0]
    }

    /**
     * Fields written by computeItemCenters are read by setupStrokeItems, so the call order below
     * must be kept. The height parameter is passed along, but computeItemCenters does not use it.
     */
    fun updateLayout(width: Int, height: Int) {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(width, height),
            this,
            patchRedirect,
            false,
            5344
        )
        if (patch.isSupported) {
            return
        }
        computeItemCenters(width, height)
        setupStrokeItems()
    }
}
