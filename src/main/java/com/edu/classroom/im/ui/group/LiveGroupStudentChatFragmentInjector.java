/*
 * Members-injection helpers for LiveGroupStudentChatFragment. Each static method assigns one
 * dependency to the matching field of the given fragment, with no null check and no ordering
 * between the calls.
 */
package com.edu.classroom.im.ui.group;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.ApertureProvider;
import com.edu.classroom.MicFsmManager;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.user.api.UserInfoSource;

public final class LiveGroupStudentChatFragmentInjector {
    public static void injectModelFactory(LiveGroupStudentChatFragment liveGroupStudentChatFragment, ViewModelFactory<GroupStudentChatViewModel> viewModelFactory) {
        liveGroupStudentChatFragment.modelFactory = viewModelFactory;
    }

    /**
     * The fragment field named quizManager receives a QuizRepository.
     */
    public static void injectQuizManager(LiveGroupStudentChatFragment liveGroupStudentChatFragment, QuizRepository quizRepository) {
        liveGroupStudentChatFragment.quizManager = quizRepository;
    }

    /**
     * The same MicFsmManager type is also passed to GroupStudentChatViewModel through its factory.
     */
    public static void injectMicFsmManager(LiveGroupStudentChatFragment liveGroupStudentChatFragment, MicFsmManager micFsmManager) {
        liveGroupStudentChatFragment.micFsmManager = micFsmManager;
    }

    public static void injectApertureProvider(LiveGroupStudentChatFragment liveGroupStudentChatFragment, ApertureProvider apertureProvider) {
        liveGroupStudentChatFragment.apertureProvider = apertureProvider;
    }

    /**
     * The fragment field named userInfoManager receives a UserInfoSource.
     */
    public static void injectUserInfoManager(LiveGroupStudentChatFragment liveGroupStudentChatFragment, UserInfoSource userInfoSource) {
        liveGroupStudentChatFragment.userInfoManager = userInfoSource;
    }
}
