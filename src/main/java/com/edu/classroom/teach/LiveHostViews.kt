/*
 * Holds layout steps shared by two live hosts. Each method takes the host fragment and works
 * through its views and fragment manager to place the board view, switch the quiz layers, and add
 * or remove the follow fragment. Nothing is kept between calls except the listeners that
 * attachBoard registers.
 */
package com.edu.classroom.teach

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.board.BoardViewListener
import com.edu.classroom.courseware.ui.BaseCourseWareFragment
import com.edu.classroom.courseware.ui.LoadingStateListener
import com.edu.classroom.doodle.api.DoodleSettingsListener
import com.edu.classroom.follow.ui.AudioFollowFragment
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.daliai.middle.R
import edu.drariza.page.PageType

/** What the trisplit and mini-group live hosts do alike over their layouts. */
internal object LiveHostViews {

    /** The board's view goes into the doodle container once; the container shows while the courseware does. */
    fun attachBoard(host: Fragment, boardManager: BoardObserver, doodleContainer: () -> FrameLayout?) {
        // INVISIBLE hides the container but keeps its layout space until the courseware reports
        // that it is showing.
        doodleContainer()?.visibility = View.INVISIBLE
        boardManager.registerBoardChangeObserver(object : BoardViewListener {
            // Only the first view event moves the board view in, and every later event is ignored.
            private var added = false

            override fun onViewEvent(event: String, view: View, doodleContext: DoodleSettingsListener) {
                if (added) return
                (view.parent as? ViewGroup)?.removeView(view)
                // The board view is first taken from any old parent, because a View that has a
                // parent cannot be added again. The lambda is called each time, so it reads the
                // current container, which may be null.
                doodleContainer()?.removeAllViews()
                doodleContainer()?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
                added = true
            }
        })
        (LifecycleUtils.safeFragmentManager(host)?.findFragmentByTag(host.getString(R.string.tag_fragment_keynote))
            as? BaseCourseWareFragment)?.onCourseWareVisibleListener = (object : LoadingStateListener {
                override fun onLoadingStateChanged(isShow: Boolean) {
                    // If no courseware fragment has the keynote tag, this listener is never set
                    // and the container stays invisible.
                    doodleContainer()?.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
                }
            })
    }

    /** One quiz layer at a time: on a quiz page the interactive one for an interactive quiz, else the static one. */
    fun showQuizLayer(host: Fragment, pageType: PageType?, quizInfo: QuizInfo?) {
        val quizPage = pageType == PageType.PageTypeQuiz
        val interactive = quizInfo?.isInteractive() == true
        // On a quiz page, an interactive quiz shows only quizInteractiveContainer, while any other
        // quiz, or a null quizInfo, shows only quizContainer. Off a quiz page, both are hidden.
        host.view?.findViewById<View>(R.id.quizContainer)?.visibility = if (quizPage && !interactive) View.VISIBLE else View.INVISIBLE
        host.view?.findViewById<View>(R.id.quizInteractiveContainer)?.visibility = if (quizPage && interactive) View.VISIBLE else View.INVISIBLE
    }

    fun showFollow(host: Fragment) {
        val fm = LifecycleUtils.safeFragmentManager(host) ?: return
        // The tag check stops a second call from adding another follow fragment, and committing
        // now lets the next lookup find it at once.
        if (fm.findFragmentByTag("fragment_follow") == null) {
            fm.beginTransaction().replace(R.id.audioFollowContainer, AudioFollowFragment(), "fragment_follow")
                .commitNowAllowingStateLoss()
        }
    }

    fun hideFollow(host: Fragment) {
        val fm = LifecycleUtils.safeFragmentManager(host) ?: return
        fm.findFragmentByTag("fragment_follow")?.let { fm.beginTransaction().remove(it).commitNowAllowingStateLoss() }
    }
}
