/*
 * Dagger factory that builds StudentCompanionLiveViewModel from nine providers, among them
 * GroupingManager and ClassroomFacade, which the other factories here do not take. create stores
 * the providers, get resolves each one on every call, and provideStudentCompanionLiveViewModel
 * calls the view model constructor with the values in the same order. Each of the three methods
 * offers its call to PatchProxy first and returns the proxy result whenever isSupported is true.
 */
package com.edu.classroom.teach;

import com.edu.classroom.ClassroomFacade;
import com.edu.classroom.classvideo.api.ClassVideoMediaState;
import com.edu.classroom.core.lag.LagMonitor;
import com.edu.classroom.follow.control.FollowPresenter;
import com.edu.classroom.page.api.PageDataService;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.tools.api.provider.MarkProvider;
import com.edu.classroom.tools.grouping.GroupingManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StudentCompanionLiveViewModelFactory implements Factory<StudentCompanionLiveViewModel> {
    /**
     * Static hook read by all three PatchProxy calls and shared by every instance of the factory.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<ClassVideoMediaState> classVideoMediaState;
    private final Provider<ClassroomFacade> classroomFacade;
    private final Provider<FollowPresenter> followPresenter;
    private final Provider<LagMonitor> lagMonitor;
    private final Provider<MarkProvider> markProvider;
    private final Provider<PageDataService> pageDataService;
    private final Provider<QuizRepository> quizRepository;
    private final Provider<RoomContext> roomContext;
    /**
     * Declared last though the constructor takes it seventh; field order has no effect, only
     * argument order does.
     */
    private final Provider<GroupingManager> groupingManager;

    /**
     * quizRepository, classVideoMediaState, roomContext and pageDataService hold QuizRepository,
     * ClassVideoMediaState, RoomContext and PageDataService respectively.
     */
    public StudentCompanionLiveViewModelFactory(Provider<RoomContext> roomContext, Provider<PageDataService> pageDataService, Provider<QuizRepository> quizRepository, Provider<ClassVideoMediaState> classVideoMediaState, Provider<MarkProvider> markProvider, Provider<FollowPresenter> followPresenter, Provider<GroupingManager> groupingManager, Provider<ClassroomFacade> classroomFacade, Provider<LagMonitor> lagMonitor) {
        this.roomContext = roomContext;
        this.pageDataService = pageDataService;
        this.quizRepository = quizRepository;
        this.classVideoMediaState = classVideoMediaState;
        this.markProvider = markProvider;
        this.followPresenter = followPresenter;
        this.groupingManager = groupingManager;
        this.classroomFacade = classroomFacade;
        this.lagMonitor = lagMonitor;
    }

    @Override
    public StudentCompanionLiveViewModel get() {
        // When isSupported is set, the body below is skipped and no provider is touched.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18504);
        if (proxy.isSupported) {
            return (StudentCompanionLiveViewModel) proxy.result;
        }
        // Resolution order is roomContext, pageDataService, quizRepository, classVideoMediaState,
        // markProvider, followPresenter, groupingManager, classroomFacade, lagMonitor, matching
        // the provide method's parameters one for one.
        return provideStudentCompanionLiveViewModel(this.roomContext.get(), this.pageDataService.get(), this.quizRepository.get(), this.classVideoMediaState.get(), this.markProvider.get(), this.followPresenter.get(), this.groupingManager.get(), this.classroomFacade.get(), this.lagMonitor.get());
    }

    public static StudentCompanionLiveViewModelFactory create(Provider<RoomContext> roomContext, Provider<PageDataService> pageDataService, Provider<QuizRepository> quizRepository, Provider<ClassVideoMediaState> classVideoMediaState, Provider<MarkProvider> markProvider, Provider<FollowPresenter> followPresenter, Provider<GroupingManager> groupingManager, Provider<ClassroomFacade> classroomFacade, Provider<LagMonitor> lagMonitor) {
        // create is static, so null stands in for the receiver and the flag is true, unlike in
        // get.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomContext, pageDataService, quizRepository, classVideoMediaState, markProvider, followPresenter, groupingManager, classroomFacade, lagMonitor}, null, changeQuickRedirect, true, 18505);
        if (proxy.isSupported) {
            return (StudentCompanionLiveViewModelFactory) proxy.result;
        }
        // Only stores the providers; they are resolved later, in get.
        return new StudentCompanionLiveViewModelFactory(roomContext, pageDataService, quizRepository, classVideoMediaState, markProvider, followPresenter, groupingManager, classroomFacade, lagMonitor);
    }

    /**
     * Being public and static, it lets a caller that already holds the instances build the view
     * model without any provider.
     */
    public static StudentCompanionLiveViewModel provideStudentCompanionLiveViewModel(RoomContext roomManager, PageDataService pageManager, QuizRepository quizManager, ClassVideoMediaState classVideoManager, MarkProvider markProvider, FollowPresenter followPresenter, GroupingManager groupingManager, ClassroomFacade classroomFacade, LagMonitor lagMonitor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomManager, pageManager, quizManager, classVideoManager, markProvider, followPresenter, groupingManager, classroomFacade, lagMonitor}, null, changeQuickRedirect, true, 18506);
        // Without a patch each call returns a new view model; with one, the proxy result is cast
        // and returned as is.
        return proxy.isSupported ? (StudentCompanionLiveViewModel) proxy.result : new StudentCompanionLiveViewModel(roomManager, pageManager, quizManager, classVideoManager, markProvider, followPresenter, groupingManager, classroomFacade, lagMonitor);
    }
}
