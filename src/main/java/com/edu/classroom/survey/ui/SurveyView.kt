/*
 * Shows a two-choice classroom survey card for the Acquire and Likes types, with a tappable holder
 * that slides the card sideways. show() stores the survey type, id and room id, restyles the title
 * and both answer buttons through applyTypeStyle, and logs a show event; hide() only makes the
 * view gone. Answer taps pass the stored type, id and room id to surveyListener and log a click
 * event carrying the tapped button's text. Holder taps flip the expanded flag and run a 400 ms
 * animation that slides scalableContainer and turns the holder icon half a turn. Most methods and
 * listeners first call PatchProxy.proxy and return early when it reports isSupported.
 */
package com.edu.classroom.survey.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.edu.classroom.base.event.EventSink
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import edu.drariza.survey.SurveyType

import android.widget.ImageView
import android.widget.TextView

import org.jetbrains.anko.dip

/**
 * The only constructor takes a non-null AttributeSet, so the view suits inflation from an XML
 * layout.
 */
class SurveyView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    /**
     * Both callbacks get the values last stored by show(); before any show() they are
     * SurveyType_Unknown and two empty strings.
     */
    interface SurveyListener {
        fun onPrimaryClick(surveyType: SurveyType, surveyId: String, roomId: String)
        fun onSecondaryClick(surveyType: SurveyType, surveyId: String, roomId: String)
    }

    var surveyListener: SurveyListener? = null

    /**
     * These getters run findViewById on every access instead of caching, and depend on the layout
     * inflated in init holding each id.
     */
    private val surveyHolder: ImageView get() = findViewById(R.id.surveyHolder)
    private val surveyHolderContainer: View get() = findViewById(R.id.surveyHolderContainer)
    private val surveyPart: View get() = findViewById(R.id.surveyPart)
    private val scalableContainer: View get() = findViewById(R.id.scalableContainer)
    private val surveyTitle: TextView get() = findViewById(R.id.surveyTitle)
    private val surveyActionFirst: TextView get() = findViewById(R.id.surveyActionFirst)
    private val surveyActionSecond: TextView get() = findViewById(R.id.surveyActionSecond)
    private val surveyActionFirstIcon: ImageView get() = findViewById(R.id.surveyActionFirstIcon)
    private val surveyActionSecondIcon: ImageView get() = findViewById(R.id.surveyActionSecondIcon)

    /**
     * Stays null until setLogger is called; until then every onEvent call below is skipped by the
     * safe call.
     */
    private var logger: EventSink? = null

    fun setLogger(logger: EventSink) {
        // When the proxy reports isSupported, the method returns without running its own body; the
        // same guard, with a different number, opens most methods and listeners here.
        if (PatchProxy.proxy(arrayOf(logger), this, changeRedirect, false, 18058).isSupported) {
            return
        }
        this.logger = logger
    }

    /**
     * getTeaMonitorParams reads banke_id, keshi_id and keci_id from this map; a missing key comes
     * back as null.
     */
    private val params = mutableMapOf<String, Any?>()

    /**
     * Together with surveyId and roomId, this holds what the last accepted show() call passed in
     * and is read by the click listeners.
     */
    private var surveyType: SurveyType = SurveyType.SurveyType_Unknown

    private var surveyId: String = ""

    private var roomId: String = ""

    private fun getTeaMonitorParams(): Map<String, Any?> {
        // A supported proxy result supplies the whole map, cast unchecked to Map<String, Any?>.
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 18060)
        if (result.isSupported) {
            return (result.result as Map<String, Any?>)
        }
        // A new map is built on each call, so callers never share it with params.
        val parameters = mutableMapOf<String, Any?>()
        parameters["banke_id"] = params["banke_id"]
        parameters["keshi_id"] = params["keshi_id"]
        parameters["keci_id"] = params["keci_id"]
        parameters["survey_id"] = surveyId
        return parameters
    }

    /**
     * True means the card is slid left with surveyPart hidden; applyTypeStyle puts it back to
     * false.
     */
    private var expanded: Boolean = false

    /**
     * Kept so a new holder tap or a restyle can cancel an animation still running.
     */
    private var animator: ValueAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.classroom_survey, this, true)
        surveyHolder.setOnClickListener surveyHolder@{
            if (PatchProxy.proxy(arrayOf(it), this, changeRedirect, false, 18067).isSupported) {
                return@surveyHolder
            }
            // The check runs before expanded is flipped below, so the _open event goes out when
            // the tap starts from the expanded state and _hide when it starts from the other one;
            // other types log nothing.
            if (surveyType == SurveyType.SurveyType_Acquire) {
                if (expanded) {
                    logger?.onEvent("student_understand_statistic_open", Bundle().apply {
                        putString("survey_id", surveyId)
                    })
                } else {
                    logger?.onEvent("student_understand_statistic_hide", Bundle().apply {
                        putString("survey_id", surveyId)
                    })
                }
            } else if (surveyType == SurveyType.SurveyType_Likes) {
                if (expanded) {
                    logger?.onEvent("student_break_statistic_open", Bundle().apply {
                        putString("survey_id", surveyId)
                    })
                } else {
                    logger?.onEvent("student_break_statistic_hide", Bundle().apply {
                        putString("survey_id", surveyId)
                    })
                }
            }
            // Cancelling here, before the flip, makes the old animator's onAnimationCancel snap
            // the view to the end state of the previous direction before the new animation starts.
            animator?.cancel()
            expanded = !expanded
            if (expanded) {
                // Image level 2 is used in the expanded state and level 1 otherwise; surveyPart is
                // hidden at once when expanding and only shown again at the end of a collapse.
                surveyHolder.setImageLevel(2)
                surveyHolder.rotation = 0f
                surveyPart.visibility = View.GONE
            } else {
                surveyHolder.setImageLevel(1)
                surveyHolder.rotation = 0f
            }
            // Rotation is reset to 0 and then raised to 180, so the captured rotation is always
            // 180 and the icon turns from 180 to 360 over the run.
            surveyHolder.rotation = surveyHolder.rotation + 180
            val rotation = surveyHolder.rotation
            // Animates progress from 0 to 1 over 400 ms; the DecelerateInterpolator(3f) set below
            // makes most of the movement happen early.
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400).also {
                it.addUpdateListener {
                    if (PatchProxy.proxy(arrayOf(it), this, changeRedirect, false, 18068).isSupported) {
                        return@addUpdateListener
                    }
                    val progress = it.animatedValue as Float
                    if (expanded) {
                        // Offset is -(measuredWidth - context.dip(38f)) * progress. With a width
                        // of 300 and dip returning 100, the container moves from 0 to -200.
                        // Collapsing runs the same path in reverse.
                        scalableContainer.translationX = -(scalableContainer.measuredWidth - context.dip(38f)) * progress
                    } else {
                        scalableContainer.translationX = -(scalableContainer.measuredWidth - context.dip(38f)) * (1 - progress)
                    }
                    // With rotation 180, a progress of 0.5 gives 270 and the end gives 360, the
                    // same value onAnimationEnd sets.
                    surveyHolder.rotation = 180 * progress + rotation
                }

                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        if (PatchProxy.proxy(arrayOf(animation), this, changeRedirect, false, 18069).isSupported) {
                            return
                        }
                        // Sets the final values outright rather than trusting the last update
                        // frame.
                        surveyHolder.rotation = rotation + 180
                        if (expanded) {
                            scalableContainer.visibility = View.GONE
                            // Leaves the container parked at the fully slid offset, so the next
                            // collapse starts its slide from there.
                            scalableContainer.translationX = -(scalableContainer.measuredWidth - context.dip(38f)).toFloat()
                            // Each end state has its own holder background, and the animate
                            // background set in onAnimationStart is swapped out here.
                            surveyHolderContainer.setBackgroundResource(R.drawable.classroom_survey_holder_close_bg)
                        } else {
                            surveyPart.visibility = View.VISIBLE
                            scalableContainer.translationX = 0f
                            surveyHolderContainer.setBackgroundResource(R.drawable.classroom_survey_holder_normal_bg)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        if (PatchProxy.proxy(arrayOf(animation), this, changeRedirect, false, 18070).isSupported) {
                            return
                        }
                        // Cancel applies the same end values as onAnimationEnd, except that
                        // scalableContainer is not made GONE in the expanded case.
                        surveyHolder.rotation = rotation + 180
                        if (expanded) {
                            scalableContainer.translationX = -(scalableContainer.measuredWidth - context.dip(38f)).toFloat()
                            surveyHolderContainer.setBackgroundResource(R.drawable.classroom_survey_holder_close_bg)
                        } else {
                            surveyPart.visibility = View.VISIBLE
                            scalableContainer.translationX = 0f
                            surveyHolderContainer.setBackgroundResource(R.drawable.classroom_survey_holder_normal_bg)
                        }
                    }

                    override fun onAnimationStart(animation: Animator?) {
                        if (PatchProxy.proxy(arrayOf(animation), this, changeRedirect, false, 18071).isSupported) {
                            return
                        }
                        // Making the container visible at the start lets a collapse show it
                        // sliding back in after onAnimationEnd had made it GONE.
                        scalableContainer.visibility = View.VISIBLE
                        surveyHolderContainer.setBackgroundResource(R.drawable.classroom_survey_holder_animate_bg)
                    }
                })
                it.interpolator = DecelerateInterpolator(3f)
                it.start()
            }
        }
        surveyActionFirst.setOnClickListener surveyOnClickListener@{
            if (PatchProxy.proxy(arrayOf(it), this, changeRedirect, false, 18072).isSupported) {
                return@surveyOnClickListener
            }
            // The listener is notified before the event is logged, and both happen for any type,
            // though only Acquire and Likes get an event.
            surveyListener?.onPrimaryClick(surveyType, surveyId, roomId)
            if (surveyType == SurveyType.SurveyType_Acquire) {
                logger?.onEvent("student_understand_statistic_click", Bundle().apply {
                    // The logged text is the label resource for the current type, not the button's
                    // current text.
                    putString("text", context.getString(R.string.classroom_survey_acquire_yes))
                    putString("survey_id", surveyId)
                })
            } else if (surveyType == SurveyType.SurveyType_Likes) {
                logger?.onEvent("student_break_statistic_click", Bundle().apply {
                    putString("text", context.getString(R.string.classroom_survey_like_yes))
                    putString("survey_id", surveyId)
                })
            }
        }
        surveyActionSecond.setOnClickListener surveyOnCLickListener@{
            if (PatchProxy.proxy(arrayOf(it), this, changeRedirect, false, 18073).isSupported) {
                return@surveyOnCLickListener
            }
            // Mirrors the first button, with the _no strings in the event and onSecondaryClick on
            // the listener.
            surveyListener?.onSecondaryClick(surveyType, surveyId, roomId)
            if (surveyType == SurveyType.SurveyType_Acquire) {
                logger?.onEvent("student_understand_statistic_click", Bundle().apply {
                    putString("text", context.getString(R.string.classroom_survey_acquire_no))
                    putString("survey_id", surveyId)
                })
            } else if (surveyType == SurveyType.SurveyType_Likes) {
                logger?.onEvent("student_break_statistic_click", Bundle().apply {
                    putString("text", context.getString(R.string.classroom_survey_like_no))
                    putString("survey_id", surveyId)
                })
            }
        }
    }

    /**
     * Only Acquire and Likes pass the check below; calling again with the same id while visible
     * changes nothing, not even the room id.
     */
    fun show(surveyType: SurveyType, surveyId: String, roomId: String) {
        if (PatchProxy.proxy(arrayOf(surveyType, surveyId, roomId), this, changeRedirect, false, 18061).isSupported) {
            return
        }
        // 不是支持的类型直接跳过
        if (!isSupportedType(surveyType)) {
            return
        }
        // 可视同一问卷的切换不做处理
        if (surveyId == this.surveyId && visibility == View.VISIBLE) {
            return
        }
        // Visibility is set before the fields and styles are updated, so the card shows with the
        // new content within the same call.
        visibility = View.VISIBLE
        this.surveyType = surveyType
        this.surveyId = surveyId
        this.roomId = roomId
        // Restyling also cancels any running animation and returns the card to its unexpanded
        // layout.
        applyTypeStyle(surveyType)
        if (surveyType == SurveyType.SurveyType_Acquire) {
            logger?.onEvent("student_understand_statistic_show", Bundle().apply {
                putString("survey_id", this@SurveyView.surveyId)
                putString("content", context.getString(R.string.classroom_survey_title_acquire))
            })
        } else if (surveyType == SurveyType.SurveyType_Likes) {
            logger?.onEvent("student_break_statistic_show", Bundle().apply {
                putString("survey_id", this@SurveyView.surveyId)
                putString("content", context.getString(R.string.classroom_survey_title_like))
            })
        }
    }

    /**
     * scalableContainer and both answer buttons are toggled. The holder stays tappable either way.
     */
    fun setActionViewEnable(enable: Boolean) {
        // The Boolean reaches the proxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any>(if (enable) 1.toByte() else 0.toByte()), this, changeRedirect, false, 18062).isSupported) {
            return
        }
        scalableContainer.isEnabled = enable
        surveyActionFirst.isEnabled = enable
        surveyActionSecond.isEnabled = enable
    }

    /**
     * 判断是否为支持的问卷类型
     */
    private fun isSupportedType(surveyType: SurveyType) : Boolean {
        // Any other value, SurveyType_Unknown included, makes show() return without changes.
        return surveyType == SurveyType.SurveyType_Acquire || surveyType == SurveyType.SurveyType_Likes
    }
    /**
     * 根据问卷类型设置样式
     */
    private fun applyTypeStyle(surveyType: SurveyType) {
        // Resets the animation state and then fills in the title, texts, colours, backgrounds and
        // icons for the given type.
        if (PatchProxy.proxy(arrayOf(surveyType), this, changeRedirect, false, 18063).isSupported) {
            return
        }
        // 构成基本样式
        animator?.cancel()
        // The cancel just above runs onAnimationCancel while expanded still holds its old value;
        // the lines from here on then override whatever that listener set.
        expanded = false
        surveyHolder.setImageLevel(1)
        surveyPart.visibility = View.VISIBLE
        surveyHolderContainer.setBackgroundResource(R.drawable.classroom_survey_holder_normal_bg)
        scalableContainer.translationX = 0f
        scalableContainer.visibility = View.VISIBLE
        when (surveyType) {
            SurveyType.SurveyType_Acquire -> { // 掌握票
                surveyTitle.text = context.getString(R.string.classroom_survey_title_acquire)
                surveyActionFirst.apply {
                    text = context.getString(R.string.classroom_survey_acquire_yes)
                    setTextColor(ContextCompat.getColorStateList(context, R.color.classroom_survey_acquire_yes_textcolor))
                    background = ContextCompat.getDrawable(context, R.drawable.classroom_survey_acquire_yes_bg)
                    // Acquire buttons use a 37dp left padding that matches the 37dp icon width set
                    // below.
                    setPadding(context.dip(37f), paddingTop, paddingRight, paddingBottom)
                }
                surveyActionFirstIcon.apply {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.classroom_survey_acquire_icon_yes))
                    layoutParams.width = context.dip(37f)
                }
                surveyActionSecond.apply {
                    text = context.getString(R.string.classroom_survey_acquire_no)
                    setTextColor(ContextCompat.getColorStateList(context, R.color.classroom_survey_acquire_no_textcolor))
                    background = ContextCompat.getDrawable(context, R.drawable.classroom_survey_acquire_no_bg)
                    // The second button copies the first button's top, right and bottom padding,
                    // so the first must be styled first.
                    setPadding(context.dip(37f), surveyActionFirst.paddingTop, surveyActionFirst.paddingRight, surveyActionFirst.paddingBottom)
                }
                surveyActionSecondIcon.apply {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.classroom_survey_acquire_icon_no))
                    layoutParams.width = context.dip(37f)
                }
            }
            SurveyType.SurveyType_Likes -> { // 喜好度
                surveyTitle.text = context.getString(R.string.classroom_survey_title_like)
                surveyActionFirst.apply {
                    text = context.getString(R.string.classroom_survey_like_yes)
                    setTextColor(ContextCompat.getColorStateList(context, R.color.classroom_survey_like_yes_textcolor))
                    background = ContextCompat.getDrawable(context, R.drawable.classroom_survey_like_yes_bg)
                    // Likes buttons use a 31dp left padding next to a narrower 27dp icon.
                    setPadding(context.dip(31f), paddingTop, paddingRight, paddingBottom)
                }
                surveyActionFirstIcon.apply {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.classroom_survey_like_icon_yes))
                    layoutParams.width = context.dip(27f)
                }
                surveyActionSecond.apply {
                    text = context.getString(R.string.classroom_survey_like_no)
                    setTextColor(ContextCompat.getColorStateList(context, R.color.classroom_survey_like_no_textcolor))
                    background = ContextCompat.getDrawable(context, R.drawable.classroom_survey_like_no_bg)
                    // As in the Acquire branch, the second button's padding depends on the first
                    // button having been set just above.
                    setPadding(context.dip(31f), surveyActionFirst.paddingTop, surveyActionFirst.paddingRight, surveyActionFirst.paddingBottom)
                }
                surveyActionSecondIcon.apply {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.classroom_survey_like_icon_no))
                    layoutParams.width = context.dip(27f)
                }
            }
            else -> {
                // ignore
            }
        }
    }

    /**
     * Only hides the view; the stored type, id and room id remain, and because visibility is no
     * longer VISIBLE, a later show() with the same id restyles again.
     */
    fun hide() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 18064).isSupported) {
            return
        }
        visibility = View.GONE
    }

    companion object {
        /**
         * Null unless assigned elsewhere, and passed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }
}
