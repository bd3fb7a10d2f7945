/*
 * The right-docked variant of SimpleQAView. It supplies its own layout and needs no extra sizing.
 * Attaching a tracker prepares horizontal animators with a 185dp offset and no content fade, and
 * starts the view 185dp to the right, so showing slides it in.
 */
package com.bytedance.edu.pony.lesson.simpleqa.views

import android.content.Context
import android.util.AttributeSet
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.simpleqa.ShowType
import com.edu.daliai.middle.ResourceIds
import com.edu.daliai.middle.airoom.core.AnalyticsTracker

class SimpleRightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleQAView(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int {
        return ResourceIds.Layout.simpleqa_view_right
    }

    override fun setTracker(tracker: AnalyticsTracker) {
        super.setTracker(tracker)
        simpleShowAnim?.prepareAnimators(this, UiUtils.dp(185f).toFloat(), ShowType.TYPE_RIGHT, questionContent)
        translationX = UiUtils.dp(185f).toFloat()
    }

    override fun initViews() {
    }

    companion object
}
