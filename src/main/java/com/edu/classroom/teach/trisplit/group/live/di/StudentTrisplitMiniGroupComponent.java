/*
 * Builds the object graph for the student trisplit mini-group playback screen and injects its
 * fragments. The Builder collects seven required inputs and calls the private constructor. The
 * constructor keeps four of them as fields and calls initialize, which wires the Provider fields
 * in dependency order. The small nested Provider classes read one manager from the
 * PlaybackComponent, or the BaseComponent, on each get; DoubleCheck wrappers turn some of them
 * into single instances for this component's lifetime. Each public inject method forwards to a
 * private injectX method that fills a fragment's members: mostly a ViewModelFactory plus a scene,
 * room id, logger or gesture helper. Most methods first ask PatchProxy for a replacement result
 * and return it instead of running their body when isSupported is true.
 */
package com.edu.classroom.teach.trisplit.group.live.di;

import android.os.Bundle;

import com.android.clivia.ViewHolderFactory;
import com.android.clivia.ViewHolderMapFactory;
import com.android.clivia.ViewHolderPairFactory;
import com.android.clivia.ViewItemAdapter;
import com.edu.classroom.ApertureProvider;
import com.edu.classroom.ClassroomProfile;
import com.edu.classroom.ClassroomStateProvider;
import com.edu.classroom.CompeteMicFragment;
import com.edu.classroom.CompeteMicFragmentInjector;
import com.edu.classroom.CompeteMicViewModel;
import com.edu.classroom.CompeteMicViewModelFactory;
import com.edu.classroom.MicFsmManager;
import com.edu.classroom.SpeechMicFragment;
import com.edu.classroom.SpeechMicFragmentInjector;
import com.edu.classroom.SpeechViewModel;
import com.edu.classroom.SpeechViewModelFactory;
import com.edu.classroom.UserStreamStore;
import com.edu.classroom.base.ClassroomType;
import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.network.ServiceProvider;
import com.edu.classroom.base.ui.UiProvider;
import com.edu.classroom.base.ui.UiProviderFactory;
import com.edu.classroom.base.ui.di.DiUiManager;
import com.edu.classroom.base.ui.di.DiUiProvider;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactoryProvider;
import com.edu.classroom.classgame.api.ClassGameService;
import com.edu.classroom.classgame.ui.ClassGameFragment;
import com.edu.classroom.classgame.ui.ClassGameFragmentMembersInjector;
import com.edu.classroom.classgame.ui.ClassGameViewModel;
import com.edu.classroom.classgame.ui.ClassGameViewModelFactory;
import com.edu.classroom.classvideo.api.ClassVideoViewState;
import com.edu.classroom.classvideo.api.LifeObserver;
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment;
import com.edu.classroom.classvideo.ui.CoursewareVideoFragmentInjector;
import com.edu.classroom.classvideo.ui.viewmodel.VideoViewModel;
import com.edu.classroom.core.PlaybackComponent;
import com.edu.classroom.core.Scene;
import com.edu.classroom.core.lag.LagMonitor;
import com.edu.classroom.courseware.api.CoursewareService;
import com.edu.classroom.courseware.ui.CourseWareFragment;
import com.edu.classroom.courseware.ui.CourseWareFragmentInjector;
import com.edu.classroom.courseware.ui.CourseWareViewModel;
import com.edu.classroom.courseware.ui.CourseWareViewModelFactory;
import com.edu.classroom.envelope.api.EnvelopeApiService;
import com.edu.classroom.envelope.playback.EnvelopePlaybackFragment;
import com.edu.classroom.envelope.playback.EnvelopePlaybackFragmentInjector;
import com.edu.classroom.envelope.playback.EnvelopePlaybackViewModel;
import com.edu.classroom.envelope.playback.EnvelopePlaybackViewModelFactory;
import com.edu.classroom.follow.control.FollowPresenter;
import com.edu.classroom.follow.ui.AudioFollowFragment;
import com.edu.classroom.follow.ui.AudioFollowFragmentInjector;
import com.edu.classroom.follow.ui.viewmodel.AudioFollowViewModel;
import com.edu.classroom.follow.ui.viewmodel.AudioFollowViewModelFactory;
import com.edu.classroom.im.api.ChatDataController;
import com.edu.classroom.im.ui.group.PlaybackGroupStudentChatFragment;
import com.edu.classroom.im.ui.group.PlaybackGroupStudentChatFragmentInjector;
import com.edu.classroom.im.ui.group.di.GroupImPairFactory;
import com.edu.classroom.im.ui.group.viewmodel.GroupStudentChatPlaybackViewModel;
import com.edu.classroom.im.ui.group.viewmodel.GroupStudentChatPlaybackViewModelFactory;
import com.edu.classroom.page.api.PageDataService;
import com.edu.classroom.pk.core.di.PkPairFactory;
import com.edu.classroom.playback.ClassroomPlayer;
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry;
import com.edu.classroom.private_chat.PrivateChatProvider;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.quiz.api.apiservice.QuizApiService;
import com.edu.classroom.quiz.ui.InteractiveQuizFragmentInjector;
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizFragment;
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizFragmentInjector;
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizViewModel;
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizViewModelFactory;
import com.edu.classroom.quiz.ui.manager.QuizUIManagerFactory;
import com.edu.classroom.quiz.ui.normal.QuizStaticFragment;
import com.edu.classroom.quiz.ui.normal.QuizStaticFragmentInjector;
import com.edu.classroom.quiz.ui.normal.QuizStaticViewModel;
import com.edu.classroom.quiz.ui.normal.QuizStaticViewModelFactory;
import com.edu.classroom.repository.ProcessedRankListRepository;
import com.edu.classroom.repository.ProcessedRankListRepositoryFactory;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.signin.manager.SignManager;
import com.edu.classroom.signin.ui.PlaybackSignInFragment;
import com.edu.classroom.signin.ui.PlaybackSignInFragmentMembers;
import com.edu.classroom.signin.ui.SignInFragmentMembers;
import com.edu.classroom.signin.viewmodel.PlaybackSignInViewModel;
import com.edu.classroom.signin.viewmodel.PlaybackSignInViewModelFactory;
import com.edu.classroom.stimulate.core.StimulateSubscriber;
import com.edu.classroom.stimulate.common.log.HonorLogger;
import com.edu.classroom.stimulate.common.log.HonorLoggerFactory;
import com.edu.classroom.stimulate.common.log.HonorLoggerMembersInjector;
import com.edu.classroom.stimulate.common.repository.StimulateRepositoryImpl;
import com.edu.classroom.stimulate.common.repository.StimulateRepositoryImplFactory;
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment;
import com.edu.classroom.stimulate.common.ui.GoldAnimFragmentInjector;
import com.edu.classroom.stimulate.common.ui.GoldAnimFragmentMembersInjector;
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModel;
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModelFactory;
import com.edu.classroom.stimulate.trisplit.di.StimulateTrisplitPairFactory;
import com.edu.classroom.stimulate.trisplit.impl.StimulatePanelImplFactory;
import com.edu.classroom.student.mic.CompeteMicSubcomponent;
import com.edu.classroom.student.mic.RankPairFactory;
import com.edu.classroom.student.mic.UserRankPairFactory;
import com.edu.classroom.survey.ui.LiveSurveyViewModel;
import com.edu.classroom.survey.ui.LiveSurveyViewModelFactory;
import com.edu.classroom.survey.ui.PlaybackSurveyFragment;
import com.edu.classroom.survey.ui.PlaybackSurveyFragmentMembersInjector;
import com.edu.classroom.survey.ui.SurveyFragmentMembersInjector;
import com.edu.classroom.teach.SpeechMicPlaybackViewModel;
import com.edu.classroom.teach.applog.AppLogProvider;
import com.edu.classroom.teach.applog.SdkClassAppLogger;
import com.edu.classroom.teach.component.mask.BaseMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupPlaybackMaskFragment;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupPlaybackMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel.EVTrisplitMiniGroupPlaybackMaskViewModel;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel.EVTrisplitMiniGroupPlaybackMaskViewModelFactory;
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupPlaybackFragment;
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupPlaybackFragmentInjector;
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupPlaybackViewModel;
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupViewModelFactory;
import com.edu.classroom.teacher.GroupTeacherRtcFragment;
import com.edu.classroom.teacher.TeacherRtcFragment;
import com.edu.classroom.teacher.TeacherRtcMembersInjector;
import com.edu.classroom.teacher.TeacherRtcViewModel;
import com.edu.classroom.teacher.TeacherRtcViewModelFactory;
import com.edu.classroom.tools.api.provider.MarkProvider;
import com.edu.classroom.tools.ballot.BallotController;
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragment;
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragmentInjector;
import com.edu.classroom.tools.stopwatch.StopwatchDataSource;
import com.edu.classroom.tools.stopwatch.playback.PlaybackStopwatchFragment;
import com.edu.classroom.tools.stopwatch.playback.PlaybackStopwatchFragmentInjector;
import com.edu.classroom.tools.stopwatch.playback.viewmodel.PlaybackStopwatchViewModel;
import com.edu.classroom.tools.stopwatch.playback.viewmodel.PlaybackStopwatchViewModelFactory;
import com.edu.classroom.tools.ui.BallotViewModel;
import com.edu.classroom.tools.ui.BallotViewModelFactory;
import com.edu.survery.api.manager.SurveyManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import kotlin.Pair;

public final class StudentTrisplitMiniGroupComponent implements StudentTrisplitMiniGroupPlaybackComponent {

