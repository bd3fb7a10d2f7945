/*
 * Dagger factory for StudentPlaybackViewModel, fed by nine providers beginning with a String room
 * id. create wraps the providers, get resolves them and hands the values to
 * provideStudentPlaybackViewModel, which calls the view model constructor in the same argument
 * order. Each of the three methods first asks PatchProxy.proxy to handle the call and returns its
 * result when isSupported is true, so the normal body runs only when no patch applies.
 */
package com.edu.classroom.teach;

import com.edu.classroom.core.lag.LagMonitor;
import com.edu.classroom.follow.control.FollowPresenter;
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry;
import com.edu.classroom.page.api.PageDataService;
import com.edu.classroom.playback.ClassroomPlayer;
import com.edu.classroom.quiz.ui.manager.QuizController;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.tools.api.provider.MarkProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StudentPlaybackViewModelFactory implements Factory<StudentPlaybackViewModel> {
    /**
     * Shared static hook passed to every PatchProxy call below: get passes it with this and false,
     * the static methods with null and true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<ClassroomPlayer> classroomPlayer;
    private final Provider<FollowPresenter> followPresenter;
    private final Provider<LagMonitor> lagMonitor;
    private final Provider<MarkProvider> markProvider;
    private final Provider<PageDataService> pageDataService;
    private final Provider<PlaybackListenerRegistry> playbackListenerRegistry;
    /**
     * This factory takes a QuizController, where the AI record and companion factories take a
     * QuizRepository.
     */
    private final Provider<QuizController> quizController;
    /**
     * Plain String provider whose value goes unchanged into the first constructor argument,
     * roomId.
     */
    private final Provider<String> roomId;
    private final Provider<RoomContext> roomContext;

    /**
     * Field names follow roles, not types: roomContext holds RoomContext and pageDataService holds
     * PageDataService.
     */
    public StudentPlaybackViewModelFactory(Provider<String> roomId, Provider<RoomContext> roomContext, Provider<PageDataService> pageDataService, Provider<ClassroomPlayer> classroomPlayer, Provider<PlaybackListenerRegistry> playbackListenerRegistry, Provider<MarkProvider> markProvider, Provider<FollowPresenter> followPresenter, Provider<QuizController> quizController, Provider<LagMonitor> lagMonitor) {
        this.roomId = roomId;
        this.roomContext = roomContext;
        this.pageDataService = pageDataService;
        this.classroomPlayer = classroomPlayer;
        this.playbackListenerRegistry = playbackListenerRegistry;
        this.markProvider = markProvider;
        this.followPresenter = followPresenter;
        this.quizController = quizController;
        this.lagMonitor = lagMonitor;
    }

    @Override
    public StudentPlaybackViewModel get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19531);
        if (proxy.isSupported) {
            return (StudentPlaybackViewModel) proxy.result;
        }
        // roomId is resolved first and the other eight follow in constructor order; each get call
        // asks every provider again and caches nothing here.
        return provideStudentPlaybackViewModel(this.roomId.get(), this.roomContext.get(), this.pageDataService.get(), this.classroomPlayer.get(), this.playbackListenerRegistry.get(), this.markProvider.get(), this.followPresenter.get(), this.quizController.get(), this.lagMonitor.get());
    }

    public static StudentPlaybackViewModelFactory create(Provider<String> roomId, Provider<RoomContext> roomContext, Provider<PageDataService> pageDataService, Provider<ClassroomPlayer> classroomPlayer, Provider<PlaybackListenerRegistry> playbackListenerRegistry, Provider<MarkProvider> markProvider, Provider<FollowPresenter> followPresenter, Provider<QuizController> quizController, Provider<LagMonitor> lagMonitor) {
        // The array lists all nine providers in parameter order, and the receiver is null because
        // create is static.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomId, roomContext, pageDataService, classroomPlayer, playbackListenerRegistry, markProvider, followPresenter, quizController, lagMonitor}, null, changeQuickRedirect, true, 19532);
        if (proxy.isSupported) {
            return (StudentPlaybackViewModelFactory) proxy.result;
        }
        // Stores the providers only; nothing is resolved until get.
        return new StudentPlaybackViewModelFactory(roomId, roomContext, pageDataService, classroomPlayer, playbackListenerRegistry, markProvider, followPresenter, quizController, lagMonitor);
    }

    /**
     * roomManager and pageManager take RoomContext and PageDataService; position, not name,
     * decides which constructor argument each becomes.
     */
    public static StudentPlaybackViewModel provideStudentPlaybackViewModel(String roomId, RoomContext roomManager, PageDataService pageManager, ClassroomPlayer classroomPlayer, PlaybackListenerRegistry playbackListenerRegistry, MarkProvider markProvider, FollowPresenter followPresenter, QuizController quizController, LagMonitor lagMonitor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomId, roomManager, pageManager, classroomPlayer, playbackListenerRegistry, markProvider, followPresenter, quizController, lagMonitor}, null, changeQuickRedirect, true, 19533);
        // Unpatched calls always construct a new StudentPlaybackViewModel; a patched result is
        // cast, and a result of another type makes the cast throw ClassCastException.
        return proxy.isSupported ? (StudentPlaybackViewModel) proxy.result : new StudentPlaybackViewModel(roomId, roomManager, pageManager, classroomPlayer, playbackListenerRegistry, markProvider, followPresenter, quizController, lagMonitor);
    }
}
