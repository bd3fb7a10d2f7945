/*
 * A full-screen red-packet tap game view: it inflates one layout, caches its child views and
 * builds one animation handle per phase. Callers drive it through the public methods:
 * startShowAnimations plays the entrance, taps on button go to the listener once clicks are
 * enabled, setMultiClickCount shows splashes and the combo digits, playResultAnimations then
 * showRedPacketResult fill the result card, and reset cancels everything. Each phase restarts by
 * cancelling its running handle and storing a new one from its getX builder, so a handle is never
 * started twice. The main-thread handler is shared and used only for the delayed clicker hide.
 */
package com.edu.classroom.envelope.batter.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder.AnimatorHandle
import com.edu.classroom.envelope.api.EnvelopeLogger
import com.edu.daliai.middle.R
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Random

/**
 * Implements OnLayoutChangeListener on itself so the bottom padding can be computed once real
 * child positions are known.
 */
class BatterEnvelopeView constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr), View.OnLayoutChangeListener {

  /**
   * Grouped view lists for the animation builders, which receive this view; they are filled in
   * init after every findViewById.
   */
  internal var buttonViews: List<View>

  internal var maskViews: List<View>

  internal var ballViews: List<View>

  internal val envelope: ConstraintLayout
  internal val envelopeDecoration: ConstraintLayout
  internal val button: ImageView
  internal val hbToastView: ImageView
  internal val hbMask: View
  internal val hbMaskTopLayer: View
  internal val splashView: FrameLayout
  internal val lottieCounter: LottieAnimationView
  internal val tapView: LottieAnimationView
  internal val clickEffectView: LottieAnimationView
  internal val hbClickerWrapper: LinearLayout
  internal val hbClickerIv: ImageView
  internal val hbClicker1: ImageView
  internal val hbClicker2: ImageView
  internal val hbClicker3: ImageView
  internal val hbBgHead: ImageView
  internal val hbBgBody: ImageView
  internal val ball: LottieAnimationView
  internal val ballMask: View
  internal val buttonMask: ImageView
  internal val clockView: ImageView
  internal val clockViewRect: ImageView
  internal val clockText: TextView
  internal val star: LottieAnimationView
  internal val hbResultWrapper: BatterEnvelopeResultView
  internal val envelopeResult: ConstraintLayout
  internal val hbResultBody: ConstraintLayout
  internal val hbResultBg: ImageView
  internal val avatar: SimpleDraweeView
  internal val hbResultTextLine1: TextView
  internal val hbResultTextLine2: TextView
  internal val hbResultGoldIcon: ImageView
  internal val goldShadow: ImageView
  internal val hbResultGoldNum: TextView
  internal val hbCloseBtn: ImageView
  internal val honor: SimpleDraweeView

  /**
   * Receives onEnd for each accepted tap on button and onHide when the result card is closed; null
   * is allowed and calls are skipped.
   */
  internal var batterViewListener: EnvelopeBatterListener? = null

  internal val clock: ConstraintLayout

  /**
   * Bound to the main looper so delayed work runs on the UI thread; releaseAnimations and
   * updateCountDigits clear all of its pending callbacks at once.
   */
  internal val handler: Handler = Handler(Looper.getMainLooper())

  /**
   * Only reset writes this here; setMultiClickCount takes the count as a parameter instead.
   */
  internal var multiClickCount: Int = 0

  /**
   * Starts at construction time, so the first splash appears only if more than 150 ms have passed
   * since the view was created.
   */
  private var lastClickTime = System.currentTimeMillis()

  /**
   * Current handles, one per animation phase; each is replaced by a fresh handle from its builder
   * before a restart, so these fields can point to a new object after any public call.
   */
  internal var showAnimation1: AnimatorHandle
  internal var showAnimation2: AnimatorHandle
  internal var showAnimation3: AnimatorHandle
  @get:JvmName("buttonUpHandle")
  @set:JvmName("assignButtonUpHandle")
  internal var buttonUpAnimation: AnimatorHandle
  internal var buttonDownAnimation: AnimatorHandle
  internal var showResultAnimationPart4: AnimatorHandle
  internal var showResultAnimationPart3: AnimatorHandle
  internal var showResultAnimationPart2: AnimatorHandle
  internal var showResultAnimationPart1: AnimatorHandle
  internal var showBarrage: AnimatorHandle
  internal var showHonor: AnimatorHandle
  internal var hideClickerAnimation: AnimatorHandle
  internal var showClicker: AnimatorHandle
  internal var guideDismissAnimation: AnimatorHandle

