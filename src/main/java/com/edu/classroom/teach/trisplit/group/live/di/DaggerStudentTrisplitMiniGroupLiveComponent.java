/*
 * Wires the dependency graph for a student live classroom and injects it into its fragments and
 * the GroupChatToolsBar. A Builder collects seven required inputs, the private constructor keeps
 * four of them, and initialize() turns the rest into Provider fields, while each public inject
 * method hands one target its view model factories, shared helpers and managers read straight from
 * the core classroom component. Most inputs come from small nested Provider classes that call a
 * ClassroomComponent2 or BaseComponent getter on every get() and reject null. A few, such as the
 * event sink, gesture hub, quiz controller and stimulate panel, are wrapped in DoubleCheck so
 * every injected fragment shares one instance. An inner subcomponent and its builder reuse these
 * providers for the compete-mic fragment, and methods other than constructors and
 * CompeteMicBuilderImpl.fragment first offer the call to PatchProxy and return its result when it
 * reports support.
 */
package com.edu.classroom.teach.trisplit.group.live.di;

import android.content.Context;
import android.os.Bundle;

import com.android.clivia.DefaultViewItemPairFactory;
import com.android.clivia.ViewHolderFactory;
import com.android.clivia.ViewItemAdapter;
import com.android.clivia.ViewItemMapFactory;
import com.edu.classroom.ApertureProvider;
import com.edu.classroom.ClassroomFacade;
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
import com.edu.classroom.StageEventListener;
import com.edu.classroom.UserQualityFragment;
import com.edu.classroom.UserQualityFragmentInjector;
import com.edu.classroom.UserQualityViewModel;
import com.edu.classroom.UserQualityViewModelFactory;
import com.edu.classroom.UserStreamStore;
import com.edu.classroom.asr.AsrEngine;
import com.edu.classroom.authorize.state.AuthStateProvider;
import com.edu.classroom.base.ClassroomType;
import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.network.IServiceProvider;
import com.edu.classroom.base.ui.GestureHub;
import com.edu.classroom.base.ui.GestureHubFactory;
import com.edu.classroom.base.ui.di.DiUiProvider;
import com.edu.classroom.base.ui.di.ScopedListenerRegistry;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactoryProvider;
import com.edu.classroom.classgame.api.ClassGameService;
import com.edu.classroom.classgame.ui.ClassGameFragment;
import com.edu.classroom.classgame.ui.ClassGameFragmentInjector;
import com.edu.classroom.classgame.ui.ClassGameViewModel;
import com.edu.classroom.classgame.ui.ClassGameViewModelFactory;
import com.edu.classroom.classvideo.api.ClassVideoMediaState;
import com.edu.classroom.classvideo.api.ClassVideoViewState;
import com.edu.classroom.classvideo.api.LifeObserver;
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment;
import com.edu.classroom.classvideo.ui.CoursewareVideoFragmentInjector;
import com.edu.classroom.classvideo.ui.viewmodel.VideoViewModel;
import com.edu.classroom.classvideo.ui.viewmodel.VideoViewModelFactory;
import com.edu.classroom.core.ClassroomComponent2;
import com.edu.classroom.core.RoomRemoteSource;
import com.edu.classroom.core.Scene;
import com.edu.classroom.core.lag.LagMonitor;
import com.edu.classroom.courseware.api.CoursewareService;
import com.edu.classroom.courseware.ui.CourseWareViewModel;
import com.edu.classroom.courseware.ui.CourseWareViewModelFactory;
import com.edu.classroom.courseware.ui.GroupCourseWareFragment;
import com.edu.classroom.courseware.ui.GroupCourseWareFragmentInjector;
import com.edu.classroom.envelope.api.EnvelopeApiService;
import com.edu.classroom.envelope.batter.ui.BatterEnvelopeFragment;
import com.edu.classroom.envelope.batter.ui.BatterEnvelopeFragmentInjector;
import com.edu.classroom.envelope.batter.viewmodel.BatterAndOtherEnvelopeViewModel;
import com.edu.classroom.envelope.batter.viewmodel.BatterAndOtherEnvelopeViewModelFactory;
import com.edu.classroom.envelope.fix.ui.FixEnvelopeFragment;
import com.edu.classroom.envelope.fix.ui.FixEnvelopeFragmentInjector;
import com.edu.classroom.envelope.fix.viewmodel.FixEnvelopeViewModel;
import com.edu.classroom.envelope.fix.viewmodel.FixEnvelopeViewModelFactory;
import com.edu.classroom.envelope.manager.EnvelopeManager;
import com.edu.classroom.envelope.manager.EnvelopeManagerFactory;
import com.edu.classroom.feedback.ui.TriFeedbackFragment;
import com.edu.classroom.feedback.ui.TriFeedbackFragmentInjector;
import com.edu.classroom.follow.control.FollowPresenter;
import com.edu.classroom.follow.ui.AudioFollowFragment;
import com.edu.classroom.follow.ui.AudioFollowFragmentInjector;
import com.edu.classroom.follow.ui.viewmodel.AudioFollowViewModel;
import com.edu.classroom.follow.ui.viewmodel.AudioFollowViewModelFactory;
import com.edu.classroom.gesture.manager.GestureView;
import com.edu.classroom.im.api.ChatDataController;
import com.edu.classroom.im.ui.group.GroupStudentChatFloatFragment;
import com.edu.classroom.im.ui.group.GroupStudentChatFloatFragmentInjector;
import com.edu.classroom.im.ui.group.GroupStudentChatViewModel;
import com.edu.classroom.im.ui.group.GroupStudentChatViewModelFactory;
import com.edu.classroom.im.ui.group.LiveGroupStudentChatFragment;
import com.edu.classroom.im.ui.group.LiveGroupStudentChatFragmentInjector;
import com.edu.classroom.im.ui.group.di.GroupImPairFactory;
import com.edu.classroom.im.ui.group.view.GroupChatToolsBar;
import com.edu.classroom.im.ui.group.view.GroupChatToolsBarInjector;
import com.edu.classroom.im.ui.group.viewmodel.GroupChatBizViewModelFactory;
import com.edu.classroom.im.ui.group.viewmodel.GroupChatStatusViewModel;
import com.edu.classroom.message.MessageDispatcher;
import com.edu.classroom.message.MessageHost;
import com.edu.classroom.message.fsm.FsmObservable;
import com.edu.classroom.message.fsm.FsmSubscriber;
import com.edu.classroom.page.api.PageDataService;
import com.edu.classroom.pk.core.PKManager;
import com.edu.classroom.pk.core.PKManagerImpl;
import com.edu.classroom.pk.core.PKManagerImplFactory;
import com.edu.classroom.pk.core.TrioPkSettleManager;
import com.edu.classroom.pk.core.TrioPkSettleManagerFactory;
import com.edu.classroom.pk.core.minigroupmode.PKMiniGroupManager;
import com.edu.classroom.pk.core.minigroupmode.PKMiniGroupManagerFactory;
import com.edu.classroom.pk.core.repo.PkRepositoryImpl;
import com.edu.classroom.pk.core.repo.PkRepositoryImplFactory;
import com.edu.classroom.pk.ui.trisplit.minigroup.view.TrisplitMiniGroupPKFragment;
import com.edu.classroom.pk.ui.trisplit.minigroup.view.TrisplitMiniGroupPKFragmentInjector;
import com.edu.classroom.pk.ui.trisplit.minigroup.viewmodel.TrisplitMiniGroupPKViewModel;
import com.edu.classroom.pk.ui.trisplit.minigroup.viewmodel.TrisplitMiniGroupPKViewModelFactory;
import com.edu.classroom.pk.ui.view.TrioPKSettleFragment;
import com.edu.classroom.pk.ui.view.TrioPKSettleFragmentInjector;
import com.edu.classroom.pk.ui.viewmodel.TrioPkSettleViewModel;
import com.edu.classroom.pk.ui.viewmodel.TrioPkSettleViewModelFactory;
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry;
import com.edu.classroom.private_chat.PrivateChatProvider;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.quiz.ui.InteractiveQuizFragmentInjector;
import com.edu.classroom.quiz.ui.LiveInteractiveQuizFragment;
import com.edu.classroom.quiz.ui.LiveInteractiveQuizFragmentInjector;
import com.edu.classroom.quiz.ui.LiveInteractiveQuizViewModel;
import com.edu.classroom.quiz.ui.LiveInteractiveQuizViewModelFactory;
import com.edu.classroom.quiz.ui.manager.QuizControllerImpl;
import com.edu.classroom.quiz.ui.controller.QuizControllerImplFactory;
import com.edu.classroom.quiz.ui.normal.QuizStaticFragment;
import com.edu.classroom.quiz.ui.normal.QuizStaticFragmentInjector;
import com.edu.classroom.quiz.ui.normal.QuizStaticViewModel;
import com.edu.classroom.quiz.ui.normal.QuizStaticViewModelFactory;
import com.edu.classroom.repository.RankListRepository;
import com.edu.classroom.repository.RankListRepositoryFactory;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.signin.manager.SignManager;
import com.edu.classroom.signin.viewmodel.LiveSignInViewModel;
import com.edu.classroom.signin.viewmodel.LiveSignInViewModelFactory;
import com.edu.classroom.stimulate.common.log.HonorLogger;
import com.edu.classroom.stimulate.common.logger.HonorLoggerFactory;
import com.edu.classroom.stimulate.common.logger.HonorLoggerMembersInjector;
import com.edu.classroom.stimulate.common.api.StimulateViewModel;
import com.edu.classroom.stimulate.common.repository.StimulateRepositoryImpl;
import com.edu.classroom.stimulate.common.repo.StimulateRepositoryImplFactory;
import com.edu.classroom.stimulate.common.ui.GoldAnimBaseFragmentInjector;
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment;
import com.edu.classroom.stimulate.common.ui.GoldAnimFragmentInjector;
import com.edu.classroom.stimulate.common.ui.GroupGoldAnimFragment;
import com.edu.classroom.stimulate.common.ui.GroupGoldAnimFragmentInjector;
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModel;
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModelFactory;
import com.edu.classroom.stimulate.common.viewmodule.GroupGoldViewModel;
import com.edu.classroom.stimulate.common.viewmodule.GroupGoldViewModelFactory;
import com.edu.classroom.stimulate.manager.IStimulateManager;
import com.edu.classroom.stimulate.trisplit.impl.StimulatePanelImpl;
import com.edu.classroom.stimulate.trisplit.impl.StimulatePanelImplFactory;
import com.edu.classroom.stimulate.trisplit.item.StimulatePairFactory;
import com.edu.classroom.student.mic.ClassPairFactory;
import com.edu.classroom.student.mic.CompeteMicSubcomponent;
import com.edu.classroom.student.mic.RankPairFactory;
import com.edu.classroom.student.mic.UserRankPairFactory;
import com.edu.classroom.survey.ui.LiveSurveyFragment;
import com.edu.classroom.survey.ui.LiveSurveyFragmentMembersInjector;
import com.edu.classroom.survey.ui.LiveSurveyViewModel;
import com.edu.classroom.survey.ui.LiveSurveyViewModelFactory;
import com.edu.classroom.survey.ui.SurveyFragmentMembersInjector;
import com.edu.classroom.teach.applog.SdkClassAppLogger;
import com.edu.classroom.teach.applog.SdkClassAppLoggerFactory;
import com.edu.classroom.teach.component.mask.LiveMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupLiveMaskFragment;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupLiveMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel.EVTrisplitMiniGroupLiveMaskViewModel;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel.EVTrisplitMiniGroupLiveMaskViewModelFactory;
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupLiveFragment;
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupLiveFragmentInjector;
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupLiveViewModel;
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupLiveViewModelFactory;
import com.edu.classroom.teacher.GroupTeacherRtcFragment;
import com.edu.classroom.teacher.GroupTeacherRtcFragmentInjector;
import com.edu.classroom.teacher.TeacherRtcViewModel;
import com.edu.classroom.teacher.TeacherRtcViewModelFactory;
import com.edu.classroom.tools.api.provider.MarkProvider;
import com.edu.classroom.tools.ballot.BallotController;
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragment;
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragmentInjector;
import com.edu.classroom.tools.events.BooleanEventDispatcher;
import com.edu.classroom.tools.event.BooleanEventDispatcherFactory;
import com.edu.classroom.tools.grouping.GroupingManager;
import com.edu.classroom.tools.grouping.ui.GroupingFragment;
import com.edu.classroom.tools.grouping.ui.GroupingFragmentInjector;
import com.edu.classroom.tools.grouping.ui.GroupingViewModel;
import com.edu.classroom.tools.grouping.ui.GroupingViewModelFactory;
import com.edu.classroom.tools.stopwatch.StopwatchDataSource;
import com.edu.classroom.tools.stopwatch.live.LiveStopwatchFragment;
import com.edu.classroom.tools.stopwatch.live.LiveStopwatchFragmentInjector;
import com.edu.classroom.tools.stopwatch.live.viewmodel.LiveStopwatchViewModel;
import com.edu.classroom.tools.stopwatch.live.viewmodel.LiveStopwatchViewModelFactory;
import com.edu.classroom.tools.ui.BallotViewModel;
import com.edu.classroom.tools.ui.BallotViewModelFactory;
import com.edu.classroom.user.api.UserInfoSource;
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

