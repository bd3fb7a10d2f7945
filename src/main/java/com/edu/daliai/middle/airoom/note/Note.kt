/*
 * Shows a full-screen note card over a lesson video and, when the card is dismissed, records how
 * long it was shown, plays a sound, collects the note's content and finishes the component.
 * onCreateView builds the card, wires its attach and dismiss callbacks, pauses the video and
 * disables its controls. onDestroyed then either removes the card at once or, when the context
 * provides a mask host, flies the card toward the host's note location with parallel move, fade,
 * background-fade and shrink animations before removing it. dismissNote is the shared teardown
 * that removes the card and resumes the video.
 */
package com.edu.daliai.middle.airoom.note

import android.graphics.PointF
import android.graphics.Rect
import android.os.SystemClock
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.MaskHost
import com.edu.daliai.middle.airoom.core.MaskHostProvider
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.INote
import com.edu.daliai.middle.airoom.core.components.NoteBean
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.edu.daliai.middle.airoom.note.preload.NoteCardPreloadTags
import com.edu.daliai.middle.common.CollectionContent
import com.edu.daliai.middle.common.CollectionSubType
import com.edu.daliai.middle.common.CollectionType
import com.edu.daliai.middle.common.tools.animation.dsl.animatorAndStart
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.tools.view.findActivity

class Note(param: DelegatingComponent) : INote(param) {

    /**
     * Set in onCreateView; onDestroyed dereferences it with !!, so destroying before onCreateView
     * throws.
     */
    private var container: ViewGroup? = null
    private var videoWidget: IVideoWidget? = null
    private var noteView: NoteCardView? = null

    /**
     * Must be bound before onCreateView for the pause and control disabling there to apply;
     * onDestroyed's teardown only runs when a widget is bound.
     */
    override fun bindVideoWidget(videoWidget: IVideoWidget) {
        this.videoWidget = videoWidget
    }

    override fun onCreateView(container: ViewGroup) {
        super.onCreateView(container)
        val activity = container.findActivity()
        // findActivity can yield null, in which case the !! throws before any view is built.
        bindActivity(activity!!)


        // Monotonic start time for display_duration: opened at 10000 ms and dismissed at 14500 ms
        // gives 4500.
        val start = SystemClock.elapsedRealtime()
        LessonTracker.onEvent("ai_clsrm_itact_note_impr")
        this.container = container
        // Throws ClassCastException if componentView is not a NoteBean.
        val bean = componentView as NoteBean

        val view = NoteCardView(container.context)
        // Binding waits until the card is attached, and an agent with no description binds an
        // empty string.
        view.onAttachCallback = {
            view.bindNote(this, bean, agent!!.description.orEmpty())
            SoundManager.instance.playSound(27)
        }
        // Runs when the user dismisses the card: tracks the click with the elapsed time, then
        // hands the note's title, URL and URI to the collector if one exists.
        view.onDismissCallback = {
            val displayDur =
                    SystemClock.elapsedRealtime() - start
            LessonTracker.trackPairs(
                    "ai_clsrm_itact_note_done_btn_click",
                    "display_duration" to displayDur
            )

            SoundManager.instance.playSound(28)

            getCollector()?.collectContents(
                    titleText,
                    sticker.nodeBean.node.node_type,
                    CollectionType.CollectionTypeTip,
                    CollectionSubType.CollectionSubTypeTeacher,
                    listOf(CollectionContent(bean.noteTitle, bean.noteUrl, bean.noteUri))
            )

            view.post {
                // Posted so finish runs after the dismiss callback has returned rather than inside
                // it.
                finish()
            }
        }
        this.noteView = view
        container.addView(view, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ))


        // The video stays paused while the card is on top; dismissNote resumes it.
        videoWidget?.pause()
        view.bringToFront()

        // Deferred to the view's message queue instead of running inline.
        view.post {
            this.videoWidget?.setControlsEnabled(false, false)
        }