  /**
   * Lottie raw resources; a new splash view picks one at random once, and a pooled view keeps that
   * choice when reused.
   */
  private val splashList = arrayListOf(
    R.raw.splash1,
    R.raw.splash2,
    R.raw.splash3,
    R.raw.splash4
  )
  private val random = Random()

  internal var avatarUrl: String = ""

  /**
   * Finished splash views come back here from their end listener and are reused before any new
   * view is created.
   */
  internal val splashViewPool = ArrayList<LottieAnimationView>()

  /**
   * Indexed by digit value, so numList[7] is the image for the digit 7; the order must stay 0
   * through 9.
   */
  private val numList = arrayListOf(
    R.drawable.hb_click_0,
    R.drawable.hb_click_1,
    R.drawable.hb_click_2,
    R.drawable.hb_click_3,
    R.drawable.hb_click_4,
    R.drawable.hb_click_5,
    R.drawable.hb_click_6,
    R.drawable.hb_click_7,
    R.drawable.hb_click_8,
    R.drawable.hb_click_9,
  )

  /**
   * Gates the tap handler; it starts false and only setClickEnable changes it, and both
   * startShowAnimations and playResultAnimations turn it off.
   */
  private var clickEnable = false

  /**
   * The views must be looked up before the handles are built, because each builder is given this
   * view and the lists above.
   */
  init {
    LayoutInflater.from(context).inflate(R.layout.batter_envelope_layout, this)
    clock = findViewById(R.id.clock)
    envelope = findViewById(R.id.envelope)
    envelopeDecoration = findViewById(R.id.envelope_decoration)
    button = findViewById(R.id.button)
    hbToastView = findViewById(R.id.hb_toast_view)
    hbMask = findViewById(R.id.hb_mask)
    hbMaskTopLayer = findViewById(R.id.hb_mask_top_layer)
    splashView = findViewById(R.id.splash_view)
    lottieCounter = findViewById(R.id.lottie_counter)
    tapView = findViewById(R.id.tap_view)
    clickEffectView = findViewById(R.id.click_effect_view)
    hbClickerWrapper = findViewById(R.id.hb_clicker_wrapper)
    hbClickerIv = findViewById(R.id.hb_clicker_iv)
    hbClicker1 = findViewById(R.id.hb_clicker_1)
    hbClicker2 = findViewById(R.id.hb_clicker_2)
    hbClicker3 = findViewById(R.id.hb_clicker_3)
    hbBgHead = findViewById(R.id.hb_bg_head)
    hbBgBody = findViewById(R.id.hb_bg_body)
    ball = findViewById(R.id.ball)
    ballMask = findViewById(R.id.ball_mask)
    buttonMask = findViewById(R.id.button_mask)
    clockView = findViewById(R.id.clock_view)
    clockViewRect = findViewById(R.id.clock_view_rect)
    clockText = findViewById(R.id.clock_text)
    star = findViewById(R.id.star)
    hbResultWrapper = findViewById(R.id.hb_result_wrapper)
    envelopeResult = findViewById(R.id.envelope_result)
    hbResultBody = findViewById(R.id.hb_result_body)
    hbResultBg = findViewById(R.id.hb_result_bg)
    avatar = findViewById(R.id.avatar)
    hbResultTextLine1 = findViewById(R.id.hb_result_text_line1)
    hbResultTextLine2 = findViewById(R.id.hb_result_text_line2)
    hbResultGoldIcon = findViewById(R.id.hb_result_gold_icon)
    goldShadow = findViewById(R.id.gold_shadow)
    hbResultGoldNum = findViewById(R.id.hb_result_gold_num)
    hbCloseBtn = findViewById(R.id.hb_close_btn)
    honor = findViewById(R.id.honor)
    buttonViews = listOf(button, clickEffectView)
    maskViews = listOf(hbBgHead, hbBgBody, ballMask, buttonMask)
    ballViews = listOf(ball)

    // 点击按钮后，执行按钮下沉动画并通知监听者
    button.setOnClickListener {
      // Logs whether a listener is missing and whether clicks are enabled, since taps before
      // enabling are silently dropped.
      EnvelopeLogger.i("batter_envelope_view: click button click ${batterViewListener == null} $clickEnable")
      if (clickEnable) {
        setAnimationRecovery()
        batterViewListener?.onEnd()
      }
    }

    // 点击关闭按钮，隐藏结果并通知监听者
    hbCloseBtn.setOnClickListener {
      // INVISIBLE keeps the result card in layout, so its position stays valid for
      // adjustViewPadding.
      hbResultWrapper.visibility = View.INVISIBLE
      EnvelopeLogger.i("batter_envelope_view: close button click ${batterViewListener == null}")
      batterViewListener?.onHide()
    }

    showAnimation1 = getShowAnimation1()
    showAnimation2 = getShowAnimation2()
    showAnimation3 = getShowAnimation3()
    buttonUpAnimation = getButtonUpAnimation()
    buttonDownAnimation = getButtonDownAnimation()
    showResultAnimationPart4 = getShowResultAnimationPart4()
    showResultAnimationPart3 = getShowResultAnimationPart3()
    showResultAnimationPart2 = getShowResultAnimationPart2()
    showResultAnimationPart1 = getShowResultAnimationPart1()
    showBarrage = getShowBarrage()
    showHonor = getShowHonor()
    hideClickerAnimation = getHideClicker()
    showClicker = getShowClicker()
    guideDismissAnimation = getGuideDismissAnimation()
  }