/** Dagger component that wires the student trisplit mini-group live classroom. */
public final class DaggerStudentTrisplitMiniGroupLiveComponent implements StudentTrisplitMiniGroupLiveComponent {

  /**
   * Shared by every instance of this class. Each guarded method hands it to PatchProxy.proxy
   * together with its arguments and receiver. When the returned PatchProxyResult reports
   * isSupported, the method returns result.result, or simply returns, without running its own
   * body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Assigned once in initialize(). QuizApiProvider calls getQuizManager() on each get(), and this
   * provider also feeds five other bindings that take a QuizRepository.
   */
  private Provider<QuizRepository> quizRepositoryProvider;
  /**
   * Unscoped: each get() builds a new QuizStaticViewModel from the quiz repository, so any caching
   * comes only from the Lazy made in quizStaticViewModelFactory().
   */
  private Provider<QuizStaticViewModel> quizStaticViewModelProvider;
  /**
   * Wraps the builder's Bundle so provider-based factories can take it. The same object is also
   * held in the bundle field for direct member injection.
   */
  private Provider<Bundle> bundleProvider;
  /**
   * Unscoped provider of the app logger built from the bundle. It is only read through
   * eventSinkProvider, which keeps its first result.
   */
  private Provider<SdkClassAppLogger> sdkClassAppLoggerProvider;
  /**
   * One cached SdkClassAppLogger exposed as EventSink. Every fragment that takes an app log or
   * logger in this component receives this same instance.
   */
  private Provider<EventSink> eventSinkProvider;
  /**
   * DoubleCheck-cached, so the QuizStatic, LiveInteractiveQuiz, FixEnvelope, BatterEnvelope,
   * ClassGame and mask fragments share one GestureHub.
   */
  private Provider<GestureHub> gestureHubProvider;
  /**
   * One cached QuizControllerImpl shared by the QuizStatic, LiveInteractiveQuiz and
   * TrisplitMiniGroupPK fragments.
   */
  private Provider<QuizControllerImpl> quizControllerProvider;
  private Provider<ClassroomStateProvider> classroomStateProvider;
  private Provider<ClassVideoViewState> classVideoViewStateProvider;
  private Provider<RoomContext> roomContextProvider;
  private Provider<VideoViewModel> videoViewModelProvider;
  /**
   * Constant provider of the builder's room id. The courseware, stimulate panel, quiz, envelope,
   * sign-in, chat, PK, survey and compete-mic factories take it.
   */
  private Provider<String> roomIdProvider;
  private Provider<Scene> sceneProvider;
  private Provider<CoursewareService> coursewareServiceProvider;
  private Provider<CourseWareViewModel> courseWareViewModelProvider;
  /**
   * Holds the IStimulateManager from getStimulateManager(), which is read again on each get(). It
   * is separate from stimulateViewModelProvider, which caches a locally built StimulatePanelImpl.
   */
  private Provider<IStimulateManager> stimulateSubscriberProvider;
  private Provider<IServiceProvider> serviceProvider;
  private Provider<RankListRepository> rankListRepositoryProvider;
  /**
   * The unscoped RankListRepository provider, cached and exposed as RoomRemoteSource. Only
   * StimulatePanelImpl consumes it.
   */
  private Provider<RoomRemoteSource> roomRemoteSourceProvider;
  /**
   * Builds an HonorLogger from the cached event sink and the bundle for each StimulatePanelImpl.
   * The gold fragments instead get their HonorLoggers from honorLogger().
   */
  private Provider<HonorLogger> honorLoggerProvider;
  private Provider<StimulatePanelImpl> stimulatePanelImplProvider;
  /**
   * One StimulatePanelImpl, cached and exposed as StimulateViewModel. The gold, group gold, both
   * envelope, mask and mini-group PK view models all receive this same panel.
   */
  private Provider<StimulateViewModel> stimulateViewModelProvider;
  /**
   * DoubleCheck-cached repository built from the network service provider and shared by the two
   * gold view models.
   */
  private Provider<StimulateRepositoryImpl> stimulateRepositoryProvider;
  private Provider<GoldViewModel> goldViewModelProvider;
  private Provider<FollowPresenter> followPresenterProvider;
  private Provider<AudioFollowViewModel> audioFollowViewModelProvider;
  private Provider<GroupGoldViewModel> groupGoldViewModelProvider;
  /**
   * Read from getMicFsmManager() on each get(). The speech, mask, group chat status, group chat
   * and compete-mic view models capture this provider.
   */
  private Provider<MicFsmManager> micFsmManagerProvider;
  private Provider<SpeechViewModel> speechViewModelProvider;
  private Provider<BallotController> ballotControllerProvider;
  private Provider<BallotViewModel> ballotViewModelProvider;
  private Provider<StageEventListener> stageEventListenerProvider;
  private Provider<FsmObservable> fsmObservableProvider;
  private Provider<AuthStateProvider> authStateProvider;
  private Provider<GestureView> gestureViewProvider;
  private Provider<LiveInteractiveQuizViewModel> liveInteractiveQuizViewModelProvider;
  private Provider<BooleanEventDispatcher> booleanEventDispatcherProvider;
  /**
   * Envelope API read from getEnvelopeManager() on each get(). It is a different object source
   * from envelopeManagerProvider, which is built locally by EnvelopeManagerFactory.
   */
  private Provider<EnvelopeApiService> envelopeApiServiceProvider;
  /**
   * One locally created EnvelopeManager shared by both envelope view models and the group chat
   * status view model.
   */
  private Provider<EnvelopeManager> envelopeManagerProvider;
  private Provider<FixEnvelopeViewModel> fixEnvelopeViewModelProvider;
  private Provider<BatterAndOtherEnvelopeViewModel> batterEnvelopeViewModelProvider;
  private Provider<ClassGameService> classGameServiceProvider;
  private Provider<PlaybackListenerRegistry> playbackListenerRegistryProvider;
  private Provider<ClassGameViewModel> classGameViewModelProvider;
  private Provider<GroupingManager> groupingManagerProvider;
  private Provider<GroupingViewModel> groupingViewModelProvider;
  private Provider<SignManager> signManagerProvider;
  /**
   * Cached, so every factory from liveSignInViewModelFactory() resolves to the same
   * LiveSignInViewModel.
   */
  private Provider<LiveSignInViewModel> liveSignInViewModelProvider;
  private Provider<UserInfoSource> userInfoSourceProvider;
  /**
   * One ScopedListenerRegistry from DiUiProvider, shared by the mask view model and the group
   * student chat view model.
   */
  private Provider<ScopedListenerRegistry> scopedListenerRegistryProvider;
  private Provider<EVTrisplitMiniGroupLiveMaskViewModel> evTrisplitMiniGroupLiveMaskViewModelProvider;
  private Provider<ChatDataController> chatDataControllerProvider;
  private Provider<Context> contextProvider;
  private Provider<AsrEngine> asrEngineProvider;
  private Provider<MessageHost> messageHostProvider;
  private Provider<GroupChatStatusViewModel> groupChatStatusViewModelProvider;
  /**
   * Cached, so the mask fragment, the live chat fragment, the chat tools bar and the float
   * fragment all see one GroupStudentChatViewModel.
   */
  private Provider<GroupStudentChatViewModel> groupStudentChatViewModelProvider;
  private Provider<ApertureProvider> apertureProvider;
  private Provider<PrivateChatProvider> privateChatProvider;
  private Provider<UserStreamStore> userStreamStoreProvider;
  /**
   * Cached, so one TeacherRtcViewModel serves every GroupTeacherRtcFragment this component
   * injects.
   */
  private Provider<TeacherRtcViewModel> teacherRtcViewModelProvider;
  private Provider<MessageDispatcher> messageDispatcherProvider;
  private Provider<FsmSubscriber> fsmSubscriberProvider;
  private Provider<PKManagerImpl> pkManagerImplProvider;
  /**
   * The unscoped PKManagerImpl provider, cached and exposed as PKManager, so the settle manager
   * and the mini-group manager work through one PK manager.
   */
  private Provider<PKManager> pkManagerProvider;
  /**
   * One locally created PkRepositoryImpl shared by the settle manager and the mini-group manager.
   */
  private Provider<PkRepositoryImpl> pkRepositoryProvider;
  /**
   * Unscoped: each get() builds a new TrioPkSettleManager over the shared PK manager and
   * repository.
   */
  private Provider<TrioPkSettleManager> trioPkSettleManagerProvider;
  private Provider<TrioPkSettleViewModel> trioPkSettleViewModelProvider;
  /**
   * Cached PKMiniGroupManager shared by every TrisplitMiniGroupPKViewModel built here.
   */
  private Provider<PKMiniGroupManager> pkMiniGroupManagerProvider;
  private Provider<TrisplitMiniGroupPKViewModel> trisplitMiniGroupPKViewModelProvider;
  private Provider<StopwatchDataSource> stopwatchDataSourceProvider;
  private Provider<LiveStopwatchViewModel> liveStopwatchViewModelProvider;
  private Provider<SurveyManager> surveyManagerProvider;
  private Provider<LiveSurveyViewModel> liveSurveyViewModelProvider;
  /**
   * Cached, so one UserQualityViewModel serves every UserQualityFragment, even though each
   * fragment gets a new adapter.
   */
  private Provider<UserQualityViewModel> userQualityViewModelProvider;
  private Provider<PageDataService> pageDataServiceProvider;
  private Provider<ClassVideoMediaState> classVideoMediaStateProvider;
  private Provider<MarkProvider> markProvider;
  private Provider<ClassroomFacade> classroomFacadeProvider;
  private Provider<LagMonitor> lagMonitorProvider;
  private Provider<StudentTrisplitMiniGroupLiveViewModel> studentTrisplitMiniGroupLiveViewModelProvider;
  /**
   * Reads getProfile(). Within this class, only the compete-mic subcomponent's view model factory
   * takes it.
   */
  private Provider<ClassroomProfile> classroomProfileProvider;
  /**
   * Core classroom component. The inject methods and the inner subcomponent call its getters
   * directly for values that are not held in Provider fields.
   */
  private final ClassroomComponent2 classroomComponent;
  /**
   * Builder-supplied type, passed as is to CoursewareVideoFragment and CompeteMicFragment.
   */
  private final ClassroomType classroomType;
  /**
   * Builder-supplied room id, injected directly into the QuizStatic, CoursewareVideo, AudioFollow,
   * LiveInteractiveQuiz and mask fragments.
   */
  private final String roomId;
  /**
   * Same Bundle that bundleProvider supplies, read directly by injectHonorLogger() and
   * injectClassGameFragment().
   */
  private final Bundle bundle;

  /**
   * Only Builder.build() calls this, after confirming that all seven arguments were set.
   * baseComponent, userId and lessonId are not kept in fields; they reach only initialize(), where
   * baseComponent feeds the network and context providers.
   */
  private DaggerStudentTrisplitMiniGroupLiveComponent(
      ClassroomComponent2 classroomComponent,
      BaseComponent baseComponent,
      String roomId,
      String userId,
      String lessonId,
      ClassroomType classroomType,
      Bundle bundle) {

    this.roomId = roomId;
    this.classroomComponent = classroomComponent;
    this.classroomType = classroomType;
    this.bundle = bundle;
    // The fields above are assigned first, but initialize() works from its parameters rather than
    // from these fields.
    initialize(
        classroomComponent,
        baseComponent,
        roomId,
        userId,
        lessonId,
        classroomType,
        bundle);
  }

