/*
 * A button whose background, text colors, icons and press fade are built in code from XML
 * attributes, not from drawable resources. The constructor runs init, which reads the attributes
 * into private fields, and then initView, which turns those fields into compound icons, a rounded
 * StateListDrawable background, a ColorStateList for the text and a StateListAnimator that fades
 * alpha while pressed. setNormalColor changes two of the fields and reruns initView, so every
 * derived object is rebuilt from the current fields. init must run before initView, because
 * initView only reads fields that init fills.
 */
package com.bytedance.edu.pony.framework.widgets

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import com.edu.daliai.middle.R

class CommonButton : AppCompatButton {
    companion object {
        /**
         * These act as fallbacks for getDimension, so they are taken as raw pixels, not dp. The
         * same holds for DEFAULT_ICON_PADDING.
         */
        const val DEFAULT_CORNER_RADIUS = 24.0f
        const val NORMAL_ALPHA = 1.0f
        const val PRESSED_ALPHA = 0.7f
        const val DURATION = 200L
        const val DEFAULT_ICON_PADDING = 12.0f
    }

    private var normalColor = 0
    private var normalTextColor = 0
    private var disableColor = 0
    private var cornerRadius = 0f
    private var sizeText = 0f
    private var disableTextColor = 0
    private var iconLeftId = 0
    private var iconRightId = 0
    private var paddingLeft = 0f
    private var paddingRight = 0f
    private var strokeColor = 0
    private var hasStroke = false
    private var iconPadding = 0f
    /**
     * These stay null while the matching resource id is 0. In that case setCompoundDrawables
     * leaves that side of the button without an icon.
     */
    private var iconLeft: Drawable? = null
    private var iconRight: Drawable? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // The order matters. initView builds everything from the fields that init has just filled.
        init(context, attrs)
        initView()
    }

    /**
     * Each call replaces the background, the text colors and the state animator, and it reloads
     * the icons. Calling it again after a field changes applies the change.
     */
    fun initView() {
        setButtonIcon()
        setButtonBackground()
        setTextSelector()
        setAlphaAnimator()
    }

    /**
     * 根据layout xml的参数进行初始化
     */
    private fun init(context: Context, attrs: AttributeSet? = null) {
        /**
         * 获取自定义属性样式
         */
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonButton)
        cornerRadius = typedArray.getDimension(R.styleable.CommonButton_cornerRadius, DEFAULT_CORNER_RADIUS)
        iconLeftId = typedArray.getResourceId(R.styleable.CommonButton_iconLeft, 0)
        iconRightId = typedArray.getResourceId(R.styleable.CommonButton_iconRight, 0)
        paddingLeft = typedArray.getDimension(R.styleable.CommonButton_paddingLeft, 0f)
        paddingRight = typedArray.getDimension(R.styleable.CommonButton_paddingRight, 0f)
        hasStroke = typedArray.getBoolean(R.styleable.CommonButton_hasStroke, false)
        strokeColor = typedArray.getColor(R.styleable.CommonButton_strokeColor, 0)
        normalColor = typedArray.getColor(R.styleable.CommonButton_normalColor, 0)
        disableColor = typedArray.getColor(R.styleable.CommonButton_disableColor, 0)
        normalTextColor = typedArray.getColor(R.styleable.CommonButton_normalTextColor, 0)
        disableTextColor = typedArray.getColor(R.styleable.CommonButton_disableTextColor, 0)
        iconPadding = typedArray.getDimension(R.styleable.CommonButton_iconPadding, DEFAULT_ICON_PADDING)
        sizeText = typedArray.getDimension(R.styleable.CommonButton_textSize, textSize)
        typedArray.recycle()
        // getDimension gives pixels, font scale included, so the size is set in pixels. If the
        // attribute is absent, the button keeps the size it already has (android:textSize or its
        // style).
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeText)
        gravity = Gravity.CENTER
        // Top and bottom padding are forced to 0, which overrides any vertical padding set in XML.
        // The text is kept in the middle by the centered gravity instead.
        setPadding(paddingLeft.toInt(), 0, paddingRight.toInt(), 0)
    }

    /**
     * Only the enabled-state colors change here. The disabled colors, stroke and radius keep their
     * values from XML.
     */
    fun setNormalColor(normalColor: Int, normalTextColor: Int) {
        this.normalColor = normalColor
        this.normalTextColor = normalTextColor
        initView()
    }

    /**
     * 设置按钮的图标
     */
    private fun setButtonIcon() {
        if (iconLeftId != 0) {
            // setCompoundDrawables draws each drawable at its own bounds, so the bounds are set to
            // the minimum size. Without them the icon would have zero size.
            iconLeft = resources.getDrawable(iconLeftId)
            iconLeft?.setBounds(0, 0, iconLeft?.minimumWidth ?: 0, iconLeft?.minimumHeight ?: 0)
        }
        if (iconRightId != 0) {
            iconRight = resources.getDrawable(iconRightId)
            iconRight?.setBounds(0, 0, iconRight?.minimumWidth ?: 0, iconRight?.minimumHeight ?: 0)
        }
        setCompoundDrawables(iconLeft, null, iconRight, null)
        compoundDrawablePadding = iconPadding.toInt()
    }

    /**
     * 设置按钮的背景
     */
    private fun setButtonBackground() {
        // The background uses two separate GradientDrawables, one filled with normalColor for the
        // enabled state and one with disableColor.
        background = getStateListDrawable(createDrawable(normalColor, cornerRadius), createDrawable(disableColor, cornerRadius))
    }

    /**
     * 设置选择器
     */
    private fun setTextSelector() {
        // The first argument is used for the not-enabled state and the second for every other
        // state.
        setTextColor(createColorStateList(disableTextColor, normalTextColor))
    }

    /**
     * 添加动画
     */
    private fun setAlphaAnimator() {
        // ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.7f)具体含义：开始透明度为1.0 结束0.7
        // setDuration(DURATION)：动画执行时间毫秒 这里是200ms
        val pressedAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", NORMAL_ALPHA, PRESSED_ALPHA).setDuration(DURATION)
        val normalAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", PRESSED_ALPHA, NORMAL_ALPHA).setDuration(DURATION)
        // This animates from the alpha at setup time to that same value. A disabled button
        // therefore holds still instead of fading when pressed.
        val nullAnimator = ObjectAnimator.ofFloat(this, "alpha", alpha, alpha)
        stateListAnimator = StateListAnimator().apply {
            // StateListAnimator uses the first entry that matches, so the disabled entry must come
            // before the pressed one. The empty set matches everything, so it has to come last.
            addState(intArrayOf(-android.R.attr.state_enabled), nullAnimator)
            //按下效果
            addState(intArrayOf(android.R.attr.state_pressed), pressedAlphaAnimator)
            //恢复效果
            addState(intArrayOf(), normalAlphaAnimator)
        }
    }

    /**
     * 创建Drawable
     */
    private fun createDrawable(color: Int, cornerRadius: Float): Drawable {
        val drawable = GradientDrawable()
        // 填充颜色
        // 四个圆角
        drawable.setColor(color)
        drawable.cornerRadius = cornerRadius
        if (hasStroke) {
            // The stroke width is 1 pixel, not 1 dp.
            drawable.setStroke(1, strokeColor)
        }
        return drawable
    }

    /**
     * 选择器
     */
    private fun getStateListDrawable(enabilityDrawable: Drawable?, disabledDrawable: Drawable?): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(
                intArrayOf(android.R.attr.state_enabled),
                enabilityDrawable
        )
        // The empty state set matches any state, so it must be added after the enabled entry. If
        // it came first, the enabled drawable would never be chosen.
        stateListDrawable.addState(intArrayOf(), disabledDrawable)
        return stateListDrawable
    }

    private fun createColorStateList(pressedColor: Int, normalColor: Int): ColorStateList {
        // Example: an enabled button matches only the empty set and gets normalColor. A disabled
        // button matches the first set and gets pressedColor.
        return ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()), intArrayOf(pressedColor, normalColor))
    }
}