  // 布局变化后调整底部留白
  override fun onLayoutChange(
    v: View?,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    EnvelopeLogger.i("batter_envelope: layout change: $left $top $right $bottom $oldLeft $oldTop $oldRight $oldBottom")
    // Removing itself makes the padding run only on the first layout after startShowAnimations,
    // which adds the listener again for the next round.
    removeOnLayoutChangeListener(this)
    adjustViewPadding()
  }

  // 入场动画一
  private fun getShowAnimation1() = AnimatorFactory.createHandle(ResetAnimationSet(this))

  // 入场动画二
  private fun getShowAnimation2() = AnimatorFactory.createHandle(ClickerSequence(this))

  // 入场动画三
  private fun getShowAnimation3() = AnimatorFactory.createHandle(ToastShowSequence(this))

  // 按钮上抬
  internal fun getButtonUpAnimation() = AnimatorFactory.createHandle(TranslateSequence(this))

  // 按钮下沉
  private fun getButtonDownAnimation() = AnimatorFactory.createHandle(BatterAnimationSetup(this))

  // 收尾动画四
  private fun getShowResultAnimationPart4() = AnimatorFactory.createHandle(FadeOutSequence(this))

  // 收尾动画三
  private fun getShowResultAnimationPart3() = AnimatorFactory.createHandle(ShowSequenceBuilder(this))

  // 收尾动画二
  private fun getShowResultAnimationPart2() = AnimatorFactory.createHandle(FadeOutSetup(this))

  // 收尾动画一
  private fun getShowResultAnimationPart1() = AnimatorFactory.createHandle(RestoreViewsSetup(this))

  // 展示弹幕
  private fun getShowBarrage() = AnimatorFactory.createHandle(BarrageSequence(this))

  // 展示荣誉图标
  private fun getShowHonor() = AnimatorFactory.createHandle(BatterShakeSetup(this))

  // 隐藏点击次数
  internal fun getHideClicker() = AnimatorFactory.createHandle(ShrinkSequence(this))

  // 展示点击次数
  private fun getShowClicker() = AnimatorFactory.createHandle(AnimationSequenceConfigurer(this))

  // 隐藏点击提示
  private fun getGuideDismissAnimation() = AnimatorFactory.createHandle(FadeAndHideSequence(this))

