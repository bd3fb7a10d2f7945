/*
 * A floating bar that holds a danmaku on/off switch, an emoji-panel toggle and a horizontally
 * scrolling row of hotword chips, and passes every user action to the `listener` as a callback and
 * as a named report event. While a cooldown runs, after `startCooldown()` and for 3 seconds, the
 * chips and the emoji button look disabled and their taps are ignored. `showBar`/`hideBar` slide
 * the whole bar up and down. `showTemplate`/`hideTemplate` slide the hotword area in and out from
 * the left. Both pairs cancel any running animation before starting a new one.
 */
package com.edu.daliai.middle.airoom.danmaku.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.animation.PathInterpolatorCompat

import com.edu.daliai.middle.airoom.danmaku.R
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuText
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.view.onClick

/**
 * 弹幕浮条（带背景的 LinearLayout）
 */
class DanmakuBoardFloatBar constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Kept as fields so that each show or hide call can cancel whichever template animation is
     * still running.
     */
    private var showAnimatorSet: AnimatorSet? = null
    private var hideAnimatorSet: AnimatorSet? = null
    // True while the bar's slide-down hide is running and will set it GONE at the end.
    private var isBarHiding = false


    //热词滚动条上次记录的滚动位置，用于判断滑动方向
    private var lastScrollX = 0


    /**
     * Must be assigned before any tap or any fold of an open emoji panel, because reading it
     * earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var listener: DanmakuActionListener
    //用于热词点击后的冷却时间提示，用于标记是否触发
    private var coolingToastCount = 0


    /**
     * These lazy lookups are only safe after `inflate` in `init`, because the first access to them
     * in `init` happens after that call.
     */
    private val btnDanmakuSwitch: View by lazy { findViewById<View>(R.id.btnDanmakuSwitch) }
    private val btnEmoji: ImageView by lazy { findViewById<ImageView>(R.id.btnEmoji) }
    private val templateLayout: View by lazy { findViewById<View>(R.id.templateLayout) }
    private val templateListView: LinearLayout by lazy { findViewById<LinearLayout>(R.id.templateListView) }
    private val templateScrollView: View by lazy { findViewById<View>(R.id.templateScrollView) }

    /**
     * Inflates the content into this bar, starts with the switch selected (danmaku on) and wires
     * the two buttons.
     */
    init {
        inflate(context, R.layout.danmaku_view_board_float_bar, this)
        setBackgroundResource(R.drawable.danmaku_board_float_bar_bg)
        btnDanmakuSwitch.isSelected = true
        // Toggles the selection and reports the new state, for example selected → "open", passing
        // 800L to the shared click helper, while the emoji button uses the helper's default.
        btnDanmakuSwitch.onClick(800L) { view ->
            view.isSelected = !view.isSelected
            listener.onBoardToggle(view.isSelected)
            val value = if (view.isSelected) "open" else "close"
            listener.onReportEvent(
                "ai_clsrm_bullet_switch_click", mapOf(
                    "current_status" to value
                )
            )
        }
        // During a cooldown the tap is swallowed before the toggle. Otherwise "fold_status" is "0"
        // when the panel opens and "1" when it closes.
        btnEmoji.onClick { view ->
            if (isTemplateCoolingDown()) {
                // 点击快捷表情未收起状态下点击（冷却中状态下）：不响应、not enable
                return@onClick
            }
            view.isSelected = !view.isSelected
            listener.onEmojiPanelToggle(view.isSelected)
            val value = if (view.isSelected) "0" else "1"
            listener.onReportEvent(
                "ai_clsrm_bullet_emoji_tab_click", mapOf(
                    "fold_status" to value
                )
            )
        }
    }

    /**
     * 检测热词是否处于冷却中，冷却中重复点击时给出提示。
     */
    private fun isTemplateCoolingDown(): Boolean {
        // 判断是否处于冷却中
        if (!templateLayout.isEnabled) {
            //如果处于冷却中时，只有第二次点击及其往后才触发toast提示
            if (coolingToastCount >= 1) {
                //冷却中提醒
                ToastUtils.showToast(context, "弹幕冷却中～")
                // Because the counter is checked before it is incremented, the first blocked tap
                // of a cooldown is silent: count 0 → no toast, count becomes 1; the next blocked
                // tap shows the toast, count becomes 2.
                listener.onReportEvent(
                    "ai_clsrm_bullet_cooling_toast_show",
                    null
                )
            }
            coolingToastCount++
        }

        // The cooldown state is the enabled flag of `templateLayout`, and only `setTemplateEnable`
        // writes it.
        return !templateLayout.isEnabled
    }


    /**
     * Appends chips without clearing the old ones. Each chip gets its own click listener bound to
     * its item, and its disabled or enabled look is only applied at the next `setTemplateEnable`
     * call.
     */
    fun addRecommendItems(recommendList: List<DanmakuText>) {
        // 添加新的 TextView
        recommendList.forEach { item ->
            val customLayout = LayoutInflater.from(context)
                .inflate(
                    R.layout.danmaku_layout_recommend_item,
                    templateListView,
                    false
                )
            customLayout.setOnClickListener(HotwordClickListener(item, this))
            (customLayout as TextView).text = item.text
            templateListView.addView(customLayout)
        }
    }

    /**
     * Cancelling `hideAnimatorSet` runs its end callback, which sets the layout to GONE, so
     * calling this during a half-finished hide passes the check below and replays the full
     * slide-in.
     */
    fun showTemplate() {
        showAnimatorSet?.cancel()
        hideAnimatorSet?.cancel()
        if (templateLayout.visibility == View.VISIBLE) {
            return
        }
        templateLayout.visibility = View.VISIBLE

        showAnimatorSet = AnimatorSet()
        // 位移动画
        val translationX = ObjectAnimator.ofFloat(
            templateLayout,
            "translationX",
            -templateLayout.width.toFloat(),
            0f
        )
        // The control point y 1.3 is above 1, so the slide overshoots past 0 a little and then
        // settles.
        translationX.duration = 500
        val interpolator: Interpolator = PathInterpolatorCompat.create(
            .3f, 1.3f, .3f, 1f
        )
        translationX.interpolator = interpolator
        // 透明度动画
        val alpha = ObjectAnimator.ofFloat(templateLayout, "alpha", 0f, 1f)
        // The fade takes 180 ms against the 500 ms slide, so the layout is fully opaque early in
        // the motion.
        alpha.duration = 180
        alpha.interpolator = LinearInterpolator()
        showAnimatorSet!!.playTogether(translationX, alpha)
        showAnimatorSet!!.start()
    }

    fun hideTemplate() {
        showAnimatorSet?.cancel()
        hideAnimatorSet?.cancel()
        if (templateLayout.visibility != View.VISIBLE) {
            return
        }
        // Closes an open emoji panel as an automatic fold, which is not reported.
        foldEmojiTab()
        hideAnimatorSet = AnimatorSet()
        // 位移动画
        val translationX = ObjectAnimator.ofFloat(
            templateLayout, "translationX", 0f, -templateLayout.width.toFloat()
        )
        translationX.duration = 500
        val interpolator: Interpolator = PathInterpolatorCompat.create(
            .3f, 1.3f, .3f, 1f
        )
        translationX.interpolator = interpolator
        // 透明度动画
        val alpha = ObjectAnimator.ofFloat(templateLayout, "alpha", templateLayout.alpha, 0f)
        alpha.duration = 180
        alpha.interpolator = LinearInterpolator()
        hideAnimatorSet!!.playTogether(translationX, alpha)
        hideAnimatorSet!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Cancelling this set also reaches this callback, so a cancelled hide still leaves the
            // layout GONE.
            override fun onAnimationEnd(animation: Animator) {
                templateLayout.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        hideAnimatorSet!!.start()
    }

    /**
     * Resetting the counter makes the first blocked tap of each new cooldown silent again.
     */
    fun startCooldown() {
        coolingToastCount = 0
        // 点击发送热词后禁用热词表情，3秒后重新启用
        setTemplateEnable(false)
        // This runs on the view's handler after 3000 ms and turns the cooldown state back off.
        templateLayout.postDelayed({
            setTemplateEnable(true)
        }, 3000L)
    }

    /**
     * Restyles the emoji button and every chip that is present now, and sets the flag that
     * `isTemplateCoolingDown` reads.
     */
    private fun setTemplateEnable(enable: Boolean) {
                    templateLayout.isEnabled = enable
                    if (enable) {
                        // 点击快捷表情未收起状态下点击（可发送状态下）：可响应、enable
                        btnEmoji.setImageResource(R.drawable.danmaku_btn_emoji_icon_nor)
                        btnEmoji.setBackgroundResource(
                            R.drawable.danmaku_recommend_item_bg
                        )
                        (0 until templateListView.childCount).map { templateListView.getChildAt(it) }.forEach { item ->
                            (item as TextView).setTextColor(Color.WHITE)
                            item.setBackgroundResource(
                                R.drawable.danmaku_recommend_item_bg
                            )
                        }
                    } else {
                        // 点击快捷表情未收起状态下点击（不可发送状态下，包含冷却状态）：不可响应、not enable
                        btnEmoji.setImageResource(R.drawable.danmaku_btn_emoji_icon_disable)
                        btnEmoji.setBackgroundResource(
                            R.drawable.danmaku_recommend_item_disable_bg
                        )
                        (0 until templateListView.childCount).map { templateListView.getChildAt(it) }.forEach { item ->
                            (item as TextView).setTextColor(resources.getColor(R.color.danmaku_white_50))
                            item.setBackgroundResource(
                                R.drawable.danmaku_recommend_item_disable_bg
                            )
                        }
                    }
    }

    /**
     * 显示浮条
     */
    fun showBar() {
        // 如果当前浮条已经展示了，则直接return
        if (visibility == View.VISIBLE && !isBarHiding) {
            return
        }
        visibility = View.VISIBLE
        // Cleared before `animate().cancel()` below, so the cancelled hide's end callback sees
        // false and does not set the bar to GONE.
        isBarHiding = false
        // Starts one bar height below its resting place, then slides up to 0.
        translationY = height.toFloat()
        //表情面板每次默认关闭
        btnEmoji.isSelected = false
        //弹幕开关默认打开
        btnDanmakuSwitch.isSelected = true
        // The template sets are cancelled before the layout is made VISIBLE, because cancelling a
        // hide sets it to GONE.
        hideAnimatorSet?.cancel()
        showAnimatorSet?.cancel()
        templateLayout.visibility = View.VISIBLE
        templateLayout.translationX = 0f
        templateLayout.alpha = 1f
        //启用热词
        setTemplateEnable(true)
        animate().cancel()
        animate()
            .translationY(0f)
            .setInterpolator(PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f))
            .setDuration(400)
            .setListener(null)
            .start()
    }

    /**
     * Does nothing if the bar is not VISIBLE. It slides down by its own height from a reset
     * position of 0.
     */
    fun hideBar() {
        if (visibility == View.VISIBLE) {
            animate().cancel()
            translationY = 0f
            isBarHiding = true
            animate()
                .translationY(height.toFloat())
                .setInterpolator(PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f))
                .setDuration(400)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The flag check lets a `showBar` call during this slide keep the bar
                        // visible.
                        if (isBarHiding) {
                            isBarHiding = false
                            visibility = View.GONE
                        }
                    }
                })
                .start()
            // Runs at once and does not wait for the slide to finish.
            foldEmojiTab()
        }
    }

    /**
     * Does nothing unless the panel is open. Only a fold with `isManual` set is reported.
     */
    fun foldEmojiTab(isManual: Boolean = false) {
        if (!btnEmoji.isSelected){
            return
        }
        //折叠收起时关闭表情面板
        btnEmoji.isSelected = false
        listener.onEmojiPanelToggle(false)
        //手动收起才记录（自动收起不记录）
        if (isManual){
            // The panel was just closed, so this value is always "1".
            val value = if (btnEmoji.isSelected) "0" else "1"
            listener.onReportEvent(
                "ai_clsrm_bullet_emoji_tab_click", mapOf(
                    "fold_status" to value
                )
            )
        }
    }

    /**
     * On every ACTION_UP anywhere in the bar, compares the hotword scroll offset with the last
     * offset reported. Example: last 0, now 120 → "left", then 120 is stored. Scrolling that
     * continues after release is only counted at the next release.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        //HotwordsSlide／slide_type，带有事件标签
        if(ev?.action == MotionEvent.ACTION_UP){
            if(templateScrollView.scrollX != lastScrollX){
                val direction = if (templateScrollView.scrollX > lastScrollX) "left" else "right"
                listener.onReportEvent(
                    "ai_clsrm_bullet_hotwords_slide_click",
                    mapOf("slide_type" to direction)
                )
                lastScrollX = templateScrollView.scrollX
            }
        }

        // Always passes the event on, so the bar itself never consumes touches.
        return super.dispatchTouchEvent(ev)
    }




    /**
     * Holds the bar so that it can reach its private cooldown check. A tap only sends and reports;
     * it does not start a cooldown itself.
     */
    class HotwordClickListener(
        private val text: DanmakuText,
        private val bar: DanmakuBoardFloatBar
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            if (bar.isTemplateCoolingDown()) {
                return
            }
            // Sends the chip's text first, then reports the chip's `template_id`.
            bar.listener.onSendText(text.text)
            bar.listener.onReportEvent(
                "ai_clsrm_bullet_hotwords_send_click", mapOf(
                    "words_id" to text.template_id
                )
            )
        }
    }
}
