/*
 * Custom view that draws a list of BarrageController items in list order and routes touches to
 * them. On a down event the first item that claims it becomes the touched item, and it then gets
 * the move, cancel and up events until the up. With touch disabled every event goes to the default
 * View handling.
 */
package com.edu.classroom.envelope.barrage.view2

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.edu.classroom.envelope.barrage.controller.BarrageController

class BarrageView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * List order is draw order, later items over earlier ones, and also the order items are tested
     * on a down event.
     */
    private val items = arrayListOf<BarrageController>()
    private var touchedItem: BarrageController? = null

    private var enableTouch = true

    fun setEnableTouch(enableTouch: Boolean) {
        this.enableTouch = enableTouch
    }

    override fun onDraw(canvas: Canvas) {
        val size = items.size
        for (i in 0 until size) {
            val item = items[i]
            item.prepareDraw(canvas)
            item.draw(canvas)
        }
    }

    /**
     * A null item is ignored; with no index it is appended.
     */
    fun addItem(item: BarrageController?, index: Int = items.size) {
        item?.also { items.add(index, it) }
    }

    fun clearItems() {
        items.clear()
    }

    /**
     * Releases every item but leaves them in the list; clearItems empties it without releasing.
     */
    fun releaseItems() {
        items.forEach { it.release() }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enableTouch) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                for (item in items) {
                    if (item.handleTouch(event)) {
                        touchedItem = item
                        return true
                    }
                }
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL -> {
                touchedItem?.let { return it.handleTouch(event) }
            }
            MotionEvent.ACTION_UP -> {
                touchedItem?.let {
                    try {
                        return it.handleTouch(event)
                    } finally {
                        // Cleared in finally so the next gesture starts fresh even if handleTouch
                        // throws.
                        touchedItem = null
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
