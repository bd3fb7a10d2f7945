/*
 * Builds a choice option whose content is an image plus a small text strip holding the option key,
 * placed either below the image or to its left. The constructor inflates the image layout and a
 * detached text FrameLayout. initView then takes the key views from that FrameLayout and the image
 * view from this view. setOrientationText must be called afterwards to attach the strip and a
 * divider. The feedback methods pick the red or right-answer drawable from the current
 * LinearLayout orientation, so they depend on which layout was applied. Views are found through a
 * per-instance map cache.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.common.animators.QuestionRightAnimator
import com.bytedance.edu.pony.lesson.common.animators.ShakeAnimator
import com.bytedance.edu.pony.utils.padding
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 选择题，答案是图片，且有文字描述时的选项View
 */
class ImageChoiceOptionView(
    context: Context,
    listener: OptionListener? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChoiceOptionView(context, listener, attrs, defStyleAttr) {

    /**
     * Stays 0 until setOrientationText stores a nonzero value, and guards against adding the strip
     * twice.
     */
    private var textOrientation: Int = 0
    private var viewCache: HashMap<Int, View?>? = null
    private val textFrameLayout: FrameLayout

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        orientation = LinearLayout.VERTICAL
        LinearLayout.inflate(context, R.layout.qa_image_choice_option_view, this)
        // Inflated with attachToRoot false, so it has no parent yet. Only one of the apply layout
        // methods adds it to this view, and it must exist before initView reads from it.
        textFrameLayout = LayoutInflater.from(context).inflate(R.layout.layout_image_choice_text, this, false) as FrameLayout
        initView()
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1073).isSupported) {
            return
        }
        super.initView()
        tvOptionKey = textFrameLayout.findViewById(R.id.tv_option_key)
        ivOptionKey = textFrameLayout.findViewById(R.id.la_option_key)
        ivOptionContent = findCachedView(R.id.option_content) as ImageView
    }

    fun setOrientationText(orientation: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(orientation), this, changeQuickRedirect, false, 1074).isSupported) {
            return
        }
        // Once a nonzero orientation has been stored, later calls return here, so the strip and
        // divider are not added a second time.
        if (textOrientation != 0) {
            return
        }
        textOrientation = orientation
        if (orientation == VERTICAL) {
            applyVerticalLayout()
        } else {
            applyHorizontalLayout()
        }
    }

    private fun applyHorizontalLayout() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1076).isSupported) {
            return
        }
        orientation = LinearLayout.HORIZONTAL
        ivOptionContent.padding(0, UiUtils.dp(5f),  UiUtils.dp(5f), UiUtils.dp(5f))
        // Zero width with weight 1 lets the image take whatever width the 30dp strip and the 1dp
        // divider leave.
        ivOptionContent.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply { weight = 1f}
        addView(View(context).also {
            it.setBackgroundResource(R.color.BG)
        }, 0, LayoutParams(UiUtils.dp(1f), LayoutParams.MATCH_PARENT).also {
            it.topMargin = UiUtils.dp(13f)
            it.bottomMargin = it.topMargin
        })
        // Both inserts use index 0, so the strip, added last, ends up first: strip, divider, then
        // image from left to right.
        addView(textFrameLayout, 0, LayoutParams(UiUtils.dp(30f), LayoutParams.MATCH_PARENT))
    }

    private fun applyVerticalLayout() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1075).isSupported) {
            return
        }
        orientation = LinearLayout.VERTICAL
        ivOptionContent.padding(UiUtils.dp(5f), UiUtils.dp(5f), UiUtils.dp(5f), 0)
        ivOptionContent.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0).apply { weight = 1f}
        addView(View(context).also {
            it.setBackgroundResource(R.color.BG)
        }, LayoutParams.MATCH_PARENT, LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dp(1f)).apply {
            leftMargin = UiUtils.dp(13f)
            rightMargin = leftMargin
        })
        // The index argument is LayoutParams.MATCH_PARENT, which is -1, so the strip, like the
        // divider above, is appended at the end: image, divider, strip from top to bottom.
        addView(textFrameLayout, LayoutParams.MATCH_PARENT, LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dp(30f)))
    }

    override fun hideOptionKey() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1077).isSupported) {
            return
        }
        super.hideOptionKey()
        ShakeAnimator().startShake(this, this,
                if (orientation == HORIZONTAL) R.drawable.lesson_shape_option_red
                else R.drawable.lesson_shape_option_red_vertical)
    }

    override fun showAnimationKey() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1078).isSupported) {
            return
        }
        super.showAnimationKey()
        QuestionRightAnimator().showRightAnimation(this, true, ivOptionKey,
                if (orientation == HORIZONTAL) R.drawable.lesson_shape_seleted_right
                else R.drawable.lesson_shape_seleted_right_vertical)
    }

    override fun onShowRightHint(show: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(show), this, changeQuickRedirect, false, 1079).isSupported) {
            return
        }
        QuestionRightAnimator().showRightAnimation(this, show, ivOptionKey,
                if (orientation == HORIZONTAL) R.drawable.lesson_shape_seleted_right
                else R.drawable.lesson_shape_seleted_right_vertical)
    }

    override fun findCachedView(viewId: Int): View? {
        val patchRedisRet = PatchProxy.proxy(arrayOf<Any>(viewId), this, changeQuickRedirect, false, 1080)
        if (patchRedisRet.isSupported) {
            return patchRedisRet.result as View?
        }

        val map = viewCache
        if (map == null) {
            viewCache = hashMapOf()
        }
        // getOrPut stores the findViewById result, but it treats a null value as absent, so an id
        // that finds no view is searched again on each call.
        return viewCache!!.getOrPut(viewId) {
            findViewById<View>(viewId)
        }
    }
}
