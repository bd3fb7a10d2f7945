/*
 * Turns touches on a bound view into horizontal seek gestures and tap callbacks. bind stores the
 * progress source and callback and routes the view's touches into handleTouch. On down it records
 * the starting progress; on move it maps horizontal travel to a clamped target and reports start,
 * progress and end. Events also feed a GestureDetector that reports taps, and the state fields
 * persist between events until up or cancel resets them.
 */
package com.edu.classroom.teach.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.bytedance.common.utility.n

class TouchSeekController(private val context: Context) {
    /**
     * 状态: 标记当前是否处于滑动状态
     */
    private var scrolling = false

    /**
     * 状态: onTouch接收到ACTION_DOWN时的播放位置
     */
    private var startProgress = 0

    /**
     * 状态: 触摸滑动后,经过计算的新的播放位置
     */
    private var targetProgress = 0

    /**
     * 状态: 标记生效的手指id
     */
    private var activePointerId = 0

    /**
     * 状态: ACTION_DOWN时记录,用来计算滑动的距离
     */
    private var downX = 0
    private var downY = 0

    /**
     * 状态: 上一次的点
     */
    private var lastX = 0
    private var lastY = 0

    /**
     * 状态: 当前位置,用来计算
     */
    private var currentX = 0
    private var currentY = 0
    /**
     * 状态: 屏幕宽度
     */
    private val screenWidth = n.a(context)

    /**
     * 滑动的阈值,即超过该值才会进入滑动模式
     */
    private val touchSlop = 15

    /**
     * 滑动的最小距离
     */
    val minDistance = n.a(context, 10f)

    /**
     * 上下滑动距离大于左右滑动距离时置位，放弃处理后续的滑动事件。
     */
    private var abandoned = false


    /**
     * A single tap is reported only once the detector rules out a double tap; callback is read at
     * event time, so taps before bind report nothing.
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            callback?.onSingleTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            callback?.onDoubleTap()
            return true
        }
    }

    private var provider: ProgressProvider? = null
    private var callback: SeekCallback? = null
    private lateinit var controllerView: View

    private val gestureDetector: GestureDetector = GestureDetector(context, gestureListener)

    fun handleTouch(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        // Until bind sets a provider, every event is declined.
        val provider = this.provider ?: return false
        val pointerId = event.getPointerId(
            event.action
                .and(MotionEvent.ACTION_POINTER_INDEX_MASK)
                .shr(MotionEvent.ACTION_POINTER_INDEX_SHIFT)
        )
        // This check runs before the when, so a down is recorded only if its pointer id already
        // equals activePointerId, which starts at 0.
        if (activePointerId != pointerId) {
            // 与记录的激活手指不一致 则不处理
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val currentProgress =
                    provider.getProgress()
                startProgress = currentProgress
                activePointerId = event.getPointerId(
                    event.action.and(MotionEvent.ACTION_POINTER_INDEX_MASK)
                        .shr(MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                )
                downX = event.x.toInt()
                downY = event.y.toInt()
                lastX = downX
                lastY = downY
            }
            MotionEvent.ACTION_MOVE -> {
                if (!abandoned) {
                    currentX = event.x.toInt()
                    currentY = event.y.toInt()
                    // A drag that leaves the slop mostly vertically before seeking began sets
                    // abandoned, and this move skips the detector; later moves skip seeking until
                    // up or cancel clears it.
                    if (!scrolling
                        && (Math.abs(currentY - downY) > touchSlop
                                || Math.abs(currentX - downX) > touchSlop)
                        && Math.abs(currentY - downY) > Math.abs(currentX - downX)
                    ) {
                        // 高度滑动超过右左滑动时视为上下滑动，放弃处理
                        abandoned = true
                        return false
                    }

                    // Horizontal travel of 15 or more starts seeking; onSeekStart fires once per
                    // gesture with the progress captured on down.
                    if (Math.abs(currentX - downX) >= touchSlop) {
                        if (!scrolling) {
                            // 初次滑动的回调
                            callback?.onSeekStart(startProgress)
                        }
                        scrolling = true
                    }
                    if (scrolling) {
                        val distance = Math.sqrt(
                            ((currentX - lastX) * (currentX - lastX) + (currentY - lastY)
                                    * (currentY - lastY)).toDouble()
                        )
                        // Moves within 3 pixels of the last handled point keep lastX/lastY
                        // unchanged, so small steps accumulate.
                        if (distance > 3) {
                            val gapX = currentX - downX
                            val durationProgress = provider.getMaxProgress()
                            // Travel since down as a share of five times screenWidth, times max:
                            // screenWidth 1080, max 600000, gapX 540 gives 540/5400*600000 =
                            // 60000.
                            val offsetProgress =
                                (gapX / (screenWidth * 5f) * durationProgress).toInt()
                            // Clamped to 0..max, so start 10000 with offset -60000 yields 0.
                            targetProgress = Math.min(
                                Math.max((startProgress + offsetProgress), 0),
                                durationProgress
                            )
                            // Skipped when the target equals current progress; delta is total x
                            // travel since down and totalMs is always 0.
                            if (provider.getProgress() != targetProgress) {
                                callback?.onSeekProgress(targetProgress, gapX, 0)
                            }
                            lastX = currentX
                            lastY = currentY
                        }
                    }
                }
                // Moves reach the detector here and return early; other branches reach it below.
                gestureDetector.onTouchEvent(event)
                return true
            }
            // onSeekEnd gets the last computed target, only if seeking began.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                if (scrolling) {
                    // 结束滑动的回调
                    callback?.onSeekEnd(targetProgress)
                }
                abandoned = false
                scrolling = false
            }
        }
        gestureDetector.onTouchEvent(event)
        return true
    }


    /**
     * 绑定事件
     */
    fun bind(view: View, progressProvider: ProgressProvider, seekCallback: SeekCallback) {
        // Setting the provider enables handleTouch, whose result the listener returns to decide
        // whether the view consumes the event.
        provider = progressProvider
        callback = seekCallback
        controllerView = view
        controllerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return handleTouch(event)
            }
        })
    }

    companion object
}
