/*
 * Shows a score of up to two digits in a badge and animates a +1 gain: a "+1" badge drops in and
 * fades while the digit cells roll upward to reveal the next value. setCount writes the static
 * digits. increment expects count to already hold the new score, redraws the previous score, then
 * picks one of four roll animations by how the digits change. Each roll is posted as a Runnable
 * that reads the cell height from ones_parent's layout params, moves paired current and next
 * TextViews together, and plays them alongside the shared +1 animator. Child lookups go through
 * findCachedView, which keeps findViewById results per id.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.pk.ui.utils.PkAnimatorListener
import com.edu.classroom.pk.ui.utils.alphaAnimator
import com.edu.classroom.pk.ui.utils.floatValueAnimator
import com.edu.daliai.middle.R
import io.reactivex.Completable
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit

class PointsView : ConstraintLayout {

  /**
   * Last value given to setCount; increment reads it as the score to animate towards.
   */
  private var count = 0
  /**
   * Created lazily by findCachedView; entries stay for the view's lifetime, so they hold only
   * while the inflated children are not replaced.
   */
  private var viewCache: HashMap<Int, View>? = null

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    // Inflates the digit cells, badge and +1 views into this layout; a missing id makes
    // findCachedView return null and the !! uses below throw.
    ConstraintLayout.inflate(context, R.layout.trisplit_minigroup_pk_points, this)
  }

  fun setCount(count: Int) {
    this.count = count
    val digits = splitDigits(count)
    // A zero tens digit puts the single digit in the tens cell and hides the ones cells, e.g. 7
    // gives (0, 7) and only "7" shows, while 42 shows "4" and "2".
    if (digits.first == 0) {
      // 个位
      findCachedView<TextView>(R.id.tens)?.text = "${digits.second}"
      findCachedView<TextView>(R.id.ones)?.isVisible = false
      findCachedView<TextView>(R.id.ones_next)?.isVisible = false
    } else {
      // 十位
      findCachedView<TextView>(R.id.ones)?.isVisible = true
      findCachedView<TextView>(R.id.ones_next)?.isVisible = true
      findCachedView<TextView>(R.id.tens)?.text = "${digits.first}"
      findCachedView<TextView>(R.id.ones)?.text = "${digits.second}"
    }
  }

  fun setBackgroundRes(@DrawableRes res: Int) {
    findCachedView<ImageView>(R.id.points_holder)?.setImageResource(res)
  }

  fun setTextShadowColor(color: Int) {
    // Same shadow on all seven digit views: 3px blur, no horizontal shift, 1px down.
    findCachedView<TextView>(R.id.times)?.setShadowLayer(3f, 0f, 1f, color)
    findCachedView<TextView>(R.id.tens)?.setShadowLayer(3f, 0f, 1f, color)
    findCachedView<TextView>(R.id.ones)?.setShadowLayer(3f, 0f, 1f, color)
    findCachedView<TextView>(R.id.ones_next)?.setShadowLayer(3f, 0f, 1f, color)
    findCachedView<TextView>(R.id.tens_next)?.setShadowLayer(3f, 0f, 1f, color)
    findCachedView<TextView>(R.id.ten_tens_next)?.setShadowLayer(3f, 0f, 1f, color)
    findCachedView<TextView>(R.id.ten_ones_next)?.setShadowLayer(3f, 0f, 1f, color)
  }

  fun increment(playSound: Boolean = false) {
    // Redraws the previous score first so the roll below moves from it to count, e.g. count 25 is
    // shown as 24, then the ones cell rolls to 5. With count 0 nothing is subtracted, so the roll
    // goes from 0 to 1.
    if (count > 0) setCount(count - 1)
    val digits = splitDigits(count)
    var tens = digits.first
    var ones = digits.second
    val plusOne = findCachedView<FrameLayout>(R.id.plus_one)
    plusOne?.isVisible = true
    // Visible but transparent until createPlusOneAnimator fades it in, so the badge does not flash
    // before its start delay.
    findCachedView<FrameLayout>(R.id.plus_one)?.alpha = 0f
    when {
      // Previous score 0 to 8 is one digit, shown in the tens cell, so the next digit goes into
      // tens_next and only that column rolls.
      count < 9 -> {
        // 个位
        ones++
        findCachedView<TextView>(R.id.tens_next)?.text = "$ones"
        postTensRoll(playSound)
      }
      // Previous score 9 (count 10): a second digit appears, so the carry animation uses the ten_*
      // views.
      count == 9 -> {
        // 个位进到十位
        postCarryRoll(playSound)
      }
      else -> {
        // 加到满100
        var ro = 1
        var nextOnes = 0
        // A trailing 9 carries, e.g. 29 gives tens 3 and ones 0 and both columns roll; at 99
        // (count 100 or more) the method returns with no roll.
        if (ones == 9) {
          if (tens == 9) return
          // 十位进1，个位清零
          tens++
        } else {
          // 个位加1
          nextOnes = ones + 1
          ro = 0
        }
        // Without a carry tens_next gets the unchanged tens digit, and it stays still because only
        // the ones column animates.
        findCachedView<TextView>(R.id.ones_next)?.text = "$nextOnes"
        findCachedView<TextView>(R.id.tens_next)?.text = "$tens"

        if (ro != 0) {
          postBothRoll(playSound)
        } else {
          postOnesRoll(playSound)
        }
      }
    }
  }

  private fun postTensRoll(playSound: Boolean) {
    // Posting runs the animation later on the UI thread's queue rather than inside increment.
    post(TensRollRunnable(playSound))
  }

  private inner class TensRollRunnable(private val playSound: Boolean) : Runnable {
    override fun run() {
      // Uses the declared layout height of ones_parent; the !! below throws if that view or its
      // layout params are missing.
      val cellHeight = findCachedView<RelativeLayout>(R.id.ones_parent)?.layoutParams?.height?.toFloat()
      // Current and next digit move up one cell together, so the next slides into the current
      // one's place; the 1500 ms start delay lets the +1 badge play first.
      val tensAnim = floatValueAnimator(0f, -(cellHeight!!), 750,
          DecelerateInterpolator(2f), 1500) {
        this@PointsView.findCachedView<TextView>(R.id.tens)?.translationY = it
        this@PointsView.findCachedView<TextView>(R.id.tens_next)?.translationY = it
      }
      AnimatorSet().apply {
        playTogether(createPlusOneAnimator(playSound), tensAnim)
      }.start()
    }
  }

  private fun postCarryRoll(playSound: Boolean) {
    post(CarryRollRunnable(playSound))
  }

  private inner class CarryRollRunnable(private val playSound: Boolean) : Runnable {
    override fun run() {
      val cellHeight = findCachedView<RelativeLayout>(R.id.ones_parent)?.layoutParams?.height?.toFloat()
      findCachedView<TextView>(R.id.ten_ones_next)?.isVisible = true
      findCachedView<TextView>(R.id.ten_tens_next)?.isVisible = true
      val tensAnim = floatValueAnimator(0f, -(cellHeight!!), 750,
          DecelerateInterpolator(2f), 1500) {
        this@PointsView.findCachedView<TextView>(R.id.tens)?.translationY = it
        this@PointsView.findCachedView<TextView>(R.id.ten_tens_next)?.translationY = it
      }
      // The new ones digit starts 200 ms after the tens roll, so the two digits land one after the
      // other.
      val onesAnim = floatValueAnimator(0f, -(cellHeight!!), 750,
          DecelerateInterpolator(2f), 1700) {
        this@PointsView.findCachedView<TextView>(R.id.ten_ones_next)?.translationY = it
      }
      // Pushes times and the new tens digit left and the new ones digit right by 22.5% of a cell,
      // e.g. 22.5px for a 100px cell, to make room for two digits.
      val digitsOffset = floatValueAnimator(0f, cellHeight!! * 0.225f, 750,
          DecelerateInterpolator(2f), 1500) {
        this@PointsView.findCachedView<TextView>(R.id.times)?.translationX = -it
        this@PointsView.findCachedView<TextView>(R.id.ten_tens_next)?.translationX = -it
        this@PointsView.findCachedView<TextView>(R.id.ten_ones_next)?.translationX = it
      }
      AnimatorSet().apply {
        playTogether(
            createPlusOneAnimator(playSound),
            tensAnim,
            digitsOffset,
            onesAnim)
      }.start()
    }
  }

  private fun postBothRoll(playSound: Boolean) {
    post(BothRollRunnable(playSound))
  }

  private inner class BothRollRunnable(private val playSound: Boolean) : Runnable {
    override fun run() {
      val cellHeight = findCachedView<RelativeLayout>(R.id.ones_parent)?.layoutParams?.height?.toFloat()
      val tensAnim = floatValueAnimator(0f, -(cellHeight!!), 750,
          DecelerateInterpolator(2f), 1500) {
        this@PointsView.findCachedView<TextView>(R.id.tens)?.translationY = it
        this@PointsView.findCachedView<TextView>(R.id.tens_next)?.translationY = it
      }
      // Same 200 ms stagger as the carry roll: ones moves after tens.
      val onesAnim = floatValueAnimator(0f, -(cellHeight!!), 750,
          DecelerateInterpolator(2f), 1700) {
        this@PointsView.findCachedView<TextView>(R.id.ones)?.translationY = it
        this@PointsView.findCachedView<TextView>(R.id.ones_next)?.translationY = it
      }

      AnimatorSet().apply {
        playTogether(
            createPlusOneAnimator(playSound),
            tensAnim,
            onesAnim)
      }.start()
    }
  }

  private fun postOnesRoll(playSound: Boolean) {
    post(OnesRollRunnable(playSound))
  }

  private inner class OnesRollRunnable(private val playSound: Boolean) : Runnable {
    override fun run() {
      val cellHeight = findCachedView<RelativeLayout>(R.id.ones_parent)?.layoutParams?.height?.toFloat()
      // Only the ones column rolls here, with the 1500 ms delay the tens column uses elsewhere.
      val onesAnim = floatValueAnimator(0f, -(cellHeight!!), 750,
          DecelerateInterpolator(2f), 1500) {
        this@PointsView.findCachedView<TextView>(R.id.ones)?.translationY = it
        this@PointsView.findCachedView<TextView>(R.id.ones_next)?.translationY = it
      }

      AnimatorSet().apply {
        playTogether(
            createPlusOneAnimator(playSound),
            onesAnim)
      }.start()
    }
  }

  private fun createPlusOneAnimator(playSound: Boolean): AnimatorSet {
    return AnimatorSet().apply {
      // The badge fades in over 260 ms from 900 ms while dropping from 150dp to rest over 300 ms,
      // then fades out from 1400 ms, just before the digit rolls start at 1500 ms.
      playTogether(
          alphaAnimator(findCachedView<FrameLayout>(R.id.plus_one)!!, 0f, 1f, 260, startDelay = 900),
          alphaAnimator(findCachedView<FrameLayout>(R.id.plus_one)!!, 1f, 0f, 260, startDelay = 1400),
          floatValueAnimator(
              UIUtils.dpToPx(context, 150f),
              0f,
              300,
              DecelerateInterpolator(2f), startDelay = 900) {
            findCachedView<FrameLayout>(R.id.plus_one)?.translationY = it
          })
      addListener(object : PkAnimatorListener {
        override fun onAnimationStart(animation: Animator?) {
          if (playSound) {
            // The sound waits 900 ms from the set's start to match the badge fade-in;
            // Completable.timer defaults to RxJava's computation scheduler, so the sound starts
            // from that thread.
            createDelayCompletable().subscribe()
          }
        }
      })
    }
  }

  // 监听播放一次+1后播放加分音效
  private fun createDelayCompletable(): Completable {
    return Completable.timer(900, TimeUnit.MILLISECONDS)
        .doOnComplete(PlusOneSoundTask)
  }

  // 18 -> (1, 8) ; 8 -> (0, 8)
  private fun splitDigits(count: Int): Pair<Int, Int> {
    // Scores of 99 or more are clamped to (9, 9), so at most two digits are shown.
    if (count >= 99) return 9 to 9
    val tens = count / 10
    val ones = count % 10
    return tens to ones
  }

  fun <T : View?> findCachedView(@IdRes id: Int): T? {
    if (viewCache == null) viewCache = HashMap()
    var v: View? = viewCache?.get(id)
    // A null result is stored too but fails this check, so a missing id is searched again on every
    // call.
    if (v == null) {
      v = findViewById<View>(id)
      viewCache?.put(id, v)
    }
    // The cast is unchecked: asking for the wrong type fails with ClassCastException where the
    // caller uses the result.
    @Suppress("UNCHECKED_CAST")
    return v as T?
  }

  /**
   * One stateless Action shared by every delayed sound.
   */
  object PlusOneSoundTask : Action {
    override fun run() {
      SoundPlayer.getInstance().play(R.raw.plus_one)
    }
  }
}
