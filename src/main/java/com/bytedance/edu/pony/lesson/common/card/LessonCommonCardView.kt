package com.bytedance.edu.pony.lesson.common.card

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
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.lesson_view_common_card.*

class LessonCommonCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr),LayoutContainer {
    override fun getContainerView(): View? = this

    var videoWidget: IVideoWidget? = null

    private var hasScrolled = false
    private var hasReachedEnd = false
    var lessonCommonCardsTracker: CardCollection? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.lesson_view_common_card, this)
    }

    // Keeps a fixed 500:317 width-to-height ratio driven by the measured height: height 317 gives
    // width 500, height 634 gives 1000, and integer division truncates.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //保持卡片高宽比例一致
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val h = measuredHeight
        val w = h * 500 / 317

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        )
        // The top-right radius scales with height: 317 / 8.8 ≈ 36.02, applied as 36. It is set
        // from a posted runnable, outside the measure pass.
        val scrollRadius = h  / 8.8
        post(object : Runnable {
            override fun run() {
                rcLayout.setTopRightRadius(scrollRadius.toInt())
            }

        })

    }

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
        // Reset on every bind so a reused view reports scroll start and end again for the new
        // item.
        hasScrolled = false
        hasReachedEnd = false

        titleNameTV.text = title
        titleTypeTV.text = type
        titleIconView.setImageDrawable(icon)
        titleBackgroundView.setImageDrawable(background)

        // The loading view stays up until the image has loaded or the video renders its first
        // frame.
        loadingView.visible()
        loadingView.show()
        loadingView.setLoadingText(loadingHint)
        if (isImage) {
            imageScrollView.visible()
            val whiteColor =
                ResourcesCompat.getColor(resources, R.color.lesson_over_scroll_shadow, null)
            imageScrollView.setShadeEffectColor(whiteColor, whiteColor)
            imageScrollView.setOnScrollChangeListener(object:
                NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // The item joins the tracker on the first scroll only, and leaves it once the
                    // bottom is reached.
                    if (!hasScrolled) {
                        hasScrolled = true
                        lessonCommonCardsTracker?.add(item)
                    }
                    hideGestureTips()
                    val child = imageScrollView.getChildAt(0)
                    if (child != null) {
                        val childHeight =  child.height
                        //childHeight:此时child的高度  imageScrollView.scrollY + imageScrollView.height:滚动过高度+可视框高度
                        if (childHeight <= imageScrollView.scrollY + imageScrollView.height) {
                            if (!hasReachedEnd) {
                                hasReachedEnd = true
                                lessonCommonCardsTracker?.remove(item)
                            }
                        }
                    }
                }
            })

            post(object : Runnable {
                override fun run() {
                    scrollImageView.tryLoadImage(
                        source,
                        width,
                        true
                    ) { drawable ->

                        val targetHeight = width * drawable.intrinsicHeight / drawable.intrinsicWidth
                        // The image is scaled to the view width: width 1000 with a 500x1500 image
                        // gives 3000. Only content taller than the viewport can scroll, so
                        // otherwise the item leaves the tracker at once.
                        if (targetHeight > imageScrollView.height) {
                            imageScrollView.isVerticalScrollBarEnabled = true
                            showGestureTipsOnce(gestureTips) {
                                gestureTipsLayout.visible()
                                gestureTipsTV.text = gestureTips
                                gestureTipsView.progress = 0f
                                // Two repeats after the first play, three runs in all; the end
                                // listener then hides the tips.
                                gestureTipsView.repeatCount = 2
                                gestureTipsView.a(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        hideGestureTips()
                                    }
                                })
                                gestureTipsView.a()
                            }

                        } else {
                            lessonCommonCardsTracker?.remove(item)
                            imageScrollView.isVerticalScrollBarEnabled = false
                        }
                        loadingView.gone()
                    }
                }
            })
        } else {
            imageScrollView.gone()
            // A new widget comes from the player service on each bind and is attached to
            // contentContainer.
            val lessonService = com.bytedance.news.common.service.manager.d.a(ILessonPlayerService::class.java)
            videoWidget = lessonService.produceVideoWidget(context)
            videoWidget?.let { widget ->
                widget.attachToContainer(contentContainer)
            }
            videoWidget?.setDataSource2(
                source,
                VideoType.VideoWithBottomWidget
            )
            videoWidget?.addListener(object : VideoStatusListener {
                override fun onStatusChanged(status: VideoStatus) {
                    if (status is RenderStart) {
                        loadingView.gone()
                    } else if (status is Complete) {
                        videoWidget?.setControlsEnabled(true, true)
                    } else if (status is Error) {
                        // On an error status the widget is prepared again.
                        videoWidget?.prepare()
                    }
                }
            })
            // Keeps the loading overlay above the video attached to contentContainer.
            loadingView.bringToFront()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops playback when the card leaves the window.
        videoWidget?.stop()
    }

    private fun hideGestureTips() {
        // Guarded by visibility, so the hide runs once even though every scroll event calls it.
        if (this.gestureTipsLayout.visibility == View.VISIBLE) {
            gestureTipsLayout.gone()
            gestureTipsView.g()
            gestureTipsView.gone()
        }
    }
}
