/*
 * Assigns injected dependencies straight into StageFragment fields, one static setter per field,
 * with no checks, so a null argument is stored as is. The setters do not depend on each other and
 * can run in any order. The fragment sees only the values these calls have stored. Field names
 * differ from the types stored: funAuthManager takes ClassroomDependencies, and roomInfoManager
 * takes a RoomContext.
 */
package com.edu.classroom.student.stage;

import com.android.clivia.ViewItemAdapter;
import com.edu.classroom.ClassroomDependencies;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.board.BoardObserver;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.tools.handup.ui.HandsUpViewModel;
import com.edu.classroom.user.api.UserInfoSource;

import edu.drariza.common.ClientType;

public final class StageFragmentInjector {
    public static void setClientType(StageFragment stageFragment, ClientType clientType) {
        stageFragment.clientType = clientType;
    }

    public static void setRoomInfoManager(StageFragment stageFragment, RoomContext roomContext) {
        stageFragment.roomInfoManager = roomContext;
    }

    public static void setAdapter(StageFragment stageFragment, ViewItemAdapter viewItemAdapter) {
        stageFragment.adapter = viewItemAdapter;
    }

    public static void setFunAuthManager(StageFragment stageFragment, ClassroomDependencies classroomDependencies) {
        stageFragment.funAuthManager = classroomDependencies;
    }

    public static void setBoardManager(StageFragment stageFragment, BoardObserver boardObserver) {
        stageFragment.boardManager = boardObserver;
    }

    public static void setUserInfoManager(StageFragment stageFragment, UserInfoSource userInfoSource) {
        stageFragment.userInfoManager = userInfoSource;
    }

    /**
     * The factory is typed to StageViewModel, so the fragment receives the factory rather than a
     * ready view model.
     */
    public static void setViewModelFactory(StageFragment stageFragment, ViewModelFactory<StageViewModel> viewModelFactory) {
        stageFragment.viewModelFactory = viewModelFactory;
    }

    public static void setHandsUpViewModel(StageFragment stageFragment, HandsUpViewModel handsUpViewModel) {
        stageFragment.handsUpViewModel = handsUpViewModel;
    }
}
