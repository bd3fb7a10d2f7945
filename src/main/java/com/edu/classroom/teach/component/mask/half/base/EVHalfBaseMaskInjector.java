/*
 * Static field setters for EVHalfBaseMaskFragment. Each one stores a single collaborator in its
 * matching field: a room context, a follow presenter, a quiz repository or a class game service.
 * The methods do not depend on one another or on call order. A repeated call overwrites the
 * earlier value, and null is stored without any check.
 */
package com.edu.classroom.teach.component.mask.half.base;

import com.edu.classroom.classgame.api.ClassGameService;
import com.edu.classroom.follow.control.FollowPresenter;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.room.RoomContext;

public final class EVHalfBaseMaskInjector {

    public static void injectRoomManager(EVHalfBaseMaskFragment instance, RoomContext roomManager) {
        instance.roomManager = roomManager;
    }

    public static void injectFollowManager(EVHalfBaseMaskFragment instance, FollowPresenter followManager) {
        instance.followManager = followManager;
    }

    public static void injectQuizManager(EVHalfBaseMaskFragment instance, QuizRepository quizManager) {
        instance.quizManager = quizManager;
    }

    public static void injectGameManager(EVHalfBaseMaskFragment instance, ClassGameService gameManager) {
        instance.gameManager = gameManager;
    }
}
