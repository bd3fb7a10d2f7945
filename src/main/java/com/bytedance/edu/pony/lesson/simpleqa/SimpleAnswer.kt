/*
 * Lesson component that shows one simple question. onCreateView binds the hosting activity and
 * builds a SimpleQAView2 bound to this component and its SimpleQABean. It then adds the view to
 * the container. onDestroyed undoes this by destroying the view, removing it from the stored
 * container and dropping the reference. finish adds a log entry after the base handling.
 */
package com.bytedance.edu.pony.lesson.simpleqa

import android.view.ViewGroup
import com.bytedance.edu.pony.lesson.simpleqa.log.PreloadTags
import com.bytedance.edu.pony.lesson.simpleqa.views.SimpleQAView2
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.ISimpleAnswer
import com.edu.daliai.middle.common.tools.view.findActivity

class SimpleAnswer(param: DelegatingComponent) : ISimpleAnswer(param) {

    private var answerView: SimpleQAView2? = null
    private var container: ViewGroup? = null

    override fun onCreateView(container: ViewGroup) {
        super.onCreateView(container)

        container.findActivity()?.let { bindActivity(it) }
        this.container = container
        answerView = SimpleQAView2(container.context).also {
            // The group must be a SimpleQABean; the cast throws otherwise.
            it.bind(this, getRepelGroup() as SimpleQABean)
            // The view fills the container both ways.
            container.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onDestroyed() {
        super.onDestroyed()
        // The view is destroyed before it leaves the container. The container is kept in a field
        // so the view can be removed here.
        answerView?.destroy()
        container?.removeView(answerView)
        answerView = null
    }

    override fun finish(reason: String?) {
        super.finish(reason)

        runtime.tracker.logInfo("simpleqa_finish", PreloadTags, null)
    }

    override fun isRepelAllowed() = false
    override fun isChannelBound() = true
}