        runtime.tracker.logInfo("note_card_create", NoteCardPreloadTags.getTitles())
    }

    override fun onDestroyed() {
        super.onDestroyed()
        val container = container!!
        // The mask host is only available when the container's context implements
        // MaskHostProvider.
        val maskHost: MaskHost? = (container.context as? MaskHostProvider)?.getMaskHost()
        val videoWidget = videoWidget
        if (videoWidget != null) {
            val noteView = this.noteView
            if (noteView != null) {
                // Without a mask host there is no target to animate to, so the card is removed
                // immediately.
                if (maskHost == null) {
                    dismissNote()
                } else {
                    maskHost.requestShowMask()
                    // The !! throws if the host reports no note location.
                    val titlePoint = maskHost.getNoteViewLocation()!!

                    val startX = titlePoint.x
                    val startY = titlePoint.y
                    val w = noteView.getCardView()

                    val loc = IntArray(2)
                    w.getLocationOnScreen(loc)
                    var visible: Boolean
                    val rect = Rect()
                    // Animation only runs when some of the card is visible on screen; otherwise
                    // the card is removed without animation.
                    visible = w.getGlobalVisibleRect(rect)
                    if (visible) {
                        // Screen centre of the card: location (100, 200) and size 400x300 give
                        // (300, 350).
                        val x = loc[0] + w.width / 2
                        val y = loc[1] + w.height / 2
                        val start = PointF()
                        start.set(x.toFloat(), y.toFloat())
                        val end = PointF()
                        end.set(startX.toFloat(), startY.toFloat())
                        // With a target of (50, 60) and the centre above, dx is -250 and dy is
                        // -290.
                        val dx = end.x - start.x
                        val dy = end.y - start.y

                        // Move the card towards the note entry location
                        animatorAndStart {
                            values(floatArrayOf(0f, 1f))
                            interpolator = PathInterpolator(0.42f, 0f, 0.58f, 1f)
                            onUpdate {
                                val animValue = it as Float
                                val p = PointF()
                                // The translation works out to dx and dy times the animated value,
                                // so at 0.5 the card is shifted by (-125, -145).
                                p.x = (start.x + dx * animValue)
                                p.y = (start.y + dy * animValue)
                                w.translationX = p.x - start.x
                                w.translationY = p.y - start.y
                            }
                            Logger2.debug("note anim", "animValue")
                            // This 600 ms move is the animation whose end triggers removal of the
                            // card and resumption of the video.
                            onEnd {
                                dismissNote()
                            }
                            duration = 600
                        }

                        // Fade the whole view out once the delay has passed
                        animatorAndStart {
                            // This 500 ms animator updates nothing and serves only as a delay; its
                            // end starts a 40 ms alpha fade, so the card is transparent at about
                            // 540 ms, before the move finishes.
                            values(floatArrayOf(1f, 0f))
                            onEnd {
                                animatorAndStart {
                                    values(floatArrayOf(1f, 0f))
                                    onUpdate {
                                        val animValue = it as Float
                                        noteView.alpha = animValue
                                    }
                                    duration = 40
                                    interpolator = LinearInterpolator()
                                }


                            }
                            duration = 500
                            interpolator = LinearInterpolator()
                        }

                        // Runs in parallel with the other animations and fades the card's
                        // background over the first 180 ms.
                        animatorAndStart {
                            values(floatArrayOf(1f, 0f))
                            onUpdate {
                                val animValue = it as Float
                                noteView.setBackgroundAlpha(animValue)
                            }
                            duration = 180
                            interpolator = LinearInterpolator()
                        }

                        // Shrinks the card to 4% of its size, decelerating, while it moves; NaN
                        // values are skipped so the scale is never set to NaN.
                        animatorAndStart {
                            values(floatArrayOf(1f, 0.04f))
                            onUpdate {
                                val value = it as Float
                                if (!value.isNaN()) {
                                    w.scaleX = (value)
                                    w.scaleY = (value)
                                }
                            }
                            duration = 600
                            interpolator = DecelerateInterpolator(1.5f)
                        }
                    } else {
                        dismissNote()
                    }
                }
            }
        }
    }

    /**
     * Safe to reach with either field null: the card is only removed when both exist, while the
     * video resume and the log always happen.
     */
    private fun dismissNote() {
        val noteView = noteView
        val container = container
        if (noteView != null && container != null) {
            container.removeView(noteView)
        }
        videoWidget?.resume()
        runtime.tracker.logInfo("note_card_destroy", NoteCardPreloadTags.getTitles())
    }
}
