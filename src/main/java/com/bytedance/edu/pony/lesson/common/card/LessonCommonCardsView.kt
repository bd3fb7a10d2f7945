/*
 * A full-screen overlay that shows lesson cards in a horizontally snapping gallery, with a
 * page-dot indicator and a close button. showCards sets up the list, its listeners and the dots,
 * then adds the view to the caller's container at alpha 0. onAttachedToWindow posts a task that
 * pads the list so one card sits centered and then makes the view visible. The cardsHidden flag is
 * shared by the binder, the layout-animation listener and the page transformer: side cards stay
 * transparent until their first fade-in ends, and only then does the transformer drive their
 * alpha. The scroll listener reports each settled page change to the optional tracker.
 */
package com.bytedance.edu.pony.lesson.common.card

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.edu.pony.framework.AnimatorEndListener
import com.bytedance.edu.pony.framework.recyclerview.dsl.setup
import com.bytedance.edu.pony.framework.recyclerview.gallery.GalleryLayoutManagerV2
import com.bytedance.edu.pony.framework.recyclerview.multitype.KotlinViewHolder
import com.bytedance.edu.pony.framework.recyclerview.multitype.MultiTypeAdapter
import com.bytedance.edu.pony.framework.recyclerview.multitype.binder.ItemViewBinder
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.utils.gone
import com.bytedance.edu.pony.utils.margin
import com.bytedance.edu.pony.utils.onClick
import com.bytedance.edu.pony.utils.padding
import com.bytedance.edu.pony.utils.visible
import com.edu.daliai.middle.R

