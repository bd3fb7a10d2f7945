/*
 * A floating chat bubble that shows one message in one of four layouts, turns emoji keys in the
 * text into bitmap image spans loaded asynchronously, grows in with a scale animation and then
 * shrinks and fades out. Control runs pop → show → showInternal, and when the grow ends it runs
 * hide → hideInternal. The mode property decides which child view is shown and which TextView
 * receives the text. The two animator handles back isAnimating, and the emoji subscriptions stay
 * alive until the hide animation ends.
 */
package com.edu.classroom.base.ui

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import com.edu.classroom.base.ui.chat.EmojiManager
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.daliai.middle.R
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.regex.Pattern
import kotlin.text.Regex

class StudyChatBubbleView(context: Context) : FrameLayout(context) {

    /**
     * Each mode carries an Int value. TEACHER and GROUP_TEACHER share the same teacher container
     * and content view.
     */
    enum class MODE(val value: Int) {
        TEACHER(31),
        GROUP_TEACHER(30),
        MINE(0),
        OTHERS(1)
    }

    /**
     * Each handle is set when its animation is built and reset to null in its onEnd, so a non-null
     * handle means that animation has not finished.
     */
    private var showHandle: ValueAnimatorBuilder.AnimatorHandle? = null
    private var hideHandle: ValueAnimatorBuilder.AnimatorHandle? = null
    var repo: EmojiManager? = null

    /**
     * Holds the emoji-loading subscriptions made in setContent; they are disposed when the hide
     * animation ends.
     */
    private val disposables = CompositeDisposable()
    var mode: MODE = MODE.TEACHER
        set(value) {
            field = value
            // Every mode change hides all three mode views, so show must assign mode before making
            // the current view visible.
            hideAllModeViews()
        }

