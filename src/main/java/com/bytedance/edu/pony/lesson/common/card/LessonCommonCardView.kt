/*
 * Shows one lesson card whose body is either a scrollable image or a video, under a title row,
 * with a loading overlay and an optional gesture hint. bind fills the title views, shows the
 * overlay, releases and detaches any earlier video widget, then takes one of two paths. The image
 * path loads the picture after layout and reports scrolling to lessonCommonCardsTracker. The video
 * path gets a new widget from the player service and hides the overlay on first render.
 * hasScrolled and hasReachedEnd are reset on every bind, and onMeasure keeps a 500:317
 * width-to-height ratio.
 */
package com.bytedance.edu.pony.lesson.common.card

import com.edu.daliai.middle.common.bsframework.baseview.widget.roundedlayout.RCRelativeLayout
import com.bytedance.edu.pony.video.Error
import com.bytedance.edu.pony.lesson.common.widgets.LessonCardLoadingView
import com.airbnb.lottie.LottieAnimationView
import android.widget.TextView
import android.widget.ImageView
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.bytedance.edu.pony.utils.gone
import com.bytedance.edu.pony.utils.setShadeEffectColor
import com.bytedance.edu.pony.utils.visible
import com.bytedance.edu.pony.video.Complete
import com.bytedance.edu.pony.video.RenderStart
import com.bytedance.edu.pony.video.VideoStatus
import com.bytedance.edu.pony.video.VideoStatusListener
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.service.ILessonPlayerService
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.edu.daliai.middle.airoom.core.video.VideoType

class LessonCommonCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set only on the video path of bind. It is released and removed on the next bind and released
     * when the card is detached.
     */
    var videoWidget: IVideoWidget? = null

    /**
     * Guards lessonCommonCardsTracker.add so that it runs only on the first scroll change after
     * each bind.
     */
    private var hasScrolled = false
    /**
     * Guards lessonCommonCardsTracker.remove on the scroll path so that it runs once per bind,
     * when the bottom is reached.
     */
    private var hasReachedEnd = false
    /**
     * Gets add(item) on the first scroll, and remove(item) when the image end is reached or when
     * the image fits without scrolling. A null value skips both calls.
     */
    var lessonCommonCardsTracker: CardCollection? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.lesson_view_common_card, this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //保持卡片高宽比例一致
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The first measure takes the height from the parent's spec. The width is derived from it,
        // and both are measured again as EXACTLY. Integer division truncates: h = 317 gives w =
        // 500, and h = 400 gives w = 630 (200000 / 317 = 630.9).
        val h = measuredHeight
        val w = h * 500 / 317

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        )
        // The top-right radius scales with height, so h = 880 gives 100. It is set in a posted
        // Runnable after the measure pass, and every measure posts a new one.
        val scrollRadius = h  / 8.8
        post(object : Runnable {
            override fun run() {
                findViewById<RCRelativeLayout>(R.id.rcLayout).setTopRightRadius(scrollRadius.toInt())
            }

        })

    }

    /**
     * isImage picks the path, and source is read either as an image to load into scrollImageView
     * or as the video data source. gestureTips and loadingHint are the texts for the hint and for
     * the overlay.
     */
    fun bind(
        item: LessonCardItem,
        title: String,
        type: String,
        icon: Drawable?,
        background: Drawable?,
        isImage: Boolean,
        source: String,
        gestureTips: String,
        loadingHint: String
    ) {
        // Reset so the scroll tracking below reports the newly bound item once more.
        hasScrolled = false
        hasReachedEnd = false

        findViewById<TextView>(R.id.titleNameTV).text = title
        findViewById<TextView>(R.id.titleTypeTV).text = type
        findViewById<ImageView>(R.id.titleIconView).setImageDrawable(icon)
        findViewById<ImageView>(R.id.titleBackgroundView).setImageDrawable(background)

        findViewById<LessonCardLoadingView>(R.id.loadingView).visible()
        findViewById<LessonCardLoadingView>(R.id.loadingView).show()
        findViewById<LessonCardLoadingView>(R.id.loadingView).setLoadingText(loadingHint)
        // Any widget from an earlier bind is released and removed from contentContainer before
        // either path runs, so a rebind never leaves the old widget attached.
        videoWidget?.let { oldWidget ->
            oldWidget.release()
            findViewById<FrameLayout>(R.id.contentContainer).removeView(oldWidget as? View)
        }
        videoWidget = null
        if (isImage) {
            findViewById<NestedScrollView>(R.id.imageScrollView).visible()
            val whiteColor =
                ResourcesCompat.getColor(resources, R.color.lesson_over_scroll_shadow, null)
            findViewById<NestedScrollView>(R.id.imageScrollView).setShadeEffectColor(whiteColor, whiteColor)
            findViewById<NestedScrollView>(R.id.imageScrollView).setOnScrollChangeListener(object:
                NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // Only the first scroll event after a bind reports the item.
                    if (!hasScrolled) {
                        hasScrolled = true
                        lessonCommonCardsTracker?.add(item)
                    }
                    // Any scroll hides the hint. hideGestureTips does nothing once the hint is
                    // hidden.
                    hideGestureTips()
                    val child = findViewById<NestedScrollView>(R.id.imageScrollView).getChildAt(0)
                    if (child != null) {
                        // The end counts as reached when content height ≤ scrollY + viewport
                        // height. For example, 2000 ≤ 1400 + 600 for a 600 px viewport scrolled by
                        // 1400 px.
                        val childHeight =  child.height
                        //childHeight:此时child的高度  findViewById<NestedScrollView>(R.id.imageScrollView).scrollY + findViewById<NestedScrollView>(R.id.imageScrollView).height:滚动过高度+可视框高度
                        if (childHeight <= findViewById<NestedScrollView>(R.id.imageScrollView).scrollY + findViewById<NestedScrollView>(R.id.imageScrollView).height) {
                            if (!hasReachedEnd) {
                                hasReachedEnd = true
                                lessonCommonCardsTracker?.remove(item)
                            }
                        }
                    }
                }
            })

            // Posted so that width, which is used as the load size and for the scaled height, is
            // read after layout rather than during bind.
            post(object : Runnable {
                override fun run() {
                    findViewById<ImageView>(R.id.scrollImageView).tryLoadImage(
                        source,
                        width,
                        true
                    ) { drawable ->

                        val targetHeight = width * drawable.intrinsicHeight / drawable.intrinsicWidth
                        // targetHeight is the image height when scaled to the card width, so width
                        // 1000 with an 800x1600 image gives 2000. If it exceeds the scroll view's
                        // height, the user has to scroll, so the scroll bar and the hint are
                        // turned on.
                        if (targetHeight > findViewById<NestedScrollView>(R.id.imageScrollView).height) {
                            findViewById<NestedScrollView>(R.id.imageScrollView).isVerticalScrollBarEnabled = true
                            showGestureTipsOnce(gestureTips) {
                                findViewById<View>(R.id.gestureTipsLayout).visible()
                                findViewById<TextView>(R.id.gestureTipsTV).text = gestureTips
                                findViewById<LottieAnimationView>(R.id.gestureTipsView).progress = 0f
                                // A repeatCount of 2 plays the hint three times in all, and the
                                // listener hides it when the last run ends.
                                findViewById<LottieAnimationView>(R.id.gestureTipsView).repeatCount = 2
                                findViewById<LottieAnimationView>(R.id.gestureTipsView).addAnimatorListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        hideGestureTips()
                                    }
                                })
                                findViewById<LottieAnimationView>(R.id.gestureTipsView).playAnimation()
                            }

                        } else {
                            // The image fits without scrolling, so the item is removed from the
                            // tracker at once, with no end to reach.
                            lessonCommonCardsTracker?.remove(item)
                            findViewById<NestedScrollView>(R.id.imageScrollView).isVerticalScrollBarEnabled = false
                        }
                        // The overlay is hidden only once the image callback runs, on both
                        // branches.
                        findViewById<LessonCardLoadingView>(R.id.loadingView).gone()
                    }
                }
            })
        } else {
            findViewById<NestedScrollView>(R.id.imageScrollView).gone()
            // A new widget comes from the player service on each bind and is attached to
            // findViewById<FrameLayout>(R.id.contentContainer).
            val lessonService = com.bytedance.news.common.service.manager.d.a(ILessonPlayerService::class.java)
            // Each bind gets a new widget from the service, and it is released on the next bind or
            // on detach.
            videoWidget = lessonService.produceVideoWidget(context)
            videoWidget?.let { widget ->
                widget.attachToContainer(findViewById<FrameLayout>(R.id.contentContainer))
            }
            videoWidget?.setDataSource(
                source,
                VideoType.VideoWithBottomWidget
            )
            // RenderStart hides the overlay, and Complete turns the widget controls on. Error
            // calls prepare() again on the same widget.
            videoWidget?.addListener(object : VideoStatusListener {
                override fun onStatusChanged(status: VideoStatus) {
                    if (status is RenderStart) {
                        findViewById<LessonCardLoadingView>(R.id.loadingView).gone()
                    } else if (status is Complete) {
                        videoWidget?.setControlsEnabled(true, true)
                    } else if (status is Error) {
                        videoWidget?.prepare()
                    }
                }
            })
            // Keeps the loading overlay above the video attached to findViewById<FrameLayout>(R.id.contentContainer).
            findViewById<LessonCardLoadingView>(R.id.loadingView).bringToFront()
        }
    }

    /**
     * The field is not cleared here, so a later bind calls release on this widget again before
     * replacing it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the player when the card leaves the window.
        videoWidget?.release()
    }

    /**
     * Hides the hint layout, cancels the Lottie animation and hides its view, but only while the
     * layout is visible. Repeated calls from scroll events therefore do nothing.
     */
    private fun hideGestureTips() {
        if (findViewById<View>(R.id.gestureTipsLayout).visibility == View.VISIBLE) {
            findViewById<View>(R.id.gestureTipsLayout).gone()
            findViewById<LottieAnimationView>(R.id.gestureTipsView).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.gestureTipsView).gone()
        }
    }
}
