/*
 * Runs an overlay that shows and hides a top and a bottom bar over the lesson screen. Taps come in
 * through the injected gesture hub or the root-view touch handlers and toggle the bars through
 * onClickMask. A runnable posted on the top container hides the bars again after three seconds,
 * and subclasses can add views to the animated set through the add*Target hooks. The same tap path
 * first removes any child fragment recorded in mCurFragmentTag. Mark, screenshot and
 * eye-protection actions hide the bars, invoke callbacks set by the host and report events through
 * the injected sink.
 */
package com.edu.classroom.teach.component.mask

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.SystemClock
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.n
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.base.utils.PreferenceStore
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.teach.component.mask.viewmodel.MaskViewModel
import com.edu.daliai.middle.R
import javax.inject.Inject
import javax.inject.Named

/**
 * Subclasses supply the layout, the view model and the concrete views. Any abstract view may be
 * null, and each use below skips its work when it is.
 */
abstract class BaseMaskFragment : Fragment() {
    companion object {

        /**
         * Tag strings for child fragments shown on the right. checkHideFragment looks up whichever
         * tag is stored in mCurFragmentTag.
         */
        const val FRAGMENT_TAG_AIFEEDBACK = "ai_feedback_fragment"
        const val FRAGMENT_TAG_FEEDBACK = "feedback_fragment"
        const val FRAGMENT_TAG_MORE = "more_fragment"
        const val FRAGMENT_TAG_SETTINGS = "settings_fragment"
        const val FRAGMENT_TAG_STIMULATE = "stimulate_rank_fragment"
        const val FRAGMENT_TAG_PK_ROUND_LIST = "pk_round_list_fragment"

        /**
         * Delay in milliseconds before hideTitleRunnable hides the bars after they are shown or
         * after a touch ends.
         */
        private const val MASK_DISPLAY_TIME = 3000L
        private const val MASK_ANIM_TIME = 400L
        /**
         * Minimum gap between accepted marks in doClickMark. For example, a second tap 3000 ms
         * after an accepted one is refused with a toast.
         */
        private const val MARK_TIME_INTERVAL = 5000L
    }

    /**
     * Layout inflated by onCreateView without attaching it to the parent.
     */
    abstract fun layoutId(): Int

    abstract val backIconView: View?
    abstract val titleTextView: TextView?
    abstract val containerTopView: View?
    abstract val containerBottomView: View?
    abstract val maskContainerView: View?
    abstract val ivScreenshot: View?
    abstract val ivTagPpt: View?
    abstract val eyeProtectionAnim: LottieAnimationView?
    abstract val screenshotAnimMask: View?

    @Inject
    lateinit var appLog: EventSink

    @Inject
    @Named
    lateinit var roomId: String

    @Inject
    lateinit var gestureDetectHelper: GestureHub

    /**
     * Set only through the setters below. Every call site uses a safe call, so an unset callback
     * is skipped.
     */
    private var onScreenShotClick: (() -> Unit)? = null
    private var onMarkClick: (() -> Unit)? = null
    private var showRightMenuClick: ((show: Boolean) -> Unit)? = null
    /**
     * While true, onClickMask ignores taps. It is set to false on the non-animated hide path.
     */
    var titleAnimateRunning = false
    /**
     * elapsedRealtime at which eye protection was last switched on or started.
     * handleEyeShieldChange turns it into seconds on close and then sets it to -1, so the duration
     * is reported once.
     */
    internal var mEyesOpenTime = 0L
    internal var mEyeProtectionInitStatus = false
    private var mScreenshotAnimController: ValueAnimator? = null

    /**
     * Last maskContainerView width seen by the layout listener. A null value forces the next
     * layout to recompute, and onDestroyView resets it so a recreated view is measured again.
     */
    var preWidth: Int? = null

    open val isRemarkable: Boolean
        get() = true

    // 布局 Space
    private val sss: Space?
        get() = view?.findViewById(R.id.sss)

    private val right_menu_min_space: Guideline?
        get() = view?.findViewById(R.id.right_menu_min_space)

