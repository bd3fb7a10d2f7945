/*
 * A FrameLayout that inflates a shadow view (child 0) behind a button (child 1) and passes shadow
 * attributes read from XML to the shadow's config. Measuring sizes the button first, then widens
 * and heightens the container by the blur and offsets. It stores each child's target Rect in that
 * child's tag, which onLayout reads back, so measure must precede layout. The container takes
 * every touch event itself and hides the shadow while pressed.
 */
package com.bytedance.edu.pony.framework.widgets.shadow

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.abs

class ShadowButtonLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  private val buttonRect = Rect()
  private val shadowRect = Rect()
  private var blurRadius = 0.0F
  private var xOffset = 0.0F
  private var yOffset = 0.0F
  private var shadowRadius = 0.0F
  private var shadowColor = 0

  init {
    LayoutInflater.from(context).inflate(R.layout.shadow_button, this, true)
    // Needed because the container intercepts all touches, so it must handle clicks itself rather
    // than the button.
    isClickable = true
    initAttributes(context, attrs)
    // Must follow initAttributes, since the shadow config is built from the fields that call
    // fills.
    initShadowLayout()
  }

  private fun initAttributes(context: Context, attrs: AttributeSet?) {
    if (PatchProxy.proxy(
        arrayOf(
          context,
          attrs
        ), this, changeQuickRedirect, false, 231
      ).isSupported
    ) {
      return
    }
    val array = context.obtainStyledAttributes(attrs, R.styleable.ShadowButtonLayout)
    // Each dimension defaults to 0 when the attribute is absent, which leaves no extra space
    // around the button.
    shadowRadius = array.getDimension(R.styleable.ShadowButtonLayout_buttonShadowRadius, 0.0f)
    blurRadius = array.getDimension(R.styleable.ShadowButtonLayout_shadowBlurRadius, 0.0f)
    xOffset = array.getDimension(R.styleable.ShadowButtonLayout_shadowXOffset, 0.0f)
    yOffset = array.getDimension(R.styleable.ShadowButtonLayout_shadowYOffset, 0.0f)
    // default is Color.GRAY
    shadowColor = array.getColor(R.styleable.ShadowButtonLayout_buttonShadowColor, -7829368)
    // The TypedArray must be recycled after all reads.
    array.recycle()
  }

  private fun initShadowLayout() {
    if (PatchProxy.proxy(
        arrayOf(),
        this,
        changeQuickRedirect,
        false,
        232
      ).isSupported
    ) {
      return
    }
    findViewById<ShadowLayout>(R.id.shadow).shadowConfig
      .setBlurRadius(blurRadius)
      .setShadowColor(shadowColor)
      .setShadowRadius(shadowRadius)
      .setXOffset(xOffset)
      .setYOffset(yOffset)
      .apply()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    if (PatchProxy.proxy(
        arrayOf(
          widthMeasureSpec,
          heightMeasureSpec
        ), this, changeQuickRedirect, false, 233
      ).isSupported
    ) {
      return
    }
    // The horizontal space is doubled so both sides get room, while the vertical space is added
    // once, below the button. For example, blurRadius 4 and xOffset -2 give 12, placing the button
    // at left 6. blurRadius 4 and yOffset 3 add 7 below.
    val horizontalAddition = (blurRadius + abs(xOffset)) * 2
    val verticalAddition = blurRadius + abs(yOffset)

    val button = getChildAt(1)
    measureChild(button, widthMeasureSpec, heightMeasureSpec)
    buttonRect.set(
      (horizontalAddition / 2.0f).toInt(), 0,
      (horizontalAddition / 2.0f + button.measuredWidth).toInt(), button.measuredHeight
    )
    // Overwrites any tag the button had, because onLayout needs a Rect here.
    button.tag = buttonRect
    val finalWidth = button.measuredWidth + horizontalAddition.toInt()
    val finalHeight = button.measuredHeight + verticalAddition.toInt()

    val shadow = getChildAt(0)
    measureChild(shadow, widthMeasureSpec, heightMeasureSpec)
    shadow.minimumWidth = finalWidth
    shadow.minimumHeight = finalHeight
    // The shadow covers the whole container, including the area under the button.
    shadowRect.set(0, 0, finalWidth, finalHeight)
    shadow.tag = shadowRect

    setMeasuredDimension(finalWidth, finalHeight)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    if (PatchProxy.proxy(
        arrayOf(
          changed,
          left,
          top,
          right,
          bottom
        ), this, changeQuickRedirect, false, 234
      ).isSupported
    ) {
      return
    }
    // each child is laid out at the rect stored in its tag during measure
    children.forEach {
      // Throws if a child's tag is not a Rect, so only the two children positioned in onMeasure
      // may exist.
      val rect = it.tag as Rect
      it.layout(rect.left, rect.top, rect.right, rect.bottom)
    }
  }

  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    // Returning true sends every event to this layout's onTouchEvent, so the button child never
    // receives touches.
    return true
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    val proxy = PatchProxy.proxy(
      arrayOf(event),
      this,
      changeQuickRedirect,
      false,
      235
    )
    if (proxy.isSupported) {
      return proxy.result as Boolean
    }
    when (event?.action) {
      MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
        val shadow = getChildAt(0)
        shadow.visibility = View.GONE
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        val shadow = getChildAt(0)
        shadow.visibility = View.VISIBLE
      }
    }
    // Super performs the click handling enabled by isClickable.
    return super.onTouchEvent(event)
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
