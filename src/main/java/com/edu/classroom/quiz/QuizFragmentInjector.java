/*
 * Sets the five collaborators of a BaseQuizManager by writing its fields directly.
 * QuizPresenterFactory and QuizViewModelFactory call these setters right after they construct a
 * QuizPresenter or a QuizViewModel, so both types are BaseQuizManager subtypes. Each setter is a
 * plain assignment with no null check, and no setter depends on another.
 */
package com.edu.classroom.quiz;

import com.edu.classroom.courseware.api.CoursewareService;
import com.edu.classroom.message.MessageDispatcher;
import com.edu.classroom.message.fsm.FsmSubscriber;
import com.edu.classroom.page.api.PageDataService;
import com.edu.classroom.quiz.repo.QuizRepository;

public final class QuizFragmentInjector {
    /**
     * The FsmSubscriber is stored in the field named fsmManager.
     */
    public static void setFsmHandler(BaseQuizManager baseQuizManager, FsmSubscriber fsmSubscriber) {
        baseQuizManager.fsmManager = fsmSubscriber;
    }

    public static void setQuizRepository(BaseQuizManager baseQuizManager, QuizRepository quizRepository) {
        baseQuizManager.repo = quizRepository;
    }

    public static void setCoursewareApi(BaseQuizManager baseQuizManager, CoursewareService coursewareService) {
        baseQuizManager.coursewareManager = coursewareService;
    }

    public static void setMessageDispatcher(BaseQuizManager baseQuizManager, MessageDispatcher messageDispatcher) {
        baseQuizManager.messageDispatcher = messageDispatcher;
    }

    public static void setPageApi(BaseQuizManager baseQuizManager, PageDataService pageDataService) {
        baseQuizManager.pageManager = pageDataService;
    }
}