  /**
   * Entry point for callers; each call returns a new, empty Builder. Because the method is static,
   * it passes null where instance methods pass this as the receiver.
   */
  public static StudentTrisplitMiniGroupLiveComponent.Builder builder() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21986);
    if (result.isSupported) {
      return (StudentTrisplitMiniGroupLiveComponent.Builder) result.result;
    }
    return new Builder();
  }

  /**
   * Each call returns a new factory over a new Lazy. The Lazy calls
   * quizStaticViewModelProvider.get() only when first read and keeps that result, so each factory
   * yields at most one QuizStaticViewModel. Because the provider is unscoped, two injected
   * fragments get two different view models.
   */
  private ViewModelFactory<QuizStaticViewModel> quizStaticViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21987);
    if (result.isSupported) {
      return (ViewModelFactory<QuizStaticViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(quizStaticViewModelProvider));
  }

  /**
   * Factory for CoursewareVideoFragment. Its VideoViewModel is built on demand from the classroom
   * state, class video view state and room context providers, and because it is unscoped there is
   * at most one per factory.
   */
  private ViewModelFactory<VideoViewModel> courseWareVideoViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21988);
    if (result.isSupported) {
      return (ViewModelFactory<VideoViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(videoViewModelProvider));
  }

  /**
   * Builds a new LifeObserver on each call around the object from getClassVideoManager(), the same
   * getter ClassVideoProvider uses. A null result throws NullPointerException with the given
   * message before any observer is made.
   */
  private LifeObserver lifeObserver() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21989);
    if (result.isSupported) {
      return (LifeObserver) result.result;
    }
    return new LifeObserver(Preconditions.checkNotNull(classroomComponent.getClassVideoManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Factory for GroupCourseWareFragment. The CourseWareViewModel it yields is built from the room
   * id, scene and courseware service providers.
   */
  private ViewModelFactory<CourseWareViewModel> courseWareViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21990);
    if (result.isSupported) {
      return (ViewModelFactory<CourseWareViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(courseWareViewModelProvider));
  }

  /**
   * Returns a new HonorLogger on each call, created with no arguments and then member-injected
   * with the cached event sink and the bundle. This path is separate from honorLoggerProvider,
   * whose loggers go only into StimulatePanelImpl.
   */
  private HonorLogger honorLogger() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21991);
    if (result.isSupported) {
      return (HonorLogger) result.result;
    }
    return injectHonorLogger(HonorLoggerFactory.newInstance());
  }

  /**
   * Factory for GoldAnimFragment. Its view model combines the stimulate manager, the shared
   * stimulate panel, room context, the shared stimulate repository and scene.
   */
  private ViewModelFactory<GoldViewModel> goldViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21992);
    if (result.isSupported) {
      return (ViewModelFactory<GoldViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(goldViewModelProvider));
  }

  /**
   * Factory for AudioFollowFragment. The AudioFollowViewModel needs only the FollowPresenter from
   * getFollowManager().
   */
  private ViewModelFactory<AudioFollowViewModel> audioFollowViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21993);
    if (result.isSupported) {
      return (ViewModelFactory<AudioFollowViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(audioFollowViewModelProvider));
  }

  /**
   * Takes the same five inputs as the gold factory but yields a GroupGoldViewModel for
   * GroupGoldAnimFragment.
   */
  private ViewModelFactory<GroupGoldViewModel> groupGoldViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21994);
    if (result.isSupported) {
      return (ViewModelFactory<GroupGoldViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(groupGoldViewModelProvider));
  }

  /**
   * Factory for SpeechMicFragment. Its view model takes room context, the mic FSM manager and the
   * cached event sink.
   */
  private ViewModelFactory<SpeechViewModel> speechViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21995);
    if (result.isSupported) {
      return (ViewModelFactory<SpeechViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(speechViewModelProvider));
  }

  /**
   * Factory for TrisplitGroupBallotFragment, backed by the BallotController from
   * getBallotManager().
   */
  private ViewModelFactory<BallotViewModel> ballotViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21996);
    if (result.isSupported) {
      return (ViewModelFactory<BallotViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(ballotViewModelProvider));
  }

  /**
   * Factory for LiveInteractiveQuizFragment. Its view model draws on six providers, including the
   * FSM observable and gesture view, which the fragment also receives directly.
   */
  private ViewModelFactory<LiveInteractiveQuizViewModel> liveInteractiveQuizViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21997);
    if (result.isSupported) {
      return (ViewModelFactory<LiveInteractiveQuizViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(liveInteractiveQuizViewModelProvider));
  }

  /**
   * Factory for FixEnvelopeFragment. Its view model shares the envelope API, stimulate panel and
   * local EnvelopeManager with the batter envelope view model.
   */
  private ViewModelFactory<FixEnvelopeViewModel> fixEnvelopeViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21998);
    if (result.isSupported) {
      return (ViewModelFactory<FixEnvelopeViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(fixEnvelopeViewModelProvider));
  }

  /**
   * Factory for BatterEnvelopeFragment, built from the same six providers, in the same order, as
   * the fixed-envelope factory.
   */
  private ViewModelFactory<BatterAndOtherEnvelopeViewModel> batterEnvelopeViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21999);
    if (result.isSupported) {
      return (ViewModelFactory<BatterAndOtherEnvelopeViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(batterEnvelopeViewModelProvider));
  }

  /**
   * Factory for ClassGameFragment. Its view model uses the bundle, class game service, scene,
   * playback registry and room context.
   */
  private ViewModelFactory<ClassGameViewModel> classGameViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22000);
    if (result.isSupported) {
      return (ViewModelFactory<ClassGameViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(classGameViewModelProvider));
  }

  /**
   * Factory for GroupingFragment's main view model. The same fragment also receives
   * liveSignInViewModelFactory().
   */
  private ViewModelFactory<GroupingViewModel> groupingViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22001);
    if (result.isSupported) {
      return (ViewModelFactory<GroupingViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(groupingViewModelProvider));
  }

  /**
   * The Lazy wraps a DoubleCheck provider, so every factory returned here resolves to the same
   * LiveSignInViewModel.
   */
  private ViewModelFactory<LiveSignInViewModel> liveSignInViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22002);
    if (result.isSupported) {
      return (ViewModelFactory<LiveSignInViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(liveSignInViewModelProvider));
  }

  /**
   * Factory for the mask fragment. The provider is unscoped, so each factory from here lazily
   * builds its own mask view model.
   */
  private ViewModelFactory<EVTrisplitMiniGroupLiveMaskViewModel> evMaskViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22003);
    if (result.isSupported) {
      return (ViewModelFactory<EVTrisplitMiniGroupLiveMaskViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(evTrisplitMiniGroupLiveMaskViewModelProvider));
  }

  /**
   * Four injection methods call this. Because groupStudentChatViewModelProvider is cached, all of
   * their factories yield one GroupStudentChatViewModel.
   */
  private ViewModelFactory<GroupStudentChatViewModel> groupStudentChatViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22004);
    if (result.isSupported) {
      return (ViewModelFactory<GroupStudentChatViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(groupStudentChatViewModelProvider));
  }

  /**
   * The provider underneath is cached, so repeated GroupTeacherRtcFragment injections share one
   * TeacherRtcViewModel.
   */
  private ViewModelFactory<TeacherRtcViewModel> teacherRtcViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22005);
    if (result.isSupported) {
      return (ViewModelFactory<TeacherRtcViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(teacherRtcViewModelProvider));
  }

  /**
   * Factory for TrioPKSettleFragment. Its view model is built from trioPkSettleManagerProvider,
   * which is unscoped.
   */
  private ViewModelFactory<TrioPkSettleViewModel> trioPkSettleViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22006);
    if (result.isSupported) {
      return (ViewModelFactory<TrioPkSettleViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(trioPkSettleViewModelProvider));
  }

  /**
   * Factory for TrisplitMiniGroupPKFragment. Its view model gets the cached PKMiniGroupManager and
   * the FSM observable.
   */
  private ViewModelFactory<TrisplitMiniGroupPKViewModel> trisplitMiniGroupPKViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22007);
    if (result.isSupported) {
      return (ViewModelFactory<TrisplitMiniGroupPKViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(trisplitMiniGroupPKViewModelProvider));
  }

  /**
   * Factory for LiveStopwatchFragment, backed by the stopwatch source from getStopwatchManager().
   */
  private ViewModelFactory<LiveStopwatchViewModel> liveStopwatchViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22008);
    if (result.isSupported) {
      return (ViewModelFactory<LiveStopwatchViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(liveStopwatchViewModelProvider));
  }

  /**
   * Factory for LiveSurveyFragment. Its view model is made by
   * LiveSurveyViewModelFactory.provideViewModel from the survey manager and the room id.
   */
  private ViewModelFactory<LiveSurveyViewModel> liveSurveyViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22009);
    if (result.isSupported) {
      return (ViewModelFactory<LiveSurveyViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(liveSurveyViewModelProvider));
  }

  /**
   * Builds a view-type entry from the object getImManager() returns. Both the user quality adapter
   * set and the compete-mic one include it, and a null from the getter throws before the pair is
   * made.
   */
  private Pair<Integer, ViewHolderFactory> clivaLagPair() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22010);
    if (result.isSupported) {
      return (Pair<Integer, ViewHolderFactory>) result.result;
    }
    return GroupImPairFactory.provideChatInfo(Preconditions.checkNotNull(classroomComponent.getImManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the entry that pairs a view type with a holder factory using the user source from
   * getUserManager(). The compete-mic adapter set reuses it.
   */
  private Pair<Integer, ViewHolderFactory> studentPair() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22011);
    if (result.isSupported) {
      return (Pair<Integer, ViewHolderFactory>) result.result;
    }
    return ClassPairFactory.provideWithUserInfo(Preconditions.checkNotNull(classroomComponent.getUserManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Collects four view-type entries into a new set on each call, with the size hint of 4 matching
   * the four add calls. Two entries that are equal to each other would collapse into one element
   * of the built set.
   */
  private Set<Pair<Integer, ViewHolderFactory>> viewItemSet() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22012);
    if (result.isSupported) {
      return (Set<Pair<Integer, ViewHolderFactory>>) result.result;
    }
    return SetBuilder.<Pair<Integer, ViewHolderFactory>>newSetBuilder(4).add(StimulatePairFactory.providePair()).add(DefaultViewItemPairFactory.providePair()).add(clivaLagPair()).add(studentPair()).build();
  }

  /**
   * Turns the pairs into a map from view type to holder factory via ViewItemMapFactory, building a
   * new map on each call.
   */
  private Map<Integer, ViewHolderFactory> viewItemMap() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22013);
    if (result.isSupported) {
      return (Map<Integer, ViewHolderFactory>) result.result;
    }
    return ViewItemMapFactory.create(viewItemSet());
  }

  /**
   * Builds a new ViewItemAdapter on each call, so each UserQualityFragment injection gets its own
   * adapter over its own map.
   */
  private ViewItemAdapter viewItemAdapter() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22014);
    if (result.isSupported) {
      return (ViewItemAdapter) result.result;
    }
    return new ViewItemAdapter(viewItemMap());
  }

  /**
   * The provider underneath is cached, so every UserQualityFragment shares one
   * UserQualityViewModel.
   */
  private ViewModelFactory<UserQualityViewModel> userQualityViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22015);
    if (result.isSupported) {
      return (ViewModelFactory<UserQualityViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(userQualityViewModelProvider));
  }

  /**
   * Factory for the main StudentTrisplitMiniGroupLiveFragment. Its view model draws on ten
   * providers, from room context to the stimulate manager.
   */
  private ViewModelFactory<StudentTrisplitMiniGroupLiveViewModel> studentTrisplitViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22016);
    if (result.isSupported) {
      return (ViewModelFactory<StudentTrisplitMiniGroupLiveViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(studentTrisplitMiniGroupLiveViewModelProvider));
  }

  /**
   * Builds the provider graph in dependency order. Every create() call receives provider objects
   * rather than values, so each field must be assigned before the line that passes it on;
   * otherwise the factory would capture null. The nested Provider classes only store their
   * component here; their getters run on get().
   */
  private void initialize(ClassroomComponent2 classroomComponent, BaseComponent baseComponent,
      final String roomId, final String userId, final String lessonId, final ClassroomType classroomType, final Bundle bundle) {
    // When the redirect reports that it handled this call, the method returns before any provider
    // field below is assigned.
    if (PatchProxy.proxy(new Object[]{classroomComponent, baseComponent, roomId, userId, lessonId, classroomType, bundle}, this, changeQuickRedirect, false, 22017).isSupported) {
      return;
    }
    // Assigned first because five later bindings take it, starting with the next line.
    this.quizRepositoryProvider = new QuizApiProvider(classroomComponent);
    this.quizStaticViewModelProvider = QuizStaticViewModelFactory.create(quizRepositoryProvider);
    // InstanceFactory wraps the already null-checked Bundle so it can be passed where a Provider
    // is expected.
    this.bundleProvider = InstanceFactory.create(bundle);
    this.sdkClassAppLoggerProvider = SdkClassAppLoggerFactory.provideAppLog(bundleProvider);
    // The raw cast lets the logger's provider be stored as Provider<EventSink>. DoubleCheck then
    // creates the logger on first use and returns that same object to every later caller,
    // including both HonorLogger paths.
    this.eventSinkProvider = DoubleCheck.provider((Provider) sdkClassAppLoggerProvider);
    // GestureHub and QuizControllerImpl are created locally rather than read from the core
    // component, and they are cached so that fragments share them.
    this.gestureHubProvider = DoubleCheck.provider(GestureHubFactory.create());
    this.quizControllerProvider = DoubleCheck.provider(QuizControllerImplFactory.create());
    // The next three read the core component's classroom context, class video manager and room
    // manager on each get(); all three feed VideoViewModel.
    this.classroomStateProvider = new ClassroomContextProvider(classroomComponent);
    this.classVideoViewStateProvider = new ClassVideoProvider(classroomComponent);
    this.roomContextProvider = new RoomProvider(classroomComponent);
    this.videoViewModelProvider = VideoViewModelFactory.create(classroomStateProvider, classVideoViewStateProvider, roomContextProvider);
    this.roomIdProvider = InstanceFactory.create(roomId);
    this.sceneProvider = new SceneProvider(classroomComponent);
    this.coursewareServiceProvider = new CoursewareApiProvider(classroomComponent);
    // CourseWareViewModel gets its scene through SceneProvider, while fragment injections read
    // getScene() directly.
    this.courseWareViewModelProvider = CourseWareViewModelFactory.create(roomIdProvider, sceneProvider, coursewareServiceProvider);
    this.stimulateSubscriberProvider = new StimulateProvider(classroomComponent);
    // Apart from contextProvider, this is the only binding taken from BaseComponent; the network
    // service provider feeds both the rank list and stimulate repositories.
    this.serviceProvider = new NetworkProvider(baseComponent);
    this.rankListRepositoryProvider = RankListRepositoryFactory.create(serviceProvider);
    // The raw cast binds the rank list repository as RoomRemoteSource and DoubleCheck caches it,
    // while rankListRepositoryProvider itself stays unscoped.
    this.roomRemoteSourceProvider = DoubleCheck.provider((Provider) rankListRepositoryProvider);
    // Must come after eventSinkProvider and bundleProvider, both of which it captures.
    this.honorLoggerProvider = HonorLoggerFactory.create(eventSinkProvider, bundleProvider);
    // StimulatePanelImpl depends on the cached RoomRemoteSource, the room id and an HonorLogger
    // obtained per get().
    this.stimulatePanelImplProvider =
        StimulatePanelImplFactory.create(roomRemoteSourceProvider, roomIdProvider, honorLoggerProvider);
    // Cached and exposed as StimulateViewModel, so one panel serves all six view models that list
    // it.
    this.stimulateViewModelProvider = DoubleCheck.provider((Provider) stimulatePanelImplProvider);
    // Cached separately from the panel and built from the same network service provider.
    this.stimulateRepositoryProvider = DoubleCheck.provider(StimulateRepositoryImplFactory.create(serviceProvider));
    // GoldViewModel and GroupGoldViewModel take the same five providers in the same order; only
    // the view model class differs.
    this.goldViewModelProvider =
        GoldViewModelFactory.create(
            stimulateSubscriberProvider,
            stimulateViewModelProvider,
            roomContextProvider,
            stimulateRepositoryProvider,
            sceneProvider);
    // FollowPresenter from getFollowManager(), later also passed to the group chat status and main
    // live view models.
    this.followPresenterProvider = new FollowApiProvider(classroomComponent);
    this.audioFollowViewModelProvider = AudioFollowViewModelFactory.create(followPresenterProvider);
    this.groupGoldViewModelProvider =
        GroupGoldViewModelFactory.create(
            stimulateSubscriberProvider,
            stimulateViewModelProvider,
            roomContextProvider,
            stimulateRepositoryProvider,
            sceneProvider);
    this.micFsmManagerProvider = new MicFsmManagerProvider(classroomComponent);
    // Needs micFsmManagerProvider from the line above and the cached event sink from earlier.
    this.speechViewModelProvider =
        SpeechViewModelFactory.create(roomContextProvider, micFsmManagerProvider, eventSinkProvider);
    this.ballotControllerProvider = new BallotProvider(classroomComponent);
    this.ballotViewModelProvider = BallotViewModelFactory.create(ballotControllerProvider);
    // Of these four core-component readers, only the FSM observable is used beyond
    // LiveInteractiveQuizViewModel; the chat view model, the mini-group manager and the mini-group
    // PK view model take it too.
    this.stageEventListenerProvider = new StageEventListenerProvider(classroomComponent);
    this.fsmObservableProvider = new MessageFsmListenerProvider(classroomComponent);
    this.authStateProvider = new AuthorizeProvider(classroomComponent);
    this.gestureViewProvider = new GestureProvider(classroomComponent);
    this.liveInteractiveQuizViewModelProvider = LiveInteractiveQuizViewModelFactory.create(
            roomIdProvider,
            quizRepositoryProvider,
            stageEventListenerProvider,
            fsmObservableProvider,
            authStateProvider,
            gestureViewProvider);
    // One BooleanEventDispatcher shared by the LiveInteractiveQuiz and TrisplitMiniGroupPK
    // fragments.
    this.booleanEventDispatcherProvider = DoubleCheck.provider(BooleanEventDispatcherFactory.create());
    // The envelope API comes from getEnvelopeManager() on the core component, while the next line
    // creates a separate, local EnvelopeManager.
    this.envelopeApiServiceProvider = new EnvelopeApiProvider(classroomComponent);
    this.envelopeManagerProvider = DoubleCheck.provider(EnvelopeManagerFactory.create());
    // Both envelope view models get the same six providers, and the envelope manager and stimulate
    // panel among them are the cached shared instances.
    this.fixEnvelopeViewModelProvider =
        FixEnvelopeViewModelFactory.create(
            envelopeApiServiceProvider,
            stimulateViewModelProvider,
            envelopeManagerProvider,
            roomContextProvider,
            eventSinkProvider,
            roomIdProvider);
    this.batterEnvelopeViewModelProvider =
        BatterAndOtherEnvelopeViewModelFactory.create(
            envelopeApiServiceProvider,
            stimulateViewModelProvider,
            envelopeManagerProvider,
            roomContextProvider,
            eventSinkProvider,
            roomIdProvider);
    // The class game service and playback registry are read from the core component on each get().
    // The registry is also injected directly into GroupCourseWareFragment.
    this.classGameServiceProvider = new ClassGameApiProvider(classroomComponent);
    this.playbackListenerRegistryProvider = new PlaybackListenerRegistryProvider(classroomComponent);
    this.classGameViewModelProvider =
        ClassGameViewModelFactory.create(
            bundleProvider,
            classGameServiceProvider,
            sceneProvider,
            playbackListenerRegistryProvider,
            roomContextProvider);
    // Grouping manager from getGroupingManager(), used by the grouping view model and the main
    // live view model.
    this.groupingManagerProvider = new GroupingProvider(classroomComponent);
    // GroupingViewModel also takes the stimulate manager from getStimulateManager().
    this.groupingViewModelProvider =
        GroupingViewModelFactory.create(groupingManagerProvider, roomContextProvider, stimulateSubscriberProvider);
    this.signManagerProvider = new SignInProvider(classroomComponent);
    // Wrapped in DoubleCheck, unlike the quiz, video and envelope view model providers, so every
    // sign-in factory resolves to one view model.
    this.liveSignInViewModelProvider =
        DoubleCheck.provider(
                LiveSignInViewModelFactory.create(
                    signManagerProvider,
                    roomContextProvider,
                    roomIdProvider,
                    eventSinkProvider));
    // User source from getUserManager(), used by the mask and compete-mic view models.
    this.userInfoSourceProvider = new UserApiProvider(classroomComponent);
    // One registry from DiUiProvider.create(), cached so that the mask and chat view models share
    // it.
    this.scopedListenerRegistryProvider = DoubleCheck.provider(DiUiProvider.create());
    // The mask view model combines room context, the shared stimulate panel, the user source, the
    // class game service, the shared listener registry and the mic FSM manager.
    this.evTrisplitMiniGroupLiveMaskViewModelProvider =
        EVTrisplitMiniGroupLiveMaskViewModelFactory.create(
            roomContextProvider,
            stimulateViewModelProvider,
            userInfoSourceProvider,
            classGameServiceProvider,
            scopedListenerRegistryProvider,
            micFsmManagerProvider);
    // Readers for the chat view model: the IM controller and ASR engine come from the core
    // component, Context comes from BaseComponent, and MessageHost comes from
    // getMessageRepository().
    this.chatDataControllerProvider = new ImApiProvider(classroomComponent);
    this.contextProvider = new ContextProvider(baseComponent);
    this.asrEngineProvider = new AsrProvider(classroomComponent);
    this.messageHostProvider = new MessageRepositoryProvider(classroomComponent);
    // Built by GroupChatBizViewModelFactory from seven providers covering quiz, video, game, mic,
    // envelope, IM and follow state. It is consumed only as an input to the chat view model below.
    this.groupChatStatusViewModelProvider =
        GroupChatBizViewModelFactory.create(
            quizRepositoryProvider,
            classVideoViewStateProvider,
            classGameServiceProvider,
            micFsmManagerProvider,
            envelopeManagerProvider,
            chatDataControllerProvider,
            followPresenterProvider);
    // Cached, and must come after every provider it captures, including the status view model
    // provider assigned just above.
    this.groupStudentChatViewModelProvider =
        DoubleCheck.provider(
            GroupStudentChatViewModelFactory.create(
                roomIdProvider,
                roomContextProvider,
                chatDataControllerProvider,
                contextProvider,
                asrEngineProvider,
                micFsmManagerProvider,
                messageHostProvider,
                fsmObservableProvider,
                scopedListenerRegistryProvider,
                groupChatStatusViewModelProvider));
    // Aperture, private chat and user stream readers for the teacher RTC view model. Aperture also
    // feeds the user quality and compete-mic view models, and the user stream feeds the user
    // quality one.
    this.apertureProvider = new ApertureProviderProvider(classroomComponent);
    this.privateChatProvider = new PrivateChatRepositoryProvider(classroomComponent);
    this.userStreamStoreProvider = new UserStreamStoreProvider(classroomComponent);
    this.teacherRtcViewModelProvider =
        DoubleCheck.provider(
            TeacherRtcViewModelFactory.create(
                roomContextProvider,
                classroomStateProvider,
                apertureProvider,
                privateChatProvider,
                userStreamStoreProvider));
    // The message dispatcher and FSM subscriber, from getMessageManager() and getMessageFsm(), are
    // needed only by PKManagerImpl.
    this.messageDispatcherProvider = new MessageProvider(classroomComponent);
    this.fsmSubscriberProvider = new FsmProvider(classroomComponent);
    this.pkManagerImplProvider =
        PKManagerImplFactory.create(
            messageDispatcherProvider,
            fsmSubscriberProvider,
            roomContextProvider);
    // The raw cast binds PKManagerImpl as PKManager, and DoubleCheck makes that one instance
    // shared.
    this.pkManagerProvider = DoubleCheck.provider((Provider) pkManagerImplProvider);
    this.pkRepositoryProvider = DoubleCheck.provider(PkRepositoryImplFactory.create());
    // Unscoped, so every get() builds a new settle manager over the shared PK manager and
    // repository.
    this.trioPkSettleManagerProvider =
        TrioPkSettleManagerFactory.create(
            roomIdProvider,
            roomContextProvider,
            pkManagerProvider,
            pkRepositoryProvider);
    this.trioPkSettleViewModelProvider = TrioPkSettleViewModelFactory.create(trioPkSettleManagerProvider);
    // Cached. It must follow pkManagerProvider, pkRepositoryProvider, the FSM observable, the
    // stimulate panel and the quiz repository, all of which it captures.
    this.pkMiniGroupManagerProvider =
        DoubleCheck.provider(
                PKMiniGroupManagerFactory.create(
                    roomIdProvider,
                    pkManagerProvider,
                    pkRepositoryProvider,
                    fsmObservableProvider,
                    stimulateViewModelProvider,
                    quizRepositoryProvider));
    this.trisplitMiniGroupPKViewModelProvider = TrisplitMiniGroupPKViewModelFactory.create(pkMiniGroupManagerProvider, fsmObservableProvider);
    // The stopwatch source and the survey manager are each read from the core component per get(),
    // and each feeds one view model.
    this.stopwatchDataSourceProvider = new StopwatchApiProvider(classroomComponent);
    this.liveStopwatchViewModelProvider = LiveStopwatchViewModelFactory.create(stopwatchDataSourceProvider);
    this.surveyManagerProvider = new SurveyManagerProvider(classroomComponent);
    this.liveSurveyViewModelProvider = LiveSurveyViewModelFactory.provideViewModel(surveyManagerProvider, roomIdProvider);
    // Cached at creation, so all UserQualityFragment injections share it.
    this.userQualityViewModelProvider = DoubleCheck.provider(UserQualityViewModelFactory.create(apertureProvider, userStreamStoreProvider, roomContextProvider));
    // Five readers used only by the main live view model below: page data, class video media
    // state, marks, the classroom facade and the lag monitor.
    this.pageDataServiceProvider = new PageApiProvider(classroomComponent);
    this.classVideoMediaStateProvider = new ClassVideoApiProvider(classroomComponent);
    this.markProvider = new ToolsApiProvider(classroomComponent);
    this.classroomFacadeProvider = new RoomApiProvider(classroomComponent);
    this.lagMonitorProvider = new LagProvider(classroomComponent);
    // Assigned last among the view models; its ten inputs include providers set throughout this
    // method, such as quizRepositoryProvider, followPresenterProvider and groupingManagerProvider.
    this.studentTrisplitMiniGroupLiveViewModelProvider =
        StudentTrisplitMiniGroupLiveViewModelFactory.create(
            roomContextProvider,
            pageDataServiceProvider,
            quizRepositoryProvider,
            classVideoMediaStateProvider,
            markProvider,
            followPresenterProvider,
            groupingManagerProvider,
            classroomFacadeProvider,
            lagMonitorProvider,
            stimulateSubscriberProvider);
    // No factory in this method uses it; the compete-mic subcomponent reads it when it
    // initializes.
    this.classroomProfileProvider = new ProfileProvider(classroomComponent);

  }

  /**
   * Public member-injection entry point. The private helper returns the fragment, but this method
   * discards it, and when the redirect reports support the helper never runs and the fragment
   * keeps whatever members it already had.
   */
  @Override
  public void inject(QuizStaticFragment quizStaticFragment) {
    if (PatchProxy.proxy(new Object[]{quizStaticFragment}, this, changeQuickRedirect, false, 22018).isSupported) {
      return;
    }
    injectQuizStaticFragment(quizStaticFragment);
  }

  /**
   * Delegates to the helper that also builds a new LifeObserver for each fragment.
   */
  @Override
  public void inject(CoursewareVideoFragment coursewareVideoFragment) {
    if (PatchProxy.proxy(new Object[]{coursewareVideoFragment}, this, changeQuickRedirect, false, 22019).isSupported) {
      return;
    }
    injectCoursewareVideoFragment(coursewareVideoFragment);
  }

  @Override
  public void inject(GroupCourseWareFragment groupCourseWareFragment) {
    if (PatchProxy.proxy(new Object[]{groupCourseWareFragment}, this, changeQuickRedirect, false, 22020).isSupported) {
      return;
    }
    injectGroupCourseWareFragment(groupCourseWareFragment);
  }

  @Override
  public void inject(GoldAnimFragment goldAnimFragment) {
    if (PatchProxy.proxy(new Object[]{goldAnimFragment}, this, changeQuickRedirect, false, 22021).isSupported) {
      return;
    }
    injectGoldAnimFragment(goldAnimFragment);
  }

  @Override
  public void inject(AudioFollowFragment audioFollowFragment) {
    if (PatchProxy.proxy(new Object[]{audioFollowFragment}, this, changeQuickRedirect, false, 22022).isSupported) {
      return;
    }
    injectAudioFollowFragment(audioFollowFragment);
  }

  /**
   * Goes through the same base gold injector as GoldAnimFragment before the group-specific
   * factory.
   */
  @Override
  public void inject(GroupGoldAnimFragment groupGoldAnimFragment) {
    if (PatchProxy.proxy(new Object[]{groupGoldAnimFragment}, this, changeQuickRedirect, false, 22023).isSupported) {
      return;
    }
    injectGroupGoldAnimFragment(groupGoldAnimFragment);
  }

  @Override
  public void inject(SpeechMicFragment speechMicFragment) {
    if (PatchProxy.proxy(new Object[]{speechMicFragment}, this, changeQuickRedirect, false, 22024).isSupported) {
      return;
    }
    injectSpeechMicFragment(speechMicFragment);
  }

  @Override
  public void inject(TrisplitGroupBallotFragment trisplitGroupBallotFragment) {
    if (PatchProxy.proxy(new Object[]{trisplitGroupBallotFragment}, this, changeQuickRedirect, false, 22025).isSupported) {
      return;
    }
    injectTrisplitGroupBallotFragment(trisplitGroupBallotFragment);
  }

  @Override
  public void inject(LiveInteractiveQuizFragment liveInteractiveQuizFragment) {
    if (PatchProxy.proxy(new Object[]{liveInteractiveQuizFragment}, this, changeQuickRedirect, false, 22026).isSupported) {
      return;
    }
    injectLiveInteractiveQuizFragment(liveInteractiveQuizFragment);
  }

  /**
   * TriFeedbackFragment is the only target in this class whose injection sets no view model
   * factory.
   */
  @Override
  public void inject(TriFeedbackFragment triFeedbackFragment) {
    if (PatchProxy.proxy(new Object[]{triFeedbackFragment}, this, changeQuickRedirect, false, 22027).isSupported) {
      return;
    }
    injectTriFeedbackFragment(triFeedbackFragment);
  }

  /**
   * Returns a new subcomponent builder on each call. Calling it needs an instance, so the
   * constructor's initialize() call has already run before any subcomponent reads the outer
   * providers.
   */
  @Override
  public CompeteMicSubcomponent.Builder getCompeteMicBuilder() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22028);
    if (result.isSupported) {
      return (CompeteMicSubcomponent.Builder) result.result;
    }
    return new CompeteMicBuilderImpl();
  }

  @Override
  public void inject(FixEnvelopeFragment fixEnvelopeFragment) {
    if (PatchProxy.proxy(new Object[]{fixEnvelopeFragment}, this, changeQuickRedirect, false, 22029).isSupported) {
      return;
    }
    injectFixEnvelopeFragment(fixEnvelopeFragment);
  }

  @Override
  public void inject(BatterEnvelopeFragment batterEnvelopeFragment) {
    if (PatchProxy.proxy(new Object[]{batterEnvelopeFragment}, this, changeQuickRedirect, false, 22030).isSupported) {
      return;
    }
    injectBatterEnvelopeFragment(batterEnvelopeFragment);
  }

  @Override
  public void inject(ClassGameFragment classGameFragment) {
    if (PatchProxy.proxy(new Object[]{classGameFragment}, this, changeQuickRedirect, false, 22031).isSupported) {
      return;
    }
    injectClassGameFragment(classGameFragment);
  }

  @Override
  public void inject(GroupingFragment groupingFragment) {
    if (PatchProxy.proxy(new Object[]{groupingFragment}, this, changeQuickRedirect, false, 22032).isSupported) {
      return;
    }
    injectGroupingFragment(groupingFragment);
  }

  /**
   * Injects both the mask's own factory and a factory for the shared chat view model.
   */
  @Override
  public void inject(EVTrisplitMiniGroupLiveMaskFragment evTrisplitMiniGroupLiveMaskFragment) {
    if (PatchProxy.proxy(new Object[]{evTrisplitMiniGroupLiveMaskFragment}, this, changeQuickRedirect, false, 22033).isSupported) {
      return;
    }
    injectEVTrisplitMiniGroupLiveMaskFragment(evTrisplitMiniGroupLiveMaskFragment);
  }

  @Override
  public void inject(LiveGroupStudentChatFragment liveGroupStudentChatFragment) {
    if (PatchProxy.proxy(new Object[]{liveGroupStudentChatFragment}, this, changeQuickRedirect, false, 22034).isSupported) {
      return;
    }
    injectLiveGroupStudentChatFragment(liveGroupStudentChatFragment);
  }

  /**
   * The one injection target here that is not a fragment; it still receives the shared chat view
   * model.
   */
  @Override
  public void inject(GroupChatToolsBar groupChatToolsBar) {
    if (PatchProxy.proxy(new Object[]{groupChatToolsBar}, this, changeQuickRedirect, false, 22035).isSupported) {
      return;
    }
    injectGroupChatToolsBar(groupChatToolsBar);
  }

  @Override
  public void inject(GroupStudentChatFloatFragment groupStudentChatFloatFragment) {
    if (PatchProxy.proxy(new Object[]{groupStudentChatFloatFragment}, this, changeQuickRedirect, false, 22036).isSupported) {
      return;
    }
    injectGroupStudentChatFloatFragment(groupStudentChatFloatFragment);
  }

  @Override
  public void inject(GroupTeacherRtcFragment groupTeacherRtcFragment) {
    if (PatchProxy.proxy(new Object[]{groupTeacherRtcFragment}, this, changeQuickRedirect, false, 22037).isSupported) {
      return;
    }
    injectGroupTeacherRtcFragment(groupTeacherRtcFragment);
  }

  @Override
  public void inject(TrioPKSettleFragment trioPKSettleFragment) {
    if (PatchProxy.proxy(new Object[]{trioPKSettleFragment}, this, changeQuickRedirect, false, 22038).isSupported) {
      return;
    }
    injectTrioPKSettleFragment(trioPKSettleFragment);
  }

  @Override
  public void inject(TrisplitMiniGroupPKFragment trisplitMiniGroupPKFragment) {
    if (PatchProxy.proxy(new Object[]{trisplitMiniGroupPKFragment}, this, changeQuickRedirect, false, 22039).isSupported) {
      return;
    }
    injectTrisplitMiniGroupPKFragment(trisplitMiniGroupPKFragment);
  }

  @Override
  public void inject(LiveStopwatchFragment liveStopwatchFragment) {
    if (PatchProxy.proxy(new Object[]{liveStopwatchFragment}, this, changeQuickRedirect, false, 22040).isSupported) {
      return;
    }
    injectLiveStopwatchFragment(liveStopwatchFragment);
  }

  @Override
  public void inject(LiveSurveyFragment liveSurveyFragment) {
    if (PatchProxy.proxy(new Object[]{liveSurveyFragment}, this, changeQuickRedirect, false, 22041).isSupported) {
      return;
    }
    injectLiveSurveyFragment(liveSurveyFragment);
  }

  @Override
  public void inject(UserQualityFragment userQualityFragment) {
    if (PatchProxy.proxy(new Object[]{userQualityFragment}, this, changeQuickRedirect, false, 22042).isSupported) {
      return;
    }
    injectUserQualityFragment(userQualityFragment);
  }

  @Override
  public void inject(StudentTrisplitMiniGroupLiveFragment studentTrisplitMiniGroupLiveFragment) {
    if (PatchProxy.proxy(new Object[]{studentTrisplitMiniGroupLiveFragment}, this, changeQuickRedirect, false, 22043).isSupported) {
      return;
    }
    injectStudentTrisplitMiniGroupLiveFragment(studentTrisplitMiniGroupLiveFragment);
  }

  /**
   * Sets six members in order: a new view model factory, the room id, the scene read now from
   * getScene(), then the cached event sink, gesture hub and quiz controller. If getScene() returns
   * null, the NullPointerException stops injection after the first two members have already been
   * set.
   */
  private QuizStaticFragment injectQuizStaticFragment(QuizStaticFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22045);
    if (result.isSupported) {
      return (QuizStaticFragment) result.result;
    }
    QuizStaticFragmentInjector.injectViewModelFactory(instance, quizStaticViewModelFactory());
    QuizStaticFragmentInjector.injectRoomId(instance, roomId);
    QuizStaticFragmentInjector.injectScene(instance, Preconditions.checkNotNull(classroomComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    QuizStaticFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    QuizStaticFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    QuizStaticFragmentInjector.injectQuizUIManager(instance, quizControllerProvider.get());
    return instance;
  }

  /**
   * Gives CoursewareVideoFragment a VideoViewModel factory, the identity values, the user stream
   * store read directly and a new LifeObserver. A null getter result throws and leaves the later
   * members unset.
   */
  private CoursewareVideoFragment injectCoursewareVideoFragment(CoursewareVideoFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22046);
    if (result.isSupported) {
      return (CoursewareVideoFragment) result.result;
    }
    CoursewareVideoFragmentInjector.injectViewModelFactory(instance, courseWareVideoViewModelFactory());
    CoursewareVideoFragmentInjector.injectRoomId(instance, roomId);
    CoursewareVideoFragmentInjector.injectScene(instance, Preconditions.checkNotNull(classroomComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    // Uses the field rather than a provider, so every fragment sees the type given to the builder.
    CoursewareVideoFragmentInjector.injectClassroomType(instance, classroomType);
    // This UserStreamStore comes from getUserStreamStore(), the same getter behind
    // userStreamStoreProvider.
    CoursewareVideoFragmentInjector.injectUserStreamStore(instance, Preconditions.checkNotNull(classroomComponent.getUserStreamStore(), "Cannot return null from a non-@Nullable component method"));
    // A new LifeObserver for each injection, so two fragments never share one.
    CoursewareVideoFragmentInjector.injectLifeObserver(instance, lifeObserver());
    return instance;
  }

  /**
   * Sets three members; the playback registry is read directly through the same getter
   * PlaybackListenerRegistryProvider uses.
   */
  private GroupCourseWareFragment injectGroupCourseWareFragment(GroupCourseWareFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22047);
    if (result.isSupported) {
      return (GroupCourseWareFragment) result.result;
    }
    GroupCourseWareFragmentInjector.injectViewModelFactory(instance, courseWareViewModelFactory());
    GroupCourseWareFragmentInjector.injectScene(instance, Preconditions.checkNotNull(classroomComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    GroupCourseWareFragmentInjector.injectPlaybackListenerRegistry(instance, Preconditions.checkNotNull(classroomComponent.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Member-injects the logger built by honorLogger(). Because the event sink is cached, these
   * loggers share the one app logger with the fragments.
   */
  private HonorLogger injectHonorLogger(HonorLogger instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22048);
    if (result.isSupported) {
      return (HonorLogger) result.result;
    }
    HonorLoggerMembersInjector.injectAppLog(instance, eventSinkProvider.get());
    HonorLoggerMembersInjector.injectBundle(instance, bundle);
    return instance;
  }

  /**
   * Injects the base-class HonorLogger first and then the subclass's gold view model factory; each
   * GoldAnimFragment gets a new HonorLogger.
   */
  private GoldAnimFragment injectGoldAnimFragment(GoldAnimFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22049);
    if (result.isSupported) {
      return (GoldAnimFragment) result.result;
    }
    GoldAnimBaseFragmentInjector.injectHonorLogger(instance, honorLogger());
    GoldAnimFragmentInjector.injectViewModelFactory(instance, goldViewModelFactory());
    return instance;
  }

  /**
   * The fragment receives the event sink under the name logger; it is the same cached instance
   * other fragments get as their app log.
   */
  private AudioFollowFragment injectAudioFollowFragment(AudioFollowFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22050);
    if (result.isSupported) {
      return (AudioFollowFragment) result.result;
    }
    AudioFollowFragmentInjector.injectRoomId(instance, roomId);
    AudioFollowFragmentInjector.injectAudioViewModelFactory(instance, audioFollowViewModelFactory());
    AudioFollowFragmentInjector.injectLogger(instance, eventSinkProvider.get());
    return instance;
  }

  /**
   * Mirrors injectGoldAnimFragment() with the group gold factory.
   */
  private GroupGoldAnimFragment injectGroupGoldAnimFragment(GroupGoldAnimFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22051);
    if (result.isSupported) {
      return (GroupGoldAnimFragment) result.result;
    }
    GoldAnimBaseFragmentInjector.injectHonorLogger(instance, honorLogger());
    GroupGoldAnimFragmentInjector.injectViewModelFactory(instance, groupGoldViewModelFactory());
    return instance;
  }

  /**
   * SpeechMicFragment needs only its view model factory, which this injector sets through a
   * setter-style method.
   */
  private SpeechMicFragment injectSpeechMicFragment(SpeechMicFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22052);
    if (result.isSupported) {
      return (SpeechMicFragment) result.result;
    }
    SpeechMicFragmentInjector.setViewModelFactory(instance, speechViewModelFactory());
    return instance;
  }

  /**
   * Sets the scene first, then the app log and ballot factory, so a null scene throws before the
   * other two are set.
   */
  private TrisplitGroupBallotFragment injectTrisplitGroupBallotFragment(
      TrisplitGroupBallotFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22053);
    if (result.isSupported) {
      return (TrisplitGroupBallotFragment) result.result;
    }
    TrisplitGroupBallotFragmentInjector.injectScene(instance, Preconditions.checkNotNull(classroomComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    TrisplitGroupBallotFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    TrisplitGroupBallotFragmentInjector.injectViewModelFactory(instance, ballotViewModelFactory());
    return instance;
  }

  /**
   * Runs the parent InteractiveQuizFragmentInjector steps first (room id, app log, gesture hub),
   * then seven LiveInteractiveQuiz-specific members, four of which are read straight from
   * core-component getters.
   */
  private LiveInteractiveQuizFragment injectLiveInteractiveQuizFragment(
      LiveInteractiveQuizFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22054);
    if (result.isSupported) {
      return (LiveInteractiveQuizFragment) result.result;
    }
    InteractiveQuizFragmentInjector.injectRoomId(instance, roomId);
    InteractiveQuizFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    InteractiveQuizFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    LiveInteractiveQuizFragmentInjector.injectViewModelFactory(instance,
        liveInteractiveQuizViewModelFactory());
    LiveInteractiveQuizFragmentInjector.injectApertureProvider(
        instance,
        Preconditions.checkNotNull(classroomComponent.getApertureProvider(), "Cannot return null from a non-@Nullable component method"));
    // Reads getMessageFsmListener(), the getter behind the fsmObservableProvider that the view
    // model also receives.
    LiveInteractiveQuizFragmentInjector.injectFsmObservable(
        instance,
        Preconditions.checkNotNull(classroomComponent.getMessageFsmListener(), "Cannot return null from a non-@Nullable component method"));
    LiveInteractiveQuizFragmentInjector.injectQuizUIManager(instance, quizControllerProvider.get());
    // User manager from getUserManager(), the same getter behind userInfoSourceProvider and the
    // adapter pairs.
    LiveInteractiveQuizFragmentInjector.injectUserInfoManager(
        instance,
        Preconditions.checkNotNull(classroomComponent.getUserManager(), "Cannot return null from a non-@Nullable component method"));
    // Same cached dispatcher that TrisplitMiniGroupPKFragment receives.
    LiveInteractiveQuizFragmentInjector.injectBooleanEventDispatcher(instance, booleanEventDispatcherProvider.get());
    // GestureView from getGestureManager(), which is separate from the locally cached GestureHub
    // injected above.
    LiveInteractiveQuizFragmentInjector.injectGestureManager(
        instance,
        Preconditions.checkNotNull(classroomComponent.getGestureManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Gets the cached event sink plus room context and a feedback manager read directly;
   * getFeedbackManager() is used nowhere else in this class.
   */
  private TriFeedbackFragment injectTriFeedbackFragment(TriFeedbackFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22055);
    if (result.isSupported) {
      return (TriFeedbackFragment) result.result;
    }
    TriFeedbackFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    TriFeedbackFragmentInjector.injectRoomContext(instance, Preconditions.checkNotNull(classroomComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
    TriFeedbackFragmentInjector.injectFeedbackManager(instance, Preconditions.checkNotNull(classroomComponent.getFeedbackManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Both envelope fragments share the cached GestureHub, and only the batter one also receives the
   * app log.
   */
  private FixEnvelopeFragment injectFixEnvelopeFragment(FixEnvelopeFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22056);
    if (result.isSupported) {
      return (FixEnvelopeFragment) result.result;
    }
    FixEnvelopeFragmentInjector.injectViewModelFactory(instance, fixEnvelopeViewModelFactory());
    FixEnvelopeFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    return instance;
  }

  private BatterEnvelopeFragment injectBatterEnvelopeFragment(BatterEnvelopeFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22057);
    if (result.isSupported) {
      return (BatterEnvelopeFragment) result.result;
    }
    BatterEnvelopeFragmentInjector.injectViewModelFactory(instance, batterEnvelopeViewModelFactory());
    BatterEnvelopeFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    BatterEnvelopeFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    return instance;
  }

  /**
   * Sets five members; the bundle here is the same one bundleProvider supplies to
   * ClassGameViewModel.
   */
  private ClassGameFragment injectClassGameFragment(ClassGameFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22058);
    if (result.isSupported) {
      return (ClassGameFragment) result.result;
    }
    ClassGameFragmentInjector.injectViewModelFactory(instance, classGameViewModelFactory());
    ClassGameFragmentInjector.injectScene(instance, Preconditions.checkNotNull(classroomComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    ClassGameFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    ClassGameFragmentInjector.injectBundle(instance, bundle);
    ClassGameFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    return instance;
  }

  /**
   * Gets two factories: the grouping factory lazily builds a new view model per factory, while the
   * sign-in factory resolves to the shared LiveSignInViewModel.
   */
  private GroupingFragment injectGroupingFragment(GroupingFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22059);
    if (result.isSupported) {
      return (GroupingFragment) result.result;
    }
    GroupingFragmentInjector.injectViewModelFactory(instance, groupingViewModelFactory());
    GroupingFragmentInjector.injectSignInViewModelFactory(instance, liveSignInViewModelFactory());
    GroupingFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    return instance;
  }

  /**
   * Sets the parent LiveMaskFragmentInjector members first, then the mask factory, the quiz
   * manager from getQuizManager() and a factory for the shared chat view model.
   */
  private EVTrisplitMiniGroupLiveMaskFragment injectEVTrisplitMiniGroupLiveMaskFragment(
      EVTrisplitMiniGroupLiveMaskFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22060);
    if (result.isSupported) {
      return (EVTrisplitMiniGroupLiveMaskFragment) result.result;
    }
    LiveMaskFragmentInjector.injectRoomId(instance, roomId);
    LiveMaskFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    LiveMaskFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    EVTrisplitMiniGroupLiveMaskFragmentInjector.injectViewModelFactory(instance, evMaskViewModelFactory());
    EVTrisplitMiniGroupLiveMaskFragmentInjector.injectQuizManager(
        instance,
        Preconditions.checkNotNull(classroomComponent.getQuizManager(), "Cannot return null from a non-@Nullable component method"));
    EVTrisplitMiniGroupLiveMaskFragmentInjector.injectChatViewModelFactory(instance, groupStudentChatViewModelFactory());
    return instance;
  }

  /**
   * Four of its five members come straight from core-component getters; the chat factory yields
   * the shared GroupStudentChatViewModel.
   */
  private LiveGroupStudentChatFragment injectLiveGroupStudentChatFragment(
      LiveGroupStudentChatFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22061);
    if (result.isSupported) {
      return (LiveGroupStudentChatFragment) result.result;
    }
    LiveGroupStudentChatFragmentInjector.injectModelFactory(
        instance,
        groupStudentChatViewModelFactory());
    LiveGroupStudentChatFragmentInjector.injectQuizManager(
        instance,
        Preconditions.checkNotNull(classroomComponent.getQuizManager(), "Cannot return null from a non-@Nullable component method"));
    // MicFsmManager comes from getMicFsmManager(), the same getter MicFsmManagerProvider wraps.
    LiveGroupStudentChatFragmentInjector.injectMicFsmManager(
        instance,
        Preconditions.checkNotNull(classroomComponent.getMicFsmManager(), "Cannot return null from a non-@Nullable component method"));
    LiveGroupStudentChatFragmentInjector.injectApertureProvider(
        instance,
        Preconditions.checkNotNull(classroomComponent.getApertureProvider(), "Cannot return null from a non-@Nullable component method"));
    LiveGroupStudentChatFragmentInjector.injectUserInfoManager(
        instance,
        Preconditions.checkNotNull(classroomComponent.getUserManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The tools bar gets only the chat factory, so it works on the same GroupStudentChatViewModel as
   * the chat fragments.
   */
  private GroupChatToolsBar injectGroupChatToolsBar(GroupChatToolsBar instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22062);
    if (result.isSupported) {
      return (GroupChatToolsBar) result.result;
    }
    GroupChatToolsBarInjector.injectViewModelFactory(instance, groupStudentChatViewModelFactory());
    return instance;
  }

  /**
   * Its factory is new, but the view model it resolves to is the shared one.
   */
  private GroupStudentChatFloatFragment injectGroupStudentChatFloatFragment(
      GroupStudentChatFloatFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22063);
    if (result.isSupported) {
      return (GroupStudentChatFloatFragment) result.result;
    }
    GroupStudentChatFloatFragmentInjector.injectModelFactory(
        instance,
        groupStudentChatViewModelFactory());
    return instance;
  }

  /**
   * Repeated injections get new factories that all resolve to one cached TeacherRtcViewModel.
   */
  private GroupTeacherRtcFragment injectGroupTeacherRtcFragment(
      GroupTeacherRtcFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22064);
    if (result.isSupported) {
      return (GroupTeacherRtcFragment) result.result;
    }
    GroupTeacherRtcFragmentInjector.injectViewModelFactory(instance, teacherRtcViewModelFactory());
    return instance;
  }

  /**
   * The settle fragment gets its view model factory and the cached event sink.
   */
  private TrioPKSettleFragment injectTrioPKSettleFragment(TrioPKSettleFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22065);
    if (result.isSupported) {
      return (TrioPKSettleFragment) result.result;
    }
    TrioPKSettleFragmentInjector.injectViewModelFactory(instance, trioPkSettleViewModelFactory());
    TrioPKSettleFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    return instance;
  }

  /**
   * Shares the cached quiz controller and boolean event dispatcher with
   * LiveInteractiveQuizFragment.
   */
  private TrisplitMiniGroupPKFragment injectTrisplitMiniGroupPKFragment(
      TrisplitMiniGroupPKFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22066);
    if (result.isSupported) {
      return (TrisplitMiniGroupPKFragment) result.result;
    }
    TrisplitMiniGroupPKFragmentInjector.injectViewModelFactory(instance, trisplitMiniGroupPKViewModelFactory());
    TrisplitMiniGroupPKFragmentInjector.injectQuizUIManager(instance, quizControllerProvider.get());
    TrisplitMiniGroupPKFragmentInjector.injectBooleanEventDispatcher(instance, booleanEventDispatcherProvider.get());
    return instance;
  }

  private LiveStopwatchFragment injectLiveStopwatchFragment(LiveStopwatchFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22067);
    if (result.isSupported) {
      return (LiveStopwatchFragment) result.result;
    }
    LiveStopwatchFragmentInjector.injectViewModelFactory(instance, liveStopwatchViewModelFactory());
    return instance;
  }

  /**
   * The base survey injector sets the logger before the live survey factory is set.
   */
  private LiveSurveyFragment injectLiveSurveyFragment(LiveSurveyFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22068);
    if (result.isSupported) {
      return (LiveSurveyFragment) result.result;
    }
    SurveyFragmentMembersInjector.injectLogger(instance, eventSinkProvider.get());
    LiveSurveyFragmentMembersInjector.injectViewModelFactory(instance, liveSurveyViewModelFactory());
    return instance;
  }

  /**
   * Each injection builds a new four-type adapter and a factory for the shared
   * UserQualityViewModel.
   */
  private UserQualityFragment injectUserQualityFragment(UserQualityFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22069);
    if (result.isSupported) {
      return (UserQualityFragment) result.result;
    }
    UserQualityFragmentInjector.setQualityAdapter(instance, viewItemAdapter());
    UserQualityFragmentInjector.setViewModelFactory(instance, userQualityViewModelFactory());
    return instance;
  }

  /**
   * Main fragment: a factory for its view model, then the room, quiz and board managers read
   * directly, and the cached event sink last; getBoardManager() is read nowhere else in this
   * class.
   */
  private StudentTrisplitMiniGroupLiveFragment injectStudentTrisplitMiniGroupLiveFragment(
      StudentTrisplitMiniGroupLiveFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22070);
    if (result.isSupported) {
      return (StudentTrisplitMiniGroupLiveFragment) result.result;
    }
    StudentTrisplitMiniGroupLiveFragmentInjector.injectViewModelFactory(instance, studentTrisplitViewModelFactory());
    StudentTrisplitMiniGroupLiveFragmentInjector.injectRoomContext(instance, Preconditions.checkNotNull(classroomComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
    StudentTrisplitMiniGroupLiveFragmentInjector.injectQuizManager(instance, Preconditions.checkNotNull(classroomComponent.getQuizManager(), "Cannot return null from a non-@Nullable component method"));
    StudentTrisplitMiniGroupLiveFragmentInjector.injectBoardManager(instance, Preconditions.checkNotNull(classroomComponent.getBoardManager(), "Cannot return null from a non-@Nullable component method"));
    StudentTrisplitMiniGroupLiveFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    return instance;
  }

  /**
   * Per-fragment subcomponent for CompeteMicFragment. As a non-static inner class it reads the
   * outer component's providers, classroomComponent, classroomType and pair methods, and adds only
   * its own view model provider.
   */
  private final class CompeteMicComponentImpl implements CompeteMicSubcomponent {

    /**
     * A redirect field separate from the outer class's; the methods of this class pass this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in initialize(). It is unscoped, so a CompeteMicViewModel is built per factory.
     */
    private Provider<CompeteMicViewModel> competeMicViewModelProvider;

    /**
     * Only CompeteMicBuilderImpl.build() calls this, and always with a non-null fragment.
     */
    private CompeteMicComponentImpl(CompeteMicFragment fragment) {
      initialize(fragment);
    }

    /**
     * Builds a new factory and a new Lazy on each call, as the outer factory methods do.
     */
    private ViewModelFactory<CompeteMicViewModel> competeMicViewModelFactory() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22083);
      if (result.isSupported) {
        return (ViewModelFactory<CompeteMicViewModel>) result.result;
      }
      return ViewModelFactoryProvider.create(DoubleCheck.lazy(competeMicViewModelProvider));
    }

    /**
     * User rank entry built from getUserManager(); only this subcomponent's adapter includes it.
     */
    private Pair<Integer, ViewHolderFactory> userRankPair() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22084);
      if (result.isSupported) {
        return (Pair<Integer, ViewHolderFactory>) result.result;
      }
      return UserRankPairFactory.provideWithUserInfo(Preconditions.checkNotNull(classroomComponent.getUserManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Six entries with a size hint of 6: the four from the outer set, rebuilt through the outer
     * pair methods on each call, plus the user rank and rank entries.
     */
    private Set<Pair<Integer, ViewHolderFactory>> viewItemSet() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22085);
      if (result.isSupported) {
        return (Set<Pair<Integer, ViewHolderFactory>>) result.result;
      }
      return SetBuilder.<Pair<Integer, ViewHolderFactory>>newSetBuilder(6).add(StimulatePairFactory.providePair()).add(DefaultViewItemPairFactory.providePair()).add(clivaLagPair()).add(studentPair()).add(userRankPair()).add(RankPairFactory.providePair()).build();
    }

    private Map<Integer, ViewHolderFactory> viewItemMap() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22086);
      if (result.isSupported) {
        return (Map<Integer, ViewHolderFactory>) result.result;
      }
      return ViewItemMapFactory.create(viewItemSet());
    }

    /**
     * Builds a new adapter for each CompeteMicFragment injection.
     */
    private ViewItemAdapter viewItemAdapter() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22087);
      if (result.isSupported) {
        return (ViewItemAdapter) result.result;
      }
      return new ViewItemAdapter(viewItemMap());
    }

    /**
     * Captures eight outer providers, including classroomProfileProvider, which the outer
     * initialize() sets but does not use itself.
     */
    private void initialize(final CompeteMicFragment fragment) {
      if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22088).isSupported) {
        return;
      }
      this.competeMicViewModelProvider = CompeteMicViewModelFactory.create(micFsmManagerProvider, roomContextProvider, playbackListenerRegistryProvider, apertureProvider, eventSinkProvider, userInfoSourceProvider, roomIdProvider, classroomProfileProvider);

    }

    @Override
    public void inject(CompeteMicFragment fragment) {
      if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22089).isSupported) {
        return;
      }
      injectCompeteMicFragment(fragment);
    }

    /**
     * Room manager and scene are read directly, so a null from either throws before the type,
     * factory and adapter are set.
     */
    private CompeteMicFragment injectCompeteMicFragment(CompeteMicFragment instance) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 22090);
      if (result.isSupported) {
        return (CompeteMicFragment) result.result;
      }
      CompeteMicFragmentInjector.setRoomInfoManager(instance, Preconditions.checkNotNull(classroomComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
      CompeteMicFragmentInjector.setScene(instance, Preconditions.checkNotNull(classroomComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
      CompeteMicFragmentInjector.setType(instance, classroomType);
      CompeteMicFragmentInjector.setViewModelFactory(instance, competeMicViewModelFactory());
      CompeteMicFragmentInjector.setAdapter(instance, viewItemAdapter());
      return instance;
    }
  }

  /**
   * Collects the one required fragment; each getCompeteMicBuilder() call returns a new builder.
   */
  private final class CompeteMicBuilderImpl implements CompeteMicSubcomponent.Builder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private CompeteMicFragment fragment;

    /**
     * Has no redirect check of its own; setFragment() performs it.
     */
    @Override
    public CompeteMicSubcomponent.Builder fragment(CompeteMicFragment fragment) {
      return setFragment(fragment);
    }

    public CompeteMicBuilderImpl setFragment(CompeteMicFragment fragment) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 22081);
      if (result.isSupported) {
        return (CompeteMicBuilderImpl) result.result;
      }
      // A null fragment throws NullPointerException here, before build() is reached.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public CompeteMicSubcomponent build() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22082);
      if (result.isSupported) {
        return (CompeteMicSubcomponent) result.result;
      }
      // Throws IllegalStateException naming CompeteMicFragment if no fragment was set; each
      // build() makes a new subcomponent.
      Preconditions.checkBuilderRequirement(fragment, CompeteMicFragment.class);
      return new CompeteMicComponentImpl(fragment);
    }
  }

  /**
   * Like every nested Provider class below, this holds one component reference and calls a getter
   * on each get() with no caching, so whether callers see the same object depends on that getter.
   * A null result throws NullPointerException with the fixed message.
   */
  private static class ProfileProvider implements Provider<ClassroomProfile> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    ProfileProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public ClassroomProfile get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22112);
      if (result.isSupported) {
        return (ClassroomProfile) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getProfile(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getPlaybackListenerRegistry(); the class game and compete-mic view models take it.
   */
  private static class PlaybackListenerRegistryProvider implements Provider<PlaybackListenerRegistry> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    PlaybackListenerRegistryProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public PlaybackListenerRegistry get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22114);
      if (result.isSupported) {
        return (PlaybackListenerRegistry) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getPrivateChatRepository(); only the teacher RTC view model takes it.
   */
  private static class PrivateChatRepositoryProvider implements Provider<PrivateChatProvider> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    PrivateChatRepositoryProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public PrivateChatProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22115);
      if (result.isSupported) {
        return (PrivateChatProvider) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getPrivateChatRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getAsrManager(); only the group student chat view model takes it.
   */
  private static class AsrProvider implements Provider<AsrEngine> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    AsrProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public AsrEngine get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22116);
      if (result.isSupported) {
        return (AsrEngine) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getAsrManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getScene() for the courseware, gold, group gold and class game view models, while
   * fragment injections call getScene() directly.
   */
  private static class SceneProvider implements Provider<Scene> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    SceneProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public Scene get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22117);
      if (result.isSupported) {
        return (Scene) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getScene(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getQuizManager() as a QuizRepository; the mask, chat and main live fragments receive the
   * same getter's result directly as a quiz manager.
   */
  private static class QuizApiProvider implements Provider<QuizRepository> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    QuizApiProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public QuizRepository get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22118);
      if (result.isSupported) {
        return (QuizRepository) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getQuizManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getRoomManager() as RoomContext; the TriFeedback, main live and compete-mic injections
   * read the same getter directly.
   */
  private static class RoomProvider implements Provider<RoomContext> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    RoomProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public RoomContext get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22119);
      if (result.isSupported) {
        return (RoomContext) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getSigninManager(); only the cached sign-in view model takes it.
   */
  private static class SignInProvider implements Provider<SignManager> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    SignInProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public SignManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22120);
      if (result.isSupported) {
        return (SignManager) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getSigninManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getStageEventListener(); only the live interactive quiz view model takes it.
   */
  private static class StageEventListenerProvider implements Provider<StageEventListener> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    StageEventListenerProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public StageEventListener get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22121);
      if (result.isSupported) {
        return (StageEventListener) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getStageEventListener(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getStimulateManager(); the gold, group gold, grouping and main live view models take it.
   */
  private static class StimulateProvider implements Provider<IStimulateManager> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    StimulateProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public IStimulateManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22122);
      if (result.isSupported) {
        return (IStimulateManager) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getStimulateManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getStopwatchManager() for the stopwatch view model.
   */
  private static class StopwatchApiProvider implements Provider<StopwatchDataSource> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    StopwatchApiProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public StopwatchDataSource get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22123);
      if (result.isSupported) {
        return (StopwatchDataSource) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getStopwatchManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getSurveyManager() for the live survey view model.
   */
  private static class SurveyManagerProvider implements Provider<SurveyManager> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    SurveyManagerProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public SurveyManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22124);
      if (result.isSupported) {
        return (SurveyManager) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getSurveyManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getClassroomContext() as a ClassroomStateProvider for the video and teacher RTC view
   * models.
   */
  private static class ClassroomContextProvider implements Provider<ClassroomStateProvider> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    ClassroomContextProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public ClassroomStateProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22125);
      if (result.isSupported) {
        return (ClassroomStateProvider) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getClassroomContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getUserManager() as a UserInfoSource for the mask and compete-mic view models.
   */
  private static class UserApiProvider implements Provider<UserInfoSource> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    UserApiProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public UserInfoSource get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22126);
      if (result.isSupported) {
        return (UserInfoSource) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getUserManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies UserStreamStore from getUserStreamStore(), the same getter CoursewareVideoFragment's
   * injection calls directly.
   */
  private static class UserStreamStoreProvider implements Provider<UserStreamStore> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    UserStreamStoreProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    /**
     * Read by the teacher RTC and user quality view models.
     */
    @Override
    public UserStreamStore get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22127);
      if (result.isSupported) {
        return (UserStreamStore) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getUserStreamStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getClassVideoRepository(), a different getter from ClassVideoProvider's
   * getClassVideoManager(); only the main live view model takes it.
   */
  private static class ClassVideoApiProvider implements Provider<ClassVideoMediaState> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    ClassVideoApiProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public ClassVideoMediaState get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22128);
      if (result.isSupported) {
        return (ClassVideoMediaState) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getClassVideoRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies PageDataService from getPageManager(), while ProfileProvider above supplies
   * ClassroomProfile from getProfile().
   */
  private static class PageApiProvider implements Provider<PageDataService> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    PageApiProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    /**
     * Only the main live view model takes it.
     */
    @Override
    public PageDataService get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22113);
      if (result.isSupported) {
        return (PageDataService) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getPageManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads Context from BaseComponent rather than from the classroom component; only the chat view
   * model takes it.
   */
  private static class ContextProvider implements Provider<Context> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseComponent baseComponent;

    ContextProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public Context get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22091);
      if (result.isSupported) {
        return (Context) result.result;
      }
      return Preconditions.checkNotNull(baseComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getImManager(), the same getter that backs clivaLagPair(), for the chat and chat status
   * view models.
   */
  private static class ImApiProvider implements Provider<ChatDataController> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    ImApiProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public ChatDataController get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22107);
      if (result.isSupported) {
        return (ChatDataController) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getImManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getServiceProvider() from BaseComponent for both repository factories.
   */
  private static class NetworkProvider implements Provider<IServiceProvider> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseComponent baseComponent;

    NetworkProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public IServiceProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22092);
      if (result.isSupported) {
        return (IServiceProvider) result.result;
      }
      return Preconditions.checkNotNull(baseComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getClassroomFacade() for the main live view model.
   */
  private static class RoomApiProvider implements Provider<ClassroomFacade> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    RoomApiProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public ClassroomFacade get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22093);
      if (result.isSupported) {
        return (ClassroomFacade) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getClassroomFacade(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies ApertureProvider from getApertureProvider(), the same getter that
   * LiveInteractiveQuizFragment and LiveGroupStudentChatFragment injections call directly.
   */
  private static class ApertureProviderProvider implements Provider<ApertureProvider> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    ApertureProviderProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    /**
     * Also feeds the teacher RTC, user quality and compete-mic view models.
     */
    @Override
    public ApertureProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22094);
      if (result.isSupported) {
        return (ApertureProvider) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getApertureProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getFollowManager(); the audio follow, group chat status and main live view models take
   * it.
   */
  private static class FollowApiProvider implements Provider<FollowPresenter> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    FollowApiProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public FollowPresenter get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22095);
      if (result.isSupported) {
        return (FollowPresenter) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getFollowManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getBallotManager() for the ballot view model.
   */
  private static class BallotProvider implements Provider<BallotController> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    BallotProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public BallotController get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22096);
      if (result.isSupported) {
        return (BallotController) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getBallotManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getClassVideoManager(), the same getter lifeObserver() wraps, for the video and group
   * chat status view models.
   */
  private static class ClassVideoProvider implements Provider<ClassVideoViewState> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    ClassVideoProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public ClassVideoViewState get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22097);
      if (result.isSupported) {
        return (ClassVideoViewState) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getClassVideoManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getClassGameManager(); the class game, mask and group chat status view models take it.
   */
  private static class ClassGameApiProvider implements Provider<ClassGameService> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    ClassGameApiProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public ClassGameService get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22098);
      if (result.isSupported) {
        return (ClassGameService) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getClassGameManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies MicFsmManager from getMicFsmManager().
   */
  private static class MicFsmManagerProvider implements Provider<MicFsmManager> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    MicFsmManagerProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    /**
     * Five view model factories capture this provider.
     */
    @Override
    public MicFsmManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22099);
      if (result.isSupported) {
        return (MicFsmManager) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getMicFsmManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getCoursewareManager() for the courseware view model.
   */
  private static class CoursewareApiProvider implements Provider<CoursewareService> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    CoursewareApiProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public CoursewareService get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22100);
      if (result.isSupported) {
        return (CoursewareService) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getCoursewareManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getEnvelopeManager() as an EnvelopeApiService; the EnvelopeManager type in this
   * component comes from EnvelopeManagerFactory instead.
   */
  private static class EnvelopeApiProvider implements Provider<EnvelopeApiService> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    EnvelopeApiProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public EnvelopeApiService get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22101);
      if (result.isSupported) {
        return (EnvelopeApiService) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getEnvelopeManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getMessageFsm() as an FsmSubscriber, a different getter from the one
   * MessageFsmListenerProvider uses; only PKManagerImpl takes it.
   */
  private static class FsmProvider implements Provider<FsmSubscriber> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    FsmProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public FsmSubscriber get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22102);
      if (result.isSupported) {
        return (FsmSubscriber) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getMessageFsm(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getGestureManager() as a GestureView for the live interactive quiz view model.
   */
  private static class GestureProvider implements Provider<GestureView> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    GestureProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public GestureView get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22103);
      if (result.isSupported) {
        return (GestureView) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getGestureManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getAuthorizeManager() for the live interactive quiz view model.
   */
  private static class AuthorizeProvider implements Provider<AuthStateProvider> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    AuthorizeProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public AuthStateProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22104);
      if (result.isSupported) {
        return (AuthStateProvider) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getAuthorizeManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getMessageFsmListener() as an FsmObservable; four factories share this provider.
   */
  private static class MessageFsmListenerProvider implements Provider<FsmObservable> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    MessageFsmListenerProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public FsmObservable get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22105);
      if (result.isSupported) {
        return (FsmObservable) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getMessageFsmListener(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GroupingProvider implements Provider<GroupingManager> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    GroupingProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public GroupingManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22106);
      if (result.isSupported) {
        return (GroupingManager) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getGroupingManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getLagManager() for the main live view model.
   */
  private static class LagProvider implements Provider<LagMonitor> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    LagProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public LagMonitor get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22108);
      if (result.isSupported) {
        return (LagMonitor) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getLagManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getToolsProvider() as a MarkProvider for the main live view model.
   */
  private static class ToolsApiProvider implements Provider<MarkProvider> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    ToolsApiProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public MarkProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22109);
      if (result.isSupported) {
        return (MarkProvider) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getToolsProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getMessageManager() as a MessageDispatcher for PKManagerImpl.
   */
  private static class MessageProvider implements Provider<MessageDispatcher> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    MessageProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public MessageDispatcher get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22110);
      if (result.isSupported) {
        return (MessageDispatcher) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getMessageManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getMessageRepository() as a MessageHost for the chat view model.
   */
  private static class MessageRepositoryProvider implements Provider<MessageHost> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ClassroomComponent2 classroomComponent;

    MessageRepositoryProvider(ClassroomComponent2 classroomComponent) {
      this.classroomComponent = classroomComponent;
    }

    @Override
    public MessageHost get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22111);
      if (result.isSupported) {
        return (MessageHost) result.result;
      }
      return Preconditions.checkNotNull(classroomComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the seven required inputs. Every field starts null and is set only by its setter,
   * which rejects null at once, and calling a setter again replaces the earlier value.
   */
  private static final class Builder implements StudentTrisplitMiniGroupLiveComponent.Builder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String roomId;

    private String userId;

    private String lessonId;

    private ClassroomType classroomType;

    private Bundle bundle;

    private ClassroomComponent2 classroomComponent;

    private BaseComponent baseComponent;

    /**
     * Each setter checks the redirect, null-checks its argument, stores it and returns this for
     * chaining.
     */
    @Override
    public Builder setBundle(Bundle bundle) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 22077);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.bundle = Preconditions.checkNotNull(bundle);
      return this;
    }

    @Override
    public Builder setClassroomType(ClassroomType classroomType) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{classroomType}, this, changeQuickRedirect, false, 22076);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.classroomType = Preconditions.checkNotNull(classroomType);
      return this;
    }

    /**
     * BaseComponent supplies only the Context and network service providers.
     */
    @Override
    public Builder setBaseComponent(BaseComponent baseComponent) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{baseComponent}, this, changeQuickRedirect, false, 22079);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    /**
     * Stores the core component that the nested providers and the direct injections read.
     */
    @Override
    public Builder setCoreComponent(ClassroomComponent2 component) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 22078);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.classroomComponent = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * build() requires lessonId and userId even though the component does not keep them in fields.
     */
    @Override
    public Builder setLessonId(String lessonId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId}, this, changeQuickRedirect, false, 22075);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.lessonId = Preconditions.checkNotNull(lessonId);
      return this;
    }

    @Override
    public Builder setUserId(String userId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 22074);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.userId = Preconditions.checkNotNull(userId);
      return this;
    }

    @Override
    public Builder setRoomId(String roomId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId}, this, changeQuickRedirect, false, 22073);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.roomId = Preconditions.checkNotNull(roomId);
      return this;
    }

    /**
     * Checks the fields in this order and throws IllegalStateException for the first one that is
     * unset. For example, with only roomId and userId set, the lessonId check fails and the later
     * fields are never checked.
     */
    @Override
    public StudentTrisplitMiniGroupLiveComponent build() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22080);
      if (result.isSupported) {
        return (StudentTrisplitMiniGroupLiveComponent) result.result;
      }
      Preconditions.checkBuilderRequirement(roomId, String.class);
      Preconditions.checkBuilderRequirement(userId, String.class);
      Preconditions.checkBuilderRequirement(lessonId, String.class);
      Preconditions.checkBuilderRequirement(classroomType, ClassroomType.class);
      Preconditions.checkBuilderRequirement(bundle, Bundle.class);
      Preconditions.checkBuilderRequirement(classroomComponent, ClassroomComponent2.class);
      Preconditions.checkBuilderRequirement(baseComponent, BaseComponent.class);
      // The constructor takes its arguments in a different order from the checks above: components
      // first, then the ids and type, with the bundle last.
      return new DaggerStudentTrisplitMiniGroupLiveComponent(classroomComponent, baseComponent, roomId, userId, lessonId, classroomType, bundle);
    }
  }
}
