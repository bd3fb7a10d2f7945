/*
 * Builds a full-screen overlay that shows one note image inside a rounded card sized from the
 * screen height, and reports loading metrics to LessonTracker. The constructor inflates the
 * layout, sizes the card and its title strip, and runs a one-time slide-in of the tips text. After
 * that, the owner sets onAttachCallback and onDismissCallback and calls bindNote, which fills the
 * title, shows a loading view, loads the image and decides whether the content scrolls. When the
 * image is taller than its scroll view, a gesture hint scales in, plays a Lottie animation and
 * fades out again through hideGestureTips.
 */
package com.edu.daliai.middle.airoom.note

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.common.card.showNoteCardOnce
import com.bytedance.edu.pony.lesson.common.card.tryLoadImage
import com.bytedance.edu.pony.lesson.common.widgets.LessonCardLoadingView
import com.bytedance.edu.pony.utils.gone
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.components.AiwareTipsRegistry
import com.edu.daliai.middle.airoom.core.components.NoteBean
import com.edu.daliai.middle.airoom.core.room.toSceneName
import com.edu.daliai.middle.airoom.core.util.LessonPrefs
import com.edu.daliai.middle.airoom.note.NoteResource.NoteIds
import com.edu.daliai.middle.airoom.note.preload.NoteCardPreloadTags
import com.edu.daliai.middle.common.bsframework.baseview.widget.roundedlayout.RCRelativeLayout
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.view.onClick
import com.edu.daliai.middle.common.tools.view.setHeight
import com.edu.daliai.middle.common.tools.view.setMargin
import com.edu.daliai.middle.common.tools.view.setShadeEffectColor
import com.edu.daliai.middle.common.tools.view.setWidthAndHeight
import com.edu.daliai.middle.common.tools.view.visible
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import kotlinx.android.extensions.LayoutContainer
import org.json.JSONObject

