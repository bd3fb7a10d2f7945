/*
 * Sets two fields on a StudentChatWallFragment, its StudentChatViewModel factory and its EventSink
 * logger, by plain assignment. The two setters are independent, and each one overwrites its field,
 * even with null.
 */
package com.edu.classroom.im.ui.view;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.im.ui.viewmodel.StudentChatViewModel;

public final class StudentChatWallFragmentInjector {
    public static void setViewModelFactory(StudentChatWallFragment instance, ViewModelFactory<StudentChatViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void setLogger(StudentChatWallFragment instance, EventSink logger) {
        instance.logger = logger;
    }
}
