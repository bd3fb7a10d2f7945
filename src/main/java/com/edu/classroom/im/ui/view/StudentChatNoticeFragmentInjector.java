/*
 * Assigns the StudentChatViewModel factory directly to a StudentChatNoticeFragment's
 * viewModelFactory field, overwriting any earlier value without checking for null.
 */
package com.edu.classroom.im.ui.view;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.im.ui.viewmodel.StudentChatViewModel;

public final class StudentChatNoticeFragmentInjector {
    public static void setViewModelFactory(StudentChatNoticeFragment instance, ViewModelFactory<StudentChatViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
