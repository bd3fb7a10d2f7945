/*
 * The bottom-docked variant of SimpleQAView. It supplies its layout and scales its side margins,
 * submit button, feedback animation and options area from maxWidth over 667. Attaching a tracker
 * prepares show and hide animators with an 85dp vertical offset and content fade, and starts the
 * view 85dp below its resting spot.
 */
package com.bytedance.edu.pony.lesson.simpleqa.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.simpleqa.ShowType
import com.bytedance.edu.pony.utils.margin
import com.edu.daliai.middle.ResourceIds
import com.edu.daliai.middle.airoom.core.AnalyticsTracker

class SimpleBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val maxWidth : Int
) : SimpleQAView(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int {
        return ResourceIds.Layout.simple_view_bottom
    }

    override fun setTracker(tracker: AnalyticsTracker) {
        super.setTracker(tracker)
        simpleShowAnim?.prepareAnimators(this, UiUtils.dp(85f).toFloat(), ShowType.TYPE_BOTTOM, questionContent)
        // Starts hidden at the same offset the show animator begins from, so showing slides the
        // view up to 0.
        translationY = UiUtils.dp(85f).toFloat()
    }

    override fun initViews() {
        // With maxWidth 1334, this gives 18px side margins, a 160px submit width, a 40px submit
        // end margin and 30px start spacing.
        val sideMargin = (maxWidth * 9 / 667f).toInt()
        margin(left = sideMargin, right = sideMargin)
        val submitSize = (maxWidth * 80/667f).toInt()
        val submitMarginEnd = (maxWidth * 20/667f).toInt()
        val submitMarginStart = (maxWidth * 15/667f).toInt()
        val submitParams = submitView.layoutParams as RelativeLayout.LayoutParams
        submitParams.width = submitSize
        submitParams.height = UiUtils.dp(40f)
        submitParams.marginEnd = submitMarginEnd
        submitView.layoutParams = submitParams

        val lottieParams = feedLottie.layoutParams as RelativeLayout.LayoutParams
        lottieParams.width = submitSize
        lottieParams.height = UiUtils.dp(80f)
        lottieParams.marginEnd = submitMarginStart
        feedLottie.layoutParams = lottieParams

        val optionParams = optionsLayout.layoutParams as RelativeLayout.LayoutParams
        optionParams.marginStart = submitMarginStart
        optionsLayout.layoutParams = optionParams
    }

    companion object
}
