/*
 * Tracks drawing state for one surface, namely its point count, its size and the active, finished
 * and locked flags, plus a per-id cache of DoodleState. reset clears the count and flags but keeps
 * the size and erased.
 */
package com.edu.classroom.doodle.model

import edu.drariza.board.ActionType

class DoodleStateHolder {

    var pointCount = 0
    var height = 0
    var width = 0
    var active = false
    var finished = false
    var locked = false
    var erased = false
        private set

    private val doodleStates = HashMap<String, DoodleState>()

    /**
     * Reads the shared config at construction, so configure must have run first or this throws.
     */
    var useDash = DoodleConfig.get().dashEnabled

    fun setSize(
        width: Int,
        height: Int,
    ) {
        this.height = height
        this.width = width
    }

    // 按下且未结束时为 true
    fun isDrawingActive(): Boolean {
        return this.active && !this.finished
    }

    // 重置参数 清空点数
    fun reset() {
        pointCount = 0
        finished = false
        locked = false
        active = false
    }

    // 获取画笔状态
    fun getDoodleState(
        doodleId: String,
    ): DoodleState {
        return synchronized(DoodleStateHolder::class.java) {
            // Creates and caches a state on the first request, so the same id always returns the
            // same object.
            doodleStates[doodleId] ?: DoodleState(doodleId).also { doodleStates[doodleId] = it }
        }
    }

    class DoodleState(val doodleId: String) {

        // 画笔类型
        var actionType = ActionType.ActionType_Stroke
            private set
    }

    companion object DoodleStateCompanion
}