@SuppressLint("ViewConstructor")
class NoteCardView(context: Context) : FrameLayout(context),
    LayoutContainer {

    /**
     * Taken when the view is constructed, so every load_duration reported by bindNote counts from
     * construction, not from the bindNote call.
     */
    private val startTimeMillis = SystemClock.uptimeMillis()
    private val cardWidth: Int
    private val cardHeight: Int
    init {
        val cardView = LayoutInflater.from(context)
            .inflate(NoteResource.NoteLayouts.note_layout_item_card, this)
        setBackgroundAlpha(1f)
        val tipsCardImageStub = cardView.findViewById<ViewStub>(NoteResource.NoteIds.tipsCardImageStub)
        tipsCardImageStub.visible()

        // Integer math keeps the card at a 310:560 width-to-height ratio tied to screen height.
        // For example, a screen height of 1080 gives 1080 * 310 / 376 = 890, and cardHeight is 890
        // * 560 / 310 = 1607.
        cardWidth = ToastUtils.getScreenHeight(context) * 310 / 376
        cardHeight = cardWidth * 560 / 310
        cardView.findViewById<RCRelativeLayout>(NoteIds.rcLayout).setWidthAndHeight(cardHeight, cardWidth)
        // With cardWidth 890, topCornerRadius is 32040 / 310 = 103 and bottomCornerRadius is 890 -
        // 103 = 787. These values also set the title strip height and the image area height below.
        val topCornerRadius = cardWidth * 36 / 310
        val bottomCornerRadius = cardWidth - topCornerRadius
        cardView.findViewById<RCRelativeLayout>(NoteIds.rcLayout).setTopRightRadius(topCornerRadius)
        (cardView.findViewById<RCRelativeLayout>(NoteIds.rcLayout).layoutParams as FrameLayout.LayoutParams?)?.gravity = Gravity.CENTER
        cardView.findViewById<FrameLayout>(NoteIds.titleLayout).setHeight(topCornerRadius)
        cardView.findViewById<FrameLayout>(NoteIds.imageLayout).setHeight(bottomCornerRadius)

        // The tag icon and title text scale with the title strip. With topCornerRadius 103, the
        // icon is 66 px square and the text is 46.35 px, which is why the text size is set in raw
        // pixels.
        val ivWidth = (0.65 * topCornerRadius).toInt()
        cardView.findViewById<AppCompatImageView>(NoteIds.tagIV).setWidthAndHeight(ivWidth, ivWidth)
        val textSize = 0.45f * topCornerRadius
        cardView.findViewById<TextView>(NoteIds.titleTypeTV).setTextSize(
            TypedValue.COMPLEX_UNIT_PX, textSize)
        cardView.findViewById<TextView>(NoteIds.titleNameTV).setTextSize(
            TypedValue.COMPLEX_UNIT_PX, textSize)

        // Only the OK button dismisses the overlay. It does so through whatever callback the owner
        // assigned, which is a no-op by default.
        cardView.findViewById<TextView>(NoteIds.tipsOKTV).onClick {
            onDismissCallback.invoke()
        }
        // The layout animation runs on the child views in normal order the first time they are
        // laid out.
        val animation = AnimationUtils.loadAnimation(context, NoteResource.NoteAnims.core_common_card_item_layout_animation)
        layoutAnimation = LayoutAnimationController(animation).apply {
            order = LayoutAnimationController.ORDER_NORMAL
        }
        // The flag is cleared before the animation is scheduled, so the slide-in runs only once
        // for as long as the stored preference holds. Posting waits until the view is attached and
        // laid out before the text animates in from one screen width to the left.
        if (LessonPrefs.getBoolean("showTipsAnim", true)) {
            LessonPrefs.putBoolean("showTipsAnim", false)
            cardView.findViewById<TextView>(NoteIds.noteTipsTV).translationX = -ToastUtils.getScreenWidth(context).toFloat()
            cardView.post {
                cardView.findViewById<TextView>(NoteIds.noteTipsTV).animate()
                    .translationX(0f)
                    .setDuration(350)
                    .setInterpolator(OvershootInterpolator(0.45f))
                    .setStartDelay(200)
                    .start()
            }
        }
    }

    /**
     * The overlay colour keeps the RGB of the resource colour and uses 80% of the given alpha. At
     * alpha 1 the result is 0.8 * 255 = 204, which is 0xCC in the top byte.
     */
    fun setBackgroundAlpha(alpha: Float) {
        setBackgroundColor(blendAlpha(0.8f * alpha, resources.getColor(NoteResource.NoteColors.note_tips_background_without_alpha)))
    }

    private fun blendAlpha(alpha: Float, color: Int): Int {
        // The alpha is clamped to 0..255 before it is shifted into bits 24-31, and the colour is
        // masked to its low 24 bits. Because of that, the addition cannot carry into the alpha
        // byte.
        return ((alpha * 255).toInt().coerceAtLeast(0).coerceAtMost(255) shl 24) + (color and 0x00FFFFFF)
    }

    override val containerView: View?
        get() = this

    /**
     * Every touch is consumed, so taps and drags on the overlay never reach views underneath it.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    fun getCardView(): RCRelativeLayout {
        // Throws if the inflated layout has no view with this id.
        return findViewById<RCRelativeLayout>(NoteIds.rcLayout)!!
    }

    /**
     * Called in onAttachedToWindow.
     */
    var onAttachCallback: () -> Unit = { }

    /**
     * Called when the tips OK button is clicked.
     */
    var onDismissCallback: () -> Unit = { }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onAttachCallback.invoke()
    }

    /**
     * 绑定笔记
     */
    fun bindNote(note: Note, noteBean: NoteBean?, componentId: String) {
        // With no NoteBean, nothing is bound and no load is tracked.
        noteBean ?: return
        val cardView = this
        cardView.findViewById<TextView>(NoteIds.titleNameTV).text = noteBean.noteTitle
        val collections = AiwareTipsRegistry.tipsCollections
        // Chooses the title label. A plain label is used when no collections exist, or when this
        // component is the only one at index 0. Otherwise the label is numbered by position, or
        // one past the last position if the component is not registered. For example, with 3
        // collections, index 1 gives "笔记 2" and index -1 gives "笔记 4".
        val title = if(collections.isEmpty()) "笔记" else {
            val index = AiwareTipsRegistry.getComponentIndex(componentId)
            if(index == 0 && collections.size == 1){
                "笔记"
            }else{
                if(index >= 0) "笔记 ${index + 1}" else "笔记 ${collections.size + 1}"
            }
        }
        cardView.findViewById<TextView>(NoteIds.titleTypeTV).text = title

        //处理滚动效果
        val shadowColor = ResourcesCompat.getColor(resources, NoteResource.NoteColors.lesson_over_scroll_shadow, null)
        cardView.findViewById<NestedScrollView>(NoteIds.imageScrollView).setShadeEffectColor(
            shadowColor, shadowColor
        )
        // Any scroll of the note image dismisses the gesture hint. If attaching the listener
        // throws, the error is reported and the hint is hidden at once.
        try {
            cardView.findViewById<NestedScrollView>(NoteIds.imageScrollView).setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
                hideGestureTips()
            })
        } catch (error: Throwable) {
            com.bytedance.services.apm.api.a_2.a(error)
            // 设置失败时直接隐藏手势提示
            hideGestureTips()
        }

        //显示加载中
        cardView.findViewById<LessonCardLoadingView>(NoteIds.loadingView)
            .apply {
                visible()
                show()
                setLoadingText("笔记加载中...")
                setMargin(bottom = UiUtils.dp(55f))
            }

        // The same parameter map is shared by the cache check, the pre-load log and both load
        // events. Its load_status entry is filled in only when the outcome is known.
        val param = HashMap<String, String>()
        param["type"] = "note_card"
        param["scene"] = note.getBusinessScene().toSceneName()
        // A missing or empty URL is reported as a failed load, timed from construction. The method
        // then returns before the cache check or any image request.
        if (noteBean.noteUrl.isNullOrEmpty()) {
            param["load_status"] = "failure"
            val extra = HashMap<String, Double>()
            extra["load_duration"] = (SystemClock.uptimeMillis() - startTimeMillis).toDouble()
            LessonTracker.trackEvent("component", "load", param, extra)
            return
        }

        // The disk-cache lookup only feeds the use_cache metric and does not affect how the image
        // is loaded. Its callbacks run on whichever thread delivers the result.
        Fresco.getImagePipeline().isInDiskCache(Uri.parse(noteBean.noteUrl)).subscribe(object : BaseDataSubscriber<Boolean>() {
            override fun onNewResultImpl(dataSource: DataSource<Boolean>) {
                if (dataSource.isFinished && dataSource.result == true) {
                    //使用缓存
                    val extra = HashMap<String, String>(param)
                    extra["use_cache_status"] = "success"
                    LessonTracker.trackEvent("component", "use_cache", extra, null)
                } else {
                    //不使用缓存
                    onFailureImpl(dataSource)
                }
            }

            override fun onFailureImpl(dataSource: DataSource<Boolean>) {
                val extra = HashMap<String, String>(param)
                extra["use_cache_status"] = "failure"
                LessonTracker.trackEvent("component", "use_cache", extra, null)
            }
        }, CallerThreadExecutor.getInstance())

        // 上报加载图片前的监控
        val json = JSONObject(param)
        json.put("img_url", noteBean.noteUrl)
        json.put("component_id", componentId)
        LessonTracker.tracker.logInfo("note_card_load", NoteCardPreloadTags, json)
        cardView.findViewById<AppCompatImageView>(NoteIds.contentIV).tryLoadImage(
            noteBean.noteUrl ?: "",
            size = cardHeight
        ) { drawable ->
            val height = cardHeight * drawable.intrinsicHeight / drawable.intrinsicWidth
            if (height > cardView.findViewById<NestedScrollView>(NoteIds.imageScrollView).height) {
                // 需要滑动查看
                cardView.findViewById<NestedScrollView>(NoteIds.imageScrollView).isVerticalScrollBarEnabled = true
                // The hint text is set, then the layout scales in. Only after the scale-in
                // finishes does the Lottie animation restart from the beginning.
                showNoteCardOnce {
                    cardView.findViewById<LinearLayout>(NoteIds.gestureTipsLayout).visible()
                    cardView.findViewById<TextView>(NoteIds.gestureTipsTV).text = "向上滑动查看更多笔记"
                    scaleIn(cardView.findViewById<LinearLayout>(NoteIds.gestureTipsLayout)) {
                        cardView.findViewById<LottieAnimationView>(NoteIds.gestureTipsView).apply {
                            // 播放lottie
                            setProgress(0f)
                            // A repeat count of 2 plays the animation three times in total. When
                            // it ends, the hint is hidden.
                            setRepeatCount(2)
                            addAnimatorListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator?) {
                                    hideGestureTips()
                                }
                            })
                            playAnimation()
                        }
                    }
                }
            } else{
                cardView.findViewById<NestedScrollView>(NoteIds.imageScrollView).isVerticalScrollBarEnabled = false
            }
            // Reaching this point counts as a successful load, so the loading view is removed and
            // the success event reports the time since construction.
            cardView.findViewById<LessonCardLoadingView>(NoteIds.loadingView).gone()
            param["load_status"] = "success"
            val extra = HashMap<String, Double>()
            extra["load_duration"] = (SystemClock.uptimeMillis() - startTimeMillis).toDouble()
            LessonTracker.trackEvent("component", "load", param, extra)
            LessonTracker.tracker.logInfo("note_card_load_succ", NoteCardPreloadTags, json)
        }
    }
    /**
     * 入场
     */
    private fun scaleIn(view: View?, callback: () -> Unit) {
        if (view != null) {
            // Starting at alpha 0 and scale 0.8 lets the view grow to full size.
            view.alpha = 0f
            view.scaleX = 0.8f
            view.scaleY = 0.8f
            // Two animations are started on the same animator. Scaling runs for 300 ms on a curve
            // whose control point goes above 1, so it overshoots slightly. Fading in runs
            // separately for 180 ms at a linear rate. The callback is tied to the scaling
            // animation.
            view.animate()
                .scaleX(1f)
                .setDuration(300)
                .scaleY(1f)
                .withEndAction {
                    callback.invoke()
                }
                .setInterpolator(PathInterpolator(0.30f, 1.30f, 0.3f, 1f))
                .start()
            view.animate()
                .setDuration(180)
                .alpha(1f)
                .setInterpolator(LinearInterpolator())
                .start()
        }
    }

    /**
     * 出场
     */
    private fun fadeOut(view: View?, callback: () -> Unit) {
        if (view != null) {
            // Fades to alpha 0 over 180 ms and runs the callback when the fade ends.
            view.animate()
                ?.setDuration(180)
                ?.withEndAction {
                    callback.invoke()
                }
                ?.alpha(0f)
                ?.setInterpolator(LinearInterpolator())
                ?.start()
        }
    }

    private fun hideGestureTips() {
        val cardView = this
        // Only acts while the hint is visible. Once the fade finishes, the layout is gone, so
        // later calls from scrolling or the Lottie end listener do nothing.
        if(cardView.findViewById<LinearLayout>(NoteIds.gestureTipsLayout).visibility == View.VISIBLE){
            cardView.findViewById<LottieAnimationView>(NoteIds.gestureTipsView).cancelAnimation()
            fadeOut(cardView.findViewById<LinearLayout>(NoteIds.gestureTipsLayout)) {
                cardView.findViewById<LinearLayout>(NoteIds.gestureTipsLayout).gone()
                cardView.findViewById<LottieAnimationView>(NoteIds.gestureTipsView).gone()
            }
        }
    }
}
