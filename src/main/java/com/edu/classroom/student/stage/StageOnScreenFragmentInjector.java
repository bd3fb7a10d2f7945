/*
 * Writes the scene, the StageViewModel factory, the user info source and the board observer into
 * the matching StageOnScreenFragment fields. Each static setter is a single assignment with no
 * null check, so the fragment sees only what these calls have stored.
 */
package com.edu.classroom.student.stage;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.board.BoardObserver;
import com.edu.classroom.core.Scene;
import com.edu.classroom.user.api.UserInfoSource;

public final class StageOnScreenFragmentInjector {
    public static void setScene(StageOnScreenFragment stageOnScreenFragment, Scene scene) {
        stageOnScreenFragment.scene = scene;
    }

    /**
     * Takes the same ViewModelFactory<StageViewModel> type that the StageFragment injector takes.
     */
    public static void setViewModelFactory(StageOnScreenFragment stageOnScreenFragment, ViewModelFactory<StageViewModel> viewModelFactory) {
        stageOnScreenFragment.viewModelFactory = viewModelFactory;
    }

    public static void setUserInfoManager(StageOnScreenFragment stageOnScreenFragment, UserInfoSource userInfoSource) {
        stageOnScreenFragment.userInfoManager = userInfoSource;
    }

    public static void setBoardManager(StageOnScreenFragment stageOnScreenFragment, BoardObserver boardObserver) {
        stageOnScreenFragment.boardManager = boardObserver;
    }
}