class LessonCommonCardsView @JvmOverloads constructor(
        context: Context
) : FrameLayout(context) {

    // Set by VideoPauseHandler only when it paused a prepared widget; VideoResumeHandler resumes
    // only while this is true.
    internal var pausedForVideo = false

    /**
     * The same instance is installed on the list and read by the transformer and the scroll
     * listener, so their positions always agree.
     */
    private val layoutManager: GalleryLayoutManagerV2 by lazy {
        GalleryLayoutManagerV2(context)
    }

    private val adapter by lazy {
        MultiTypeAdapter()
    }

    /**
     * Snaps one card per fling, and is also what the transformer and scroll listener use to find
     * the centered card.
     */
    private val pagerSnapHelper by lazy {
        PagerSnapHelper()
    }

    init {
        // Attached to this FrameLayout, so the ids looked up below (list, dots, close, mask) are
        // found as children of this view.
        LayoutInflater.from(context).inflate(R.layout.lesson_layout_common_cards_list, this, true)
    }

    /**
     * Last settled page; starts at 0 to match scrollToPosition(0) after attach.
     */
    private var selectedPosition = 0

    /**
     * Null turns off tracking; it is also handed to each card view when it binds, so set it before
     * cards bind.
     */
    var lessonCommonCardTracker : CardCollection? = null

    /**
     * True until the first side card finishes fading in; while true the binder keeps cards after
     * the first at alpha 0 and the transformer leaves alpha alone.
     */
    private var cardsHidden = true

    fun showCards(
            container: ViewGroup,
            tips: List<LessonCardItem>,
            dismiss: () -> Unit
    ) {

        // With no cards nothing is added to the container and dismiss is never called.
        if (tips.isEmpty()) {
            return
        }

        val validTips = ArrayList(tips)

        setup(findViewById<RecyclerView>(R.id.commonCardsRV)) {
            layoutManager.setItemTransformListener(CardPageTransformer())
            setLayoutManager(layoutManager)
            setAdapter {
                adapter.register(LessonCardItem::class.java, CardItemBinder())
                adapter
            }
            setDataSet(validTips)
        }

        pagerSnapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.commonCardsRV))

        // Dots appear only for two or more cards, starting transparent and fading in once the
        // layout animation ends.
        if (validTips.size <= 1) {
            findViewById<LessonCommonCardsDotView>(R.id.dotView).gone()
        } else {
            findViewById<LessonCommonCardsDotView>(R.id.dotView).visible()
            findViewById<LessonCommonCardsDotView>(R.id.dotView).setItemCount(validTips.size)
            findViewById<LessonCommonCardsDotView>(R.id.dotView).alpha = 0f
        }

        findViewById<View>(R.id.closeView).alpha = 0f

        findViewById<RecyclerView>(R.id.commonCardsRV).setLayoutAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                (0 until findViewById<RecyclerView>(R.id.commonCardsRV).childCount).map {
                    findViewById<RecyclerView>(R.id.commonCardsRV).getChildAt(it)
                }.forEach {
                    if (layoutManager.getPosition(it) > 0) {
                        it.animate()
                                .alpha(0.5f)
                                .setInterpolator(LinearInterpolator())
                                .setDuration(240)
                                .setListener(object : AnimatorEndListener() {
                                    override fun onAnimationEnd(animator: Animator) {
                                        // With a single card no fade runs, so cardsHidden stays
                                        // true and the transformer never touches alpha.
                                        cardsHidden = false
                                    }
                                })
                                .start()
                    }
                }

                if (validTips.size > 1) {
                    findViewById<LessonCommonCardsDotView>(R.id.dotView).animate()
                            .alpha(1f)
                            .setInterpolator(LinearInterpolator())
                            .setDuration(240)
                            .start()
                }

                findViewById<View>(R.id.closeView).animate()
                        .alpha(1f)
                        .setInterpolator(LinearInterpolator())
                        .setDuration(240)
                        .start()
            }

            override fun onAnimationStart(animation: Animation) {

            }
        })

        findViewById<RecyclerView>(R.id.commonCardsRV).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Position is read only after a fling settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Null while nothing is laid out, in which case no update happens.
                    val view = pagerSnapHelper.findSnapView(layoutManager)
                    if (view != null) {
                        val currentPosition = layoutManager.getPosition(view)
                        findViewById<LessonCommonCardsDotView>(R.id.dotView).setSelectIndex(currentPosition)
                        if (currentPosition != selectedPosition) {
                            // The tracker gets the page being left, whether the move went
                            // backward, and the newly centered item.
                            lessonCommonCardTracker?.insert(selectedPosition, currentPosition < selectedPosition, tips[currentPosition])
                            selectedPosition = currentPosition
                        }
                    }


                }
            }
        })

        val w = UiUtils.getScreenWidth(context)
        val h = UiUtils.getScreenHeight(context)

        // Extra margin for the close button on screens longer than 16:9
        if (h * 1f / w > 1.777777778f) {
            findViewById<View>(R.id.closeView).margin(right = UiUtils.dp(50f))
        }

        // Closing clears the tracker, fades the whole overlay out over 120 ms, removes it from the
        // container and calls dismiss.
        findViewById<View>(R.id.closeView).onClick {
            lessonCommonCardTracker?.clear()
            animate()
                    .setInterpolator(LinearInterpolator())
                    .alpha(0f)
                    .setDuration(120)
                    .setListener(object : AnimatorEndListener() {
                        override fun onAnimationEnd(animator: Animator) {
                            container.removeView(this@LessonCommonCardsView)
                        }
                    })
                    .withEndAction {
                        dismiss()
                    }
                    .start()
        }
        container.addView(this, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))
        bringToFront()
        // showMask runs in a posted task, so it comes after this line even if attaching happens
        // inside addView.
        alpha = 0f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted so width and height are measured before the padding is derived from them.
        post {
            // Card width follows a 500:317 aspect ratio; pad so the current card is centered
            val cardHeight = height - UiUtils.dp(30f) * 2
            val cardWidth = cardHeight * 500 / 317
            val padding = (width - cardWidth) / 2 - UiUtils.dp(26f) / 2
            findViewById<RecyclerView>(R.id.commonCardsRV).padding(left = padding, right = padding)
            findViewById<RecyclerView>(R.id.commonCardsRV).scrollToPosition(0)
            showMask()
        }
    }

    /**
     * Makes the overlay visible and fades the mask from 0 to 1 over 120 ms.
     */
    private fun showMask() {
        alpha = 1f
        findViewById<View>(R.id.maskView).alpha = 0f
        findViewById<View>(R.id.maskView).animate()
                .setInterpolator(LinearInterpolator())
                .alpha(1f)
                .setDuration(120)
                .start()
    }

    inner class CardItemBinder : ItemViewBinder<LessonCardItem>() {
        override fun getLayoutId(): Int {
            return R.layout.lesson_layout_common_card_item_view
        }

        override fun onBindViewHolder(holder: KotlinViewHolder, item: LessonCardItem) {
            // Only while cardsHidden is true; afterwards a rebound card keeps whatever alpha the
            // transformer last gave it.
            if (holder.adapterPosition > 0 && cardsHidden) {
                holder.itemView.alpha = 0f
            }

            val context = holder.containerView.context

            // With three cards the second card's description ends in " 2"; a single card gets no
            // suffix.
            val index = when {
                adapter.items.size > 1 -> {
                    " ${holder.adapterPosition + 1}"
                }
                else -> ""
            }

            holder.containerView.findViewById<LessonCommonCardView>(R.id.lessonCardView).bind(
                    item,
                    item.getTitle(),
                    "${item.getDescription()}$index",
                    ContextCompat.getDrawable(context, item.getCardType()),
                    ContextCompat.getDrawable(context, item.getDuration()),
                    item.isLocked(),
                    item.getImageUrl(),
                    item.getAudioUrl(),
                    item.getVideoUrl()
            )

            // Set on every bind, so a new tracker reaches a card when it next binds.
            holder.containerView
                    .findViewById<LessonCommonCardView>(R.id.lessonCardView)
                    .lessonCommonCardsTracker = lessonCommonCardTracker
        }
    }

    inner class CardPageTransformer : GalleryLayoutManagerV2.ItemTransformListener {
        override fun transformPage(layoutManager: LinearLayoutManager, item: View, offset: Float) {
            // Without a centered card, nothing is applied.
            pagerSnapHelper.findSnapView(layoutManager)?.let { snapView ->
                val snapIndex = layoutManager.getPosition(snapView)
                val currentIndex = layoutManager.getPosition(item)

                // Cards left of the centered one shrink toward their right edge and cards to its
                // right toward their left edge, all pivoting on the bottom, so side cards lean
                // toward the center card.
                val pivotX = if (snapIndex > currentIndex) {
                    item.width * 0.95f
                } else if (snapIndex >= currentIndex) {
                    item.width * 0.5f
                } else {
                    item.width * 0.05f
                }

                val pivotY = item.height * 1.0f

                item.pivotX = pivotX
                item.pivotY = pivotY

                // A card one page away (offset 1) is scaled to 0.85; the centered card (offset 0)
                // stays at 1.
                val scale = 1 - Math.abs(offset) * 0.15f
                item.scaleX = scale
                item.scaleY = scale

                if (!cardsHidden) {
                    item.alpha = 1f - Math.abs(offset) * 0.5f
                }
            }
        }
    }
}
