/*
 * Hosts the danmaku layer for a lesson: it inflates the container layout, links the emoji panel,
 * recommendation float bar and tap mask, and passes new and restored danmaku boxes to the render
 * view. bind must run before any other public call, because the component, bean and reporter are
 * lateinit and the callbacks read them. renderDanmakuData, onProgress and startPlayback together
 * decide when the float bar shows, and use lastPosition as a shared marker for the hidden state.
 * The echo bubble is built in showNoticeDetail, started by showNoticeBubble and faded out by
 * hideNoticeTask.
 */
package com.edu.daliai.middle.airoom.danmaku.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.edu.daliai.middle.airoom.danmaku.R
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.animation.PathInterpolatorCompat

import com.bytedance.article.common.monitor.stack.CrashReporter
import com.bytedance.news.common.service.manager.ServiceLocator
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.danmaku.DanmakuComponent
import com.edu.daliai.middle.airoom.danmaku.DanmakuRes
import com.edu.daliai.middle.airoom.danmaku.emoji.DanmakuEmoji
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuBean
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuListData
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuPath
import com.edu.daliai.middle.airoom.danmaku.render2.BoxFactory
import com.edu.daliai.middle.common.DanmakuContentSourceType
import com.edu.daliai.middle.common.DanmakuScopeType
import com.edu.daliai.middle.common.DanmakuType
import com.edu.daliai.middle.common.LearningExternalType
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.student.DanmakuDetail

