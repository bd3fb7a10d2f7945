/*
 * bind chooses the bottom or the right view from the show template, adds it, and hands it a
 * callback that stores the answer on the component. The component finishes whether storing
 * succeeds or fails; only the logged event differs. destroy stops the view's animation and removes
 * it.
 */
package com.bytedance.edu.pony.lesson.simpleqa.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.simpleqa.ShowType
import com.bytedance.edu.pony.lesson.simpleqa.SimpleQABean
import com.bytedance.edu.pony.lesson.simpleqa.log.PreloadTags
import com.edu.daliai.middle.airoom.core.ResultCallback
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import org.json.JSONObject

/**
 * The simple QA card of a component: the bottom or the right style as the question's show
 * template says, submitting through the component and finishing it once the answer is set.
 */
class SimpleQAView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var qaView: SimpleQAView? = null

    /**
     * Each call adds another child and points qaView at the newest one; earlier children stay
     * until destroy removes all of them.
     */
    fun bind(component: AbsComponent, bean: SimpleQABean) {
        val view = if (bean.showTemplate == ShowType.TYPE_BOTTOM) {
            // The bottom view is given the screen width as its maximum width.
            SimpleBottomView(context, maxWidth = UiUtils.getScreenWidth(context))
        } else {
            SimpleRightView(context)
        }
        // The bottom style fills the width at the bottom; the right style wraps its content,
        // aligned to the end and centred vertically.
        val gravity = if (bean.showTemplate == ShowType.TYPE_BOTTOM) Gravity.BOTTOM else Gravity.END or Gravity.CENTER_VERTICAL
        val width = if (bean.showTemplate == ShowType.TYPE_BOTTOM) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT
        addView(view, LayoutParams(width, LayoutParams.WRAP_CONTENT, gravity))
        qaView = view
        // The component is set before bindData, which also receives the component's info and
        // runtime.
        view.setComponent(component)
        view.bindData(bean, component.componentInfo, component.runtime) { result ->
            component.attachState(result, object : ResultCallback {
                override fun onComplete() {
                    // The success event is logged before finish(), under the preload tags.
                    component.runtime.tracker.logResultOk("simpleqa_set_result_succ", PreloadTags, null)
                    component.finish()
                }

                override fun onError(e: Exception) {
                    // The failure is logged with the exception's toString() as error_msg, and then
                    // the component still finishes.
                    component.runtime.tracker.logResultError(
                        "simpleqa_set_result_fail", PreloadTags, JSONObject(mapOf("error_msg" to e.toString()))
                    )
                    component.finish()
                }
            })
        }
    }

    fun destroy() {
        // The animation is stopped while the view is still attached, before all children are
        // removed.
        qaView?.stopAnim()
        removeAllViews()
        qaView = null
    }
}