    // 包含了id为maskContainer的ConstraintLayout
    val maskContainer: ConstraintLayout?
        get() = view?.findViewById(R.id.maskContainer)

    // 返回控制maskContainer收起的Controller
    var rightBoardHideController: MaskController? = null

    // 动效控制器
    var mAnimController: ValueAnimatorBuilder.AnimatorHandle? = null

    /**
     * 课中右侧弹出的Fragment
     */
    var mCurFragmentTag: String? = null

    /**
     * Starts empty. bindClassroomFragmentBuilder, which runs at the end of onActivityCreated, is
     * the hook where a subclass can fill it.
     */
    val classroomFragmentMap: MutableMap<String, () -> Fragment> = mutableMapOf()

    /**
     * Restarts the eye-protection timer on every start while protection is on, so a later close
     * counts from the latest start.
     */
    override fun onStart() {
        super.onStart()
        if (EyeProtectManager.isEyeProtectEnabled()) {
            mEyesOpenTime = SystemClock.elapsedRealtime()
        }
    }

    private var lastMarkTime = 0L

    /**
     * Zero until the first onStop. onResume treats a non-zero value as proof the fragment was
     * stopped before and clears mIsFirstEnter.
     */
    private var mStopUptimeMillis = 0L

    internal var mIsFirstEnter = true // 是否第一次进入直播间

    /**
     * Passes false to the host's right-menu callback. checkHideFragment passes true to the same
     * callback.
     */
    fun hideChat() {
        showRightMenuClick?.invoke(false)
    }

    override fun onResume() {
        super.onResume()
        if (mStopUptimeMillis != 0L) {
            mIsFirstEnter = false
        }
    }

    override fun onStop() {
        super.onStop()
        mStopUptimeMillis = SystemClock.uptimeMillis()
    }

    /**
     * lesson_first_enter defaults to true, so mIsFirstEnter is true only until the flag has been
     * written false with apply. Without a context, the gesture listener is not registered and the
     * flag keeps its previous value.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mEyeProtectionInitStatus = EyeProtectManager.isEyeProtectEnabled()
        context?.let {
            gestureDetectHelper.addListener(it, maskGestureListener)
            mIsFirstEnter = PreferenceStore.getOrCreatePreferences(it).getBoolean("lesson_first_enter", true)
            if (mIsFirstEnter) {
                PreferenceStore.getOrCreatePreferences(it).edit().putBoolean("lesson_first_enter", false).apply()
            }
        }
        bindClassroomFragmentBuilder()
    }

    open fun bindClassroomFragmentBuilder() {

    }

    lateinit var viewModel: MaskViewModel
        private set

    abstract fun createViewModel(): MaskViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId(), container, false)
    }

    /**
     * viewModel must exist before initView, which observes it and reads it in the back click. The
     * final onClickMask runs the tap logic once on the freshly inflated views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()
        initView()
        onClickMask()
    }

    /**
     * Posted on containerTopView with MASK_DISPLAY_TIME as the delay. The same instance is removed
     * before every repost.
     */
    private val hideTitleRunnable = object : Runnable {
        override fun run() {
            hideTitleContainer()
        }
    }