    /**
     * The outer class's own PatchProxy.proxy calls pass this field, together with their arguments,
     * the receiver and a constant. A result whose isSupported is true short-circuits the method
     * and its result is returned after a cast. Each nested class declares its own field of the
     * same name, which its methods use instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Bundle given to setBundle. HonorLogger and ClassGameFragment receive it directly through
     * their member injectors, while bundleProvider wraps the same object for the factories built
     * in initialize.
     */
    private final Bundle arguments;
    /**
     * Kept after initialize because several getX and injectX methods read managers from it at
     * injection time instead of through a Provider field: scene, IM, room, quiz, board, tools,
     * class video, aperture, mic and listener registry. The inner CompeteMicSubcomponentImpl reads
     * it as well.
     */
    private final PlaybackComponent coreComponent;
    /**
     * Given unchanged to the sign-in, courseware video, interactive quiz, mask, static quiz and
     * audio follow fragments as their room id.
     */
    private final String roomId;
    /**
     * Handed as is to CoursewareVideoFragment and, through the subcomponent, to
     * CompeteMicFragment.
     */
    private final ClassroomType classroomType;
    /**
     * Reads ServiceProvider from the BaseComponent. It is the only provider here backed by the
     * base component, and both the rank-list repository and the stimulate config repository are
     * built on it.
     */
    private Provider<com.edu.classroom.base.network.ServiceProvider> networkProvider;
    /**
     * Typed as a RoomRemoteSource provider. initialize fills it, through a raw cast, with a
     * DoubleCheck around repositoryProvider, so it serves one shared ProcessedRankListRepository.
     */
    private Provider<com.edu.classroom.core.RoomRemoteSource> sceneStateProvider;
    private Provider<ProcessedRankListRepository> repositoryProvider;
    private Provider<String> classIdProvider;
    /**
     * Unscoped HonorLogger provider consumed only by StimulatePanelImplFactory. GoldAnimFragment
     * gets its logger from getHonorLogger instead, which builds and member-injects a fresh one on
     * each call.
     */
    private Provider<HonorLogger> stimulateCommonProvider;
    private Provider<com.edu.classroom.stimulate.trisplit.impl.StimulatePanelImpl> stimulateTrisplitProvider;
    /**
     * A DoubleCheck over stimulateTrisplitProvider through a raw cast, so every GoldViewModel
     * built here shares one StimulatePanelImpl as its StimulateViewModel.
     */
    private Provider<com.edu.classroom.stimulate.common.api.StimulateViewModel> stimulateCommonActionProvider;
    /**
     * Scoped repository built on networkProvider; GoldViewModel is its only consumer.
     */
    private Provider<StimulateRepositoryImpl> stimulateCommonConfigProvider;
    private Provider<Scene> sceneProvider;
    private Provider<GoldViewModel> goldViewModelProvider;
    /**
     * One UiProvider for the whole component, because UiProviderFactory is wrapped in DoubleCheck.
     * Sign-in, class game, interactive quiz, mask and static quiz fragments all receive it as
     * their gesture detect helper.
     */
    private Provider<UiProvider> baseUiProvider;
    private Provider<com.edu.classroom.signin.manager.SignManager> signInProvider;
    private Provider<PlaybackSignInViewModel> playbackSignInViewModelProvider;
    private Provider<com.edu.classroom.classvideo.api.ClassVideoViewState> classVideoApiProvider;
    private Provider<VideoViewModel> videoViewModelProvider;
    private Provider<com.edu.classroom.ApertureProvider> apertureProvider;
    private Provider<ClassGameService> classGameApiProvider;
    private Provider<com.edu.classroom.playbacklistener.PlaybackListenerRegistry> playbackListenerRegistryProvider;
    private Provider<RoomContext> roomProvider;
    private Provider<ClassroomStateProvider> settingsProvider;
    private Provider<ClassGameViewModel> classGameViewModelProvider;
    private Provider<QuizRepository> quizApiProvider;
    private Provider<ClassroomPlayer> playbackProvider;
    private Provider<QuizApiService> quizApiServiceProvider;
    /**
     * Scoped QuizControllerImpl. The interactive quiz view model, the student mini-group view
     * model, the mask fragment and the static quiz fragment all see the same instance, so quiz UI
     * state set through one is visible to the others.
     */
    private Provider<com.edu.classroom.quiz.ui.manager.QuizControllerImpl> quizUiProvider;
    private Provider<PlaybackInteractiveQuizViewModel> playbackInteractiveQuizViewModelProvider;
    /**
     * Scoped DiUiManager used only by the mask view model factory.
     */
    private Provider<DiUiManager> diProvider;
    private Provider<EVTrisplitMiniGroupPlaybackMaskViewModel> evMaskViewModelProvider;
    private Provider<QuizStaticViewModel> quizStaticViewModelProvider;
    private Provider<com.edu.classroom.follow.control.FollowPresenter> followApiProvider;
    private Provider<AudioFollowViewModel> audioFollowViewModelProvider;
    private Provider<EnvelopeApiService> envelopeApiProvider;
    private Provider<EnvelopePlaybackViewModel> envelopePlaybackViewModelProvider;
    private Provider<StopwatchDataSource> stopwatchProvider;
    private Provider<PlaybackStopwatchViewModel> playbackStopwatchViewModelProvider;
    private Provider<PageDataService> pageApiProvider;
    private Provider<com.edu.classroom.tools.api.provider.MarkProvider> toolsApiProvider;
    private Provider<LagMonitor> lagProvider;
    /**
     * Backs the top-level playback fragment's ViewModelFactory. Being unscoped, each factory's
     * lazy builds its own view model on first use.
     */
    private Provider<StudentTrisplitMiniGroupPlaybackViewModel> studentMiniGroupViewModelProvider;
    private Provider<UserInfoSource> userApiProvider;
    private Provider<ClassroomProfile> commonProvider;

    private Provider<com.edu.classroom.private_chat.PrivateChatProvider> privateChatProvider;
    private Provider<UserStreamStore> userStreamStoreProvider;
    private Provider<TeacherRtcViewModel> teacherRtcViewModelProvider;

    private Provider<com.edu.classroom.courseware.api.CoursewareService> coursewareApiProvider;
    private Provider<CourseWareViewModel> courseWareViewModelProvider;
    /**
     * Scoped pair from PkPairFactory. The same pair object joins the view-holder set of the group
     * chat adapter and that of the compete-mic adapter.
     */
    private Provider<Pair<Integer, ViewHolderFactory>> pairProvider;
    private Provider<ChatDataController> imApiProvider;
    private Provider<GroupStudentChatPlaybackViewModel> groupChatViewModelProvider;
    /**
     * Builds an SdkClassAppLogger from bundleProvider on every get. Nothing reads it directly
     * after initialize; all use goes through baseSupportProvider.
     */
    private Provider<SdkClassAppLogger> applogProvider;
    /**
     * The one shared SdkClassAppLogger, exposed as EventSink through a raw cast. Logger injections
     * and the speech, sign-in, speech-mic and compete-mic view models all take it from here.
     */
    private Provider<EventSink> baseSupportProvider;
    private Provider<BallotController> ballotProvider;
    private Provider<BallotViewModel> ballotViewModelProvider;
    /**
     * Unscoped: every get calls getMicFsmManager again. getSpeechMicPlaybackViewModel does not use
     * this field and calls the same getter directly.
     */
    private Provider<MicFsmManager> micFsmManagerProvider;
    private Provider<SpeechViewModel> speechViewModelProvider;
    private Provider<SurveyManager> surveyManagerProvider;
    private Provider<LiveSurveyViewModel> liveSurveyViewModelProvider;
    private Provider<StimulateSubscriber> stimulateProvider;
    /**
     * Assigned inside the applogProvider statement of initialize rather than on a line of its own.
     * HonorLoggerFactory and ClassGameViewModelFactory read it later in the same method, so it
     * must be set before them.
     */
    private Provider<Bundle> bundleProvider;

    /**
     * Called only from Builder.build, after all seven inputs have passed their checks. Stores the
     * four values that injection methods read later, then delegates all Provider wiring to
     * initialize.
     */
    private StudentTrisplitMiniGroupComponent(
        BaseComponent baseComponentParam,
        PlaybackComponent coreComponentParam,
        String roomIdParam,
        String classIdParam,
        String lessonIdParam,
        ClassroomType typeParam,
        Bundle argumentsParam) {
        this.coreComponent = coreComponentParam;
        this.arguments = argumentsParam;
        this.roomId = roomIdParam;
        this.classroomType = typeParam;
        initialize(baseComponentParam, coreComponentParam, roomIdParam, classIdParam, lessonIdParam,
            typeParam, argumentsParam);
    }

