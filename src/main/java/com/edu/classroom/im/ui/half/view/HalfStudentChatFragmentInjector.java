/*
 * Static setters that hand a HalfStudentChatFragment its Scene, its view-model factory, its
 * EventSink and its AsrEngine by plain field assignment, with no checks and in any order.
 */
package com.edu.classroom.im.ui.half.view;

import com.edu.classroom.asr.AsrEngine;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.core.Scene;
import com.edu.classroom.im.ui.half.viewmodel.HalfStudentChatViewModel;

public final class HalfStudentChatFragmentInjector {
    public static void setScene(HalfStudentChatFragment target, Scene scene) {
        target.scene = scene;
    }

    /**
     * The factory is typed to HalfStudentChatViewModel, the same class that
     * HalfStudentChatViewModelFactory.newInstance constructs.
     */
    public static void setViewModelFactory(HalfStudentChatFragment target, ViewModelFactory<HalfStudentChatViewModel> viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }

    public static void setAppLog(HalfStudentChatFragment target, EventSink appLog) {
        target.appLog = appLog;
    }

    public static void setAsrEngine(HalfStudentChatFragment target, AsrEngine asrEngine) {
        target.asrEngine = asrEngine;
    }
}
