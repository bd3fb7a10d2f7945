/*
 * Inflates one classroom status layout and shows one of its four panels (loading, failed, network
 * error, room intercept), picked through showState, while hide collapses the whole view. Both
 * retry buttons forward to one shared retry listener, and the intercept panel's exit button
 * forwards to a separate exit listener. These listeners are read only at click time, so they can
 * be set after construction, and a click before that does nothing. XML attributes decide at
 * inflation whether the back layer shows (default yes) and whether a background image is drawn.
 */
package com.edu.daliai.middle.airoom.core.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.edu.daliai.middle.airoom.core.R
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener

/**
 * desc   :教室状态view:loading failed error
 */
class ClassRoomStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each value maps to exactly one panel made visible by showState.
     */
    enum class RoomViewState {
        Loading, Failed, NetNotAvailable, ClassRoomIntercept
    }

    /**
     * Read when a click happens, not at construction, so replacing it later takes effect
     * immediately; while null, the matching buttons do nothing.
     */
    private var retryClickListener: View.OnClickListener? = null
    private var exitRoomClickListener: View.OnClickListener? = null
    private val loadingView: View
    private val failedView: View
    private val netErrorView: View
    private val roomInterceptView: View
    private val loadingLottieView: LottieAnimationView
    private val backOuterLayer: View

    init {
        // Must come first: every findViewById below looks inside this inflated layout and would
        // find nothing before it.
        LayoutInflater.from(context).inflate(R.layout.core_layout_room_state, this)
        loadingView = findViewById(R.id.loading)
        failedView = findViewById(R.id.failed)
        netErrorView = findViewById(R.id.net_error)
        roomInterceptView = findViewById(R.id.room_intercept)
        loadingLottieView = findViewById(R.id.loading_lottie_view)
        backOuterLayer = findViewById(R.id.back_outer_layer)

        val failedRetryView: View = findViewById(R.id.failed_retry)
        val roomInterceptExitRoomView: View = findViewById(R.id.room_intercept_exit)
        val netErrorRetryView: View = findViewById(R.id.net_error_retry)
        val lessonBackgroundView: ImageView = findViewById(R.id.lesson_background)

        // With no attrs or no values set, the defaults apply: the back layer is shown and the
        // background image is hidden.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ClassRoomStateView)
        val showBackImage = array.getBoolean(R.styleable.ClassRoomStateView_show_back_image, true)
        val backGroundImage =
            array.getDrawable(R.styleable.ClassRoomStateView_image_backgroundImage)
        array.recycle()

        // The failed and network-error retry buttons both call the same retryClickListener, so a
        // caller can only tell them apart by the clicked view passed in.
        failedRetryView.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                retryClickListener?.onClick(v)
            }
        })

        netErrorRetryView.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                retryClickListener?.onClick(v)
            }
        })

        roomInterceptExitRoomView.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                exitRoomClickListener?.onClick(v)
            }
        })

        if (showBackImage) {
            backOuterLayer.visibility = View.VISIBLE
            // The back press is forwarded only when the context is itself an Activity; a wrapped
            // context makes this click a no-op.
            backOuterLayer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ((this@ClassRoomStateView.context) as? Activity)?.onBackPressed()
                }
            })
        } else {
            backOuterLayer.visibility = View.GONE
        }

        // Without a drawable attribute, the background view is removed from the layout instead of
        // staying blank.
        if (backGroundImage != null) {
            lessonBackgroundView.visibility = View.VISIBLE
            lessonBackgroundView.setImageDrawable(backGroundImage)
        } else {
            lessonBackgroundView.visibility = View.GONE
        }
    }

    /**
     * Makes the whole view visible first so it works after hide(); every branch sets all four
     * panels, so nothing from the previous state stays on screen.
     */
    fun showState(state: RoomViewState) {
        visibility = View.VISIBLE
        when (state) {
            RoomViewState.Loading -> {
                failedView.visibility = View.GONE
                // The animation plays only in Loading; every other branch pauses it.
                loadingLottieView.playAnimation()
                netErrorView.visibility = View.GONE
                roomInterceptView.visibility = View.GONE

                loadingView.visibility = View.VISIBLE
            }
            RoomViewState.Failed -> {
                failedView.visibility = View.VISIBLE
                netErrorView.visibility = View.GONE

                loadingView.visibility = View.GONE
                roomInterceptView.visibility = View.GONE
                loadingLottieView.pauseAnimation()
            }
            RoomViewState.NetNotAvailable -> {
                failedView.visibility = View.GONE
                netErrorView.visibility = View.VISIBLE

                loadingView.visibility = View.GONE
                roomInterceptView.visibility = View.GONE
                loadingLottieView.pauseAnimation()
            }
            RoomViewState.ClassRoomIntercept -> {
                failedView.visibility = View.GONE
                netErrorView.visibility = View.GONE

                loadingView.visibility = View.GONE
                roomInterceptView.visibility = View.VISIBLE
                loadingLottieView.pauseAnimation()
            }
        }
    }

    /**
     * Leaves the panels and the animation as they were; the next showState resets them.
     */
    fun hide() {
        visibility = View.GONE
    }

    /**
     * Only init ever makes the back layer visible, so after this call it stays hidden for this
     * view's lifetime.
     */
    fun hideBackOuterLayer() {
        backOuterLayer.visibility = View.GONE
    }

    /**
     * A single slot: a new listener replaces the old one for both retry buttons.
     */
    fun setRetryClickListener(listener: View.OnClickListener) {
        retryClickListener = listener
    }

    fun setExitRoomClickListener(listener: View.OnClickListener) {
        exitRoomClickListener = listener
    }
}