    /**
     * Cancels running animators so their listeners stop driving views of the destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rightBoardHideController?.unregister()
        mAnimController?.cancel()
        mScreenshotAnimController?.cancel()
        rightBoardHideController?.unregister()
        preWidth = null
    }

    open fun initView() {
        maskContainerView?.isFocusableInTouchMode = true
        maskContainerView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                val width = right - left
                // Only a width change triggers the recompute, so layouts that change only the
                // height do nothing.
                if (preWidth == null || width != preWidth) {
                    preWidth = width
                    maskContainer?.apply {
                        val array = IntArray(2).also {
                            getLocationOnScreen(it)
                        }
                        // 屏幕右侧超出maskContainer的宽度，用来补齐Space的marginEnd和右侧菜单的最小距离
                        val windowManager =
                            this@BaseMaskFragment.context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                        // getRealSize includes the system bars. If the window manager or display
                        // is missing, the whole block returns without changing anything.
                        val screenWidth = windowManager?.defaultDisplay?.let {
                            Point().apply {
                                it.getRealSize(this)
                            }
                        }?.x ?: return@apply
                        // Gap between the container's right edge and the screen edge. Example: a
                        // 2400 px screen, with the container at x 200 and 2000 px wide, gives 200.
                        val maxPPTWidth = (screenWidth - array[0] - this.width).toFloat()
                        sss?.let {

                            // The end margin is set to minus the gap, -200 in the example, when
                            // the params are margin params. Other params are left untouched.
                            it.layoutParams = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                                marginEnd = -maxPPTWidth.toInt()
                            }
                        }
                        (n.a(this@BaseMaskFragment.context, 220F) - maxPPTWidth).toInt().apply {
                            right_menu_min_space?.setGuidelineEnd(this)
                        }
                    }
                }
            }


        })


        // While the room status is Playing, the press goes through the activity's back handling.
        // Any other status records close as leaveType, reports it and finishes the activity
        // directly.
        backIconView?.setOnClickListener {
            if (viewModel.roomStatusData.value == CloseState.Playing) {
                activity?.onBackPressed()
            } else {
                leaveType = "close"
                exitRoomAppLogEvent(leaveType)
                requireActivity().finish()
            }
        }
        // Taps on either bar run the same toggle as a tap on the mask.
        containerTopView?.setOnClickListener {
            onClickMask()
        }
        containerBottomView?.setOnClickListener {
            onClickMask()
        }
        // A null title shows as empty text, and a missing title view skips the update.
        viewModel.roomName.observe(viewLifecycleOwner, object : Observer<String?> {
            private fun setTitle(title: String?) {
                (titleTextView ?: return).text = title ?: ""
            }

            override fun onChanged(it: String?) {
                setTitle(it)
            }
        })
        ivTagPpt?.setOnClickListener {
            checkMarkClick()
        }
        // The bars are hidden at once without animation. The callback is posted so it runs after
        // that change; without containerTopView it runs synchronously.
        ivScreenshot?.setOnClickListener {
            hideTitleContainerWithoutCheck(false)
            containerTopView?.post(object : Runnable {
                override fun run() {
                    onScreenShotClick?.invoke()
                }
            }) ?: run {
                onScreenShotClick?.invoke()
            }
        }
        initEyeShieldAnimView()
    }


    /**
     * Subclass hook for the mark button. doClickMark holds the shared throttling and callback
     * logic.
     */
    internal abstract fun checkMarkClick()

    /**
     * Order matters here. viewModel.close runs on every accepted tap, then an open child fragment
     * is removed and the tap stops there; only when none was open are the bars toggled.
     */
    fun onClickMask() {
        if (titleAnimateRunning) return
        viewModel.close()
        if (checkHideFragment()) {
            return
        }
        containerTopView?.let {
            // The pending auto-hide is cancelled first. Bars hidden now are not hidden twice, and
            // newly shown bars get a fresh three-second timer.
            it.removeCallbacks(hideTitleRunnable)
            if (it.visibility == View.VISIBLE) {
                hideTitleContainer()
            } else {
                delayHideMask(it)
                showTitleContainer()
            }
        }
    }

    // 离开直播间的方式
    var leaveType: String = "backstage"

    /**
     * 子类覆写
     */
    open fun exitRoomAppLogEvent(type: String) {
    }

    /**
     * Wall-clock time is used for throttling. If the clock moves backwards, the difference is
     * negative and taps are refused until it catches up.
     */
    internal fun doClickMark() {
        if (!isRemarkable) return
        val timeNow = System.currentTimeMillis()
        if (timeNow - lastMarkTime < MARK_TIME_INTERVAL) {
            showTips(R.string.teach_tag_too_busy)
            return
        }
        // lastMarkTime is updated only on accepted marks, so refused taps do not extend the wait.
        lastMarkTime = timeNow

        hideTitleContainerWithoutCheck(false)
        containerTopView?.post(object : Runnable {
            override fun run() {
                onMarkClick?.invoke()
            }
        }) ?: run {
            onMarkClick?.invoke()
        }
    }