  /**
   * Handles one accepted tap: the guide fades out only while tapView is still visible (alpha above
   * 0) and not already fading, and the button-down animation is always restarted from scratch,
   * cancelling a press still in progress.
   */
  private fun setAnimationRecovery() {
    if (tapView.alpha > 0 && !guideDismissAnimation.isRunning()) {
      guideDismissAnimation = getGuideDismissAnimation()
      guideDismissAnimation.start()
    }
    if (buttonDownAnimation.isRunning()) {
      buttonDownAnimation.cancel()
    }
    buttonDownAnimation = getButtonDownAnimation()
    buttonDownAnimation.start()
  }

  fun setBatterViewListener(listener: EnvelopeBatterListener?) {
    EnvelopeLogger.i("batter_envelope_view: setBatterViewListener to ui ${listener == null}")
    this.batterViewListener = listener
  }

  /**
   * Called per combo update; it throttles the splash effect but always refreshes the digits, so
   * the count stays current even when no splash plays.
   */
  fun setMultiClickCount(clickCount: Int) {
    if (splashView.visibility != View.VISIBLE) {
      splashView.visibility = View.VISIBLE
    }
    // 限定150ms播放一次水花动画
    if (System.currentTimeMillis() - lastClickTime > 150) {
      var splashAnimView: LottieAnimationView
      // Reuses a pooled view first; the pool is filled only by the end listener below, so it is
      // empty until the first splash finishes.
      if (splashViewPool.size > 0) {
        splashAnimView = splashViewPool.removeAt(0)
        splashAnimView.progress = 0f
      } else {
        splashAnimView = LottieAnimationView(context)
        splashAnimView.progress = 0f
        splashAnimView.imageAssetsFolder = "batterEnvelope"
        // The random splash is chosen only here, when the view is created.
        splashAnimView.setAnimation(splashList.get(random.nextInt(splashList.size)))
        splashAnimView.cancelAnimation()
        splashAnimView.layoutParams =
          LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
          )
        // On end the view hides itself and returns to the pool; it stays a child of splashView, so
        // the number of children only grows to the peak number of overlapping splashes.
        splashAnimView.addAnimatorListener(object : AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            splashAnimView.visibility = GONE
            splashViewPool.add(splashAnimView)
          }
        })
        splashView.addView(splashAnimView)
      }
      splashAnimView.visibility = VISIBLE
      splashAnimView.playAnimation()
      // The throttle window counts from when a splash starts, not from the last call.
      lastClickTime = System.currentTimeMillis()
    }
    // 一直刷新多次点击数字
    updateCountDigits(clickCount)
  }

  // 刷新次数数字
  private fun updateCountDigits(clickCount: Int) {
    // Shows up to three digits and drops leading zeros. For 1234: hundred=2, ten=3, realCount=4,
    // so 234 is shown and thousands are lost; for 105, ten=0 is still shown because hundred is
    // non-zero; for 7, only hbClicker3 shows; a multiple of 1000 gives 0,0,0 and hides all three.
    if (clickCount <= 0) {
      hbClicker1.visibility = View.GONE
      hbClicker2.visibility = View.GONE
      hbClicker3.visibility = View.GONE
    } else {
      val hundred = clickCount % 1000 / 100
      if (hundred <= 0) {
        hbClicker1.visibility = View.GONE
      } else {
        hbClicker1.visibility = View.VISIBLE
        hbClicker1.setImageResource(numList[hundred])
      }
      val ten = clickCount % 100 / 10
      if (hundred == 0 && ten == 0) {
        hbClicker2.visibility = View.GONE
      } else {
        hbClicker2.visibility = View.VISIBLE
        hbClicker2.setImageResource(numList[ten])
      }
      val realCount = clickCount % 10
      if (hundred == 0 && ten == 0 && realCount == 0) {
        hbClicker3.visibility = View.GONE
      } else {
        hbClicker3.visibility = View.VISIBLE
        hbClicker3.setImageResource(numList[realCount])
      }
    }
    // If the hide is playing, it is cut off and the show animation replays, so a new tap brings
    // the counter back.
    if (hideClickerAnimation.isRunning()) {
      hideClickerAnimation.cancel()
      if (showClicker.isRunning()) {
        showClicker.cancel()
      }
      showClicker = getShowClicker()
      showClicker.start()
    } else if (!showClicker.isRunning()) {
      // 如果展示的动画未开启，看一下当前展示状态，如果处于隐藏，需要开启一个入场变量播放
      // 如果处于展示状态，则挂载一个定时清除回调
      if (hbClickerWrapper.visibility == INVISIBLE) {
        if (showClicker.isRunning()) {
          showClicker.cancel()
        }
        showClicker = getShowClicker()
        showClicker.start()
      } else {
        // 当前动画已经处于展示状态，加载定时前清除舞台
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
          if (hideClickerAnimation.isRunning()) {
            hideClickerAnimation.cancel()
          }
          hideClickerAnimation = getHideClicker()
          hideClickerAnimation.start()
        }, 1500)
      }
    }
  }

  fun setCountDown(leftTime: String) {
    clockText.setText(leftTime)
  }

  /**
   * The url is stored before the new handle is built and started, so the builder, which gets this
   * view, can read the current avatarUrl.
   */
  fun showAvatarHonor(url: String) {
    this.avatarUrl = url
    if (showHonor.isRunning()) {
      showHonor.cancel()
    }
    showHonor = getShowHonor()
    showHonor.start()
  }

  /**
   * Clicks are disabled for the entrance and must be enabled again by the caller through
   * setClickEnable; the three entrance handles are all rebuilt and start together.
   */
  fun startShowAnimations() {
    setClickEnable(false)
    addOnLayoutChangeListener(this)
    if (showAnimation1.isRunning()) {
      showAnimation1.cancel()
    }
    if (showAnimation2.isRunning()) {
      showAnimation2.cancel()
    }
    if (showAnimation3.isRunning()) {
      showAnimation3.cancel()
    }
    showAnimation1 = getShowAnimation1()
    showAnimation2 = getShowAnimation2()
    showAnimation3 = getShowAnimation3()
    showAnimation1.start()
    showAnimation2.start()
    showAnimation3.start()
  }

  // 确保底部补白
  private fun adjustViewPadding() {
    // Positions come from y values relative to this view and are compared with the full display
    // height, which assumes the view fills the screen. Example with height 2000 px, density 3,
    // buttonMask.y 1500: d = 2000 - (1500 + 285) = 215; with hbBgHead.y 400, (400+215)/2 = 307.5 >
    // 231, so padding is applied.
    val displayMetrics = context?.resources?.displayMetrics ?: return
    val heightPixels = displayMetrics.heightPixels
    val density = displayMetrics.density
    val bgY = hbBgHead.y
    val screenHeight = heightPixels.toFloat()
    val d = screenHeight - (buttonMask.y + 95 * density)
    if (d > 0 && bgY > 0f && (bgY + d) / 2f > 77f * density) {
      applyBottomPadding(
        bgY,
        d,
        density,
        envelope
      )
      applyBottomPadding(bgY, d, density, envelopeDecoration)
    }
    val bodyY = hbResultBg.y
    // The result card uses 318 dp as its height and has no minimum-gap threshold, unlike the
    // envelope check above.
    val resultSpace = screenHeight - (hbResultBg.y + 318 * density)
    if (resultSpace > 0 && bodyY > 0f) {
      applyBottomPadding(bodyY, resultSpace, density, envelopeResult)
    }
  }

  private fun applyBottomPadding(
    oBg: Float,
    d: Float,
    density: Float,
    view: View
  ) {
    // Sets bottom padding to the midpoint of oBg and d minus d, so the free space is shared
    // between top and bottom. With oBg=400 and d=215: round=307.5 and padding=92; when the two
    // truncate to the same integer the padding is left as it is.
    if (!(oBg < 0f || d < 0f)) {
      val round = (oBg + d) / 2f
      if (round.toInt() != d.toInt()) {
        view.setPadding(
          view.paddingLeft, view.paddingTop, view.paddingRight,
          (round - d).toInt()
        )
      }
    }
  }

  /**
   * Three outcomes: success with goldDiff > 0 shows the combo count and gold amount; success with
   * zero or negative gold shows a no-coin message; failure shows a service-error message. An empty
   * avatar keeps the previous image, and the parameter shadows the avatar field, hence
   * this.avatar.
   */
  fun showRedPacketResult(success: Boolean, goldDiff: Long, continuousCount: Int, avatar: String) {
    if (avatar.isNotEmpty()) {
      this.avatar.setImageURI(avatar)
    }
    if (success) {
      if (goldDiff > 0) {
        hbResultTextLine1.text = "恭喜你「连击${continuousCount}次」获得"
        hbResultTextLine2.visibility = INVISIBLE
        hbResultGoldIcon.visibility = View.VISIBLE
        goldShadow.visibility = View.VISIBLE
        hbResultGoldNum.visibility = View.VISIBLE
        hbResultGoldNum.text = "${goldDiff}"
      } else {
        hbResultTextLine1.text = "没有领到金币"
        hbResultTextLine2.visibility = View.VISIBLE
        hbResultTextLine2.text = "下次记得点击红包哦～"
        hbResultGoldIcon.visibility = View.INVISIBLE
        goldShadow.visibility = View.INVISIBLE
        hbResultGoldNum.visibility = View.INVISIBLE
      }
    } else {
      hbResultTextLine1.text = "服务异常"
      hbResultTextLine2.visibility = View.VISIBLE
      hbResultTextLine2.text = "金币领取失败"
      hbResultGoldIcon.visibility = View.INVISIBLE
      goldShadow.visibility = View.INVISIBLE
      hbResultGoldNum.visibility = View.INVISIBLE
    }
  }

  /**
   * Clears the result texts and hides the gold icon and shadow, so showRedPacketResult must be
   * called after this method or its content is wiped. All five result handles are rebuilt and
   * started in one pass, so they run at the same time.
   */
  fun playResultAnimations() {
    setClickEnable(false)
    hbResultTextLine1.text = ""
    hbResultTextLine2.text = ""
    hbResultGoldNum.text = ""
    hbResultGoldIcon.visibility = View.INVISIBLE
    goldShadow.visibility = View.INVISIBLE
    if (showResultAnimationPart1.isRunning()) {
      showResultAnimationPart1.cancel()
    }
    showResultAnimationPart1 = getShowResultAnimationPart1()
    showResultAnimationPart1.start()
    if (showResultAnimationPart2.isRunning()) {
      showResultAnimationPart2.cancel()
    }
    showResultAnimationPart2 = getShowResultAnimationPart2()
    showResultAnimationPart2.start()
    if (showResultAnimationPart3.isRunning()) {
      showResultAnimationPart3.cancel()
    }
    showResultAnimationPart3 = getShowResultAnimationPart3()
    showResultAnimationPart3.start()
    if (showResultAnimationPart4.isRunning()) {
      showResultAnimationPart4.cancel()
    }
    showResultAnimationPart4 = getShowResultAnimationPart4()
    showResultAnimationPart4.start()
    if (showBarrage.isRunning()) {
      showBarrage.cancel()
    }
    showBarrage = getShowBarrage()
    showBarrage.start()
  }

  // 重置动画与点击次数
  fun reset() {
    releaseAnimations()
    multiClickCount = 0
  }

  private fun releaseAnimations() {
    showAnimation1.cancel()
    showAnimation2.cancel()
    showAnimation3.cancel()
    buttonDownAnimation.cancel()
    buttonUpAnimation.cancel()
    showResultAnimationPart1.cancel()
    showResultAnimationPart2.cancel()
    showResultAnimationPart3.cancel()
    showResultAnimationPart4.cancel()
    guideDismissAnimation.cancel()
    showBarrage.cancel()
    showHonor.cancel()
    showClicker.cancel()
    hideClickerAnimation.cancel()
    // Drops the pending delayed clicker hide along with any other posted work.
    handler.removeCallbacksAndMessages(null)
    lottieCounter.cancelAnimation()
    tapView.cancelAnimation()
    clickEffectView.cancelAnimation()
  }

  /**
   * Whatever the value, the clock views are forced visible, so disabling clicks never hides the
   * countdown.
   */
  fun setClickEnable(enable: Boolean) {
    clickEnable = enable
    clockText.visibility = View.VISIBLE
    clockView.visibility = View.VISIBLE
    clockViewRect.visibility = View.VISIBLE
  }
}
