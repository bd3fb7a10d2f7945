/*
 * Stores a ViewModelFactory for StudyStudentChatViewModel in a StudyStudentChatFloatFragment's
 * modelFactory field by direct assignment, with no null check.
 */
package com.edu.classroom.im.ui.study;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.im.ui.study.viewmodel.StudyStudentChatViewModel;

public final class StudyStudentChatFloatFragmentInjector {
    public static void setModelFactory(StudyStudentChatFloatFragment instance, ViewModelFactory<StudyStudentChatViewModel> modelFactory) {
        instance.modelFactory = modelFactory;
    }
}
