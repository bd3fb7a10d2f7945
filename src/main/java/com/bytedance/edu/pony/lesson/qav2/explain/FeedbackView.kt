/*
 * Shows an overlay that asks the learner whether an explanation was understood and offers three
 * choices; each choice fires its stored callback and then either finishes the host component or
 * removes the overlay. The constructor inflates the layout, binds the child views, builds a fade
 * and a scale animation, and leaves the view invisible. Callers then set the callbacks, the retry
 * view and the component. After that, showFeedback picks the texts for a scene and wires the
 * clicks, and playEnterAnimation reveals the overlay. One fade animator is shared: entering plays
 * it forward, and the "see again" choice reverses it and detaches the view when it ends.
 */
package com.bytedance.edu.pony.lesson.qav2.explain

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.edu.pony.framework.AnimatorEndListener
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.framework.widgets.NoLeadingTextView
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.bytedance.edu.pony.lesson.qav2.bean.FeedbackScene
import com.bytedance.edu.pony.utils.animation.dsl.createTransition
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.AiRoomRetryView
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.components.Finishable
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.common.tools.animation.dsl.AnimatorBuilder

class FeedbackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * These stay null until setCallbacks runs, so clicks before then skip them through the safe
     * calls.
     */
    private var doubtCallback: (() -> Unit)? = null
    private var againCallback: (() -> Unit)? = null
    private var understandCallback: (() -> Unit)? = null

    private val feedbackContainer: RelativeLayout
    private val teacherImage: ImageView
    private val titleText: NoLeadingTextView
    private val explainView: TextView
    private val goOnView: TextView
    private val doubtView: TextView
    private val printerText: PrinterTextView
    private val maskImage: ImageView
    private val blurBackground: BlurBackgroundView

    private var dslAnimator: AnimatorBuilder? = null
    private var fadeAnimator: ObjectAnimator? = null
    /**
     * Finished by the go-on click, or by the doubt click two seconds after typing ends; when null,
     * neither click finishes anything.
     */
    private var component: AbsComponent? = null
    /**
     * Read only in showFeedback to pick the homework label; when null, the labels chosen by the
     * scene stay.
     */
    private var videoVM: AiRoomRetryView? = null

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.qa_explain_feedback_view,
            this,
            true
        )

        feedbackContainer =
            view.findViewById(R.id.qa_rl_feedback_container)
        teacherImage = view.findViewById(R.id.qa_iv_feedback_teacher)
        titleText =
            view.findViewById(R.id.qa_tv_feedback_title)
        explainView =
            view.findViewById(R.id.qa_tv_to_explain)
        goOnView =
            view.findViewById(R.id.qa_tv_go_on)
        doubtView =
            view.findViewById(R.id.qa_tv_doubt)
        printerText =
            view.findViewById(R.id.qa_ptv_feedback)
        blurBackground =
            view.findViewById(R.id.qa_iv_bg_feedback)
        maskImage = view.findViewById(R.id.qa_iv_feedback_mask)

        // The animators must exist before playEnterAnimation runs. INVISIBLE keeps the layout size
        // while the fade starts from transparent.
        setupAnimations()
        visibility = View.INVISIBLE
    }

    fun setCallbacks(
        doubt: () -> Unit, again: () -> Unit, understand: () -> Unit
    ) {
        this.doubtCallback = doubt
        this.againCallback = again
        this.understandCallback = understand
    }

    fun setVideoComponentVM(videoComponent: AiRoomRetryView) {
        this.videoVM = videoComponent
    }

    fun setComponent(component: AbsComponent?) {
        this.component = component
    }

    fun showFeedback(
        scene: FeedbackScene, showDoubt: Boolean = false, isOnlyVideo: Boolean = false
    ) {
        blurBackground.applyBlur(R.drawable.qa_bg_feedback_small)
        teacherImage.setImageResource(R.drawable.qa_feedback_ask)

        // Each showFeedback call installs new listeners, replacing the earlier ones. The doubt
        // choice swaps the teacher image, hides the buttons, types a message, and finishes the
        // component 2000 ms after typing completes.
        doubtView.setOnClickListener {
            teacherImage.setImageResource(R.drawable.qa_feedback_doubt)
            doubtCallback?.invoke()
            showPrinterOnly()
            printerText.setTypingText(UiUtils.getString(context, R.string.qa_feedback_desc))
            printerText.startTyping {
                postDelayed({
                    component?.let { (it as Finishable).finish() }
                }, 2000)
            }
        }
        goOnView.setOnClickListener {
            understandCallback?.invoke()
            SoundManager.playSound(19)
            component?.let { (it as Finishable).finish() }
        }

        // This choice, unlike the other two, never finishes the component; it only fades out and
        // removes the overlay, so the learner returns to the explanation.
        explainView.setOnClickListener {
            againCallback?.invoke()
            SoundManager.playSound(19)
            playExitAnimation()
        }

        // SLOW_IMAGE maps to the see state; SLOW_VIDEO maps to the ask state when isOnlyVideo is
        // true and to the listen state otherwise; FAST_VIDEO maps to the ask state; any other
        // scene keeps the layout's texts.
        when (scene) {
            FeedbackScene.SLOW_IMAGE -> showSeeState()
            FeedbackScene.SLOW_VIDEO -> {
                if (isOnlyVideo) {
                    showAskState()
                } else {
                    showListenState()
                }
            }

            FeedbackScene.FAST_VIDEO -> showAskState()
            else -> {}
        }

        // In homework mode the label changes when no QA component is listed
        if (videoVM?.getBusinessScene() == BusinessScene.HomeworkDoing) {
            // This overrides the go-on text that the scene state set.
            goOnView.text = "听懂了，继续答题"
            val keywords = videoVM?.getKeywords()
            // Takes the first keyword whose component type is QA. For example, keywords [a, b]
            // with neither of type QA give null, as do null keywords, and both switch to the
            // second label.
            val qaComponent = keywords?.firstOrNull {
                videoVM?.findComponentType(it) == ComponentType.QA
            }
            if (qaComponent.isNullOrEmpty()) {
                goOnView.text = "听懂了，完成巩固"
            }
        }

        SoundManager.playSound(18)
    }

    /**
     * The ask and listen states differ only in their title; all three states make the doubt button
     * visible.
     */
    private fun showAskState() {
        titleText.setText(
            UiUtils.getString(context, R.string.qa_explain_understander_ask)
        )
        doubtView.visibility = View.VISIBLE
        goOnView.text = UiUtils.getString(context, R.string.qa_please_go_on_listen)
        explainView.text = UiUtils.getString(context, R.string.qa_see_again)
    }

    private fun showSeeState() {
        titleText.setText(
            UiUtils.getString(context, R.string.qa_explain_feedback_title_see)
        )
        doubtView.visibility = View.VISIBLE
        goOnView.text = UiUtils.getString(context, R.string.qa_explain_understood)
        explainView.text = UiUtils.getString(context, R.string.qa_back_to_explain)
    }

    private fun showListenState() {
        titleText.setText(
            UiUtils.getString(context, R.string.qa_explain_feedback_title_listen)
        )
        doubtView.visibility = View.VISIBLE
        goOnView.text = UiUtils.getString(context, R.string.qa_please_go_on_listen)
        explainView.text = UiUtils.getString(context, R.string.qa_see_again)
    }

    private fun setupAnimations() {
        // Fades alpha from 0 to 1 linearly over 120 ms.
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 120
        }

        // Scales the container from 0.6 to 1 over 480 ms; the control-point y of 1.3 overshoots
        // past 1 before settling.
        dslAnimator = createTransition {
            setValues(0.6f, 1f)
            duration = 480
            interpolator = PathInterpolator(0.3f, 1.3f, 0.3f, 1f)
            onUpdate {
                feedbackContainer.scaleX = it as Float
                feedbackContainer.scaleY = it as Float
            }
        }
    }

    /**
     * Returns whether post queued the runnable; showing is deferred to a later turn of the message
     * loop.
     */
    fun playEnterAnimation(): Boolean {
        return post {
            visibility = View.VISIBLE
            fadeAnimator?.start()
            dslAnimator?.start()
        }
    }

    private fun playExitAnimation() {
        fadeAnimator?.run {
            // This changes the shared animator's duration, so any later playEnterAnimation also
            // fades over 180 ms. reverse runs alpha from 1 to 0, and the end listener removes the
            // view from its parent if it has one.
            duration = 180
            addListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animator: Animator) {
                    this@FeedbackView.parent?.let { (it as ViewGroup).removeView(this@FeedbackView) }
                }
            })
            reverse()
        }
    }

    /**
     * Cancelling stops the animators from updating a detached view.
     */
    public override fun onDetachedFromWindow() {
        dslAnimator?.cancel()
        fadeAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    private fun showPrinterOnly() {
        titleText.visibility = GONE
        // INVISIBLE keeps the explain button's space while the other buttons collapse with GONE.
        explainView.visibility = INVISIBLE
        goOnView.visibility = GONE
        doubtView.visibility = GONE
        printerText.visibility = VISIBLE
    }
}
