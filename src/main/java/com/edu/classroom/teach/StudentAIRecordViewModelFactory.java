/*
 * Creates StudentAIRecordViewModel objects for Dagger. create stores ten providers, get resolves
 * all of them, and provideStudentAIRecordViewModel passes those values to the view model
 * constructor by position. Each of the three methods first calls PatchProxy.proxy with its own
 * arguments; when the result is supported, that result is returned and the normal body is skipped.
 * The dependency order is the same in the constructor, create, get and the provide method, so a
 * new dependency has to be added to all four in one place in the sequence.
 */
package com.edu.classroom.teach;

import com.edu.classroom.classvideo.api.ClassVideoMediaState;
import com.edu.classroom.core.lag.LagMonitor;
import com.edu.classroom.follow.control.FollowPresenter;
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry;
import com.edu.classroom.page.api.PageDataService;
import com.edu.classroom.playback.ClassroomPlayer;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.stimulate.core.StimulateSubscriber;
import com.edu.classroom.tools.api.provider.MarkProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for StudentAIRecordViewModel with ten providers; unlike the playback factory it
 * takes no room id but adds QuizRepository, ClassVideoMediaState and StimulateSubscriber.
 */
public final class StudentAIRecordViewModelFactory implements Factory<StudentAIRecordViewModel> {
    /**
     * Static hook shared by every instance and passed to each PatchProxy.proxy call here; get
     * passes this with false, while the static create and provide methods pass null with true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<ClassVideoMediaState> classVideoMediaState;
    private final Provider<ClassroomPlayer> classroomPlayer;
    private final Provider<FollowPresenter> followPresenter;
    private final Provider<LagMonitor> lagMonitor;
    private final Provider<MarkProvider> markProvider;
    private final Provider<PageDataService> pageDataService;
    private final Provider<PlaybackListenerRegistry> playbackListenerRegistry;
    private final Provider<QuizRepository> quizRepository;
    private final Provider<RoomContext> roomContext;
    private final Provider<StimulateSubscriber> stimulateSubscriber;

    /**
     * Field names follow roles, not types: quizRepository holds QuizRepository, classVideoMediaState
     * holds ClassVideoMediaState and roomContext holds RoomContext.
     */
    public StudentAIRecordViewModelFactory(Provider<RoomContext> roomContext, Provider<PageDataService> pageDataService, Provider<MarkProvider> markProvider, Provider<QuizRepository> quizRepository, Provider<ClassVideoMediaState> classVideoMediaState, Provider<FollowPresenter> followPresenter, Provider<StimulateSubscriber> stimulateSubscriber, Provider<PlaybackListenerRegistry> playbackListenerRegistry, Provider<ClassroomPlayer> classroomPlayer, Provider<LagMonitor> lagMonitor) {
        this.roomContext = roomContext;
        this.pageDataService = pageDataService;
        this.markProvider = markProvider;
        this.quizRepository = quizRepository;
        this.classVideoMediaState = classVideoMediaState;
        this.followPresenter = followPresenter;
        this.stimulateSubscriber = stimulateSubscriber;
        this.playbackListenerRegistry = playbackListenerRegistry;
        this.classroomPlayer = classroomPlayer;
        this.lagMonitor = lagMonitor;
    }

    @Override
    public StudentAIRecordViewModel get() {
        // The argument array is empty because get takes no parameters; the factory's providers
        // stay reachable through this.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18314);
        if (proxy.isSupported) {
            return (StudentAIRecordViewModel) proxy.result;
        }
        // Every provider is asked for a value on each call, in constructor order; nothing is
        // cached here, so any scoping comes from the providers themselves.
        return provideStudentAIRecordViewModel(this.roomContext.get(), this.pageDataService.get(), this.markProvider.get(), this.quizRepository.get(), this.classVideoMediaState.get(), this.followPresenter.get(), this.stimulateSubscriber.get(), this.playbackListenerRegistry.get(), this.classroomPlayer.get(), this.lagMonitor.get());
    }

    public static StudentAIRecordViewModelFactory create(Provider<RoomContext> roomContext, Provider<PageDataService> pageDataService, Provider<MarkProvider> markProvider, Provider<QuizRepository> quizRepository, Provider<ClassVideoMediaState> classVideoMediaState, Provider<FollowPresenter> followPresenter, Provider<StimulateSubscriber> stimulateSubscriber, Provider<PlaybackListenerRegistry> playbackListenerRegistry, Provider<ClassroomPlayer> classroomPlayer, Provider<LagMonitor> lagMonitor) {
        // The array holds the ten providers in parameter order, and null takes the receiver's
        // place because create is static.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomContext, pageDataService, markProvider, quizRepository, classVideoMediaState, followPresenter, stimulateSubscriber, playbackListenerRegistry, classroomPlayer, lagMonitor}, null, changeQuickRedirect, true, 18315);
        if (proxy.isSupported) {
            return (StudentAIRecordViewModelFactory) proxy.result;
        }
        // The constructor only stores the providers, so nothing is resolved until get runs.
        return new StudentAIRecordViewModelFactory(roomContext, pageDataService, markProvider, quizRepository, classVideoMediaState, followPresenter, stimulateSubscriber, playbackListenerRegistry, classroomPlayer, lagMonitor);
    }

    /**
     * Parameter names such as roomManager and pageManager differ from the field names, but each
     * lines up by position and type with the view model constructor.
     */
    public static StudentAIRecordViewModel provideStudentAIRecordViewModel(RoomContext roomManager, PageDataService pageManager, MarkProvider markProvider, QuizRepository quizManager, ClassVideoMediaState classVideoManager, FollowPresenter followPresenter, StimulateSubscriber stimulateSubscriber, PlaybackListenerRegistry playbackListenerRegistry, ClassroomPlayer classroomPlayer, LagMonitor lagMonitor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomManager, pageManager, markProvider, quizManager, classVideoManager, followPresenter, stimulateSubscriber, playbackListenerRegistry, classroomPlayer, lagMonitor}, null, changeQuickRedirect, true, 18316);
        // Each unpatched call builds a new view model; a patched call returns the proxy result
        // cast to StudentAIRecordViewModel, and that cast throws ClassCastException if the result
        // is another type.
        return proxy.isSupported ? (StudentAIRecordViewModel) proxy.result : new StudentAIRecordViewModel(roomManager, pageManager, markProvider, quizManager, classVideoManager, followPresenter, stimulateSubscriber, playbackListenerRegistry, classroomPlayer, lagMonitor);
    }
}
