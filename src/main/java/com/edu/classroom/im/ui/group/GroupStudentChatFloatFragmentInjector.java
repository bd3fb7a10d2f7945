/*
 * Members-injection helper that stores the given view-model factory in the fragment's modelFactory
 * field, with no null check.
 */
package com.edu.classroom.im.ui.group;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;

public final class GroupStudentChatFloatFragmentInjector {
    public static void injectModelFactory(GroupStudentChatFloatFragment groupStudentChatFloatFragment, ViewModelFactory<GroupStudentChatViewModel> viewModelFactory) {
        groupStudentChatFloatFragment.modelFactory = viewModelFactory;
    }
}
