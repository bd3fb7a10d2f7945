/*
 * Members-injection helper that stores a GroupStudentChatViewModel factory in the tools bar's
 * modelFactory field, with no null check.
 */
package com.edu.classroom.im.ui.group.view;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.im.ui.group.GroupStudentChatViewModel;

public final class GroupChatToolsBarInjector {
    public static void injectViewModelFactory(GroupChatToolsBar groupChatToolsBar, ViewModelFactory<GroupStudentChatViewModel> viewModelFactory) {
        groupChatToolsBar.modelFactory = viewModelFactory;
    }
}
