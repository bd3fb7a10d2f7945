package com.edu.classroom.quiz.ui.manager

/**
 * 卷子 UI 事件的分发入口，
 * 管理监听、锁定状态与进度查询
 */
interface QuizController {

    /**
     * 按监听类型注册，已注册的不会重复添加
     */
    fun addListener(quizListener: QuizUIListener)

    /**
     * 按监听类型移除
     */
    fun removeListener(listener: QuizUIListener)

    /**
     * 通知所有 [QuizAnswerListener]
     */
    fun notifyCompleted()

    /**
     * 通知所有 [QuizPageListener] 翻页
     */
    fun notifyPageChanged(page: Int)

    /**
     * 卷子倒计时结束，通知所有 [QuizTimerListener]
     */
    fun notifyTimeUp()

    fun isLocked(): Boolean

    /**
     * Whether the quiz screen's closed state (its page gone, the host's own view back) shows: a
     * View visibility.
     */
    fun setVisibility(visibility: Int)

    fun setLocked(locked: Boolean)

    /**
     * Nullable: the implementation returns null while no progress provider is set.
     */
    fun getProgress(): Pair<Int, Int>?
}
