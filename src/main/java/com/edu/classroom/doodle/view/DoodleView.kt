/*
 * Shows doodle strokes either from two offscreen bitmaps or by painting an operation list straight
 * onto the view canvas, depending on the host model's useDash flag. With useDash on, onSizeChanged
 * allocates both buffers, drawing goes to backCanvas, and swapBuffers makes that buffer current
 * and posts a main-thread message that displays it. With useDash off, onDraw paints the list from
 * setOperations and then wakes threads waiting on drawLock. Touch events reach the host only while
 * the pen is on or a local stroke is still running.
 */
package com.edu.classroom.doodle.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.widget.ImageView
import com.edu.classroom.doodle.api.host.DoodleCanvasHost
import com.edu.classroom.doodle.convert.DoodleLogger
import com.edu.classroom.doodle.model.operations.DoodleOperationRecord
import com.edu.classroom.doodle.model.operations.DoodleShapeOperation

/**
 * 双缓冲涂鸦视图：在后台 Canvas 上绘制，交换后显示
 */
class DoodleView(context: Context, private val drawBridge: DoodleCanvasHost) : ImageView(context) {
    /**
     * Paired by index: firstCanvas draws into firstBitmap and secondCanvas into secondBitmap, and
     * all four stay null until allocateBuffers succeeds.
     */
    private var firstBitmap: Bitmap? = null
    private var firstCanvas: Canvas? = null
    /**
     * After a swap, this is also the canvas of the displayed bitmap; before allocation it is null,
     * equal to the null firstCanvas, so backCanvas then yields secondCanvas.
     */
    var drawCanvas: Canvas? = null
        private set

    private var secondBitmap: Bitmap? = null
    private var secondCanvas: Canvas? = null

    private var viewWidth: Int = -1
    private var viewHeight: Int = -1

    /** 绘制同步锁 */
    var drawLock: Any = Any()

    /** 是否处于本地绘制状态 */
    private var localDrawing = false

    /**
     * 自己是否在绘制，采用volatile修饰，保证及时可见性
     */
    @Volatile
    var isSelfDrawing: Boolean = false

    /**
     * When set, onDraw paints with drawLocal and skips both isSelfDrawing and the drawLock
     * wake-up.
     */
    @Volatile
    var handlingCtrlOp: Boolean = false

    /**
     * Cleared on every ACTION_DOWN and whenever a touch is consumed; if it becomes set during a
     * local stroke, onTouchEvent stops consuming events.
     */
    var switchBoardFlag = false

    var hasSendHardMode = false

    /**
     * onDraw reads this once into a local, so a setOperations call during a pass does not switch
     * lists mid-iteration.
     */
    private var operations: List<DoodleOperationRecord>? = null

    private var displayBitmap: Bitmap? = null

    /**
     * Always the canvas that is not drawCanvas; with drawCanvas equal to secondCanvas, this
     * returns firstCanvas.
     */
    val backCanvas: Canvas?
        // 获得离屏渲染canvas
        get() = if (drawCanvas === firstCanvas) secondCanvas else firstCanvas

