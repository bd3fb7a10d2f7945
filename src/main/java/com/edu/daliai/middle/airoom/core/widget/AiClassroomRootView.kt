/*
 * Catches every touch on this FrameLayout, runs it through a GestureDetector, and forwards each
 * detected gesture whose x lies within the first AiRoomRatioView child to handlers stored in a
 * TreeMap, lowest priority value first. Before a handler sees an event, the event is copied and
 * shifted into the ratio view's x coordinates, and the copy is recycled afterwards. For taps,
 * down, scroll, fling and double-tap, the first handler that returns true ends the chain. Long
 * press and the up or cancel path reach every handler. onTouch always returns true, so this view
 * keeps receiving the rest of each touch stream.
 */
package com.edu.daliai.middle.airoom.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.edu.daliai.middle.airoom.core.gesture.GestureEventListener
import com.edu.daliai.middle.airoom.core.gesture.RoomGesturePriority
import com.edu.daliai.middle.common.tools.log.Logger2
import java.util.TreeMap

private const val TAG = "AiClassroomRootView"

/**
 *   把落在比例视图内的手势按优先级分发给已注册的处理器。
 */

class AiClassroomRootView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = 0
) : FrameLayout(context, attributeSet, def), View.OnTouchListener {

    /**
     * Found lazily by isInVideoView and cached once found; until such a child exists, the lookup
     * runs again on every call.
     */
    private var ratioView: AiRoomRatioView? = null

    /**
     * This object reads listeners, which is initialised further down; that works only because the
     * callbacks fire after construction has finished, so nothing here may be called during init.
     */
    private val gestureForwarder = object : GestureEventListener() {

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            Logger2.debug(TAG, "onScroll")
            // Both the start and the current event must fall inside the ratio view; otherwise no
            // handler sees the scroll.
            if (isInVideoView(e1) && isInVideoView(e2)) {
                e1?.let { evt ->
                    e2?.let { evt2 ->
                        val event1 = localizeEvent(evt)
                        val event2 = localizeEvent(evt2)
                        // TreeMap iteration follows ascending key order; both copies are recycled
                        // before the early return so neither leaks from the pool.
                        for (it in listeners) {
                            val handled = it.value.onScroll(event1, event2, distanceX, distanceY)
                            if (handled) {
                                event1.recycle()
                                event2.recycle()
                                return true
                            }
                        }
                        event1.recycle()
                        event2.recycle()

                        // The untranslated originals go to super, not the localized copies, which
                        // are already recycled.
                        return super.onScroll(evt, evt2, distanceX, distanceY)
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onLongPress(e: MotionEvent?) {
            Logger2.debug(TAG, "onLongPress")
            if (isInVideoView(e)) {
                e?.let {
                    val event = localizeEvent(it)
                    // The handler result is not checked, so no handler can stop a long press from
                    // reaching the others.
                    for (listener in listeners) {
                        listener.value.onLongPress(event)
                    }
                    event.recycle()
                    return
                }
            }
        }

        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            Logger2.debug(TAG, "onSingleTapConfirmed")
            if (isInVideoView(e)) {
                e?.let {
                    val event = localizeEvent(it)

                    for (listener in listeners) {
                        val intercepted = listener.value.onSingleTapConfirmed(event)
                        if (intercepted) {
                            event.recycle()
                            return true
                        }
                    }
                    event.recycle()
                    return super.onSingleTapConfirmed(it)
                }
            }
            return super.onSingleTapConfirmed(e)
        }

        override fun onDown(e: MotionEvent?): Boolean {
            Logger2.debug(TAG, "onDown")
            if (isInVideoView(e)) {
                e?.let {
                    val event = localizeEvent(it)
                    for (listener in listeners) {
                        val intercepted = listener.value.onDown(event)
                        if (intercepted) {
                            event.recycle()
                            return true
                        }
                    }
                    event.recycle()
                    return super.onDown(e)
                }
            }
            return super.onDown(e)
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            Logger2.debug(TAG, "onSingleTapUp")
            if (isInVideoView(e)) {
                e?.let {
                    val event = localizeEvent(it)
                    for (listener in listeners) {
                        val intercepted = listener.value.onSingleTapUp(event)
                        if (intercepted) {
                            event.recycle()
                            return true
                        }
                    }
                    event.recycle()
                    return super.onSingleTapUp(it)
                }
            }
            return super.onSingleTapUp(e)
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            Logger2.debug(TAG, "onFling")
            if (isInVideoView(e1) && isInVideoView(e2)) {
                e1?.let { evt1 ->
                    e2?.let { evt2 ->
                        val event1 = localizeEvent(evt1)
                        val event2 = localizeEvent(evt2)
                        for (listener in listeners) {
                            val intercepted = listener.value.onFling(event1, event2, velocityX, velocityY)
                            if (intercepted) {
                                event1.recycle()
                                event2.recycle()
                                return true
                            }
                        }
                        event1.recycle()
                        event2.recycle()
                        return super.onFling(evt1, evt2, velocityX, velocityY)
                    }
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY)
        }

        override fun onDoubleTap(e: MotionEvent?): Boolean {
            Logger2.debug(TAG, "onDoubleTap")
            if (isInVideoView(e)) {
                e?.let {
                    val event = localizeEvent(it)
                    for (listener in listeners) {
                        val intercepted = listener.value.onDoubleTap(event)
                        if (intercepted) {
                            event.recycle()
                            return true
                        }
                    }
                    event.recycle()
                    return super.onDoubleTap(it)
                }
            }
            return super.onDoubleTap(e)
        }

        override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
            Logger2.debug(TAG, "onDoubleTapEvent")
            if (isInVideoView(e)) {
                e?.let {
                    val event = localizeEvent(it)
                    for (listener in listeners) {
                        val intercepted = listener.value.onDoubleTapEvent(event)
                        if (intercepted) {
                            event.recycle()
                            return true
                        }
                    }
                    event.recycle()
                    return super.onDoubleTapEvent(it)
                }
            }
            return super.onDoubleTapEvent(e)
        }
    }

    /**
     * Built after gestureForwarder so the detector is given an object that already exists.
     */
    private val gestureDetector = GestureDetector(context, gestureForwarder)
    /**
     * One handler per priority value; ascending key order is the dispatch order.
     */
    private val listeners = TreeMap<Int, GestureEventListener>()

    init {
        setOnTouchListener(this)
    }

    fun addGestureHandler(handler: GestureEventListener, priority: RoomGesturePriority) {
        // A second handler with an already-used priority value is silently ignored, and the first
        // registration is kept.
        if (!listeners.containsKey(priority.value)) {
            listeners[priority.value] = handler
        }
    }

    /**
     * Only x is checked, against the half-open range [left, right) in this view's coordinates; for
     * example, with left 100 and right 500, x 100 is inside and x 500 is outside. The y value is
     * ignored.
     */
    private fun isInVideoView(event: MotionEvent?) : Boolean{
        if (ratioView == null) {
            ratioView = this.children.filterIsInstance<AiRoomRatioView>().firstOrNull()
        }
        val view = ratioView ?: return false
        // A null event counts as outside the video.
        val x = event?.x ?: return false
        return x >= view.left && x < view.right
    }


    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The detector is fed first, so gesture callbacks for an up event fire before the
        // handleEvent pass below.
        gestureDetector.onTouchEvent(event)
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_CANCEL -> {
                if (isInVideoView(event)) {
                    // Each handler gets its own fresh localized copy, recycled right after use,
                    // and the return value of handleEvent is ignored.
                    for (listener in listeners) {
                        Logger2.debug(TAG, "onUpOrCancel")
                        val event = localizeEvent(event)
                        listener.value.handleEvent(event)
                        event.recycle()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isInVideoView(event)) {
                    for (listener in listeners) {
                        Logger2.debug(TAG, "onUpOrCancel")
                        val event = localizeEvent(event)
                        listener.value.handleEvent(event)
                        event.recycle()
                    }
                }
            }
        }
        // Returning true for ACTION_DOWN is what makes Android deliver the move and up events that
        // follow.
        return true
    }

    /**
     * Returns a pooled copy that the caller must recycle. The x value is shifted by the ratio
     * view's left edge and y is kept; for example, raw x 340 with left 100 gives 240. If no ratio
     * view is cached, x is unchanged.
     */
    private fun localizeEvent(event: MotionEvent) : MotionEvent {
        val newEvent = MotionEvent.obtain(event)
        val startX = event.x
        newEvent.setLocation(startX - (ratioView?.left ?: 0), event.y)
        return newEvent
    }
}