    /**
     * Each of these getters rebuilds its list on every read: subclass extras first, then the
     * container view. The result is null when both are absent.
     */
    private val topShowTarget: List<View>?
        get() = buildTargets(
            addTopShowTarget(),
            containerTopView
        )

    private val topHideTarget: List<View>?
        get() = buildTargets(
            addTopHideTarget(),
            containerTopView
        )

    private val bottomShowTarget: List<View>?
        get() = buildTargets(
            addBottomShowTarget(),
            containerBottomView
        )

    private val bottomHideTarget: List<View>?
        get() = buildTargets(
            addBottomHideTarget(),
            containerBottomView
        )

    /**
     * Extra views animated together with the top bar. Returning null adds none.
     */
    open fun addTopShowTarget(): List<View>? {
        return null
    }

    open fun addTopHideTarget(): List<View>? {
        return null
    }

    open fun addAlphaShowTarget(): List<View>? {
        return null
    }

    open fun addAlphaHideTarget(): List<View>? {
        return null
    }

    open fun addBottomShowTarget(): List<View>? {
        return null
    }

    open fun addBottomHideTarget(): List<View>? {
        return null
    }

    /**
     * Returns null without a top container, false when the bars were hidden and have just been
     * shown, and true when they were already visible. In both non-null cases the auto-hide timer
     * is cancelled, and only handleRootViewTouchActionUp restarts it.
     */
    fun handleRootViewTouchActionDown(): Boolean? {
        containerTopView?.apply {
            removeCallbacks(hideTitleRunnable)
            if (visibility != View.VISIBLE) {
                showTitleContainer()
                return false
            }
            return true
        }
        return null
    }

    /**
     * Together with the top and bottom lists, these decide whether show and hide do anything. When
     * all three are null, both return early.
     */
    open val alphaHideTarget: List<View>? get() = null
    open val alphaShowTarget: List<View>? get() = null


    fun handleRootViewTouchActionUp() {
        delayHideMask(containerTopView)
    }

