/*
 * Shows one PK member as a card: name, coin count, a round avatar, a like button with a Lottie
 * animation and up to four medal animations. Construction inflates the layout, looks up the child
 * views and reads the medal animation JSON from assets once. Each bindMemberInfo call then
 * refreshes every view from a MemberInfo. It compares the new info with the previously bound one
 * to decide whether to play the like animation. Medal animations start after staggered RxJava
 * timers that deliver on the main thread.
 */
package com.edu.classroom.pk.ui.view.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ui.extension.setImageUrl
import com.edu.classroom.pk.core.PKLogger
import com.edu.daliai.middle.ResourceIds
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.FlexboxLayout
import edu.drariza.pk.MemberInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.dip

class TrioPKUserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    /**
     * The previously bound member. It is assigned only after updateUserViews, so while an update
     * runs it still holds the old info, which updateLikeState compares against. It is null before
     * the first bind, so clicks do nothing until then.
     */
    private var memberInfo: MemberInfo? = null
    /**
     * Recomputed on every bind before the views are updated, because name colour, avatar border
     * and the mutual-like state all read it.
     */
    private var isSelf = false

    private var avatarView: SimpleDraweeView? = null
    private var userNameView: TextView? = null
    private var coinCountView: TextView? = null
    private var medalContainer: FlexboxLayout? = null
    private var defaultLikeView: ImageView? = null
    private var likeAnimationView: LottieAnimationView? = null
    private var likeCountView: TextView? = null
    private var likeBgView: View? = null

    // 0 -> 没点赞, 1 -> 已点赞, 2 -> 互相点赞
    private var likeState: Int = 0

    /**
     * Receives the user id of the member being liked; the click handler asserts that id is
     * non-null.
     */
    private var likeListener: ((toUserId: String) -> Unit)? = null

    // 奖章图形文本
    private var medalJson: String? = null

    /**
     * Inflation must come before bindViews, since the lookups only find children once the layout
     * is attached to this view.
     */
    init {
        LayoutInflater.from(context).inflate(ResourceIds.layout.layout_group_pk_userinfo, this, true)
        bindViews()
        readMedalJson()
    }

    /**
     * Reads the whole asset into one string. On any failure it logs, and medalJson stays null, so
     * medal slots become visible but play nothing.
     */
    private fun readMedalJson() {
        try {
            medalJson = resources.assets.open("grouppk/group_pk_medal.json").use {
                String(it.readBytes())
            }
        } catch (ex: Exception) {
            PKLogger.e("GroupPKUserView#readMedalJson error", ex)
        }
    }

    private fun bindViews() {
        avatarView = rootView.findViewById(ResourceIds.id.sdv_group_avatar)
        userNameView = rootView.findViewById(ResourceIds.id.tv_group_user_name)
        coinCountView = rootView.findViewById(ResourceIds.id.tv_group_coin_count)
        medalContainer = rootView.findViewById(ResourceIds.id.fbl_group_medal_container)
        likeBgView = rootView.findViewById(ResourceIds.id.view_group_like_bg)
        defaultLikeView = rootView.findViewById(ResourceIds.id.iv_group_def_like)
        likeAnimationView = rootView.findViewById(ResourceIds.id.lottie_group_like)
        likeCountView = rootView.findViewById(ResourceIds.id.tv_group_like_count)

        // Ignores taps when liked is true and otherwise only reports the target id. The card does
        // not change itself; the caller has to bind updated info to refresh it.
        likeBgView?.setOnClickListener {
            memberInfo?.apply {
                if (liked == true) {
                    return@setOnClickListener
                }
                likeListener?.invoke(user_id!!)
            }
        }
    }

    /**
     * Views are updated before memberInfo is replaced, so the like logic can still see the old
     * values.
     */
    fun bindMemberInfo(userInfo: MemberInfo) {
        isSelf = ClassroomConfig2.instance().accountInfo.userIdProvider() == userInfo.user_id
        updateUserViews(userInfo)
        this.memberInfo = userInfo
    }

    fun setLikeListener(block: (toUserId: String) -> Unit) {
        this.likeListener = block
    }

    private fun updateUserViews(info: MemberInfo) {
        // 用户名字
        if (isSelf) {
            userNameView?.setTextColor(resources.getColor(ResourceIds.Color2.group_pk_user_name_color))
        } else {
            userNameView?.setTextColor(resources.getColor(ResourceIds.Color2.white))
        }
        userNameView?.text = info.user_name

        // For example, coin_cnt 12 is shown as "×12".
        coinCountView?.text = "×" + info.coin_cnt

        // 头像
        setAvatar(info)

        // 赞
        updateLikeState(info)
        // 奖章
        updateMedals(info)
    }

    private fun setAvatar(info: MemberInfo) {
        avatarView?.apply {
            // Signed-in users get a 2dp gold ring; other users get a zero-width border, so no ring
            // is drawn.
            val borderWidth = if (isSelf) context.dip(2f).toFloat() else 0f
            val roundingParams = RoundingParams()
                .setBorder(Color.parseColor("#FFD573"), borderWidth)
                .setRoundAsCircle(true)

            // 头像加载动画
            val hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(300)
                .setBackground(ColorDrawable(resources.getColor(ResourceIds.Color2.line_color_l0)))
                .setPlaceholderImage(ResourceIds.Drawable2.default_head_placeholder)
                .setFailureImage(ResourceIds.Drawable2.default_head_placeholder)
                .setRoundingParams(roundingParams)
                .build()

            setHierarchy(hierarchy)
            setImageUrl(info.avatar_url!!)
        }
    }

    private fun updateLikeState(info: MemberInfo) {
        // 是否点过赞
        val isLiked = info.liked!! || info.mutual_liked!!

        // The signed-in user's own card never enters state 2. For example, isSelf with
        // mutual_liked true and liked false gives state 0.
        val curLikeState = if (!isSelf && info.mutual_liked!!) {
            // 互相点赞
            2
        } else if (info.liked!!) {
            1
        } else {
            0
        }

        // The animation file is reloaded only when the state changes. State 0 loads nothing and
        // keeps whatever file was loaded last.
        if (curLikeState != likeState) {
            likeState = curLikeState
            if (likeState == 2) {
                likeAnimationView?.setAnimation("grouppk/group_pk_like_each.json")
            } else if (likeState == 1) {
                likeAnimationView?.setAnimation("grouppk/group_pk_like.json")
            }
        }

        // The animation shows only with a positive count and some like, e.g. likes=3 with liked
        // and mutual_liked false still shows the default icon.
        if (info.likes!! <= 0 || !isLiked) {
            defaultLikeView?.visibility = View.VISIBLE
            likeAnimationView?.visibility = View.GONE
        } else {
            likeAnimationView?.visibility = View.VISIBLE
            defaultLikeView?.visibility = View.GONE
        }
        // A count of zero shows the word label instead of "0".
        if (info.likes != null && info.likes == 0) {
            likeCountView?.text = "赞"
        } else {
            likeCountView?.text = info.likes.toString()
        }

        // 只有新变为已点赞或互相点赞时才播放动画
        if (memberInfo?.mutual_liked == true
            || !info.mutual_liked!!
        ) {
            if (memberInfo?.liked == true
                || !info.liked!!
            ) {
                return
            }
        }
        // Reached when the new info is mutually liked but the old one was not, or liked but the
        // old one was not. On the first bind the old info is null, so any liked member plays. Old
        // liked=true and new liked=true, with mutual false both times, returns early instead.
        likeAnimationView?.playAnimation()
    }

    /**
     * With no honors one slot is still shown: size 0 becomes 1 and slot 0 gets value 0 from the
     * getOrNull fallback.
     */
    private fun updateMedals(info: MemberInfo) {
        // 奖章数量, 默认是没有奖章也要显示一个
        var medalSize = info.honor_type_list.size
        if (medalSize == 0) {
            medalSize = 1
        }

        if (medalSize <= 1) {
            // 居中
            medalContainer?.justifyContent = 2
            medalContainer?.alignItems = 2
        } else {
            // 从起始处排列
            medalContainer?.justifyContent = 0
            medalContainer?.alignItems = 0
        }

        // Only the first four children are used, so honors beyond four are not shown. Children
        // that are not Lottie views are skipped. Three honors give delays of 0, 100 and 200 ms and
        // hide the fourth slot.
        for (i in 0 until MEDAL_MAX_COUNT) {
            val v = medalContainer?.getChildAt(i)
            if (v !is LottieAnimationView) {
                continue
            }
            // 外侧图片
            if (i < medalSize) {
                v.visibility = View.VISIBLE
                playMedalAnimation(v, info.honor_type_list.getOrNull(i)?.value ?: 0, i * 100L)
            } else {
                v.visibility = View.GONE
            }
        }
    }

    /**
     * The view's tag remembers the last value played, so rebinding with the same value does not
     * restart the animation. Every occurrence of the fixed token in the JSON is replaced with the
     * same prefix followed by the value.
     */
    private fun playMedalAnimation(view: LottieAnimationView, index: Int, delay: Long) {
        // 防止重新播放
        if (view.tag != index) {
            view.tag = index
            // If the asset failed to load, medalJson is null and nothing plays. The tag is still
            // set, so later binds with the same value do not retry.
            medalJson?.let {
                view.setAnimationFromJson(it.replace("chenghao_7", "chenghao_$index"))
                // The timer emits once after the delay, and the emission is handled on the main
                // thread, where view playback is started.
                Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AnimationStarter(view, index, delay))
            }
        }
    }

    /**
     * Starts playback of the given view when the timer emits; the emitted value is ignored.
     */
    class AnimationStarter(
        private val view: LottieAnimationView,
        private val index: Int,
        private val delay: Long
    ) : Consumer<Long> {
        override fun accept(t: Long?) {
            view?.playAnimation()
        }
    }

    companion object {
        // 最大展示奖章数量
        private const val MEDAL_MAX_COUNT = 4
    }
}