    /**
     * Static entry point for callers, so null is passed to PatchProxy instead of this. Without a
     * replacement it returns a fresh, empty Builder on each call.
     */
    public static StudentTrisplitMiniGroupPlaybackComponent.Builder builder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22129);
        if (result.isSupported) {
            return (StudentTrisplitMiniGroupPlaybackComponent.Builder) result.result;
        }
        return new Builder();
    }

    /**
     * DoubleCheck.lazy returns a provider that is already a DoubleCheck as is. Because
     * teacherRtcViewModelProvider is scoped, TeacherRtcFragment and GroupTeacherRtcFragment get
     * factories backed by the same TeacherRtcViewModel, although a new factory object is made per
     * call.
     */
    private ViewModelFactory<TeacherRtcViewModel> getTeacherRtcViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22130);
        if (result.isSupported) {
            return (ViewModelFactory<TeacherRtcViewModel>) result.result;
        }
        ViewModelFactory<TeacherRtcViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(teacherRtcViewModelProvider));
        return factory;
    }

    /**
     * courseWareViewModelProvider is unscoped, so DoubleCheck.lazy wraps it anew. Each factory
     * returned here creates its own CourseWareViewModel on first request and keeps it after that.
     */
    private ViewModelFactory<CourseWareViewModel> getCourseWareViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22131);
        if (result.isSupported) {
            return (ViewModelFactory<CourseWareViewModel>) result.result;
        }
        ViewModelFactory<CourseWareViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(courseWareViewModelProvider));
        return factory;
    }

    /**
     * Builds the chat view-holder pair from the IM manager on every call. If getImManager returns
     * null, checkNotNull throws NullPointerException with the given message, so injection stops
     * instead of storing null. The compete-mic subcomponent calls this same method for its own
     * set.
     */
    private Pair<Integer, ViewHolderFactory> getChatPair() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22132);
        if (result.isSupported) {
            return (Pair<Integer, ViewHolderFactory>) result.result;
        }
        return GroupImPairFactory
            .provideChatInfo(Preconditions.checkNotNull(coreComponent.getImManager(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Collects the four view-holder pairs the group chat list adapter is built from. The expected
     * size of 4 matches the four adds. The compete-mic subcomponent has a method of the same name
     * that repeats these four and adds a user pair and a rank pair.
     */
    private Set<Pair<Integer, ViewHolderFactory>> getPairSetOfInteger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22133);
        if (result.isSupported) {
            return (Set<Pair<Integer, ViewHolderFactory>>) result.result;
        }
        return SetBuilder.<Pair<Integer, ViewHolderFactory>>newSetBuilder(4)
            .add(StimulateTrisplitPairFactory.createPair())
            .add(ViewHolderPairFactory.createPair())
            .add(getChatPair())
            .add(pairProvider.get())
            .build();
    }

    /**
     * Turns the pair set into a Map from Integer to ViewHolderFactory, and ViewItemAdapter is
     * constructed with that map. Since getPairSetOfInteger runs again, a new set and map are made
     * on every call.
     */
    private Map<Integer, ViewHolderFactory> getMapOfIntegerAndViewHolderFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22134);
        if (result.isSupported) {
            return (Map<Integer, ViewHolderFactory>) result.result;
        }
        return ViewHolderMapFactory.toMap(getPairSetOfInteger());
    }

    /**
     * Builds a new adapter on every call. In the outer component, only
     * PlaybackGroupStudentChatFragment receives it.
     */
    private ViewItemAdapter getViewItemAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22135);
        if (result.isSupported) {
            return (ViewItemAdapter) result.result;
        }
        return new ViewItemAdapter(getMapOfIntegerAndViewHolderFactory());
    }

    /**
     * groupChatViewModelProvider is a DoubleCheck, so every factory from here resolves to one
     * GroupStudentChatPlaybackViewModel for the life of this component.
     */
    private ViewModelFactory<GroupStudentChatPlaybackViewModel> getGroupChatViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22136);
        if (result.isSupported) {
            return (ViewModelFactory<GroupStudentChatPlaybackViewModel>) result.result;
        }
        ViewModelFactory<GroupStudentChatPlaybackViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(groupChatViewModelProvider));
        return factory;
    }

    /**
     * BallotViewModelFactory is not scoped. Each factory made here therefore yields its own
     * BallotViewModel, built on the ballot manager on first use.
     */
    private ViewModelFactory<BallotViewModel> getBallotViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22137);
        if (result.isSupported) {
            return (ViewModelFactory<BallotViewModel>) result.result;
        }
        ViewModelFactory<BallotViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(ballotViewModelProvider));
        return factory;
    }

    /**
     * Unscoped speech view model: the lazy in each factory builds one SpeechViewModel from the
     * room, the mic manager and the shared EventSink.
     */
    private ViewModelFactory<SpeechViewModel> getSpeechViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22138);
        if (result.isSupported) {
            return (ViewModelFactory<SpeechViewModel>) result.result;
        }
        ViewModelFactory<SpeechViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(speechViewModelProvider));
        return factory;
    }

    /**
     * Each factory lazily builds a LiveSurveyViewModel from the survey manager and
     * classIdProvider; the provider is not memoized across factories.
     */
    private ViewModelFactory<LiveSurveyViewModel> getLiveSurveyViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22139);
        if (result.isSupported) {
            return (ViewModelFactory<LiveSurveyViewModel>) result.result;
        }
        ViewModelFactory<LiveSurveyViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(liveSurveyViewModelProvider));
        return factory;
    }

    /**
     * Makes a new HonorLogger through HonorLoggerFactory.provide, then fills its app log and
     * common bundle through injectHonorLogger. This instance is separate from the one
     * StimulatePanelImpl gets through stimulateCommonProvider.
     */
    private com.edu.classroom.stimulate.common.log.HonorLogger getHonorLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22140);
        if (result.isSupported) {
            return (com.edu.classroom.stimulate.common.log.HonorLogger) result.result;
        }
        return injectHonorLogger(com.edu.classroom.stimulate.common.log.HonorLoggerFactory.provide());
    }

    /**
     * goldViewModelProvider is unscoped, so each factory gets its own GoldViewModel, while the
     * panel and config repository it depends on are shared.
     */
    private ViewModelFactory<GoldViewModel> getGoldViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22141);
        if (result.isSupported) {
            return (ViewModelFactory<GoldViewModel>) result.result;
        }
        ViewModelFactory<GoldViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(goldViewModelProvider));
        return factory;
    }

    /**
     * Factory over the unscoped sign-in view model; its lazy builds one PlaybackSignInViewModel
     * per factory.
     */
    private ViewModelFactory<PlaybackSignInViewModel> getPlaybackSignInViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22142);
        if (result.isSupported) {
            return (ViewModelFactory<PlaybackSignInViewModel>) result.result;
        }
        ViewModelFactory<PlaybackSignInViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(playbackSignInViewModelProvider));
        return factory;
    }

    /**
     * One VideoViewModel per factory, built from the settings, class video and room providers on
     * first use.
     */
    private ViewModelFactory<VideoViewModel> getVideoViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22143);
        if (result.isSupported) {
            return (ViewModelFactory<VideoViewModel>) result.result;
        }
        ViewModelFactory<VideoViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(videoViewModelProvider));
        return factory;
    }

    /**
     * Wraps the class video manager in a new LifeObserver per call. ClassVideoApiProvider returns
     * the same getClassVideoManager result, which is the one VideoViewModel is built with.
     */
    private LifeObserver getLifeObserver() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22144);
        if (result.isSupported) {
            return (LifeObserver) result.result;
        }
        return new LifeObserver(Preconditions.checkNotNull(coreComponent.getClassVideoManager(),
            "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Factory for the class game view model; unscoped, so the lazy creates the instance on first
     * request.
     */
    private ViewModelFactory<ClassGameViewModel> getClassGameViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22145);
        if (result.isSupported) {
            return (ViewModelFactory<ClassGameViewModel>) result.result;
        }
        ViewModelFactory<ClassGameViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(classGameViewModelProvider));
        return factory;
    }

    /**
     * The interactive quiz view model is unscoped, but the quiz controller it receives is the
     * scoped quizUiProvider instance.
     */
    private ViewModelFactory<PlaybackInteractiveQuizViewModel> getPlaybackInteractiveQuizViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22146);
        if (result.isSupported) {
            return (ViewModelFactory<PlaybackInteractiveQuizViewModel>) result.result;
        }
        ViewModelFactory<PlaybackInteractiveQuizViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(playbackInteractiveQuizViewModelProvider));
        return factory;
    }

    /**
     * The mask view model built behind this factory shares classGameApiProvider with the class
     * game view model and playbackProvider with the quiz and stopwatch view models.
     */
    private ViewModelFactory<EVTrisplitMiniGroupPlaybackMaskViewModel> getEvMaskViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22147);
        if (result.isSupported) {
            return (ViewModelFactory<EVTrisplitMiniGroupPlaybackMaskViewModel>) result.result;
        }
        ViewModelFactory<EVTrisplitMiniGroupPlaybackMaskViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(evMaskViewModelProvider));
        return factory;
    }

    /**
     * Unscoped static quiz view model, built only from quizApiProvider.
     */
    private ViewModelFactory<QuizStaticViewModel> getQuizStaticViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22148);
        if (result.isSupported) {
            return (ViewModelFactory<QuizStaticViewModel>) result.result;
        }
        ViewModelFactory<QuizStaticViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(quizStaticViewModelProvider));
        return factory;
    }

    /**
     * Each factory yields its own AudioFollowViewModel, built over the follow manager.
     */
    private ViewModelFactory<AudioFollowViewModel> getAudioFollowViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22149);
        if (result.isSupported) {
            return (ViewModelFactory<AudioFollowViewModel>) result.result;
        }
        ViewModelFactory<AudioFollowViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(audioFollowViewModelProvider));
        return factory;
    }

    /**
     * Envelope playback view model factory over the envelope manager; not memoized between
     * factories.
     */
    private ViewModelFactory<EnvelopePlaybackViewModel> getEnvelopePlaybackViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22150);
        if (result.isSupported) {
            return (ViewModelFactory<EnvelopePlaybackViewModel>) result.result;
        }
        ViewModelFactory<EnvelopePlaybackViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(envelopePlaybackViewModelProvider));
        return factory;
    }

    /**
     * The stopwatch view model combines the stopwatch manager with the room and the playback
     * player.
     */
    private ViewModelFactory<PlaybackStopwatchViewModel> getPlaybackStopwatchViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22151);
        if (result.isSupported) {
            return (ViewModelFactory<PlaybackStopwatchViewModel>) result.result;
        }
        ViewModelFactory<PlaybackStopwatchViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(playbackStopwatchViewModelProvider));
        return factory;
    }

    /**
     * Factory for the screen's main view model; see studentMiniGroupViewModelProvider for how the
     * view model is built.
     */
    private ViewModelFactory<StudentTrisplitMiniGroupPlaybackViewModel> getStudentMiniGroupViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22152);
        if (result.isSupported) {
            return (ViewModelFactory<StudentTrisplitMiniGroupPlaybackViewModel>) result.result;
        }
        ViewModelFactory<StudentTrisplitMiniGroupPlaybackViewModel> factory = ViewModelFactoryProvider
            .create(DoubleCheck.lazy(studentMiniGroupViewModelProvider));
        return factory;
    }

    /**
     * Built directly instead of through a Provider field, so each injection of the playback
     * fragment gets a new SpeechMicPlaybackViewModel. Three of its arguments come from the core
     * component, each null-checked and throwing NullPointerException on null; the fourth is the
     * shared EventSink.
     */
    private SpeechMicPlaybackViewModel getSpeechMicPlaybackViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22153);
        if (result.isSupported) {
            return (SpeechMicPlaybackViewModel) result.result;
        }
        SpeechMicPlaybackViewModel speechMicPlaybackViewModel = new SpeechMicPlaybackViewModel(
            Preconditions.checkNotNull(coreComponent.getMicFsmManager(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(coreComponent.getApertureProvider(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(coreComponent.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method"),
            baseSupportProvider.get());
        return speechMicPlaybackViewModel;
    }

    /**
     * Wires providers in dependency order: each factory call captures the Provider fields assigned
     * before it. Moving a factory above a field it reads would hand it null, which only shows up
     * when the provider is first used. If PatchProxy reports a replacement, the method returns
     * before any field is assigned.
     */
    private void initialize(
        final BaseComponent baseComponentParam,
        final PlaybackComponent coreComponentParam,
        final String roomIdParam,
        final String classIdParam,
        final String lessonIdParam,
        final ClassroomType typeParam,
        final Bundle argumentsParam) {
        if (PatchProxy.proxy(
            new Object[]{baseComponentParam, coreComponentParam, roomIdParam, classIdParam,
                lessonIdParam, typeParam, argumentsParam}, this, changeQuickRedirect, false,
            22154).isSupported) {
            return;
        }
        // Plain pass-through providers come first; TeacherRtcViewModelFactory below needs all five
        // of them.
        this.roomProvider = new RoomProvider(coreComponentParam);
        this.settingsProvider = new SettingsProvider(coreComponentParam);
        this.apertureProvider = new ApertureProviderProvider(coreComponentParam);
        this.privateChatProvider = new PrivateChatRepositoryProvider(coreComponentParam);
        this.userStreamStoreProvider = new UserStreamStoreProvider(coreComponentParam);
        // Wrapped in DoubleCheck so the two teacher RTC fragments share one view model.
        this.teacherRtcViewModelProvider = DoubleCheck.provider(TeacherRtcViewModelFactory.create(
            this.roomProvider, this.settingsProvider,
            this.apertureProvider, this.privateChatProvider,
            this.userStreamStoreProvider));
        this.classIdProvider = InstanceFactory.create(roomIdParam);
        // Scene provider shared by the courseware, gold and class game view models.
        this.sceneProvider = new SceneProvider(coreComponentParam);
        this.coursewareApiProvider = new CoursewareApiProvider(coreComponentParam);
        // Unscoped, so each getCourseWareViewModelFactory lazy builds its own CourseWareViewModel.
        this.courseWareViewModelProvider =
            CourseWareViewModelFactory.create(this.classIdProvider, this.sceneProvider, this.coursewareApiProvider);
        // Scoped pair, built at most once and then reused by both adapter sets.
        this.pairProvider = DoubleCheck.provider(PkPairFactory.create());
        this.imApiProvider = new ImApiProvider(coreComponentParam);
        // Scoped chat view model over the IM manager provider assigned just above.
        this.groupChatViewModelProvider = DoubleCheck
            .provider(GroupStudentChatPlaybackViewModelFactory.create(imApiProvider));
        // bundleProvider is assigned inside this expression. AppLogProvider builds an unscoped
        // SdkClassAppLogger provider from it.
        this.applogProvider = AppLogProvider.create(bundleProvider = InstanceFactory.create(argumentsParam));
        // DoubleCheck makes the logger a single instance. The raw Provider cast lets the
        // SdkClassAppLogger provider serve where Provider<EventSink> is expected.
        this.baseSupportProvider = DoubleCheck.provider((Provider) applogProvider);
        this.ballotProvider = new BallotProvider(coreComponentParam);
        // The ballot view model factory is unscoped and needs only the ballot manager.
        this.ballotViewModelProvider = BallotViewModelFactory
            .create(this.ballotProvider);
        // micFsmManagerProvider feeds SpeechViewModel here and CompeteMicViewModel in the
        // subcomponent.
        this.micFsmManagerProvider = new MicFsmManagerProvider(coreComponentParam);
        // Needs roomProvider from the start of this method, the mic provider above, and the shared
        // EventSink.
        this.speechViewModelProvider = SpeechViewModelFactory.create(
            roomProvider, micFsmManagerProvider,
            baseSupportProvider);
        this.surveyManagerProvider = new SurveyManagerProvider(coreComponentParam);
        // Takes the survey manager and classIdProvider; the result is left unscoped.
        this.liveSurveyViewModelProvider = LiveSurveyViewModelFactory
            .provideViewModel(surveyManagerProvider,
                classIdProvider);
        // Stimulate manager provider; GoldViewModel is its only consumer.
        this.stimulateProvider = new StimulateApiProvider(coreComponentParam);
        this.networkProvider = new NetworkProvider(baseComponentParam);
        // Unscoped repository factory; the next statement memoizes it.
        this.repositoryProvider = ProcessedRankListRepositoryFactory.create(networkProvider);
        // The raw cast exposes the one memoized ProcessedRankListRepository as the
        // RoomRemoteSource that StimulatePanelImplFactory takes.
        this.sceneStateProvider = DoubleCheck.provider((Provider) repositoryProvider);
        // Relies on baseSupportProvider and bundleProvider, both assigned earlier.
        this.stimulateCommonProvider = HonorLoggerFactory.create(baseSupportProvider, bundleProvider);
        // Unscoped panel factory over the rank-list source, classIdProvider and the HonorLogger
        // provider; the next statement shares it.
        this.stimulateTrisplitProvider = StimulatePanelImplFactory.create(
            sceneStateProvider, classIdProvider,
            stimulateCommonProvider);
        this.stimulateCommonActionProvider = DoubleCheck.provider((Provider) stimulateTrisplitProvider);
        // Scoped config repository, built on networkProvider.
        this.stimulateCommonConfigProvider = DoubleCheck
            .provider(StimulateRepositoryImplFactory.create(networkProvider));
        // Unscoped. It depends on five providers assigned earlier, among them the shared panel and
        // config repository.
        goldViewModelProvider = GoldViewModelFactory.create(stimulateProvider,
            stimulateCommonActionProvider,
            roomProvider, stimulateCommonConfigProvider,
            sceneProvider);
        // Scoped UI provider, later used as the gesture detect helper by several fragments.
        this.baseUiProvider = DoubleCheck.provider(UiProviderFactory.create());
        this.signInProvider = new SignInDataProvider(coreComponentParam);
        // Sign-in view model over the sign-in manager, room, classIdProvider and shared EventSink.
        this.playbackSignInViewModelProvider =
            PlaybackSignInViewModelFactory.create(signInProvider, roomProvider, classIdProvider,
                baseSupportProvider);
        this.classVideoApiProvider = new ClassVideoApiProvider(coreComponentParam);
        // Video view model over the settings, class video and room providers.
        this.videoViewModelProvider = com.edu.classroom.classvideo.ui.viewmodel.VideoViewModelFactory
            .create(settingsProvider, classVideoApiProvider, roomProvider);
        this.classGameApiProvider = new ClassGameApiProvider(coreComponentParam);
        this.playbackListenerRegistryProvider = new PlaybackListenerRegistryProvider(coreComponentParam);
        // Needs bundleProvider from the applog statement, plus the game manager, scene, listener
        // registry and room.
        this.classGameViewModelProvider =
            ClassGameViewModelFactory.create(bundleProvider, classGameApiProvider,
                sceneProvider, playbackListenerRegistryProvider, roomProvider);
        this.quizApiProvider = new QuizApiProvider(coreComponentParam);
        this.playbackProvider = new PlaybackProvider(coreComponentParam);
        this.quizApiServiceProvider = new QuizApiServiceProvider(coreComponentParam);
        // Scoped, so every consumer of quizUiProvider shares one QuizControllerImpl.
        this.quizUiProvider = DoubleCheck.provider(QuizUIManagerFactory.create());
        // Depends on five providers, including the scoped quiz controller assigned just above.
        this.playbackInteractiveQuizViewModelProvider =
            PlaybackInteractiveQuizViewModelFactory.create(quizApiProvider,
                playbackListenerRegistryProvider, playbackProvider, quizApiServiceProvider,
                quizUiProvider);
        // Scoped DiUiManager for the mask view model.
        this.diProvider = DoubleCheck.provider(DiUiProvider.create());
        // Mask view model over room, class game manager, DiUiManager and player.
        this.evMaskViewModelProvider =
            EVTrisplitMiniGroupPlaybackMaskViewModelFactory
                .create(roomProvider, classGameApiProvider, diProvider,
                    playbackProvider);
        // Static quiz view model needs only the quiz manager.
        this.quizStaticViewModelProvider = QuizStaticViewModelFactory
            .create(quizApiProvider);
        this.followApiProvider = new FollowApiProvider(coreComponentParam);
        // Audio follow view model over the follow manager provider.
        this.audioFollowViewModelProvider = AudioFollowViewModelFactory
            .create(followApiProvider);
        this.envelopeApiProvider = new EnvelopeApiProvider(coreComponentParam);
        // Envelope playback view model over the envelope manager.
        this.envelopePlaybackViewModelProvider =
            EnvelopePlaybackViewModelFactory.create(envelopeApiProvider);
        this.stopwatchProvider = new StopwatchProvider(coreComponentParam);
        // Stopwatch view model over the stopwatch, room and player providers.
        this.playbackStopwatchViewModelProvider =
            PlaybackStopwatchViewModelFactory.create(stopwatchProvider,
                roomProvider, playbackProvider);
        this.pageApiProvider = new PageApiProvider(coreComponentParam);
        this.toolsApiProvider = new ToolsApiProvider(coreComponentParam);
        this.lagProvider = new LagMonitorProvider(coreComponentParam);
        // The main view model draws on nine providers; quizUiProvider is the same scoped
        // controller the quiz and mask fragments receive.
        this.studentMiniGroupViewModelProvider =
            StudentTrisplitMiniGroupViewModelFactory.create(classIdProvider,
                roomProvider, pageApiProvider, playbackProvider,
                playbackListenerRegistryProvider, toolsApiProvider, followApiProvider,
                quizUiProvider, lagProvider);
        // userApiProvider and commonProvider are read only by
        // CompeteMicSubcomponentImpl.initialize, which reaches them as outer fields.
        this.userApiProvider = new UserApiProvider(coreComponentParam);
        this.commonProvider = new ProfileProvider(coreComponentParam);
    }

    /**
     * Fills TeacherRtcFragment through injectTeacherRtcFragment and ignores the returned instance.
     */
    @Override
    public void inject(final TeacherRtcFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22155).isSupported) {
            return;
        }
        injectTeacherRtcFragment(fragment);
    }

    /**
     * Returns a new inner builder on every call. Because CompeteMicFragmentBuilder and the
     * subcomponent it builds are inner classes, they read this component's providers and
     * coreComponent.
     */
    @Override
    public CompeteMicSubcomponent.Builder getCompeteMicBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22156);
        if (result.isSupported) {
            return (CompeteMicSubcomponent.Builder) result.result;
        }
        return new CompeteMicFragmentBuilder();
    }

    /**
     * Courseware injection; see injectCourseWareFragment for the order of members.
     */
    @Override
    public void inject(final CourseWareFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22157).isSupported) {
            return;
        }
        injectCourseWareFragment(fragment);
    }

    /**
     * Group chat fragment injection, which also builds a fresh view-holder adapter.
     */
    @Override
    public void inject(final PlaybackGroupStudentChatFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22158).isSupported) {
            return;
        }
        injectPlaybackGroupChatFragment(fragment);
    }

    /**
     * Ballot fragment injection through injectTrisplitBallotFragment.
     */
    @Override
    public void inject(final TrisplitGroupBallotFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22159).isSupported) {
            return;
        }
        injectTrisplitBallotFragment(fragment);
    }

    /**
     * Speech mic fragment injection; only its view model factory is set.
     */
    @Override
    public void inject(final SpeechMicFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22160).isSupported) {
            return;
        }
        injectSpeechMicFragment(fragment);
    }

    /**
     * GroupTeacherRtcFragment is injected through the same TeacherRtcMembersInjector as
     * TeacherRtcFragment.
     */
    @Override
    public void inject(final GroupTeacherRtcFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22161).isSupported) {
            return;
        }
        injectGroupTeacherRtcFragment(fragment);
    }

    /**
     * Survey fragment injection with logger and view model factory.
     */
    @Override
    public void inject(final PlaybackSurveyFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22162).isSupported) {
            return;
        }
        injectPlaybackSurveyFragment(fragment);
    }

    /**
     * Gold animation fragment injection with a fresh HonorLogger.
     */
    @Override
    public void inject(final GoldAnimFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22163).isSupported) {
            return;
        }
        injectGoldAnimFragment(fragment);
    }

    /**
     * Sign-in fragment injection with room id, gesture helper and factory.
     */
    @Override
    public void inject(final PlaybackSignInFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22164).isSupported) {
            return;
        }
        injectPlaybackSignInFragment(fragment);
    }

    /**
     * Courseware video fragment injection; this one takes the most members among the fragments in
     * the outer component.
     */
    @Override
    public void inject(final CoursewareVideoFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22165).isSupported) {
            return;
        }
        injectCoursewareVideoFragment(fragment);
    }

    /**
     * Class game fragment injection, including the raw arguments Bundle.
     */
    @Override
    public void inject(final ClassGameFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22166).isSupported) {
            return;
        }
        injectClassGameFragment(fragment);
    }

    /**
     * Interactive quiz fragment injection through injectPlaybackInteractiveQuizFragment.
     */
    @Override
    public void inject(final PlaybackInteractiveQuizFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22167).isSupported) {
            return;
        }
        injectPlaybackInteractiveQuizFragment(fragment);
    }

    /**
     * Mask fragment injection, which shares the scoped quiz controller.
     */
    @Override
    public void inject(final EVTrisplitMiniGroupPlaybackMaskFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22168).isSupported) {
            return;
        }
        injectEvMaskFragment(fragment);
    }

    /**
     * Static quiz fragment injection through injectQuizStaticFragment.
     */
    @Override
    public void inject(final QuizStaticFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22169).isSupported) {
            return;
        }
        injectQuizStaticFragment(fragment);
    }

    /**
     * Audio follow fragment injection through injectAudioFollowFragment.
     */
    @Override
    public void inject(final AudioFollowFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22170).isSupported) {
            return;
        }
        injectAudioFollowFragment(fragment);
    }

    /**
     * Envelope playback fragment injection; only the factory is set.
     */
    @Override
    public void inject(final EnvelopePlaybackFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22171).isSupported) {
            return;
        }
        injectEnvelopePlaybackFragment(fragment);
    }

    /**
     * Stopwatch fragment injection; only the factory is set.
     */
    @Override
    public void inject(final PlaybackStopwatchFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22172).isSupported) {
            return;
        }
        injectPlaybackStopwatchFragment(fragment);
    }

    /**
     * Injects the top-level playback fragment, whose members include several core managers.
     */
    @Override
    public void inject(final StudentTrisplitMiniGroupPlaybackFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22173).isSupported) {
            return;
        }
        injectStudentTrisplitMiniGroupPlaybackMembers(fragment);
    }

    /**
     * Returns the same instance it was given. Callers here discard it, but a patched result
     * replaces it.
     */
    private TeacherRtcFragment injectTeacherRtcFragment(TeacherRtcFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22174);
        if (result.isSupported) {
            return (TeacherRtcFragment) result.result;
        }
        TeacherRtcMembersInjector.injectViewModelFactory(instance, getTeacherRtcViewModelFactory());
        return instance;
    }

    /**
     * Sets the factory, then the scene and the playback listener registry as action manager. Each
     * core getter is null-checked, so a missing manager throws NullPointerException partway
     * through, leaving the earlier members set.
     */
    private CourseWareFragment injectCourseWareFragment(CourseWareFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22175);
        if (result.isSupported) {
            return (CourseWareFragment) result.result;
        }
        CourseWareFragmentInjector.injectViewModelFactory(instance, getCourseWareViewModelFactory());
        CourseWareFragmentInjector.injectScene(instance, Preconditions
            .checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
        CourseWareFragmentInjector.injectActionManager(instance, Preconditions
            .checkNotNull(coreComponent.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The adapter is built before the factory. Each call creates a new adapter with a new map,
     * while the view model behind the factory is the shared scoped one.
     */
    private PlaybackGroupStudentChatFragment injectPlaybackGroupChatFragment(
        PlaybackGroupStudentChatFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22176);
        if (result.isSupported) {
            return (PlaybackGroupStudentChatFragment) result.result;
        }
        PlaybackGroupStudentChatFragmentInjector.injectAdapter(instance, getViewItemAdapter());
        PlaybackGroupStudentChatFragmentInjector.injectViewModelFactory(instance, getGroupChatViewModelFactory());
        PlaybackGroupStudentChatFragmentInjector.injectLogger(instance, baseSupportProvider.get());
        return instance;
    }

    /**
     * Reads the scene straight from coreComponent rather than through sceneProvider; both call the
     * same getScene getter.
     */
    private TrisplitGroupBallotFragment injectTrisplitBallotFragment(TrisplitGroupBallotFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22177);
        if (result.isSupported) {
            return (TrisplitGroupBallotFragment) result.result;
        }
        TrisplitGroupBallotFragmentInjector.injectScene(instance, Preconditions
            .checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
        TrisplitGroupBallotFragmentInjector.injectAppLog(instance, baseSupportProvider.get());
        TrisplitGroupBallotFragmentInjector.injectViewModelFactory(instance, getBallotViewModelFactory());
        return instance;
    }

    /**
     * Uses SpeechMicFragmentInjector.setViewModelFactory, a setter rather than an inject-prefixed
     * method.
     */
    private SpeechMicFragment injectSpeechMicFragment(SpeechMicFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22178);
        if (result.isSupported) {
            return (SpeechMicFragment) result.result;
        }
        SpeechMicFragmentInjector.setViewModelFactory(instance, getSpeechViewModelFactory());
        return instance;
    }

    /**
     * Same body as injectTeacherRtcFragment, so both fragments resolve to one scoped
     * TeacherRtcViewModel.
     */
    private GroupTeacherRtcFragment injectGroupTeacherRtcFragment(GroupTeacherRtcFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22179);
        if (result.isSupported) {
            return (GroupTeacherRtcFragment) result.result;
        }
        TeacherRtcMembersInjector.injectViewModelFactory(instance, getTeacherRtcViewModelFactory());
        return instance;
    }

    /**
     * The logger is injected through SurveyFragmentMembersInjector and the factory through the
     * playback-specific injector.
     */
    private PlaybackSurveyFragment injectPlaybackSurveyFragment(PlaybackSurveyFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22180);
        if (result.isSupported) {
            return (PlaybackSurveyFragment) result.result;
        }
        SurveyFragmentMembersInjector.injectLogger(instance, baseSupportProvider.get());
        PlaybackSurveyFragmentMembersInjector
            .injectViewModelFactory(instance, getLiveSurveyViewModelFactory());
        return instance;
    }

    /**
     * Fills the HonorLogger that getHonorLogger creates: the shared EventSink as app log and the
     * raw arguments Bundle as common bundle.
     */
    private HonorLogger injectHonorLogger(HonorLogger instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22181);
        if (result.isSupported) {
            return (HonorLogger) result.result;
        }
        HonorLoggerMembersInjector.injectAppLog(instance, baseSupportProvider.get());
        HonorLoggerMembersInjector.injectCommonBundle(instance, arguments);
        return instance;
    }

    /**
     * A new HonorLogger is made for each GoldAnimFragment injection, while the GoldViewModel
     * factory draws on the shared panel.
     */
    private GoldAnimFragment injectGoldAnimFragment(GoldAnimFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22182);
        if (result.isSupported) {
            return (GoldAnimFragment) result.result;
        }
        GoldAnimFragmentMembersInjector.injectHonorLogger(instance, getHonorLogger());
        GoldAnimFragmentInjector.injectViewModelFactory(instance, getGoldViewModelFactory());
        return instance;
    }

    /**
     * Room id and gesture helper go through SignInFragmentMembers, and the factory through
     * PlaybackSignInFragmentMembers.
     */
    private PlaybackSignInFragment injectPlaybackSignInFragment(PlaybackSignInFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22183);
        if (result.isSupported) {
            return (PlaybackSignInFragment) result.result;
        }
        SignInFragmentMembers.injectRoomId(instance, roomId);
        SignInFragmentMembers.injectGestureDetectHelper(instance, baseUiProvider.get());
        PlaybackSignInFragmentMembers.injectViewModelFactory(instance, getPlaybackSignInViewModelFactory());
        return instance;
    }

    /**
     * Injects six members in order: factory, room id, scene, classroom type, the vote manager as
     * classroom logger, and a new LifeObserver. The core getters are null-checked and throw
     * NullPointerException on null.
     */
    private CoursewareVideoFragment injectCoursewareVideoFragment(CoursewareVideoFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22184);
        if (result.isSupported) {
            return (CoursewareVideoFragment) result.result;
        }
        CoursewareVideoFragmentInjector.injectViewModelFactory(instance, getVideoViewModelFactory());
        CoursewareVideoFragmentInjector.injectRoomId(instance, roomId);
        CoursewareVideoFragmentInjector
            .injectScene(instance, Preconditions
                .checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
        CoursewareVideoFragmentInjector.injectClassroomType(instance, classroomType);
        CoursewareVideoFragmentInjector.injectClassroomLogger(instance, Preconditions
            .checkNotNull(coreComponent.getVoteManager(), "Cannot return null from a non-@Nullable component method"));
        CoursewareVideoFragmentInjector.injectLifeObserver(instance, getLifeObserver());
        return instance;
    }

    /**
     * Besides the factory and scene, gets the shared EventSink, the raw arguments Bundle and the
     * shared UiProvider.
     */
    private ClassGameFragment injectClassGameFragment(ClassGameFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22185);
        if (result.isSupported) {
            return (ClassGameFragment) result.result;
        }
        ClassGameFragmentMembersInjector.injectViewModelFactory(instance, getClassGameViewModelFactory());
        ClassGameFragmentMembersInjector
            .injectScene(instance, Preconditions
                .checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
        ClassGameFragmentMembersInjector.injectAppLog(instance, baseSupportProvider.get());
        ClassGameFragmentMembersInjector.injectBundle(instance, arguments);
        ClassGameFragmentMembersInjector.injectGestureDetectHelper(instance, baseUiProvider.get());
        return instance;
    }

    /**
     * Room id, app log and gesture helper go through the shared InteractiveQuizFragmentInjector,
     * and the factory through the playback one.
     */
    private PlaybackInteractiveQuizFragment injectPlaybackInteractiveQuizFragment(
        PlaybackInteractiveQuizFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22186);
        if (result.isSupported) {
            return (PlaybackInteractiveQuizFragment) result.result;
        }
        InteractiveQuizFragmentInjector.injectRoomId(instance, roomId);
        InteractiveQuizFragmentInjector.injectAppLog(instance, baseSupportProvider.get());
        InteractiveQuizFragmentInjector.injectGestureDetectHelper(instance, baseUiProvider.get());
        PlaybackInteractiveQuizFragmentInjector
            .injectViewModelFactory(instance, getPlaybackInteractiveQuizViewModelFactory());
        return instance;
    }

    /**
     * Base mask members come first, then the tools provider as mark provider, the scoped quiz
     * controller and the factory.
     */
    private EVTrisplitMiniGroupPlaybackMaskFragment injectEvMaskFragment(
        EVTrisplitMiniGroupPlaybackMaskFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22187);
        if (result.isSupported) {
            return (EVTrisplitMiniGroupPlaybackMaskFragment) result.result;
        }
        BaseMaskFragmentInjector.injectRoomId(instance, roomId);
        BaseMaskFragmentInjector.injectAppLog(instance, baseSupportProvider.get());
        BaseMaskFragmentInjector.injectGestureDetectHelper(instance, baseUiProvider.get());
        EVTrisplitMiniGroupPlaybackMaskFragmentInjector
            .injectMarkProvider(instance, Preconditions
                .checkNotNull(coreComponent.getToolsProvider(), "Cannot return null from a non-@Nullable component method"));
        EVTrisplitMiniGroupPlaybackMaskFragmentInjector
            .injectQuizController(instance, quizUiProvider.get());
        EVTrisplitMiniGroupPlaybackMaskFragmentInjector
            .injectViewModelFactory(instance, getEvMaskViewModelFactory());
        return instance;
    }

    /**
     * Injects the factory first, then room id, scene, logger, gesture helper and the scoped quiz
     * controller.
     */
    private QuizStaticFragment injectQuizStaticFragment(QuizStaticFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22188);
        if (result.isSupported) {
            return (QuizStaticFragment) result.result;
        }
        QuizStaticFragmentInjector.injectViewModelFactory(instance, getQuizStaticViewModelFactory());
        QuizStaticFragmentInjector.injectRoomId(instance, roomId);
        QuizStaticFragmentInjector.injectScene(instance, Preconditions
            .checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
        QuizStaticFragmentInjector.injectAppLog(instance, baseSupportProvider.get());
        QuizStaticFragmentInjector.injectGestureDetectHelper(instance, baseUiProvider.get());
        QuizStaticFragmentInjector.injectQuizController(instance, quizUiProvider.get());
        return instance;
    }

    /**
     * Room id, audio view model factory and logger are set, in that order.
     */
    private AudioFollowFragment injectAudioFollowFragment(AudioFollowFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22189);
        if (result.isSupported) {
            return (AudioFollowFragment) result.result;
        }
        AudioFollowFragmentInjector.injectRoomId(instance, roomId);
        AudioFollowFragmentInjector
            .injectAudioViewModelFactory(instance, getAudioFollowViewModelFactory());
        AudioFollowFragmentInjector.injectLogger(instance, baseSupportProvider.get());
        return instance;
    }

    /**
     * Only the envelope view model factory is injected.
     */
    private EnvelopePlaybackFragment injectEnvelopePlaybackFragment(
        EnvelopePlaybackFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22190);
        if (result.isSupported) {
            return (EnvelopePlaybackFragment) result.result;
        }
        EnvelopePlaybackFragmentInjector
            .injectViewModelFactory(instance, getEnvelopePlaybackViewModelFactory());
        return instance;
    }

    /**
     * Only the stopwatch view model factory is injected.
     */
    private PlaybackStopwatchFragment injectPlaybackStopwatchFragment(
        PlaybackStopwatchFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22191);
        if (result.isSupported) {
            return (PlaybackStopwatchFragment) result.result;
        }
        PlaybackStopwatchFragmentInjector
            .injectViewModelFactory(instance, getPlaybackStopwatchViewModelFactory());
        return instance;
    }

    /**
     * Injects the factory and a new SpeechMicPlaybackViewModel, then the room, quiz and board
     * managers straight from coreComponent, each null-checked, and last the shared EventSink.
     */
    private StudentTrisplitMiniGroupPlaybackFragment injectStudentTrisplitMiniGroupPlaybackMembers(
        StudentTrisplitMiniGroupPlaybackFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22192);
        if (result.isSupported) {
            return (StudentTrisplitMiniGroupPlaybackFragment) result.result;
        }
        StudentTrisplitMiniGroupPlaybackFragmentInjector
            .injectViewModelFactory(instance, getStudentMiniGroupViewModelFactory());
        StudentTrisplitMiniGroupPlaybackFragmentInjector
            .injectSpeechMicPlaybackViewModel(instance, getSpeechMicPlaybackViewModel());
        StudentTrisplitMiniGroupPlaybackFragmentInjector
            .injectRoomContext(instance, Preconditions.checkNotNull(coreComponent.getRoomManager(),
                "Cannot return null from a non-@Nullable component method"));
        StudentTrisplitMiniGroupPlaybackFragmentInjector
            .injectQuizRepository(instance, Preconditions.checkNotNull(coreComponent.getQuizManager(),
                "Cannot return null from a non-@Nullable component method"));
        StudentTrisplitMiniGroupPlaybackFragmentInjector
            .injectBoardManager(instance, Preconditions.checkNotNull(coreComponent.getBoardManager(),
                "Cannot return null from a non-@Nullable component method"));
        StudentTrisplitMiniGroupPlaybackFragmentInjector.injectAppLog(instance, baseSupportProvider.get());
        return instance;
    }

    /**
     * Collects seven inputs. Each setter rejects null with NullPointerException, and build checks
     * that all seven were set before constructing the component.
     */
    private static final class Builder implements StudentTrisplitMiniGroupPlaybackComponent.Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String roomId;
        /**
         * build passes this value in the constructor's classIdParam slot.
         */
        private String sessionId;
        /**
         * build passes this value in the constructor's lessonIdParam slot.
         */
        private String groupId;
        private ClassroomType classroomType;
        private Bundle bundle;
        private PlaybackComponent coreComponent;
        private BaseComponent baseComponent;

        private Builder() {
        }

        @Override
        public StudentTrisplitMiniGroupPlaybackComponent.Builder setBaseComponent(BaseComponent baseComponent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{baseComponent}, this, changeQuickRedirect, false, 22200);
            if (result.isSupported) {
                return (StudentTrisplitMiniGroupPlaybackComponent.Builder) result.result;
            }
            this.baseComponent = Preconditions.checkNotNull(baseComponent);
            return this;
        }

        @Override
        public StudentTrisplitMiniGroupPlaybackComponent.Builder setBundle(Bundle bundle) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 22198);
            if (result.isSupported) {
                return (StudentTrisplitMiniGroupPlaybackComponent.Builder) result.result;
            }
            this.bundle = Preconditions.checkNotNull(bundle);
            return this;
        }

        @Override
        public StudentTrisplitMiniGroupPlaybackComponent.Builder setClassroomType(ClassroomType classroomType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{classroomType}, this, changeQuickRedirect, false, 22197);
            if (result.isSupported) {
                return (StudentTrisplitMiniGroupPlaybackComponent.Builder) result.result;
            }
            this.classroomType = Preconditions.checkNotNull(classroomType);
            return this;
        }

        @Override
        public StudentTrisplitMiniGroupPlaybackComponent.Builder setGroupId(String lessonId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId}, this, changeQuickRedirect, false, 22196);
            if (result.isSupported) {
                return (StudentTrisplitMiniGroupPlaybackComponent.Builder) result.result;
            }
            this.groupId = Preconditions.checkNotNull(lessonId);
            return this;
        }

        @Override
        public StudentTrisplitMiniGroupPlaybackComponent.Builder setRoomId(String roomId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId}, this, changeQuickRedirect, false, 22194);
            if (result.isSupported) {
                return (StudentTrisplitMiniGroupPlaybackComponent.Builder) result.result;
            }
            this.roomId = Preconditions.checkNotNull(roomId);
            return this;
        }

        @Override
        public StudentTrisplitMiniGroupPlaybackComponent.Builder setCoreComponent(PlaybackComponent coreComponent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{coreComponent}, this, changeQuickRedirect, false, 22199);
            if (result.isSupported) {
                return (StudentTrisplitMiniGroupPlaybackComponent.Builder) result.result;
            }
            this.coreComponent = Preconditions.checkNotNull(coreComponent);
            return this;
        }

        @Override
        public StudentTrisplitMiniGroupPlaybackComponent.Builder setSessionId(String sessionId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sessionId}, this, changeQuickRedirect, false, 22195);
            if (result.isSupported) {
                return (StudentTrisplitMiniGroupPlaybackComponent.Builder) result.result;
            }
            this.sessionId = Preconditions.checkNotNull(sessionId);
            return this;
        }

        @Override
        public StudentTrisplitMiniGroupPlaybackComponent build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22201);
            if (result.isSupported) {
                return (StudentTrisplitMiniGroupPlaybackComponent) result.result;
            }
            Preconditions.checkBuilderRequirement(roomId, String.class);
            Preconditions.checkBuilderRequirement(sessionId, String.class);
            Preconditions.checkBuilderRequirement(groupId, String.class);
            Preconditions.checkBuilderRequirement(classroomType, ClassroomType.class);
            Preconditions.checkBuilderRequirement(bundle, Bundle.class);
            Preconditions.checkBuilderRequirement(coreComponent, PlaybackComponent.class);
            Preconditions.checkBuilderRequirement(baseComponent, BaseComponent.class);
            // The constructor argument order differs from the order in which the fields are
            // declared: base component first, then core, room, session, group, type and bundle.
            return new StudentTrisplitMiniGroupComponent(baseComponent, coreComponent, roomId, sessionId,
                groupId, classroomType, bundle);
        }
    }

    /**
     * Inner, not static, so the subcomponent it builds is tied to one outer component instance.
     * The compete-mic fragment is required.
     */
    private final class CompeteMicFragmentBuilder implements CompeteMicSubcomponent.Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private CompeteMicFragment fragment;

        private CompeteMicFragmentBuilder() {
        }

        /**
         * Delegates to withFragment without a PatchProxy check of its own.
         */
        @Override
        public CompeteMicSubcomponent.Builder fragment(CompeteMicFragment fragment) {
            return withFragment(fragment);
        }

        /**
         * Rejects null with NullPointerException; a later call replaces the stored fragment.
         */
        public CompeteMicFragmentBuilder withFragment(CompeteMicFragment fragment) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22202);
            if (result.isSupported) {
                return (CompeteMicFragmentBuilder) result.result;
            }
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public CompeteMicSubcomponent build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22203);
            if (result.isSupported) {
                return (CompeteMicSubcomponent) result.result;
            }
            Preconditions.checkBuilderRequirement(fragment, CompeteMicFragment.class);
            return new CompeteMicSubcomponentImpl(fragment);
        }
    }

    /**
     * Uses the outer component's providers and coreComponent, and adds a compete-mic view model
     * and a larger view-holder set.
     */
    private final class CompeteMicSubcomponentImpl implements CompeteMicSubcomponent {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Unscoped, so each factory from getCompeteMicViewModelFactory gets its own
         * CompeteMicViewModel.
         */
        private Provider<CompeteMicViewModel> competeMicViewModelProvider;

        /**
         * The fragment reaches only initialize, which does not store it.
         */
        private CompeteMicSubcomponentImpl(CompeteMicFragment fragment) {
            initialize(fragment);
        }

        /**
         * Uses this inner class's own PatchProxy field; the factory wraps the unscoped provider in
         * a new lazy.
         */
        private ViewModelFactory<CompeteMicViewModel> getCompeteMicViewModelFactory() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22204);
            if (result.isSupported) {
                return (ViewModelFactory<CompeteMicViewModel>) result.result;
            }
            ViewModelFactory<CompeteMicViewModel> factory = ViewModelFactoryProvider
                .create(DoubleCheck.lazy(competeMicViewModelProvider));
            return factory;
        }

        /**
         * Builds the user pair from the user manager on each call; a null manager throws
         * NullPointerException.
         */
        private Pair<Integer, ViewHolderFactory> getUserPair() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22205);
            if (result.isSupported) {
                return (Pair<Integer, ViewHolderFactory>) result.result;
            }
            return UserRankPairFactory
                .provideWithUserInfo(Preconditions.checkNotNull(
                    coreComponent.getUserManager(),
                    "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Six pairs, matching the expected size of 6: the four from the outer set plus the user
         * pair and the rank pair. getChatPair and pairProvider are the outer component's, so the
         * PK pair object is shared.
         */
        private Set<Pair<Integer, ViewHolderFactory>> getPairSetOfInteger() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22206);
            if (result.isSupported) {
                return (Set<Pair<Integer, ViewHolderFactory>>) result.result;
            }
            return SetBuilder.<Pair<Integer, ViewHolderFactory>>newSetBuilder(6)
                .add(StimulateTrisplitPairFactory.createPair())
                .add(ViewHolderPairFactory.createPair())
                .add(getChatPair())
                .add(pairProvider.get())
                .add(getUserPair())
                .add(RankPairFactory.providePair())
                .build();
        }

        /**
         * Same conversion as the outer method of this name, applied to the six-pair set.
         */
        private Map<Integer, ViewHolderFactory> getMapOfIntegerAndViewHolderFactory() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22207);
            if (result.isSupported) {
                return (Map<Integer, ViewHolderFactory>) result.result;
            }
            return ViewHolderMapFactory.toMap(getPairSetOfInteger());
        }

        /**
         * A new adapter on each injection, so CompeteMicFragment never shares one with the chat
         * fragment.
         */
        private ViewItemAdapter getViewItemAdapter() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22208);
            if (result.isSupported) {
                return (ViewItemAdapter) result.result;
            }
            return new ViewItemAdapter(getMapOfIntegerAndViewHolderFactory());
        }

        /**
         * Passes eight outer providers to CompeteMicViewModelFactory. Among them, userApiProvider
         * and commonProvider exist in the outer component only for this call.
         */
        private void initialize(final CompeteMicFragment fragment) {
            if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22209).isSupported) {
                return;
            }
            this.competeMicViewModelProvider = CompeteMicViewModelFactory.create(
                micFsmManagerProvider,
                roomProvider, playbackListenerRegistryProvider, apertureProvider, baseSupportProvider,
                userApiProvider, classIdProvider, commonProvider);
        }

        /**
         * Public entry for the subcomponent; forwards to injectCompeteMicFragment.
         */
        @Override
        public void inject(final CompeteMicFragment fragment) {
            if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22210).isSupported) {
                return;
            }
            injectCompeteMicFragment(fragment);
        }

        /**
         * Injects the room manager and scene, both null-checked, then the classroom type, the
         * factory and a new adapter, in that order.
         */
        private CompeteMicFragment injectCompeteMicFragment(CompeteMicFragment instance) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22211);
            if (result.isSupported) {
                return (CompeteMicFragment) result.result;
            }
            CompeteMicFragmentInjector.setRoomInfoManager(instance,
                Preconditions.checkNotNull(coreComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
            CompeteMicFragmentInjector.setScene(instance,
                Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
            CompeteMicFragmentInjector.setType(instance, classroomType);
            CompeteMicFragmentInjector.setViewModelFactory(instance, getCompeteMicViewModelFactory());
            CompeteMicFragmentInjector.setAdapter(instance, getViewItemAdapter());
            return instance;
        }
    }

    /**
     * Serves getPrivateChatRepository for the teacher RTC view model; unscoped, so the getter runs
     * on every get.
     */
    private static class PrivateChatRepositoryProvider implements Provider<PrivateChatProvider> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private PrivateChatRepositoryProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public PrivateChatProvider get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22228);
            if (result.isSupported) {
                return (PrivateChatProvider) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getPrivateChatRepository(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves getMicFsmManager's result under the MicFsmManager type.
     */
    private static class MicFsmManagerProvider implements Provider<MicFsmManager> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private MicFsmManagerProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        /**
         * Calls getMicFsmManager on every get and never caches the result.
         */
        @Override
        public MicFsmManager get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22218);
            if (result.isSupported) {
                return (MicFsmManager) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getMicFsmManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves the same getImManager result that getChatPair uses, here for the group chat view
     * model.
     */
    private static class ImApiProvider implements Provider<ChatDataController> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private ImApiProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public ChatDataController get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22221);
            if (result.isSupported) {
                return (ChatDataController) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getImManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Game manager provider shared by the class game view model and the mask view model.
     */
    private static class ClassGameApiProvider implements Provider<ClassGameService> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private ClassGameApiProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public ClassGameService get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22216);
            if (result.isSupported) {
                return (ClassGameService) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getClassGameManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Ballot manager provider; a null from getBallotManager throws NullPointerException with the
     * shown message.
     */
    private static class BallotProvider implements Provider<BallotController> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private BallotProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public BallotController get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22215);
            if (result.isSupported) {
                return (BallotController) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getBallotManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Follow manager provider read by both the audio follow view model and the main mini-group
     * view model.
     */
    private static class FollowApiProvider implements Provider<FollowPresenter> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private FollowApiProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public FollowPresenter get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22214);
            if (result.isSupported) {
                return (FollowPresenter) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getFollowManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Survey manager provider for LiveSurveyViewModelFactory.
     */
    private static class SurveyManagerProvider implements Provider<SurveyManager> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private SurveyManagerProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public SurveyManager get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22236);
            if (result.isSupported) {
                return (SurveyManager) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getSurveyManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Sign-in manager provider for the playback sign-in view model.
     */
    private static class SignInDataProvider implements Provider<SignManager> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private SignInDataProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public SignManager get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22233);
            if (result.isSupported) {
                return (SignManager) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getSigninManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getStimulateManager as StimulateSubscriber for GoldViewModel.
     */
    private static class StimulateApiProvider implements Provider<StimulateSubscriber> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private StimulateApiProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public StimulateSubscriber get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22234);
            if (result.isSupported) {
                return (StimulateSubscriber) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getStimulateManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Stopwatch manager provider for the stopwatch view model.
     */
    private static class StopwatchProvider implements Provider<StopwatchDataSource> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private StopwatchProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public StopwatchDataSource get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22235);
            if (result.isSupported) {
                return (StopwatchDataSource) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getStopwatchManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Holds the BaseComponent instead of the PlaybackComponent and returns its ServiceProvider,
     * null-checked.
     */
    private static class NetworkProvider implements Provider<ServiceProvider> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final BaseComponent baseComponent;

        private NetworkProvider(final BaseComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        @Override
        public ServiceProvider get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22212);
            if (result.isSupported) {
                return (ServiceProvider) result.result;
            }
            return Preconditions.checkNotNull(baseComponent.getServiceProvider(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Player provider used by the interactive quiz, mask, stopwatch and main view models.
     */
    private static class PlaybackProvider implements Provider<ClassroomPlayer> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private PlaybackProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public ClassroomPlayer get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22227);
            if (result.isSupported) {
                return (ClassroomPlayer) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getPlaybackManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Lag monitor provider used only by the main mini-group view model.
     */
    private static class LagMonitorProvider implements Provider<LagMonitor> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private LagMonitorProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public LagMonitor get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22222);
            if (result.isSupported) {
                return (LagMonitor) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getLagManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads getUserManager, the same getter getUserPair uses, for CompeteMicViewModel.
     */
    private static class UserApiProvider implements Provider<UserInfoSource> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private UserApiProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public UserInfoSource get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22238);
            if (result.isSupported) {
                return (UserInfoSource) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getUserManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getClassVideoManager as ClassVideoViewState; getLifeObserver wraps the same getter.
     */
    private static class ClassVideoApiProvider implements Provider<ClassVideoViewState> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private ClassVideoApiProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public ClassVideoViewState get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22217);
            if (result.isSupported) {
                return (ClassVideoViewState) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getClassVideoManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Page manager provider for the main mini-group view model.
     */
    private static class PageApiProvider implements Provider<PageDataService> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private PageApiProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public PageDataService get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22225);
            if (result.isSupported) {
                return (PageDataService) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getPageManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Profile provider read only by the compete-mic view model.
     */
    private static class ProfileProvider implements Provider<ClassroomProfile> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private ProfileProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public ClassroomProfile get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22224);
            if (result.isSupported) {
                return (ClassroomProfile) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getProfile(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Listener registry provider for the class game, interactive quiz, main and compete-mic view
     * models; getSpeechMicPlaybackViewModel and injectCourseWareFragment call the getter directly.
     */
    private static class PlaybackListenerRegistryProvider implements Provider<PlaybackListenerRegistry> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private PlaybackListenerRegistryProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public PlaybackListenerRegistry get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22226);
            if (result.isSupported) {
                return (PlaybackListenerRegistry) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getPlaybackListenerRegistry(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Room manager provider, the one passed to the most factories in initialize.
     */
    private static class RoomProvider implements Provider<RoomContext> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private RoomProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public RoomContext get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22232);
            if (result.isSupported) {
                return (RoomContext) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getRoomManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Classroom state provider for the teacher RTC and video view models.
     */
    private static class SettingsProvider implements Provider<ClassroomStateProvider> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private SettingsProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public ClassroomStateProvider get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22237);
            if (result.isSupported) {
                return (ClassroomStateProvider) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getClassroomStateProvider(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies ApertureProvider from getApertureProvider(). getSpeechMicPlaybackViewModel reads the
     * same getter directly.
     */
    private static class ApertureProviderProvider implements Provider<ApertureProvider> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private ApertureProviderProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        /**
         * Calls getApertureProvider on every get, with no caching.
         */
        @Override
        public ApertureProvider get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22213);
            if (result.isSupported) {
                return (ApertureProvider) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getApertureProvider(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Envelope manager provider for the envelope playback view model.
     */
    private static class EnvelopeApiProvider implements Provider<EnvelopeApiService> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private EnvelopeApiProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public EnvelopeApiService get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22220);
            if (result.isSupported) {
                return (EnvelopeApiService) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getEnvelopeManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves getToolsProvider, the same getter injectEvMaskFragment reads directly, here for the
     * main view model.
     */
    private static class ToolsApiProvider implements Provider<MarkProvider> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private ToolsApiProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public MarkProvider get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22223);
            if (result.isSupported) {
                return (MarkProvider) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getToolsProvider(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Courseware manager provider for CourseWareViewModelFactory.
     */
    private static class CoursewareApiProvider implements Provider<CoursewareService> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private CoursewareApiProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public CoursewareService get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22219);
            if (result.isSupported) {
                return (CoursewareService) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getCoursewareManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Feeds the UserStreamStore argument of TeacherRtcViewModelFactory.
     */
    private static class UserStreamStoreProvider implements Provider<UserStreamStore> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private UserStreamStoreProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public UserStreamStore get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22239);
            if (result.isSupported) {
                return (UserStreamStore) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getVoteManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Scene provider; the injectX methods call getScene directly instead of going through it.
     */
    private static class SceneProvider implements Provider<Scene> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private SceneProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public Scene get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22229);
            if (result.isSupported) {
                return (Scene) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getScene(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves getQuizManager, the same getter the main fragment's quiz repository comes from, to
     * the interactive and static quiz view models.
     */
    private static class QuizApiProvider implements Provider<QuizRepository> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private QuizApiProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public QuizRepository get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22230);
            if (result.isSupported) {
                return (QuizRepository) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getQuizManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Quiz API service provider used only by the interactive quiz view model.
     */
    private static class QuizApiServiceProvider implements Provider<QuizApiService> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PlaybackComponent coreComponent;

        private QuizApiServiceProvider(final PlaybackComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public QuizApiService get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22231);
            if (result.isSupported) {
                return (QuizApiService) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getQuizApiService(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

}