    /**
     * Bound to the main looper, so setImageBitmap and invalidate run on the UI thread wherever
     * swapBuffers is called; displayBitmap is read when the message is handled, not when sent.
     */
    private val uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            when (msg.what) {
                MSG_SWAP_BITMAP -> {
                    setImageBitmap(displayBitmap)
                    invalidate()
                }
            }
        }
    }

    init {
        DoodleLogger.logValue("doodle_DoodleView", "DoodleView init")
        if (viewWidth > 0 && viewHeight > 0) {
            drawBridge.onScroll(viewWidth, viewHeight)
        }
    }

    /**
     * Afterwards drawCanvas and displayBitmap name the same buffer, the former backCanvas, and the
     * other buffer becomes backCanvas.
     */
    fun swapBuffers() {
        if (drawCanvas === firstCanvas) {
            displayBitmap = secondBitmap
            drawCanvas = secondCanvas
        } else {
            displayBitmap = firstBitmap
            drawCanvas = firstCanvas
        }
        uiHandler.obtainMessage(MSG_SWAP_BITMAP).sendToTarget()
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        DoodleLogger.logValue(
            "doodle_DoodleView",
            "onSizeChanged newWidth=$newWidth, newHeight=$newHeight, oldWidth=$oldWidth, oldHeight=$oldHeight"
        )
        viewWidth = newWidth
        viewHeight = newHeight
        // Bitmap.createBitmap rejects non-positive sizes, so allocation waits for a positive
        // size.
        if (newWidth > 0 && newHeight > 0) {
            allocateBuffers()
        }
        // The host gets the new size even when it is zero, and shapes in the current list are
        // resized to match.
        drawBridge.onScroll(viewWidth, viewHeight)
        operations?.forEach {
            if (it is DoodleShapeOperation) {
                it.shape.setSize(newWidth, newHeight)
            }
        }
    }

    /**
     * Only with useDash on; both buffers are ARGB_4444 at the full view size, and the first starts
     * in front.
     */
    private fun allocateBuffers() {
        if (drawBridge.getDoodleModel().useDash) {
            try {
                firstBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444)
                firstCanvas = Canvas(firstBitmap!!)
                secondBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444)
                secondCanvas = Canvas(secondBitmap!!)
                displayBitmap = firstBitmap
                drawCanvas = firstCanvas
            } catch (e: OutOfMemoryError) {
                val disabled: String
                if (isHardwareAccelerated) {
                    drawBridge.getDoodleModel().useDash = false
                    disabled = "yes"
                } else {
                    firstBitmap = null
                    secondBitmap = null
                    firstCanvas = null
                    secondCanvas = null
                    Runtime.getRuntime().gc()
                    firstBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444)
                    firstCanvas = Canvas(firstBitmap!!)
                    secondBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444)
                    secondCanvas = Canvas(secondBitmap!!)
                    displayBitmap = firstBitmap
                    drawCanvas = firstCanvas
                    disabled = "no"
                }
                // The report's flag is yes when buffering was disabled and no after the retry.
                val extra = Bundle()
                extra.putString("hardware_accelerate", disabled)
                DoodleLogger.monitorErrorEvent("doodle_view_oom", e, extra)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (!canvas.isHardwareAccelerated && !hasSendHardMode) {
            hasSendHardMode = true
            DoodleLogger.monitorErrorEvent("canvas_disable_hard_mode", null, null)
        }
        if (drawBridge.getDoodleModel().useDash) {
            super.onDraw(canvas)
        } else {
            val ops = operations
            if (ops != null) {
                if (handlingCtrlOp) {
                    ops.forEach {
                        if (it is DoodleShapeOperation) {
                            it.shape.drawLocal(canvas)
                        }
                    }
                } else {
                    // isSelfDrawing stays true for the whole pass and is cleared before waiters
                    // are woken.
                    isSelfDrawing = true
                    for (op in ops) {
                        if (op is DoodleShapeOperation) {
                            val ctrl = op
                            ctrl.shape.draw(canvas)
                            ctrl.shape.bounds = ctrl.shape.bounds
                        }
                    }
                    isSelfDrawing = false
                    // notifyAll needs the monitor held, hence the synchronized block; waiters
                    // resume after each full direct draw.
                    synchronized(drawLock) {
                        try {
                            // 唤醒等待 drawLock 的线程
                            (drawLock as Object).notifyAll()
                        } catch (e: IllegalMonitorStateException) {
                        }
                    }
                }
            }
        }
    }

    // 异步刷新视图
    fun invalidateLater() {
        postInvalidate()
    }

    // 设置操作列表并异步刷新
    fun setOperations(operations: List<DoodleOperationRecord>?) {
        this.operations = operations
        postInvalidate()
    }

    /**
     * Example: with the pen on, ACTION_DOWN sets localDrawing; if the pen turns off before the
     * next ACTION_MOVE, that move is still consumed, rewritten to ACTION_UP and forwarded, ending
     * the stroke, and later events fall through to ImageView with interaction off.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The host is read-only while the user's pen is off.
        val readOnly = drawBridge.isReadOnly()
        if (event.action == MotionEvent.ACTION_DOWN) {
            switchBoardFlag = false
        }
        val switchWhenDrawLocal = localDrawing && switchBoardFlag
        val enableSend = !readOnly || localDrawing
        DoodleLogger.logValue(
            "doodle_DoodleView",
            "onTouch: event=${event.action}, enableSend=$enableSend, switchWhenDrawLocal=$switchWhenDrawLocal"
        )
        // The event is consumed while the pen is on or a local stroke is in progress, unless the
        // board switched during that local stroke.
        if (enableSend && !switchWhenDrawLocal) {
            switchBoardFlag = false
            // An event whose first pointer id is not 0 is still consumed, but is not forwarded and
            // ends local drawing.
            if (event.getPointerId(0) == 0) {
                // The pen went off during a local stroke: the stroke ends here.
                if (readOnly) {
                    event.action = MotionEvent.ACTION_UP
                    this.localDrawing = false
                } else {
                    this.localDrawing = event.action == MotionEvent.ACTION_DOWN ||
                            event.action == MotionEvent.ACTION_MOVE
                }
                drawBridge.onTouch(event)
            } else {
                this.localDrawing = false
            }
            drawBridge.setInteractive(localDrawing)
            return true
        }
        drawBridge.setInteractive(false)
        return super.onTouchEvent(event)
    }

    companion object {
        private const val MSG_SWAP_BITMAP = 0x01
    }
}