    /**
     * These lookups are lazy and resolve against the layout inflated in init.
     */
    private val teacherModeContainer: View by lazy {
        findViewById<View>(R.id.group_chat_bubble_teacher_container)
    }
    private val teacherAvatarSdv: SimpleDraweeView by lazy {
        findViewById<SimpleDraweeView>(R.id.group_chat_bubble_teacher_avatar_sdv)
    }
    private val teacherNameTv: TextView by lazy {
        findViewById<TextView>(R.id.group_chat_bubble_teacher_name_tv)
    }
    private val teacherContentTv: TextView by lazy {
        findViewById<TextView>(R.id.group_chat_bubble_teacher_content_tv)
    }
    private val memberMineContentTv: TextView by lazy {
        findViewById<TextView>(R.id.group_chat_bubble_member_mine_content_tv)
    }
    private val memberOtherContentTv: TextView by lazy {
        findViewById<TextView>(R.id.group_chat_bubble_member_other_content_tv)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_bubble_view, this, true)
        clipChildren = false
        clipToPadding = false
        // The bubble starts GONE and becomes visible only when the show animation starts.
        visibility = View.GONE
    }

    private fun getCurrentContainer(): View {
        return when (mode) {
            MODE.TEACHER -> teacherModeContainer
            MODE.GROUP_TEACHER -> teacherModeContainer
            // In the member modes the content TextView itself is the container.
            MODE.MINE -> memberMineContentTv
            MODE.OTHERS -> memberOtherContentTv
        }
    }

    fun pop(
        mode: MODE, content: String, teacherAvatarUrl: String? = null,
        teacherName: String? = null, showDuration: Long = 400L, doAfterAnim: (() -> Unit)? = null
    ) {
        // The hide is chained from the end of the show. With the default 400 ms show, the callback
        // fires about 400 + 5000 + 180 = 5580 ms after pop is called.
        show(mode, content, teacherAvatarUrl, teacherName, showDuration) {
            hide(5000) {
                doAfterAnim?.invoke()
            }
        }
    }

    fun show(
        mode: MODE, content: String, teacherAvatarUrl: String?, teacherName: String?,
        showDuration: Long, doAfterAnim: (() -> Unit)?
    ) {
        this.mode = mode

        getCurrentContainer().visibility = View.VISIBLE
        setContent(content)
        // A null avatar or name leaves the value from the previous message in place.
        if (teacherAvatarUrl != null)
            teacherAvatarSdv.setImageURI(teacherAvatarUrl)

        if (teacherName != null)
            teacherNameTv.text = teacherName

        showInternal(showDuration, doAfterAnim)
    }

    private fun showInternal(showDuration: Long, doAfterAnim: (() -> Unit)?) {
        showHandle = AnimatorFactory.createHandle {
            onStart {
                // Pivot (0,0) makes the bubble grow out of its top-left corner, starting from
                // scale 0.
                pivotX = 0f
                pivotY = 0f
                scaleX = 0f
                scaleY = 0f
                visibility = View.VISIBLE
            }
            addGroup {
                addAnimation {
                    setTargets(listOf(this@StudyChatBubbleView))
                    animateScale(floatArrayOf(0f, 1f))
                    setInterpolator(ElasticOutInterpolator(1.865f))
                    setDuration(showDuration)
                }
            }

            onEnd {
                showHandle = null
                // Forces exact final values after the interpolated run, then clears the handle so
                // isAnimating reports false before the callback runs.
                scaleX = 1f
                scaleY = 1f
                visibility = View.VISIBLE
                doAfterAnim?.invoke()
            }
        }
        showHandle?.start()
    }

    fun hide(playDelay: Long, doAfterAnimation: (() -> Unit)?) {
        // The hide always lasts 180 ms; only the delay before it varies.
        hideInternal(playDelay, 180, doAfterAnimation)
    }

    private fun hideInternal(
        playDelay: Long, playDuration: Long, doAfterAnimation: (() -> Unit)?
    ) {
        hideHandle = AnimatorFactory.createHandle {
            // After the delay, the scale drops to half and the alpha drops to zero in parallel
            // over the same duration.
            addWait(playDelay)
            addGroup {
                addAnimation {
                    setTargets(listOf(this@StudyChatBubbleView))
                    animateScale(floatArrayOf(1f, 0.5f))
                    setInterpolator(PathInterpolatorCompat.create(0.42f, 0f, 1f, 1f))
                    setDuration(playDuration)
                }
                addAnimation {
                    setTargets(listOf(this@StudyChatBubbleView))
                    animateAlpha(
                        floatArrayOf(1f, 0f)
                    )
                    setDuration(playDuration)
                }
            }
            onEnd {
                hideHandle = null
                visibility = View.GONE
                doAfterAnimation?.invoke()
                // Disposing runs after the callback, so any emoji load still pending stops
                // updating a bubble that is already hidden.
                disposables.clear()
            }
        }
        hideHandle?.start()
    }

    fun isAnimating(): Boolean {
        showHandle?.let {
            if (it.isRunning()) return true
        }
        hideHandle?.let {
            if (it.isRunning()) return true
        }

        return false
    }

    private fun hideAllModeViews() {
        teacherModeContainer.visibility = View.GONE
        memberMineContentTv.visibility = View.GONE
        memberOtherContentTv.visibility = View.GONE
    }

    private val escapeRegex = Regex("")

    // Alternation of all escaped emoji keys known to the repo
    fun getRegex(): Regex {
        val builder = StringBuffer()
        // Joins the regex-escaped keys with "|", adding no separator after the last index.
        // Kotlin's escape quotes each key literally, so "[smile]" and "[cry]" become
        // \Q[smile]\E|\Q[cry]\E. In an alternation the earlier key wins where two keys match at
        // the same position.
        repo?.listEmojis()?.toList()?.map { it.first }?.forEachIndexed { index, s ->
            val legalKey = Regex.escape(s)
            builder.append(legalKey)
            if (index != (repo?.listEmojis()?.lastIndex ?: -1)) {
                builder.append("|")
            }
        }

        // With no repo or no keys, "(?!)" is a pattern that never matches, so findAll yields
        // nothing.
        return Pattern.compile(if (builder.isEmpty()) "(?!)" else builder.toString()).toRegex()
    }

    private fun setContent(s: String) {
        // The same builder collects every span, so each later emission keeps the spans applied
        // before it.
        val builder = SpannableStringBuilder(s)
        getRegex().findAll(s).forEach { match ->
            repo?.loadEmoji(match.value)
                ?.let {
                    it.map { bitmap ->
                        val drawable = BitmapDrawable(bitmap)
                        // The span uses the bitmap's own pixel size.
                        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
                        return@map ImageSpan(drawable)
                    }.observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The match range is inclusive, so its end is last + 1. For
                            // "hi[smile]", the range 2..8 gets a span from 2 to 9.
                            builder.setSpan(
                                it,
                                match.range.first,
                                match.range.last + 1,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            contentTv.text = builder
                        }, {
                            // A failed load only logs the error, and that key stays as plain text.
                            it.printStackTrace()
                        })
                        .apply { disposables.add(this) }
                }
        }
        // The plain text is shown at once; the image spans replace the keys as each load emits on
        // the main thread.
        contentTv.text = builder
    }

    private val contentTv: TextView
        get() = when (mode) {
            MODE.TEACHER -> teacherContentTv
            MODE.GROUP_TEACHER -> teacherContentTv
            MODE.MINE -> memberMineContentTv
            MODE.OTHERS -> memberOtherContentTv
        }
}
