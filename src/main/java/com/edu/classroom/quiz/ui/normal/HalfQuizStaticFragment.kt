/*
 * Half-screen quiz container. On attach it injects its dependencies, and in initView it inflates
 * the half courseware layout and binds the view pager, bottom bar, report view and floating answer
 * views to the base fragment's fields. Unlike QuizStaticFragment, it binds no countdown or audio
 * view.
 */
package com.edu.classroom.quiz.ui.normal

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.quiz.ui.normal.di.HalfQuizStaticFragmentInjector
import com.edu.classroom.quiz.ui.normal.view.bottombar.BaseAnswerView
import com.edu.classroom.quiz.ui.normal.view.bottombar.BaseBottomBar
import com.edu.classroom.quiz.ui.normal.view.report.BaseReportView
import com.edu.classroom.quiz.ui.normal.view.viewpager.NonSwipeableViewPager
import com.edu.daliai.middle.R

class HalfQuizStaticFragment : BaseQuizStaticFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens in onAttach, the earliest fragment callback with a host context.
        val injector = ScopedComponentFinder.find(
            HalfQuizStaticFragmentInjector::class.java,
            this
        )
        injector.inject(this)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        // With attachToRoot false, the inflated tree is returned without being added to the
        // container. Each lookup below yields null if quizStaticView is null or lacks the id.
        quizStaticView = inflater.inflate(
            R.layout.half_courseware_quiz_fragment_layout,
            container,
            false
        )
        viewPager = quizStaticView?.findViewById<NonSwipeableViewPager>(R.id.quiz_viewpager)
        quizBottomBar = quizStaticView?.findViewById<BaseBottomBar>(R.id.quiz_bottom_bar_layout)
        quizReportView = quizStaticView?.findViewById<BaseReportView>(R.id.quiz_report_view)
        floatAnswerLayout = quizStaticView?.findViewById<ConstraintLayout>(R.id.half_courseware_quiz_floating_answer_layout)
        floatAnswerView = quizStaticView?.findViewById<BaseAnswerView>(R.id.half_courseware_quiz_floating_answer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
