/*
 * Replays the match animation every 4000 ms while the fragment's isMatched flag holds. Each
 * message restarts all group animations for currentUsersState, then hides them and plays the big
 * animation for currentState.
 */
package com.edu.classroom.quiz.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.edu.classroom.quiz.api.QuizLogger

class MatchHandler(private val fragment: LiveInteractiveQuizFragment, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        QuizLogger.logInfo("QuizFragment handleMessage ${fragment.isMatched}")
        // Clears other pending messages so only one replay is queued after reposting.
        removeMessages(0)
        if (fragment.isMatched) {
            fragment.startAllGroupAnim(fragment.currentUsersState, callback = {
                fragment.hideAllGroupAnim({
                    fragment.currentState?.let {
                        fragment.startBigAnim(it)
                    }
                })
            })

            sendEmptyMessageDelayed(0, 4000)
            QuizLogger.logInfo("QuizFragment handleMessage sendEmptyMessageDelayed")
        }
    }
}