    /**
     * A down event toggles the bars like a tap and also removes a child fragment. A move keeps the
     * bars up by cancelling the timer, and an up or cancel restarts it. Unlike onClickMask, this
     * path ignores titleAnimateRunning and does not call viewModel.close.
     */
    fun handleRootViewTouchEvent(event: MotionEvent?) {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                containerTopView?.let {
                    it.removeCallbacks(hideTitleRunnable)
                    if (it.visibility == View.VISIBLE) {
                        hideTitleContainer()
                    } else {
                        delayHideMask(it)
                        showTitleContainer()
                    }
                }
                checkHideFragment()
            }
            MotionEvent.ACTION_MOVE -> {
                containerTopView?.removeCallbacks(hideTitleRunnable)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                delayHideMask(containerTopView)
            }
        }
    }

    fun setOnMarkClick(onMarkClick: (() -> Unit)) {
        this.onMarkClick = onMarkClick
    }

    fun setShowRightMenuClick(showRightMenuClick: ((show: Boolean) -> Unit)) {
        this.showRightMenuClick = showRightMenuClick
    }

    fun setOnScreenShotClick(onScreenShotClick: (() -> Unit)) {
        this.onScreenShotClick = onScreenShotClick
    }

    /**
     * Alpha follows the animated fraction, from 0 to 1 over 1100 ms with deceleration, so the int
     * values only span the range. The mask becomes visible at start, and the end listener passes
     * call on as the success flag.
     */
    fun showScreenShotAnim(call: Boolean) {
        val screenshotAnimMask = screenshotAnimMask ?: return
        // Stored so onDestroyView can cancel it. ValueAnimator.cancel still notifies end
        // listeners, so onScreenshotAnimFinish runs in that case too.
        mScreenshotAnimController = ValueAnimator.ofInt(0, 1100).apply {
            duration = 1100L
            addUpdateListener { animation: ValueAnimator ->
                screenshotAnimMask.alpha = animation.animatedFraction
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onScreenshotAnimFinish(call)
                }

                override fun onAnimationStart(animation: Animator) {
                    screenshotAnimMask.visibility = View.VISIBLE
                }
            })
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    /**
     * Leaves the mask hidden and fully opaque, and toasts success or failure.
     */
    internal fun onScreenshotAnimFinish(screenShotSuccess: Boolean) {
        screenshotAnimMask?.visibility = View.GONE
        screenshotAnimMask?.alpha = 1f
        showTips(if (screenShotSuccess) R.string.screenshot_success else R.string.screenshot_fail)
    }

    /**
     * The handle is kept in mAnimController so later show or hide calls and onDestroyView can
     * cancel it. The on event is logged as soon as the animation starts.
     */
    private fun showTitleContainer() {
        val topView = topShowTarget
        val bottomView = bottomShowTarget
        val alphaView = alphaShowTarget
        if (topView == null && bottomView == null && alphaView == null) {
            return
        }
        mAnimController = AnimatorFactory.createHandle(
            ShowTitleContainerBlock(
                this,
                topView,
                bottomView,
                alphaView
            )
        ).start()
        reportMaskStateChangeEvent(true)
    }

    /**
     * @param containerTopViewAlpha0  为 true 时带动画隐藏，为 false 时直接隐藏并重置各 View 的状态
     */
    private fun hideTitleContainer(containerTopViewAlpha0: Boolean = true) {
        val hideTopView = topHideTarget
        val hideBottomView = bottomHideTarget
        val hideAlphaView = alphaHideTarget
        if (hideTopView == null && hideBottomView == null && hideAlphaView == null) {
            return
        }
        //默认 带动画执行
        if (containerTopViewAlpha0) {
            mAnimController = AnimatorFactory.createHandle(
                HideTitleContainerBlock(
                    this,
                    hideTopView,
                    hideBottomView,
                    hideAlphaView
                )
            ).start()
        } else {
            // Immediate path: clears the flag, sets every target to GONE and restores translationY
            // 0 and alpha 1, so a later show starts from a neutral state.
            titleAnimateRunning = false
            setVisible(false, hideTopView, hideBottomView, hideAlphaView)
            resetViewState(hideTopView, hideBottomView, hideAlphaView)
        }
        reportMaskStateChangeEvent(false)
    }

    /**
     * Every show or hide that passes the empty-target check logs status_bar_click with status on
     * or off.
     */
    private fun reportMaskStateChangeEvent(show: Boolean) {
        val appLogParams = Bundle().apply {
            putString("status", if (show) "on" else "off")
        }
        appLog.onEvent("status_bar_click", appLogParams)
    }

    /**
     * Cancels the current animation first, then always shows the bars and restarts the timer,
     * whatever their current visibility.
     */
    fun showTitleContainerWithoutCheck() {
        mAnimController?.cancel()
        containerTopView?.let {
            it.removeCallbacks(hideTitleRunnable)
            delayHideMask(it)
            showTitleContainer()
        }
    }

    /**
     * Screenshot and mark call this with false, so the bars vanish at once before their callback
     * runs.
     */
    fun hideTitleContainerWithoutCheck(containerTopViewAlpha0: Boolean = true) {
        mAnimController?.cancel()
        containerTopView?.let {
            it.removeCallbacks(hideTitleRunnable)
            hideTitleContainer(containerTopViewAlpha0)
        }
    }

    /**
     * Always tells the host to show the right menu, even when nothing is removed. Returns true
     * when a tag was recorded and a child fragment manager exists; the tag is cleared even if no
     * fragment carries it.
     */
    fun checkHideFragment(): Boolean {
        // 显示正常Chat
        showRightMenuClick?.invoke(true)
        if (mCurFragmentTag.isNullOrEmpty()) {
            return false
        }
        LifecycleUtils.getChildFragmentManagerOrNull(this)?.let {
            val curFragment = it.findFragmentByTag(mCurFragmentTag)
            if (curFragment != null) {
                // commitAllowingStateLoss lets the removal go through even after the state has
                // been saved.
                it.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_right
                    )
                    .remove(curFragment)
                    .commitAllowingStateLoss()
            }
            mCurFragmentTag = null
            return true
        }
        return false
    }

    abstract fun showClassroomFragment(fragmentTag: String)

    fun removeHideRunnable() {
        containerTopView?.removeCallbacks(hideTitleRunnable)
    }

    /**
     * The listener keeps the animation view visible only while it plays. Afterwards it is left
     * INVISIBLE, so it still holds its layout space.
     */
    private fun initEyeShieldAnimView() {
        eyeProtectionAnim?.apply {
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    eyeProtectionAnim?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    eyeProtectionAnim?.visibility = View.INVISIBLE
                }
            })
        }
    }

    /**
     * 开启关闭保护视力模式动画
     */
    fun handleEyeShieldChange(open: Boolean) {
        if (open) {
            eyeProtectionAnim?.visibility = View.VISIBLE
            eyeProtectionAnim?.postDelayed(ResetAnimRunnable, 500)
            eyeProtectionAnim?.playAnimation()
            mEyesOpenTime = SystemClock.elapsedRealtime()
        } else {
            eyeProtectionAnim?.visibility = View.GONE
            EyeProtectManager.setEyeProtect(false, true)
        }
        // Example: opened at 10,000 ms and closed at 75,500 ms gives 65 seconds by integer
        // division. Opening, or closing with the timer at 0 or -1, reports null.
        val duration = if (!open && mEyesOpenTime > 0) {
            ((SystemClock.elapsedRealtime() - mEyesOpenTime) / 1000).apply {
                mEyesOpenTime = -1
            }
        } else {
            null
        }
        onEyeShieldChangeEvent(open, duration)
    }

    /**
     * 保护视力状态变化上报
     */
    abstract fun onEyeShieldChangeEvent(open: Boolean, duration: Long?)

    /**
     * Never returns an empty list. Null inputs are dropped and an empty result becomes null, which
     * the show and hide paths use to skip work.
     */
    fun buildTargets(list: List<View>?, vararg views: View?): List<View>? {
        val listSum: MutableList<View> = mutableListOf()
        if (list != null) {
            listSum.addAll(list)
        }
        views.forEach {
            if (it != null) {
                listSum.add(it)
            }
        }
        return if (listSum.isEmpty()) null else listSum
    }

    /**
     * Hiding uses GONE, so hidden views give up their layout space.
     */
    internal fun setVisible(visible: Boolean, vararg lists: List<View>?) {
        for (list in lists) {
            if (list != null) {
                for (view in list) {
                    view.visibility = if (visible) View.VISIBLE else View.GONE
                }
            }
        }
    }

    internal fun resetViewState(vararg lists: List<View>?) {
        for (list in lists) {
            if (list != null) {
                for (view in list) {
                    view.translationY = 0f
                    view.alpha = 1f
                }
            }
        }
    }

    /**
     * Registered with gestureDetectHelper in onActivityCreated. Returning false leaves the tap
     * unconsumed.
     */
    private val maskGestureListener = object : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onClickMask()
            return false
        }
    }

    /**
     * Removing before posting keeps a single pending hide. Repeated calls push the deadline back
     * to three seconds after the latest call.
     */
    private fun delayHideMask(maskView: View?) {
        maskView?.let {
            it.removeCallbacks(hideTitleRunnable)
            it.postDelayed(hideTitleRunnable, MASK_DISPLAY_TIME)
        }
    }

    private fun hideViewAndResetAlpha(hideViews: List<View>) {
        hideViews.forEach {
            it.visibility = View.GONE
            it.alpha = 1F
        }
    }



    /**
     * Shows no toast when the fragment has no context.
     */
    internal fun showTips(stringId: Int) {
        context?.let { UiConfig.getInstance().toast.showToast(it, stringId) }
    }


    /**
     * Changes only the top container, not the extra targets.
     */
    fun setContainerTopViewAlpha(alpha: Float) {
        containerTopView?.run {
            setAlpha(alpha)
        }
    }

}
