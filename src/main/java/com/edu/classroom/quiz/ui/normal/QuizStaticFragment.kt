/*
 * Full-screen quiz container. It injects its dependencies on attach, and in initView it inflates
 * the courseware quiz layout and binds its views to the base fragment's fields: view pager,
 * countdown, audio bar, bottom bar, report view and the floating answer card.
 */
package com.edu.classroom.quiz.ui.normal

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.quiz.ui.normal.di.QuizStaticFragmentInjector
import com.edu.classroom.quiz.ui.normal.view.QuizCountDownTime
import com.edu.classroom.quiz.ui.normal.view.audio.QuizAudioView
import com.edu.classroom.quiz.ui.normal.view.bottombar.BaseAnswerView
import com.edu.classroom.quiz.ui.normal.view.bottombar.BaseBottomBar
import com.edu.classroom.quiz.ui.normal.view.report.BaseReportView
import com.edu.classroom.quiz.ui.normal.view.viewpager.NonSwipeableViewPager
import com.edu.daliai.middle.R

/**
 * 卷子 的静态容器
 */
class QuizStaticFragment : BaseQuizStaticFragment() {


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Looks up the injector scoped to this fragment and fills its dependencies. This runs in
        // onAttach, the earliest callback with a host context.
        val injector = ScopedComponentFinder.find(QuizStaticFragmentInjector::class.java, this)
        injector.inject(this)
    }


    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        // Inflated with attachToRoot false, so the view is returned unattached. The safe calls
        // leave each field null when quizStaticView is null, and findViewById yields null for an
        // id the layout lacks.
        quizStaticView = inflater.inflate(
            R.layout.new_courseware_quiz_fragment_layout,
            container,
            false
        )
        viewPager = quizStaticView?.findViewById<NonSwipeableViewPager>(R.id.quiz_viewpager)
        tvTime = quizStaticView?.findViewById<QuizCountDownTime>(R.id.quiz_time)
        quizAudioView = quizStaticView?.findViewById<QuizAudioView>(R.id.quiz_sound_bar_layout)
        quizBottomBar = quizStaticView?.findViewById<BaseBottomBar>(R.id.quiz_bottom_bar_layout)
        quizReportView = quizStaticView?.findViewById<BaseReportView>(R.id.quiz_report_view)
        floatAnswerLayout = quizStaticView?.findViewById<CardView>(R.id.quiz_floating_answer_layout)
        floatAnswerView = quizStaticView?.findViewById<BaseAnswerView>(R.id.quiz_floating_answer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
