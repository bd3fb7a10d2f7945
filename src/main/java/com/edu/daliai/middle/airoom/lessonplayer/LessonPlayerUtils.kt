/*
 * Runs a LessonPlayer change either directly or behind a two-stage Lottie transition. with picks
 * the path. withAnimation returns a runner that shows the transition layer, blocks touches through
 * lessonVM and plays the first frame range. It then runs the block while the second range plays,
 * and finally hides the layer and unblocks touches. isAboveO selects the frame ranges.
 */
package com.edu.daliai.middle.airoom.lessonplayer

import android.animation.Animator
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.edu.pony.framework.AnimatorEndListener
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.tools.view.dispatchVisibility

/**
 * animate 为 true 时先用 withBlock 包装 block 再执行，否则直接执行 block
 */
internal fun LessonPlayer.with(
    animate: Boolean,
    withBlock: (() -> Unit) -> (() -> Unit),
    block: () -> Unit,
) {
    // withBlock only wraps block, so the function it returns must be invoked for anything to run.
    if (animate) {
        withBlock.invoke(block).invoke()
    } else {
        block.invoke()
    }
}

/**
 * 带动画的切换：过场动画前半段播完后播放后半段并执行 block
 */
internal fun LessonPlayer.withAnimation(block: () -> Unit): () -> Unit {
    return {
        container.findViewById<FrameLayout>(R.id.lesson_transitionView).apply {
            visibility = View.VISIBLE
            dispatchVisibility {
                // 不处理可见性变化
            }
        }
        lessonVM.emitInterceptTouch(true) // 进入动画的时候不允许操作
        val layout = container.findViewById<FrameLayout>(R.id.lesson_transitionView)
        val lottie = layout.findViewById<LottieAnimationView>(R.id.lesson_transitionView_lottie)
        // Removing old listeners before cancelling stops a previous run's cancel handler from
        // firing.
        lottie.removeAllAnimatorListeners()
        lottie.cancelAnimation()
        lottie.addAnimatorListener(object : AnimatorEndListener() {
            override fun onAnimationEnd(animation: Animator) {
                // 前半段结束：播放后半段并执行 block；后半段结束：隐藏过场动画
                if (lottie.maxFrame < (if (isAboveO()) 27 else 16)) {
                    if (isAboveO()) lottie.setMinAndMaxFrame(
                        13,
                        28
                    ) else lottie.setMinAndMaxFrame(6, 17)
                    lottie.playAnimation()
                    block()
                    Logger2.debug("zx-homework-debug", "lottie.end1")
                } else {
                    container.findViewById<FrameLayout>(R.id.lesson_transitionView).visibility =
                        View.GONE
                    lottie.cancelAnimation()
                    lessonVM.emitInterceptTouch(false) // 结束动画的时候允许操作
                    Logger2.debug("zx-homework-debug", "lottie.end2")
                }
            }

            // Without this, a cancelled transition would leave touches blocked.
            override fun onAnimationCancel(animation: Animator) {
                Logger2.debug("zx-homework-debug", "lottie.cancel")
                container.findViewById<FrameLayout>(R.id.lesson_transitionView).visibility =
                    View.GONE
                lottie.cancelAnimation()
                lessonVM.emitInterceptTouch(false) // 结束动画的时候允许操作
            }
        })
        Logger2.debug("zx-homework-debug", "lottie.start")
        if (isAboveO()) lottie.setMinAndMaxFrame(0, 13) else lottie.setMinAndMaxFrame(
            0,
            6
        )
        lottie.playAnimation()
    }
}

internal fun LessonPlayer.isAboveO(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
