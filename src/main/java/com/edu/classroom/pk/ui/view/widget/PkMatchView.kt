/*
 * Plays the full-screen animations of a two-group class contest: a pairing intro, a per-round
 * result and a final result, each on its own Lottie view inside an inflated layout. showMatch and
 * showRoundResult read a bundled Lottie JSON, set the opacity of chosen layers to zero to fit the
 * groups' data, then load it and fill text layers from the groups. resetAndShowResult hides the
 * other layers before the final animation, which fades the panel out when it ends. Callers learn
 * of endings through OnAnimListener, set beforehand with setOnAnimListener, and cancelAnimations
 * stops every animation and the pending point sound.
 */
package com.edu.classroom.pk.ui.view.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.TextDelegate
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.base.ui.FontLoader
import com.edu.classroom.base.utils.SoundPlayer as SoundEffects
import com.edu.classroom.pk.core.PKLogger
import com.edu.classroom.pk.core.classmode.TeamRoundInfo
import com.edu.classroom.pk.ui.utils.JsonAssetReader
import com.edu.daliai.middle.R
import com.google.gson.JsonParseException

import edu.drariza.pk.RoundType


import org.json.JSONObject

class PkMatchView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    private var matchData: TeamRoundInfo? = null
    /**
     * The child views are looked up with findViewById on each access rather than cached, so they
     * resolve against the layout inflated in init.
     */
    private val pkMatchLottie: LottieAnimationView get() = findViewById(R.id.pkMatchLottie)
    private val pkRoundResultLottie: LottieAnimationView get() = findViewById(R.id.pkRoundResultLottie)
    private val pkResultLottie: LottieAnimationView get() = findViewById(R.id.pkResultLottie)
    private val wholeBg: View get() = findViewById(R.id.wholeBg)
    private val parentPanel: View get() = findViewById(R.id.parentPanel)
    private var listener: OnAnimListener? = null
    /**
     * Shared 332×85 canvas that drawResourceBitmap clears and redraws on every call, so each
     * returned bitmap is this same instance.
     */
    private var canvasBitmap: Bitmap

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_pk_match_view, this, true)
        canvasBitmap = Bitmap.createBitmap(332, 85, Bitmap.Config.ARGB_8888)
    }

    /**
     * Posted with a delay by showRoundResult when a group gained points, and removed again by
     * cancelAnimations so a cancelled round does not play the sound late.
     */
    private val addPointRunnable = Runnable {
        SoundPlayer.getInstance().play(R.raw.pk_effect_add_point)
    }

    fun setOnAnimListener(l: OnAnimListener) {
        listener = l
    }

    /**
     * The view shows nothing if the group with xiaobanId is absent, because the early return comes
     * before any visibility change; notifyEnd decides whether onMatchEnd is reported when the
     * intro ends or is cancelled.
     */
    fun showMatch(info: TeamRoundInfo, xiaobanId: String, notifyEnd: Boolean) {
        this.matchData = info

        val group = info.groupList?.firstOrNull { it.group_id == xiaobanId } ?: return
        // The first group whose id differs from xiaobanId is the opponent; it may be null, and
        // then its name and win text are left as the animation ships them.
        val oppositeGroup = info.groupList?.firstOrNull { it.group_id != xiaobanId }
        val visibility = View.VISIBLE
        this.visibility = visibility
        pkMatchLottie.visibility = visibility

        var matchDataJson: JSONObject? = null
        context?.also {
            val jsonString = JsonAssetReader.read(it, R.raw.pkmatchdata)
            try {
                // In Lottie JSON each layer's "ks" holds its transform and "o" its opacity, so
                // writing 0 to "k" makes that layer fully transparent for the whole animation.
                matchDataJson = JSONObject(jsonString)
                // hide the win-count layers of a group without wins
                if (group.win_cnt == 0) {
                    matchDataJson?.getJSONArray("assets")?.getJSONObject(49)
                        ?.getJSONArray("layers")?.getJSONObject(0)
                        ?.getJSONObject("ks")?.getJSONObject("o")?.put("k", 0)
                    matchDataJson?.getJSONArray("assets")?.getJSONObject(49)
                        ?.getJSONArray("layers")?.getJSONObject(1)
                        ?.getJSONObject("ks")?.getJSONObject("o")?.put("k", 0)
                }

                // With no opponent the opponent's win-count layers are hidden the same way as for
                // an opponent with zero wins.
                if (oppositeGroup != null) {
                    if (oppositeGroup.win_cnt == 0) {
                        matchDataJson?.getJSONArray("assets")?.getJSONObject(44)
                            ?.getJSONArray("layers")?.getJSONObject(0)
                            ?.getJSONObject("ks")?.getJSONObject("o")?.put("k", 0)
                        matchDataJson?.getJSONArray("assets")?.getJSONObject(44)
                            ?.getJSONArray("layers")?.getJSONObject(1)
                            ?.getJSONObject("ks")?.getJSONObject("o")?.put("k", 0)
                    }
                } else {
                    matchDataJson?.getJSONArray("assets")?.getJSONObject(44)
                        ?.getJSONArray("layers")?.getJSONObject(0)
                        ?.getJSONObject("ks")?.getJSONObject("o")?.put("k", 0)
                    matchDataJson?.getJSONArray("assets")?.getJSONObject(44)
                        ?.getJSONArray("layers")?.getJSONObject(1)
                        ?.getJSONObject("ks")?.getJSONObject("o")?.put("k", 0)
                }
            } catch (e: JsonParseException) {
            }
        }
        pkMatchLottie.imageAssetsFolder = "pkmatch"
        // Without edited JSON the unmodified raw resource is played, so every win-count layer
        // stays visible.
        if (matchDataJson != null) {
            pkMatchLottie.setAnimationFromJson(matchDataJson.toString(), null)
        } else {
            pkMatchLottie.setAnimation(R.raw.pkmatchdata)
        }
        val delegate = TextDelegate(pkMatchLottie)
        pkMatchLottie.setTextDelegate(delegate)
        // Every font family the animation asks for is served with din_font.
        pkMatchLottie.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String): Typeface? {
                return FontLoader.loadFont(
                    this@PkMatchView.context,
                    R.font.din_font
                )
            }
        })
        // Each setText key is text baked into the animation; the delegate swaps it for the group's
        // data, e.g. a win_cnt of 3 renders as "3胜".
        if (oppositeGroup != null) {
            delegate.setText("5左", "${oppositeGroup.win_cnt}胜")
            delegate.setText("大班7班", oppositeGroup.group_name)
        }
        delegate.setText("5右", "${group.win_cnt}胜")
        delegate.setText("小班1班", group.group_name)
        // Clearing earlier listeners stops a repeated call from stacking callbacks and playing the
        // sound or notifying twice.
        pkMatchLottie.removeAllAnimatorListeners()
        pkMatchLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                SoundPlayer.getInstance().play(R.raw.pk_match_effect)
            }

            override fun onAnimationEnd(animation: Animator) {
                pkMatchLottie.visibility = View.GONE
                this@PkMatchView.visibility = View.GONE
                if (notifyEnd) {
                    listener?.onMatchEnd(info)
                }
            }

            // A cancel ends the intro the same way as a normal finish, so the listener still gets
            // onMatchEnd when notifyEnd is set.
            override fun onAnimationCancel(animation: Animator?) {
                super.onAnimationCancel(animation)
                pkMatchLottie.visibility = View.GONE
                this@PkMatchView.visibility = View.GONE
                if (notifyEnd) {
                    listener?.onMatchEnd(info)
                }
            }
        })

        pkMatchLottie.playAnimation()

    }

    /**
     * notifyEnd here controls whether the dimmed background fades in; no listener callback is made
     * for this animation.
     */
    fun showRoundResult(info: TeamRoundInfo, xiaobanId: String, notifyEnd: Boolean) {
        wholeBg.visibility = View.GONE
        if (notifyEnd) {
            fadeInBackground(250L)
        }
        this.visibility = View.VISIBLE
        pkResultLottie?.visibility = View.GONE
        pkMatchLottie?.visibility = View.GONE

        val xiaoban = info.groupList?.firstOrNull { it.group_id == xiaobanId }
        val daban = info.groupList?.firstOrNull { it.group_id != xiaobanId }
        // Both groups must exist; otherwise the view is left visible with nothing playing.
        if (xiaoban == null || daban == null) return

        val xiaobanWinObj = info.winnerList?.firstOrNull { it.group_id == xiaoban.group_id }
        val dabanWinObj = info.winnerList?.firstOrNull { it.group_id == daban.group_id }

        // Round types outside these four map to 0, which later skips replacing "image_1", so the
        // animation's own image is kept.
        val roundEndSignDrawableRes = when (info.roundType) {
            RoundType.RoundTypeSign -> R.drawable.pk_round_end_sign
            RoundType.RoundTypeFollow -> R.drawable.pk_round_end_follow
            RoundType.RoundTypeQuiz -> R.drawable.pk_round_end_quiz
            RoundType.RoundTypeCompleteRoom -> R.drawable.pk_round_end_completeroom
            else -> 0
        }
        // The point sound is queued if either group appears in winnerList for this round.
        val showWinEffect = xiaobanWinObj != null || dabanWinObj != null

        val matchDataJson = context?.let {
            val jsonString = JsonAssetReader.read(it, R.raw.pkroundend)
            try {
                val json = JSONObject(jsonString)
                // hide the layers that do not fit each group's round result
                if (xiaobanWinObj == null) {
                    json.getJSONArray("assets").getJSONObject(4).getJSONArray("layers").getJSONObject(4)
                        .getJSONObject("ks").getJSONObject("o").put("k", 0)
                    json.getJSONArray("assets").getJSONObject(4).getJSONArray("layers").getJSONObject(5)
                        .getJSONObject("ks").getJSONObject("o").put("k", 0)
                } else {
                    json.getJSONArray("assets").getJSONObject(4).getJSONArray("layers").getJSONObject(3)
                        .getJSONObject("ks").getJSONObject("o").put("k", 0)
                }
                // The other group is treated the same way on layers 0 and 1 against layer 2.
                if (dabanWinObj == null) {
                    json.getJSONArray("assets").getJSONObject(4).getJSONArray("layers").getJSONObject(0)
                        .getJSONObject("ks").getJSONObject("o").put("k", 0)
                    json.getJSONArray("assets").getJSONObject(4).getJSONArray("layers").getJSONObject(1)
                        .getJSONObject("ks").getJSONObject("o").put("k", 0)
                } else {
                    json.getJSONArray("assets").getJSONObject(4).getJSONArray("layers").getJSONObject(2)
                            .getJSONObject("ks").getJSONObject("o").put("k", 0)
                }
                json
            } catch (e: JsonParseException) {
                null
            }
        }

        // The folder name tells Lottie where to find the image files that the animation's image
        // assets refer to.
        pkRoundResultLottie.imageAssetsFolder = "pkroundend"
        if (matchDataJson != null) {
            pkRoundResultLottie.setAnimationFromJson(matchDataJson.toString(), null)
        } else {
            pkRoundResultLottie.setAnimation(R.raw.pkroundend)
        }
        pkRoundResultLottie?.visibility = View.VISIBLE
        val delegate = TextDelegate(pkRoundResultLottie)
        pkRoundResultLottie.setTextDelegate(delegate)
        pkRoundResultLottie.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String): Typeface? {
                return FontLoader.loadFont(
                    this@PkMatchView.context,
                    R.font.din_font
                )
            }
        })
        // The pre-round score is the total minus this round's gain, floored at zero: game_point 30
        // with gain_point 10 shows 20, and with gain_point 40 shows 0; a group with no winner
        // entry shows its total in both fields.
        delegate.setText("4", "${(daban.game_point - (dabanWinObj?.gain_point
            ?: 0)).coerceAtLeast(0)}")
        delegate.setText("5","${daban.game_point}")
        delegate.setText("张三2班", daban.group_name)
        delegate.setText("7", "${(xiaoban.game_point - (xiaobanWinObj?.gain_point
            ?: 0)).coerceAtLeast(0)}")
        delegate.setText("8", "${xiaoban.game_point}")
        delegate.setText("李四1班", xiaoban.group_name)
        pkRoundResultLottie.removeAllAnimatorListeners()
        pkRoundResultLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // The round-type image is drawn into the shared bitmap and swapped into asset
                // "image_1" only once playback starts.
                if (context != null && roundEndSignDrawableRes != 0) {
                    pkRoundResultLottie.updateBitmap("image_1", drawResourceBitmap(roundEndSignDrawableRes))
                }
                SoundEffects.play(context, R.raw.pk_effect_round_end)
                if (showWinEffect) {
                    // The point sound is delayed 1250 ms after the round-end sound so it comes
                    // later in the animation.
                    pkRoundResultLottie.postDelayed(addPointRunnable, 1250L)
                }
            }

            // Only a normal finish turns wholeBg back on; a cancel leaves it as it was.
            override fun onAnimationEnd(animation: Animator) {
                pkRoundResultLottie?.visibility = View.GONE
                wholeBg?.visibility = View.VISIBLE
                this@PkMatchView.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
                pkRoundResultLottie?.visibility = View.GONE
                this@PkMatchView.visibility = View.GONE
                super.onAnimationCancel(animation)
            }
        })
        pkRoundResultLottie?.visibility = View.VISIBLE
        pkRoundResultLottie.playAnimation()
    }

    private fun fadeInBackground(duration: Long) {
        animateBackground(duration)
    }

    /**
     * Alpha 179 out of 255 is about 70% black; over 250 ms the value climbs linearly from 0, so
     * wholeBg is shown fully transparent and then darkens.
     */
    private fun animateBackground(duration: Long) {
        // animates the background alpha from transparent up to 179
        ValueAnimator.ofInt(0, 179).apply {
            interpolator = LinearInterpolator()
            addUpdateListener {
                wholeBg?.setBackgroundColor(Color.argb(it.animatedValue as Int, 0, 0, 0))
            }
            setDuration(duration)
            start()
        }
        wholeBg?.visibility = View.VISIBLE
    }

    /**
     * The drawable is decoded at its own size and scaled into the full 332×85 rectangle, so
     * artwork of another aspect ratio is stretched; filtering and dither smooth that scaling.
     */
    private fun drawResourceBitmap(drawableRes: Int): Bitmap {
        // Erasing first removes the previous image, since the same bitmap is reused.
        canvasBitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(canvasBitmap)
        val paint = Paint().apply {
            isDither = true
            isFilterBitmap = true
        }
        val dst = Rect(0, 0, canvasBitmap.width, canvasBitmap.height)
        val src = BitmapFactory.decodeResource(resources, drawableRes)
        canvas.drawBitmap(src, Rect(0, 0, src.width, src.height), dst, paint)
        return canvasBitmap
    }

    /**
     * Hides the background and the other two animations before the final result plays, so nothing
     * from an earlier step stays on screen.
     */
    fun resetAndShowResult(teamRoundData: TeamRoundInfo, mXiaobanId: String, notifyEnd: Boolean) {
        this.visibility = View.VISIBLE
        wholeBg.visibility = View.GONE
        pkRoundResultLottie.visibility = View.GONE
        pkMatchLottie.visibility = View.GONE
        showGameResult(teamRoundData, mXiaobanId, notifyEnd)
    }

    /**
     * Both groups must exist or nothing plays, while the view stays visible from
     * resetAndShowResult.
     */
    private fun showGameResult(info: TeamRoundInfo, xiaobanId: String, notifyEnd: Boolean) {
        this.matchData = info

        val xiaoban = info.groupList?.firstOrNull { it.group_id == xiaobanId } ?: return
        val daban = info.groupList?.firstOrNull { it.group_id != xiaobanId } ?: return
        var bgmRes = 0
        var resultFolderName: String
        // Comparing total game_point picks the animation, its image folder and its sound together:
        // 13 against 9 chooses pkwin, 9 against 13 pklose, and equal totals pkdraw.
        val resultRes = if (xiaoban.game_point > daban.game_point) {
            resultFolderName = "pkwin"
            bgmRes = R.raw.pk_settle_win_effect
            R.raw.pkresultwin
        } else if (xiaoban.game_point < daban.game_point) {
            resultFolderName = "pklose"
            bgmRes = R.raw.pk_settle_lose_effect
            R.raw.pkresultlose
        } else {
            resultFolderName = "pkdraw"
            bgmRes = R.raw.pk_settle_draw_effect
            R.raw.pkresultdraw
        }
        pkResultLottie.imageAssetsFolder = resultFolderName
        pkResultLottie.setAnimation(resultRes)
        pkResultLottie.visibility = View.VISIBLE
        val delegate = TextDelegate(pkResultLottie)
        pkResultLottie.setTextDelegate(delegate)
        pkResultLottie.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String): Typeface? {
                return FontLoader.loadFont(
                    this@PkMatchView.context,
                    R.font.din_font
                )
            }
        })
        // The opposing group's points and name are written to one pair of text layers and the own
        // group's to the other.
        delegate.setText("09", "${daban.game_point}")
        delegate.setText("王五2班", daban.group_name)
        delegate.setText("13", "${xiaoban.game_point}")
        delegate.setText("赵六1班", xiaoban.group_name)
        pkResultLottie.removeAllAnimatorListeners()
        pkResultLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                SoundPlayer.getInstance().play(bgmRes)
                PKLogger.i("PkMatchView:start Result anim")
            }

            // Only a normal finish starts the panel fade-out, so a cancelled result never reaches
            // onFadeOut.
            override fun onAnimationEnd(animation: Animator) {
                if (pkResultLottie != null) {
                    pkResultLottie.visibility = View.GONE
                    fadeOutView(info, notifyEnd)
                    PKLogger.i("PkMatchView:end Result anim")
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
                pkResultLottie?.visibility = View.GONE
                super.onAnimationCancel(animation)
                PKLogger.i("PkMatchView:cancel Result anim")
            }
        })
        pkResultLottie.playAnimation()
    }

    /**
     * Fades parentPanel from opaque to clear over 200 ms and reports onFadeOut once it finishes,
     * if notifyEnd is set.
     */
    private fun fadeOutView(info: TeamRoundInfo, notifyEnd: Boolean) {
        val fadeOutAnim = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 200
            interpolator = LinearInterpolator()
        }

        fadeOutAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                PKLogger.i("PkMatchView:start fadeOutView anim")
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (notifyEnd) {
                    listener?.onFadeOut(info)
                }
                PKLogger.i("PkMatchView:end fadeOutView anim")
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        parentPanel.startAnimation(fadeOutAnim)
    }

    /**
     * The fade listener is removed before the animation is cleared, so no onFadeOut reaches the
     * listener from a fade torn down here; the Lottie views are cancelled after that and the
     * delayed point sound is unposted.
     */
    fun cancelAnimations() {
        parentPanel?.animate()?.cancel()
        parentPanel?.animation?.setAnimationListener(null)
        parentPanel?.clearAnimation()
        pkResultLottie?.cancelAnimation()
        pkMatchLottie?.cancelAnimation()
        pkRoundResultLottie?.cancelAnimation()
        pkRoundResultLottie?.removeCallbacks(addPointRunnable)
    }

    /**
     * onMatchEnd comes from the intro's finish or cancel in showMatch, and onFadeOut from the
     * final result's fade-out; each only when notifyEnd was true for that call.
     */
    interface OnAnimListener {
        fun onMatchEnd(info: TeamRoundInfo)
        fun onFadeOut(info: TeamRoundInfo)
    }
}
