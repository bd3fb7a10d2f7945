/*
 * A chat bubble view that shows text in one of four modes and animates itself in and out. In the
 * text, regex matches become emoji images that load asynchronously. `show` sets the mode, reveals
 * that mode's container, fills the text and then scales the bubble up from zero. `hide` waits,
 * shrinks and fades the bubble, sets it to GONE and drops any pending emoji loads. `pop` chains
 * the two with a 3000 ms hold, and the view model supplying the regex and emoji loader is held
 * only weakly.
 */
package com.edu.classroom.im.ui.group.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.classroom.im.ui.group.GroupStudentChatViewModel
import com.edu.daliai.middle.R
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class GroupChatBubbleView : FrameLayout {
    /**
     * Weak reference, so `getViewModel` returns null once the view model is collected, and
     * `setContent` then shows plain text with no emoji.
     */
    private var viewModelRef: WeakReference<GroupStudentChatViewModel>? = null
    private var showAnimation: ValueAnimatorBuilder.AnimatorHandle? = null
    private var hideAnimation: ValueAnimatorBuilder.AnimatorHandle? = null
    private var mode: MODE = MODE.TEACHER
    /**
     * Collects the emoji-load subscriptions from `setContent`; it is cleared when the hide
     * animation ends, so results that arrive later are not applied.
     */
    private val disposables = CompositeDisposable()

    constructor(context: Context) : super(context)

    init {
        LayoutInflater.from(context).inflate(R.layout.group_chat_bubble, this, true)
        clipChildren = false
        clipToPadding = false
        // Starts hidden; the show animation's start callback makes it visible.
        visibility = View.GONE
    }

    fun setViewModel(viewModel: GroupStudentChatViewModel?) {
        viewModelRef = WeakReference(viewModel)
    }

    fun getViewModel(): GroupStudentChatViewModel? {
        return viewModelRef?.get()
    }

    // Shows the bubble, then hides it again after 3 seconds.
    fun pop(
        mode: MODE,
        content: String,
        teacherAvatarUrl: String? = null,
        teacherName: String? = null,
        playDuration: Long = 400,
        doAfterAnim: (() -> Unit)? = null
    ) {
        // The hide runs from show's end callback, so the 3000 ms hold counts from when the show
        // finishes: with defaults, 400 + 3000 + 180 = 3580 ms before `doAfterAnim` runs.
        show(mode, content, teacherAvatarUrl, teacherName, playDuration, doAfterShow = {
            hide(3000, doAfterHide = {
                doAfterAnim?.invoke()
            })
        })
    }

    fun show(
        mode: MODE,
        content: String,
        teacherAvatarUrl: String?,
        teacherName: String?,
        playDuration: Long,
        doAfterShow: (() -> Unit)?
    ) {
        // Must come first, because `getCurrentContainer` and `setContent` pick views by mode, and
        // `setMode` hides every container so that only the current one is revealed.
        setMode(mode)
        getCurrentContainer().visibility = View.VISIBLE
        setContent(content)
        // A null avatar or name leaves whatever the previous bubble set.
        teacherAvatarUrl?.apply {
            teacherAvatarSdv.setImageURI(this)
        }
        teacherName?.apply {
            teacherNameTv.text = this
        }
        showInternal(playDuration, doAfterShow)
    }

    private fun showInternal(playDuration: Long, doAfterAnim: (() -> Unit)?) {
        showAnimation = AnimatorFactory.createHandle {
            onStart {
                // The pivot is at the top-left, so the bubble grows out of that corner. Scale is
                // set to zero before the view becomes visible, so the first frame is not full
                // size.
                pivotX = 0F
                pivotY = 0F
                scaleX = 0f
                scaleY = 0f
                visibility = View.VISIBLE
            }
            addGroup {
                addAnimation {
                    setTargets(listOf(this@GroupChatBubbleView))
                    animateScale(0f, 1f)
                    interpolator = ElasticOutInterpolator(1.865f)
                    duration = playDuration
                }
            }
            onEnd {
                // Dropping the handle makes `isAnimating` report false once the show has finished;
                // scale is then pinned to exactly 1 whatever the interpolator ended on.
                showAnimation = null
                scaleX = 1f
                scaleY = 1f
                visibility = View.VISIBLE
                doAfterAnim?.invoke()
            }
        }
        showAnimation?.start()
    }

    fun hide(delay: Long,doAfterHide: (() -> Unit)?) {
        // The exit animation always lasts 180 ms; only the delay before it is chosen by the
        // caller.
        hideInternal(delay, 180L, doAfterHide)
    }

    private fun hideInternal(delay: Long, playDuration: Long, doAfterAnim: (() -> Unit)?) {
        hideAnimation = AnimatorFactory.createHandle {
            // The wait runs first; then the shrink to half size and the fade to zero alpha play
            // together over the same duration.
            addWait(delay)
            addGroup {
                addAnimation {
                    setTargets(listOf(this@GroupChatBubbleView))
                    animateScale(1f, 0.5f)
                    interpolator = PathInterpolatorCompat.create(0.42f, 0f, 1f, 1f)
                    duration = playDuration
                }
                addAnimation {
                    setTargets(listOf(this@GroupChatBubbleView))
                    animateAlpha(1f, 0f)
                    duration = playDuration
                }
            }
            onEnd {
                hideAnimation = null
                visibility = View.GONE
                doAfterAnim?.invoke()
                // Runs after the caller's callback, cancelling emoji loads still in flight for
                // this bubble.
                disposables.clear()
            }
        }
        hideAnimation?.start()
    }

    fun isAnimating(): Boolean {
        return showAnimation?.isRunning() == true || hideAnimation?.isRunning() == true
    }

    fun getMode(): MODE {
        return mode
    }

    fun setMode(mode: MODE) {
        this.mode = mode
        hideAllContainers()
    }

    private fun getCurrentContainer(): View {
        return when (mode) {
            // Both teacher modes share one container with an avatar and name, while member modes
            // use their text view as the container.
            MODE.TEACHER,MODE.GROUP_TEACHER -> {
                teacherModeContainer
            }
            MODE.MINE -> {
                memberMineContentTv
            }
            MODE.OTHERS -> {
                memberOtherContentTv
            }
        }
    }

    private fun hideAllContainers() {
        teacherModeContainer.visibility = View.GONE
        memberMineContentTv.visibility = View.GONE
        memberOtherContentTv.visibility = View.GONE
    }

    private fun setContent(content: String) {
        val spannable = SpannableStringBuilder(content)
        // Each regex match starts its own emoji load. Each bitmap becomes an ImageSpan at its own
        // pixel size, delivered on the main thread. `match.range` is inclusive, so a match at 3..6
        // is spanned from 3 to 7 (end exclusive).
        getViewModel()?.getRegex()?.findAll(content)?.forEach { match ->
            getViewModel()?.emojiManager?.loadEmoji(match.value)?.map { bitmap ->
                val drawable = BitmapDrawable(bitmap)
                drawable.setBounds(0,0, bitmap.width, bitmap.height)
                ImageSpan(drawable)
            }?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer {
                spannable.setSpan(it, match.range.first, match.range.last + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                // Reassigning the builder after each span lands makes the view show emoji one by
                // one as they arrive.
                getContentTv().text = spannable
            }, Consumer<Throwable> { it.printStackTrace() })?.apply {
                disposables.add(this)
            }
        }
        // Plain text is set at once, before any emoji load completes.
        getContentTv().text = spannable
    }

    private fun getContentTv(): TextView {
        return when (mode) {
            MODE.TEACHER, MODE.GROUP_TEACHER -> {
                teacherContentTv
            }
            MODE.MINE -> {
                memberMineContentTv
            }
            MODE.OTHERS -> {
                memberOtherContentTv
            }
        }
    }

    /**
     * Lookups are deferred to first use, which comes after the layout is inflated in `init`.
     */
    private val teacherModeContainer by lazy { findViewById<View>(R.id.group_chat_bubble_teacher_container) }
    private val teacherAvatarSdv by lazy { findViewById<SimpleDraweeView>(R.id.group_chat_bubble_teacher_avatar_sdv) }
    private val teacherContentTv by lazy { findViewById<TextView>(R.id.group_chat_bubble_teacher_content_tv) }
    private val teacherNameTv by lazy { findViewById<TextView>(R.id.group_chat_bubble_teacher_name_tv) }
    private val memberMineContentTv by lazy { findViewById<TextView>(R.id.group_chat_bubble_member_mine_content_tv) }
    private val memberOtherContentTv by lazy { findViewById<TextView>(R.id.group_chat_bubble_member_other_content_tv) }

    /**
     * Only the constant chooses views here; TEACHER and GROUP_TEACHER render the same way.
     */
    enum class MODE(val value: Int) {
        TEACHER(31),
        GROUP_TEACHER(30),
        MINE(0),
        OTHERS(1)
        ;

    }
}
