/*
 * Assigns three collaborators straight into a StudyStudentChatFragment's fields: the chat
 * view-model factory, the hands-up view-model factory and the event logger. Each setter touches
 * one field only, so they can run in any order. A later call overwrites an earlier value, null
 * included.
 */
package com.edu.classroom.im.ui.study;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.im.ui.study.viewmodel.StudyStudentChatViewModel;
import com.edu.classroom.tools.handup.ui.HandsUpViewModel;

public final class StudyStudentChatFragmentInjector {
    public static void setModelFactory(StudyStudentChatFragment instance, ViewModelFactory<StudyStudentChatViewModel> modelFactory) {
        instance.modelFactory = modelFactory;
    }

    public static void setHandsupModelFactory(StudyStudentChatFragment instance, ViewModelFactory<HandsUpViewModel> handsupModelFactory) {
        instance.handsupModelFactory = handsupModelFactory;
    }

    public static void setLogger(StudyStudentChatFragment instance, EventSink logger) {
        instance.logger = logger;
    }
}
