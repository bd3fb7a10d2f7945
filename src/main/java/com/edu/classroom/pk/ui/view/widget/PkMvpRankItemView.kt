/*
 * Renders one MVP rank row from an MvpItem and forwards like taps to an OnViewClickListener.
 * bindRankItem switches between the own-user header group and the regular avatar, fills in the
 * name and like count, and drives the like button visuals with Lottie animations. The liked flag
 * lets those visuals change only until a bind reports the item as liked; the thumb animation and
 * sound play only when that first liked bind is a like update. Each bind replaces the click
 * listener, so taps use the latest item's hasLiked state.
 */
package com.edu.classroom.pk.ui.view.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.base.ui.extension.setImageUrl
import com.edu.classroom.base.ui.utils.ClickDebouncer
import com.edu.classroom.base.ui.utils.TouchAreaUtils
import com.edu.classroom.pk.ui.viewmodel.MvpItem
import com.edu.daliai.middle.R
import com.facebook.drawee.view.SimpleDraweeView

class PkMvpRankItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_mvp_rank_item, this)
        resetHeader()
    }

    /**
     * Updated on every bind and passed to onUidClick when the like button is tapped.
     */
    var uid: String = ""
    /**
     * Becomes true at the first bind with hasLiked and is never reset, so every later bind skips
     * the like-visual block.
     */
    private var liked = false

    private fun resetHeader() {
        findViewById<Group>(R.id.mineHeaderGroup).visibility = GONE
        findViewById<SimpleDraweeView>(R.id.mvpHeader).visibility = VISIBLE
    }

    /**
     * When isLikeUpdate is true, the current avatar and name are kept and only the like state is
     * refreshed.
     */
    fun bindRankItem(onViewClick: OnViewClickListener, isMine: Boolean, mvp: MvpItem, isLikeUpdate: Boolean) {
        uid = mvp.userId
        // 顶部mvp显示我自己
        if (isMine) {
            findViewById<Group>(R.id.mineHeaderGroup).visibility = VISIBLE
            findViewById<SimpleDraweeView>(R.id.mvpHeader).visibility = GONE
            findViewById<TextView>(R.id.mvpName).setTextColor(Color.parseColor("#FF6B00"))
        } else {
            findViewById<Group>(R.id.mineHeaderGroup).visibility = GONE
            findViewById<SimpleDraweeView>(R.id.mvpHeader).visibility = VISIBLE
            findViewById<TextView>(R.id.mvpName).setTextColor(Color.parseColor("#AE561F"))
        }
        // 非点赞刷新时更新头像和昵称
        if (!isLikeUpdate) {
            if (isMine) {
                // The safe call skips the avatar when the layout has no mvpHeaderMine view.
                findViewById<SimpleDraweeView>(R.id.mvpHeaderMine)?.setImageUrl(mvp.avatarUrl, 40)
            } else {
                findViewById<SimpleDraweeView>(R.id.mvpHeader).setImageUrl(mvp.avatarUrl, 38)
            }
            findViewById<TextView>(R.id.mvpName).text = mvp.userName
        }
        findViewById<TextView>(R.id.likeCount).text = mvp.likeCount.toString()
        findViewById<ImageView>(R.id.likeIcon).setImageResource(R.drawable.icon_pk_mvp_like_small_enable)
        if (!liked) { //动画只播一次
            // Liked: the glow background and shining animation are removed; the thumb animation
            // runs only for a like update, otherwise it is hidden at once.
            if (mvp.hasLiked) {
                findViewById<RelativeLayout>(R.id.likeBtn).background = null
                findViewById<LottieAnimationView>(R.id.likeShining).cancelAnimation()
                findViewById<LottieAnimationView>(R.id.likeShining).visibility = GONE
                if (isLikeUpdate) {
                    findViewById<LottieAnimationView>(R.id.likeIconThumb).visibility = VISIBLE
                    // A new listener is added right before each play; the like icon is hidden
                    // while the thumb plays and restored on end or cancel.
                    findViewById<LottieAnimationView>(R.id.likeIconThumb).addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            findViewById<ImageView>(R.id.likeIcon).visibility = VISIBLE
                            findViewById<LottieAnimationView>(R.id.likeIconThumb).visibility = GONE
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                            super.onAnimationCancel(animation)
                            findViewById<ImageView>(R.id.likeIcon).visibility = VISIBLE
                            findViewById<LottieAnimationView>(R.id.likeIconThumb).visibility = GONE
                        }

                        override fun onAnimationStart(animation: Animator?) {
                            super.onAnimationStart(animation)
                            SoundPlayer.getInstance().play(R.raw.like_effect)
                            findViewById<ImageView>(R.id.likeIcon).visibility = INVISIBLE
                        }
                    })
                    findViewById<LottieAnimationView>(R.id.likeIconThumb).playAnimation()
                } else {
                    findViewById<LottieAnimationView>(R.id.likeIconThumb).cancelAnimation()
                    findViewById<LottieAnimationView>(R.id.likeIconThumb).visibility = GONE
                }
            } else {
                // Not liked yet: show the enabled background and shining animation and hide the
                // thumb.
                findViewById<RelativeLayout>(R.id.likeBtn).background =
                    resources.getDrawable(R.drawable.icon_like_enable_bg)
                findViewById<LottieAnimationView>(R.id.likeShining).visibility = VISIBLE
                findViewById<LottieAnimationView>(R.id.likeShining).playAnimation()
                findViewById<LottieAnimationView>(R.id.likeIconThumb).cancelAnimation()
                findViewById<LottieAnimationView>(R.id.likeIconThumb).visibility = GONE
            }
            // Stores false for unliked items so this block runs again on the next bind; true
            // closes it for good.
            liked = mvp.hasLiked
        }

        TouchAreaUtils.expandTouchAreaByDefault(findViewById(R.id.likeBtn))
        findViewById<RelativeLayout>(R.id.likeBtn).setOnClickListener {
            // Taps refused by ClickDebouncer are ignored before the liked check.
            if (!ClickDebouncer.isClickAllowed()) {
                return@setOnClickListener
            }
            //已经点过赞，不再触发点赞
            if (mvp.hasLiked) {
                return@setOnClickListener
            }
            onViewClick.onUidClick(uid)
        }
    }

    /**
     * Implemented by the owner to act on a tap of an unliked row, receiving that row's uid.
     */
    interface OnViewClickListener {
        fun onUidClick(uid: String)
    }
}