class DanmakuPanelView constructor(context: Context, attrs: AttributeSet? = null) :
        RelativeLayout(context, attrs) {

    /**
     * Set only in bind; reading them earlier throws UninitializedPropertyAccessException, even
     * from the click callbacks wired in init.
     */
    private lateinit var component: DanmakuComponent
    private lateinit var danmakuBean: DanmakuBean
    /**
     * While true, showing or hiding the board leaves the render view's box limit and release
     * untouched.
     */
    private var paused = false
    /**
     * A value of 0 means no hidden-bar state is recorded; any other value makes startPlayback
     * return early and lets onProgress show the bar again.
     */
    private var lastPosition = 0L
    private lateinit var listener: DanmakuEventReporter

    /**
     * Both are assigned together in the post block of showNoticeDetail, so a non-null noticeDetail
     * means the animator exists.
     */
    private var noticeAnimator: Animator? = null
    private var noticeDetail: DanmakuDetail? = null

    private lateinit var enterGuideAnim: AnimatorSet


    /**
     * Each lookup runs on first access and depends on the layout inflated at the start of init.
     */
    private val boardFloatBar: DanmakuBoardFloatBar by lazy { findViewById<DanmakuBoardFloatBar>(R.id.boardFloatBar) }
    private val btnNoticeSend: View by lazy { findViewById<View>(R.id.btnNoticeSend) }
    private val danmakuRenderView: DanmakuRenderView by lazy { findViewById<DanmakuRenderView>(R.id.danmakuRenderView) }
    private val emojiPanelView: EmojiPanelView by lazy { findViewById<EmojiPanelView>(R.id.emojiPanelView) }
    private val enterGuideView: View by lazy { findViewById<View>(R.id.enterGuideView) }
    private val maskView: View by lazy { findViewById<View>(R.id.maskView) }
    private val noticeView: View by lazy { findViewById<View>(R.id.noticeView) }
    private val tvFrequent: TextView by lazy { findViewById<TextView>(R.id.tvFrequent) }

    init {
        // Attaches the layout to this view, so the lazy findViewById calls below can resolve.
        inflate(context, DanmakuRes.DanmakuLayouts.danmaku_view_container, this)

        // Sends an empty content string so sendDanmaku takes the emoji's own text, and reports
        // that text or an empty id.
        emojiPanelView.itemClickListener = {
            maskView.visibility = View.GONE
            boardFloatBar.foldEmojiTab()
            sendDanmaku("", it)
            listener.onEvent("ai_clsrm_bullet_emoji_send_click", mapOf("emoji_id" to (it.text ?: "")))
        }

        // Routes float bar actions to this panel: the emoji toggle drives the mask and panel, the
        // board toggle shows or hides the danmaku, and text and events go to the reporter.
        boardFloatBar.listener = object : DanmakuActionListener() {
            override fun onEmojiPanelToggle(isOpen: Boolean) {
                if (isOpen) {
                    maskView.visibility = View.VISIBLE
                    emojiPanelView.show()
                } else {
                    maskView.visibility = View.GONE
                    emojiPanelView.hide()
                }
            }

            override fun onBoardToggle(isShow: Boolean) {
                if (isShow) showDanmakuView() else hideDanmakuView()
            }

            override fun onSendText(content: String) {
                sendDanmaku(content)
            }

            override fun onReportEvent(event: String, args: Map<String, Any>?) {
                listener.onEvent(event, args)
            }
        }

        // mask
        maskView.setOnClickListener {
            // Tapping outside the emoji panel closes it the same way as picking an emoji.
            maskView.visibility = View.GONE
            boardFloatBar.foldEmojiTab(true)
        }
    }


    private fun showDanmakuView() {

        boardFloatBar.showTemplate()
        danmakuRenderView.visibility = View.VISIBLE
        // While paused the limit is not reset, so the render view keeps its paused state.
        if (!paused) {
            danmakuRenderView.setBoxLimit(listener.getPlayPosition())
        }
        LessonTracker.tracker.logInfo(
                "danmaku_show",
                DanmakuPath,
                component.toEventJson()
        )
    }

    private fun hideDanmakuView() {

        enterGuideView.visibility = View.GONE
        boardFloatBar.hideTemplate()
        if (!paused) {
            // Releases the render view only during playback; a paused view keeps its content for
            // resume.
            danmakuRenderView.release()
        }
        danmakuRenderView.visibility = View.INVISIBLE
        // Cancels a pending auto-hide and the slide-in, then runs the hide task at once so the
        // bubble fades out along with the board.
        if (noticeView.visibility == VISIBLE) {
            noticeView.removeCallbacks(hideNoticeTask)
            noticeAnimator!!.cancel()
            hideNoticeTask.run()
        }

        LessonTracker.tracker.logInfo(
                "danmaku_hide",
                DanmakuPath,
                component.toEventJson()
        )
    }


    /**
     * 绑定数据
     */
    fun bind(component: DanmakuComponent, bean: DanmakuBean, listener: DanmakuEventReporter) {
        this.component = component
        this.listener = listener
        this.danmakuBean = bean

        // A null list is reported to CrashReporter, not thrown, and the bar gets no recommendation
        // items.
        if (bean.dm_texts != null) {
            boardFloatBar.addRecommendItems(bean.dm_texts!!)
        } else {
            CrashReporter.report(
                    NullPointerException(),
                    "danmaku:" + bean.node_id + " dm_texts is null"
            )
        }

    }

    /**
     * 在此位置发送一条弹幕，直接显示，无弹幕入场动画
     */
    private fun sendDanmaku(content: String, emojiItem: DanmakuEmoji? = null) {
        // Starts the float bar cooldown each time, whether the source is typed text, an emoji or
        // the echo bubble.
        boardFloatBar.startCooldown()
        // The play position is in milliseconds and becomes whole seconds, e.g. 65432 becomes 65.
        val position = listener.getPlayPosition() / 1000
        var userName: String =
                (ServiceLocator.getService(AccountService::class)!! as AccountService).getUserName() ?: ""
        // Names of four or more characters keep their first three plus "...", e.g. "Alexander"
        // becomes "Ale..."; three-character names stay as they are.
        if (userName.length >= 4) userName = userName.substring(0, 3) + "..."
        val text = emojiItem?.text ?: content
        val detail = DanmakuDetail(
            "",
            "",
            LearningExternalType.LearningExternalTypeAiRoom,
            "",
            DanmakuType.DanmakuTypeOriginal,
            DanmakuScopeType.DanmakuScopeTypeOwn,
            text, // 弹幕内容
            userName, // 发弹幕的学员名称
            position
        )
        // The box is added locally right away instead of waiting for the server list.
        val box = BoxFactory.create(detail)
        danmakuRenderView.addDanmakuBox(box)
        // Any send without an emoji, including plain-text echoes, is tagged as a template source.
        val source =
                if (emojiItem == null) DanmakuContentSourceType.DanmakuContentSourceTypeTemplate else DanmakuContentSourceType.DanmakuContentSourceTypeAiwareEmoji
        listener.sendDanmaku(detail, source)
    }

    /**
     * 渲染所有的弹幕盒子
     */
    fun renderDanmakuData(info: DanmakuListData, isSeek: Boolean, isResume: Boolean) {
        val allBoxes = BoxFactory.createBoxes(info.danmakuList)
        danmakuRenderView.addDanmakuBoxes(allBoxes)
        // 展示弹幕回声
        showNoticeDetail(isSeek, info.frequentDanmaku)

        val position = listener.getPlayPosition()
        // The duration is in seconds and becomes milliseconds here, so it can be compared with the
        // time elapsed since the bean's start.
        val duration = danmakuBean.duration() * 1000
        val pastTime = position - danmakuBean.startTime()
        // With under 4 s left, e.g. duration 60000 and 57000 elapsed, the guide, box count and bar
        // are skipped, and lastPosition records the position so startPlayback returns early.
        if (duration - pastTime < 4000) {
            lastPosition = position.toLong()
            return
        }
        // On resume the box count is restored at once; otherwise the enter guide plays first and
        // the boxes appear 500 ms later.
        if (isResume) {
            danmakuRenderView.setBoxCount(position)
        } else {
            // 延迟展示弹幕
            showEnterGuide()
            postDelayed({ danmakuRenderView.setBoxCount(position) }, 500)
        }
        boardFloatBar.showBar()
    }


    /**
     * Stops the slide-in and fades the bubble to transparent over 180 ms, then removes it from
     * layout; it does nothing if the bubble is not visible.
     */
    private val hideNoticeTask: Runnable = Runnable {
        if (noticeView.visibility == VISIBLE) {
            noticeAnimator!!.cancel()
            noticeView.animate()
                    .alpha(0f)
                    .setDuration(180)
                    .setInterpolator(LinearInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            noticeView.visibility = View.GONE
                        }
                    })
                    .start()
        }
    }


    private fun showNoticeDetail(isSeek: Boolean, danmakuDetail: DanmakuDetail?) {
        // Seeks and a missing frequent danmaku leave the previous bubble state unchanged.
        if (isSeek) return
        danmakuDetail ?: return
        var current: DanmakuEmoji? = null
        // Matches the content against each emoji's text so an emoji echo shows as a drawable
        // rather than raw text.
        for (item in DanmakuEmoji.values()) {
            if (item.text == danmakuDetail.dm_content) {
                current = item
                break
            }
        }
        // For an emoji the send text is empty, so sendDanmaku uses the emoji's text instead.
        val text = if (current == null) {
            tvFrequent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tvFrequent.text = danmakuDetail.dm_content
            danmakuDetail.dm_content
        } else {
            tvFrequent.text = ""
            tvFrequent.setCompoundDrawablesWithIntrinsicBounds(current.resId, 0, 0, 0)
            ""
        }
        val selectedEmoji = current

        // The button dims and recovers over 360 ms, and the bubble starts hiding when that pulse
        // ends.
        btnNoticeSend.setOnClickListener {
            val anim = ObjectAnimator.ofFloat(btnNoticeSend, "alpha", 1f, 0.5f, 1f)
            anim.interpolator = LinearInterpolator()
            anim.duration = 360
            anim.start()
            noticeView.postDelayed(hideNoticeTask, 360)

            sendDanmaku(text, selectedEmoji)
            listener.onEvent(
                    "ai_clsrm_bullet_echo_click",
                    mapOf("words_id" to noticeDetail!!.dm_id)
            )
        }

        // Posted so the widths are measured; the start offset is half the bubble plus half the
        // panel, e.g. 200 and 1000 give 600, sliding to 0 over 800 ms. showNoticeBubble starts it.
        post {
            noticeAnimator = ObjectAnimator.ofFloat(
                    noticeView, "translationX",
                    noticeView.width / 2f + width / 2f, 0f
            )
            noticeAnimator!!.interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f)
            noticeAnimator!!.duration = 800
            noticeDetail = danmakuDetail
        }
    }

    private fun showEnterGuide(): Boolean {
        // Returns whether the runnable was queued; the guide slides in over 800 ms, then fades out
        // from 1650 ms to 1830 ms and is removed from layout.
        return post {

            enterGuideView.visibility = View.VISIBLE
            enterGuideAnim = AnimatorSet()

            val translationIn = ObjectAnimator
                    .ofFloat(
                            enterGuideView, "translationX",
                            enterGuideView.width / 2f + width / 2f, 0f
                    )
            translationIn.duration = 800
            translationIn.interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f)

            val alphaOut = ObjectAnimator.ofFloat(enterGuideView, "alpha", 1f, 0f)
            alphaOut.duration = 180
            alphaOut.startDelay = 1650
            alphaOut.interpolator = LinearInterpolator()
            alphaOut.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    enterGuideView.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            enterGuideAnim.playTogether(translationIn, alphaOut)
            enterGuideAnim.start()
        }
    }

    /**
     * 更改组件的状态, resume()  pause()   onProgress() setScale()
     */
    fun resume() {
        paused = false
        danmakuRenderView.resume()
    }

    fun pause() {
        paused = true
        danmakuRenderView.pause()
    }

    /**
     * Below 4000 ms of progress the renderer is released and the bar hidden once, with offset
     * stored as the marker; the first tick at or past 4000 ms shows the bar again and clears the
     * marker.
     */
    fun onProgress(offset: Int, progress: Long) {

        if (progress < 4000) {
            if (lastPosition == 0L) {
                danmakuRenderView.release()
                boardFloatBar.hideBar()
                lastPosition = offset.toLong()
            }
            return
        } else {
            if (lastPosition != 0L) {
                boardFloatBar.showBar()
                lastPosition = 0L
            }
        }
        // 弹幕限流展示
        danmakuRenderView.setBoxLimit(offset)


    }

    fun setScale(scale: Float) {
        danmakuRenderView.setSpeed(scale)
    }

    fun startPlayback(initialOffset: Long) {
        // Does nothing if a hidden state is already recorded by onProgress or renderDanmakuData.
        if (lastPosition != 0L) return
        lastPosition = initialOffset
        boardFloatBar.hideBar()
        danmakuRenderView.clear()
    }

    fun showNoticeBubble() {
        // Requires a prepared echo and a visible danmaku layer; the bubble then slides in and
        // hides itself after 4 s.
        if (noticeDetail == null) return
        if (danmakuRenderView.visibility != VISIBLE) return
        noticeView.alpha = 1f
        noticeView.visibility = View.VISIBLE
        noticeAnimator!!.start()
        noticeView.postDelayed(hideNoticeTask, 4000)
        listener.onEvent(
                "ai_clsrm_bullet_echo_show",
                mapOf("words_id" to noticeDetail!!.dm_id)
        )

    }
}
