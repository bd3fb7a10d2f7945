/*
 * Stores the given UserInfoSource into the view model's userInfoManager field;
 * StageViewModelFactory calls it right after construction.
 */
package com.edu.classroom.student.stage;

import com.edu.classroom.user.api.UserInfoSource;

public final class StageViewModelUserInfoInjector {
    public static void injectUserInfoManager(StageViewModel stageViewModel, UserInfoSource userInfoSource) {
        stageViewModel.userInfoManager = userInfoSource;
    }
}
