/*
 * Static setters that assign seven dependencies onto a LiveInteractiveQuizFragment, one field per
 * method. Each one only stores its argument, with no null check and no required order between
 * calls, so a field that is never set keeps whatever value the fragment already held. The quiz UI
 * manager is typed as the concrete QuizControllerImpl, whereas the playback view model takes the
 * QuizController type.
 */
package com.edu.classroom.quiz.ui;

import com.edu.classroom.ApertureProvider;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.gesture.manager.GestureView;
import com.edu.classroom.message.fsm.FsmObservable;
import com.edu.classroom.quiz.ui.manager.QuizControllerImpl;
import com.edu.classroom.tools.events.ListenerRegistry;
import com.edu.classroom.user.api.UserInfoSource;

public final class LiveInteractiveQuizFragmentInjector {
    /**
     * The ViewModelFactory is parameterized with LiveInteractiveQuizViewModel, the type that
     * LiveInteractiveQuizViewModelFactory builds.
     */
    public static void injectViewModelFactory(LiveInteractiveQuizFragment instance, ViewModelFactory<LiveInteractiveQuizViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectApertureProvider(LiveInteractiveQuizFragment instance, ApertureProvider apertureProvider) {
        instance.apertureProvider = apertureProvider;
    }

    public static void injectGroupStateManager(LiveInteractiveQuizFragment instance, FsmObservable groupStateManager) {
        instance.groupStateManager = groupStateManager;
    }

    public static void injectQuizUIManager(LiveInteractiveQuizFragment instance, QuizControllerImpl quizUIManager) {
        instance.quizUIManager = quizUIManager;
    }

    public static void injectUserInfoManager(LiveInteractiveQuizFragment instance, UserInfoSource userInfoManager) {
        instance.userInfoManager = userInfoManager;
    }

    public static void injectPkUIManager(LiveInteractiveQuizFragment instance, ListenerRegistry pkUIManager) {
        instance.pkUIManager = pkUIManager;
    }

    public static void injectGestureManager(LiveInteractiveQuizFragment instance, GestureView gestureManager) {
        instance.gestureManager = gestureManager;
    }
}
