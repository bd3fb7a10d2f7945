/*
 * Writes five collaborators into a StudentChatFragment's fields by direct assignment: the
 * StudentChatViewModel factory, a ViewItemAdapter, a GestureHub, an EventSink logger and an
 * AsrEngine. The setters are independent static methods, so any subset may run in any order. Each
 * call simply overwrites its field, null included, and because the fields are assigned from
 * another class, they cannot be private.
 */
package com.edu.classroom.im.ui.view;

import com.android.clivia.ViewItemAdapter;
import com.edu.classroom.asr.AsrEngine;
import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.GestureHub;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.im.ui.viewmodel.StudentChatViewModel;

public final class StudentChatFragmentInjector {
    public static void setViewModelFactory(StudentChatFragment instance, ViewModelFactory<StudentChatViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void setAdapter(StudentChatFragment instance, ViewItemAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void setGestureDetectHelper(StudentChatFragment instance, GestureHub gestureDetectHelper) {
        instance.gestureDetectHelper = gestureDetectHelper;
    }

    public static void setLogger(StudentChatFragment instance, EventSink logger) {
        instance.logger = logger;
    }

    public static void setAsrEngine(StudentChatFragment instance, AsrEngine asrEngine) {
        instance.asrEngine = asrEngine;
    }
}
