/*
 * Schedules danmaku items onto three horizontal lanes and draws them as time advances. addItem
 * queues items in pendingItems and keeps allItems ordered by getDurationMs, so seek can rebuild
 * the queue from any time. Each draw measures the time since the previous draw or seek, moves the
 * active items and drops those off screen. It then moves the queue head into any lane with enough
 * free width. An item goes on screen only once currentGroupId reaches its getDurationSeconds, and
 * earlier non-empty items are discarded rather than shown late.
 */
package com.edu.daliai.middle.airoom.danmaku.controller

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import com.edu.daliai.middle.airoom.danmaku.render.BaseDanmaku
import com.edu.daliai.middle.airoom.danmaku.render2.DanmakuStyle as DanmakuConfig
import com.edu.daliai.middle.common.tools.log.Logger2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.LinkedList
import kotlin.math.max

class DanmakuLaneScheduler constructor(private val viewWidth: Int) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val activeItems = ArrayList<BaseDanmaku>()
    private val pendingItems = LinkedList<BaseDanmaku>()
    private var allItems = ArrayList<BaseDanmaku>()
    private var currentTime = 0

    fun addItem(item: BaseDanmaku) {
        if (PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 24777).isSupported) return
        // The new item goes after the leading empty items no longer than it and ahead of every
        // non-empty one: pending [empty 1000, empty 2000, non-empty 500] plus a 1500 item gives
        // index 1.
        var index = pendingItems.indexOfFirst { !(it.isEmpty() && it.getDurationMs() <= item.getDurationMs()) }
        if(index == -1){
            index = pendingItems.size
        }
        pendingItems.add(index, item)
        // Inserting before the first longer item keeps allItems ascending, with equal durations in
        // arrival order.
        index = allItems.indexOfFirst { it.getDurationMs() > item.getDurationMs() }
        if (index == -1){
            allItems.add(item)
        }else{
            allItems.add(index, item)
        }
    }

    fun draw(canvas: Canvas, time: Int) {
        if (PatchProxy.proxy(arrayOf(canvas, time), this, changeQuickRedirect, false, 24778).isSupported) return
        val deltaTime = time - currentTime
        currentTime = time
        // With nothing on screen every lane counts as free; if no item is due, moving and drawing
        // are skipped, though currentTime is already updated.
        if (activeItems.isEmpty()) {
            if (!assignLanes(arrayOf(-1f, -1f, -1f))) return
        }
        advanceItems(deltaTime)
        activeItems.forEach {
            it.draw(canvas, paint)
        }
    }

    private fun advanceItems(timeOffset: Int) {
        if (PatchProxy.proxy(arrayOf(timeOffset), this, changeQuickRedirect, false, 24779).isSupported) return
        // 每条弹幕行最右侧弹幕，用于确定新的弹幕布局
        val maxRights = arrayOf(-1f, -1f, -1f)
        // 处理正在显示的弹幕
        activeItems.removeAll {
            it.move(timeOffset)
            // Off-screen items still set their lane's rightmost edge for this frame; lane must be
            // 0 to 2.
            maxRights[it.lane] = max(maxRights[it.lane], it.right)
            it.isOffScreen()
        }
        // 设置待显示弹幕
        assignLanes(maxRights)
    }

    private fun assignLanes(rightMostItems: Array<Float>): Boolean {
        val result = PatchProxy.proxy(arrayOf(rightMostItems), this, changeQuickRedirect, false, 24780)
        if (result.isSupported) return result.result as Boolean
        var accepted = false
        rightMostItems.forEachIndexed { index, value ->
            if (value == -1f || viewWidth - value >= DanmakuConfig.baseHeight) {
                if (!tryAcceptItem(index)) {
                    return accepted
                }
                accepted = true
            }
        }
        return accepted
    }

    private fun tryAcceptItem(index: Int): Boolean {
        val result = PatchProxy.proxy(arrayOf(index), this, changeQuickRedirect, false, 24782)
        if (result.isSupported) return result.result as Boolean
        pendingItems.peekFirst()?.let {
            // Example: currentTime 9000 gives group 2, so an item with getDurationSeconds 3 waits,
            // 2 is shown, a non-empty 1 is dropped and an empty 1 is still shown.
            if (currentGroupId() < it.getDurationSeconds()) {
                return false
            }
            if (!it.isEmpty() && currentGroupId() > it.getDurationSeconds()) {
                pendingItems.removeFirst()
                Logger2.debug("lll", "accept skip, timeOffset:${it.getDurationMs()}")
                return tryAcceptItem(index)
            }
            activeItems.add(it)
            pendingItems.removeFirst()
            it.prepare(viewWidth.toFloat(), index, DanmakuConfig.fontScales[index], paint)
            Logger2.debug("lll", "accept lineIndex:${index}, groupId:${currentGroupId()}, timeOffset:${it.getDurationMs()}")
        } ?:let {
            return false
        }

        return true
    }

    /**
     * Keeps the caller's list itself, so later addItem calls insert into that list.
     */
    fun setItemList(list:ArrayList<BaseDanmaku>){
        if (PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, 24783).isSupported) return
        allItems = list
    }

    fun seek(time:Int){
        if (PatchProxy.proxy(arrayOf(time), this, changeQuickRedirect, false, 24784).isSupported) return
        currentTime = time
        activeItems.clear()
        pendingItems.clear()
        // Relies on allItems being ordered and requeues everything from the first item of the
        // current group on, or nothing if there is none.
        val index = allItems.indexOfFirst { it.getDurationSeconds() >= currentGroupId() }
        if(index == -1){
            return
        }
        pendingItems.addAll(allItems.subList(index, allItems.size))
    }

    fun clear() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 24785).isSupported) return
        // Only the queue is emptied; active items keep moving and allItems stays for a later seek.
        pendingItems.clear()
    }

    private fun currentGroupId(): Int {
        // Items are grouped into windows of 4000 time units
        return currentTime / 4000
    }
}
