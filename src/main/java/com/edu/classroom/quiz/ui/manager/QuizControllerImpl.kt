/*
 * Routes quiz UI events to listeners sorted by the interface they implement, and holds the lock
 * flag and an optional progress source. Listeners enter through addListener, which puts each one
 * into a single typed list, and each notify method walks only its own list. getProgress returns
 * null until setProgressProvider has been given a provider.
 */
package com.edu.classroom.quiz.ui.manager

import com.edu.classroom.base.di.ClassroomUiScope
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

@ClassroomUiScope
class QuizControllerImpl @Inject constructor() : QuizController {


    private var progressProvider: QuizProgressProvider? = null
    /**
     * Copy-on-write lists let a listener add or remove itself while a notify loop runs, since
     * iteration walks a snapshot of the list.
     */
    private val pageListeners = CopyOnWriteArrayList<QuizAnswerListener>()
    private val answerListeners = CopyOnWriteArrayList<QuizPageListener>()
    private val timerListeners = CopyOnWriteArrayList<QuizTimerListener>()
    private var locked = false
    private var closedStateVisibility = android.view.View.GONE

    fun setProgressProvider(progressProvider: QuizProgressProvider?) {
        this.progressProvider = progressProvider
    }

    /**
     * The else-if chain stops at the first match, so a listener implementing both
     * QuizAnswerListener and QuizPageListener joins only pageListeners; addIfAbsent ignores a
     * repeat registration.
     */
    override fun addListener(listener: QuizUIListener) {
        if (listener is QuizAnswerListener) {
            pageListeners.addIfAbsent(listener)
        } else if (listener is QuizPageListener) {
            answerListeners.addIfAbsent(listener)
        } else if (listener is QuizTimerListener) {
            timerListeners.addIfAbsent(listener)
        }
    }

    override fun removeListener(listener: QuizUIListener) {
        if (listener is QuizAnswerListener) {
            pageListeners.remove(listener)
        } else if (listener is QuizPageListener) {
            answerListeners.remove(listener)
        } else if (listener is QuizTimerListener) {
            timerListeners.remove(listener)
        }
    }

    override fun notifyCompleted() {
        pageListeners.forEach {
            it.onAnswerShown()
        }
    }

    override fun notifyPageChanged(page: Int) {
        answerListeners.forEach {
            it.onPageChanged(page)
        }
    }

    override fun notifyTimeUp() {
        // Time-up is delivered to timer listeners through onQuizShow.
        timerListeners.forEach { it.onQuizShow() }
    }

    override fun isLocked(): Boolean = locked

    override fun setVisibility(visibility: Int) {
        closedStateVisibility = visibility
        answerListeners.forEach { it.onQuizStateChanged(visibility) }
    }

    override fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    override fun getProgress(): Pair<Int, Int>? {
        return progressProvider?.getProgress()
    }
}
