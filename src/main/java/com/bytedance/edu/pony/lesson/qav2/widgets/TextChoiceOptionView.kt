/*
 * Builds a text-only choice option laid out as a horizontal row. It inflates the layout, centers
 * children vertically, then binds the key text, the key Lottie animation and the LaTeX content
 * views through a per-instance lookup cache. Wrong answers shake the whole row, while right
 * answers and right hints play the check animation on the key view. showAnimationKey first makes
 * the key container visible so that animation can be seen.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.edu.daliai.middle.R
import com.edu.ev.latex.android.LaTeXtView
import com.bytedance.edu.pony.lesson.common.animators.QuestionRightAnimator
import com.bytedance.edu.pony.lesson.common.animators.ShakeAnimator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 普通的选择题只有文本描述时使用的选项View
 */
class TextChoiceOptionView(
    context: Context,
    listener: OptionListener? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChoiceOptionView(context, listener, attrs, defStyleAttr) {

    private var viewCache: HashMap<Int, View?>? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        orientation = HORIZONTAL
        LinearLayout.inflate(context, R.layout.qa_choice_option_view, this)
        gravity = Gravity.CENTER_VERTICAL

        // Must follow the inflate call, because initView looks up views that the layout creates.
        // Each cast throws if an id is missing or has another type.
        initView()
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1199).isSupported) {
            return
        }
        super.initView()
        tvOptionKey = findCachedView(R.id.tv_option_key) as TextView
        ivOptionKey = findCachedView(R.id.la_option_key) as LottieAnimationView
        tvOptionContent = findCachedView(R.id.option_content) as LaTeXtView
    }

    override fun hideOptionKey() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1200).isSupported) {
            return
        }
        super.hideOptionKey()
        // Uses the two-argument startShake, without the orientation-specific red drawable that the
        // image option passes.
        ShakeAnimator().startShake(this, this)
    }

    override fun showAnimationKey() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1201).isSupported) {
            return
        }
        super.showAnimationKey()
        // Unlike onShowRightHint, this path also makes the key container visible before animating.
        showKeyContainer()
        QuestionRightAnimator().showRightAnimation(this, true, ivOptionKey)
    }

    override fun onShowRightHint(show: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(show), this, changeQuickRedirect, false, 1202).isSupported) {
            return
        }
        QuestionRightAnimator().showRightAnimation(this, show, ivOptionKey)
    }

    private fun showKeyContainer() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1204).isSupported) {
            return
        }
        (findCachedView(R.id.option_key_container) as FrameLayout).visibility = View.VISIBLE
    }

    override fun findCachedView(viewId: Int): View? {
        val ret = PatchProxy.proxy(arrayOf<Any>(viewId), this, changeQuickRedirect, false, 1205)
        if (ret.isSupported) {
            return ret.result as View?
        }

        val map = viewCache
        if (map == null) {
            viewCache = hashMapOf()
        }
        // Same lazy map as the image option: it is created on first lookup, and each found view is
        // reused after that. Ids that resolve to null are looked up again.
        return viewCache!!.getOrPut(viewId) {
            findViewById<View>(viewId)
        }
    }
}
