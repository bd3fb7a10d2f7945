/*
 * Wires the object graph for a student's classroom playback screen. A builder collects seven
 * required inputs, the constructor runs initialize once to chain Dagger providers together, and
 * the inject methods then push view-model factories, shared services and per-room values into each
 * fragment the screen hosts. Services owned by the enclosing PlaybackComponent are reached through
 * small Get*Provider adapters that query it on every get, while objects that must be shared inside
 * this graph (app log, gesture hub, quiz controller, PK managers, teacher RTC view model and a few
 * more) are cached per component with DoubleCheck.provider. Three nested builder and subcomponent
 * pairs serve the chat, chat wall and compete-mic fragments by reading the outer providers and
 * coreComponent. Most methods first offer their call to PatchProxy and return its result instead
 * of running their own body when it reports isSupported.
 */
package com.edu.classroom.teach.di;

import android.os.Bundle;

import com.android.clivia.ViewHolderFactory;
import com.android.clivia.ViewHolderPairs;
import com.android.clivia.ViewItemAdapter;
import com.android.clivia.ViewItemMapFactory;
import com.edu.classroom.ApertureProvider;
import com.edu.classroom.ClassroomStateProvider;
import com.edu.classroom.CompeteMicConfig;
import com.edu.classroom.CompeteMicFragment;
import com.edu.classroom.CompeteMicFragmentInjector;
import com.edu.classroom.CompeteMicStateApi;
import com.edu.classroom.CompeteMicViewModel;
import com.edu.classroom.CompeteMicViewModelFactory;
import com.edu.classroom.UserStreamStore;
import com.edu.classroom.base.ClassroomType;
import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.network.ServiceProvider;
import com.edu.classroom.base.ui.GestureHub;
import com.edu.classroom.base.ui.GestureHubFactory;
import com.edu.classroom.base.ui.di.ScopedListenerRegistry;
import com.edu.classroom.base.ui.di.ScopedListenerRegistryFactory;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactoryProvider;
import com.edu.classroom.classgame.api.ClassGameService;
import com.edu.classroom.classgame.ui.ClassGameFragment;
import com.edu.classroom.classgame.ui.ClassGameFragmentInjector;
import com.edu.classroom.classgame.ui.ClassGameViewModel;
import com.edu.classroom.classgame.ui.ClassGameViewModelFactory;
import com.edu.classroom.classvideo.api.ClassVideoApi;
import com.edu.classroom.classvideo.api.LifeObserver;
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment;
import com.edu.classroom.classvideo.ui.CoursewareVideoFragmentInjector;
import com.edu.classroom.classvideo.ui.viewmodel.VideoViewModel;
import com.edu.classroom.classvideo.ui.viewmodel.VideoViewModelFactory;
import com.edu.classroom.core.PlaybackComponent;
import com.edu.classroom.core.RoomRemoteSource;
import com.edu.classroom.core.Scene;
import com.edu.classroom.core.lag.LagMonitor;
import com.edu.classroom.courseware.api.CoursewareApi;
import com.edu.classroom.courseware.ui.CourseWareFragment;
import com.edu.classroom.courseware.ui.CourseWareMembersInjector;
import com.edu.classroom.courseware.ui.CourseWareViewModel;
import com.edu.classroom.courseware.ui.CourseWareViewModelFactory;
import com.edu.classroom.envelope.api.EnvelopeApi;
import com.edu.classroom.envelope.playback.EnvelopePlaybackFragment;
import com.edu.classroom.envelope.playback.EnvelopePlaybackFragmentInjector;
import com.edu.classroom.envelope.playback.EnvelopePlaybackViewModel;
import com.edu.classroom.envelope.playback.EnvelopePlaybackViewModelFactory;
import com.edu.classroom.feedback.ui.TriFeedbackFragment;
import com.edu.classroom.feedback.ui.TriFeedbackFragmentInjector;
import com.edu.classroom.follow.api.FollowApi;
import com.edu.classroom.follow.ui.AudioFollowFragment;
import com.edu.classroom.follow.ui.AudioFollowFragmentInjector;
import com.edu.classroom.follow.ui.viewmodel.AudioFollowViewModel;
import com.edu.classroom.follow.ui.viewmodel.AudioFollowViewModelFactory;
import com.edu.classroom.im.api.ImApi;
import com.edu.classroom.im.ui.di.ImPairFactory;
import com.edu.classroom.im.ui.di.StudentChatSubcomponent;
import com.edu.classroom.im.ui.di.StudentChatWallSubcomponent;
import com.edu.classroom.im.ui.view.StudentChatFragment;
import com.edu.classroom.im.ui.view.StudentChatFragmentInjector;
import com.edu.classroom.im.ui.view.StudentChatWallFragment;
import com.edu.classroom.im.ui.view.StudentChatWallFragmentInjector;
import com.edu.classroom.im.ui.viewmodel.StudentChatViewModel;
import com.edu.classroom.im.ui.viewmodel.StudentChatViewModelFactory;
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry;
import com.edu.classroom.message.MessageDispatcher;
import com.edu.classroom.message.MessageHost;
import com.edu.classroom.message.fsm.FsmSubscriber;
import com.edu.classroom.page.api.PageApi;
import com.edu.classroom.pk.core.PKManager;
import com.edu.classroom.pk.core.PKManagerImpl;
import com.edu.classroom.pk.core.PKManagerImplFactory;
import com.edu.classroom.pk.core.classmode.PlaybackPkManager;
import com.edu.classroom.pk.core.classmode.PlaybackPkManagerImpl;
import com.edu.classroom.pk.core.classmode.PlaybackPkManagerImplFactory;
import com.edu.classroom.pk.core.module.PkPairFactory;
import com.edu.classroom.pk.core.repo.PkRepositoryImpl;
import com.edu.classroom.pk.core.repo.PkRepositoryImplFactory;
import com.edu.classroom.pk.ui.view.PKFragment;
import com.edu.classroom.pk.ui.view.PKFragmentInjector;
import com.edu.classroom.pk.ui.viewmodel.PkPanelViewModel;
import com.edu.classroom.pk.ui.viewmodel.PkPanelViewModelFactory;
import com.edu.classroom.playback.ClassroomPlayer;
import com.edu.classroom.private_chat.PrivateChatProvider;
import com.edu.classroom.quiz.api.QuizApi;
import com.edu.classroom.quiz.api.apiservice.QuizApiService;
import com.edu.classroom.quiz.ui.InteractiveQuizFragmentInjector;
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizFragment;
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizFragmentInjector;
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizViewModel;
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizViewModelFactory;
import com.edu.classroom.quiz.ui.manager.QuizController;
import com.edu.classroom.quiz.ui.controller.QuizControllerFactory;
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
import com.edu.classroom.stimulate.api.StimulateApi;
import com.edu.classroom.stimulate.common.api.StimulatePanel;
import com.edu.classroom.stimulate.common.logger.HonorLoggerInjector;
import com.edu.classroom.stimulate.common.logger.StimulateCommonHonorLogger;
import com.edu.classroom.stimulate.common.logger.StimulateCommonHonorLoggerFactory;
import com.edu.classroom.stimulate.common.repository.StimulateRepositoryImpl;
import com.edu.classroom.stimulate.common.repo.StimulateRepositoryImplFactory;
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment;
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector;
import com.edu.classroom.stimulate.common.ui.GoldAnimViewModelInjector;
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModel;
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModelFactory;
import com.edu.classroom.stimulate.trisplit.impl.StimulatePanelImpl;
import com.edu.classroom.stimulate.trisplit.impl.StimulatePanelImplFactory;
import com.edu.classroom.stimulate.trisplit.module.TrisplitPairFactory;
import com.edu.classroom.student.di.CompeteMicSubcomponent;
import com.edu.classroom.student.mic.RankPairFactory;
import com.edu.classroom.student.mic.UserRankPairFactory;
import com.edu.classroom.survey.ui.LiveSurveyViewModel;
import com.edu.classroom.survey.ui.LiveSurveyViewModelFactory;
import com.edu.classroom.survey.ui.PlaybackSurveyFragment;
import com.edu.classroom.survey.ui.PlaybackSurveyFragmentMembersInjector;
import com.edu.classroom.survey.ui.SurveyFragmentMembersInjector;
import com.edu.classroom.teach.SpeechMicPlaybackViewModel;
import com.edu.classroom.teach.StudentCompanionPlaybackViewModel;
import com.edu.classroom.teach.StudentCompanionPlaybackViewModelFactory;
import com.edu.classroom.teach.StudentPlaybackFragment;
import com.edu.classroom.teach.StudentPlaybackFragmentInjector;
import com.edu.classroom.teach.StudentPlaybackViewModel;
import com.edu.classroom.teach.StudentPlaybackViewModelFactory;
import com.edu.classroom.teach.applog.PlaybackAppLog;
import com.edu.classroom.teach.applog.PlaybackAppLogFactory;
import com.edu.classroom.teach.component.mask.BaseMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.trisplit.PlaybackAudioConfig;
import com.edu.classroom.teach.component.mask.trisplit.PlaybackAudioController;
import com.edu.classroom.teach.component.mask.trisplit.PlaybackMaskFragment;
import com.edu.classroom.teach.component.mask.trisplit.PlaybackMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.trisplit.viewmodel.PlaybackMaskViewModel;
import com.edu.classroom.teach.component.mask.trisplit.viewmodel.PlaybackMaskViewModelFactory;
import com.edu.classroom.teach.component.rate.view.EVHalfPlaybackRateFragment;
import com.edu.classroom.teach.component.rate.view.EVHalfPlaybackRateFragmentInjector;
import com.edu.classroom.teach.component.rate.viewmodel.EVHalfPlaybackRateViewModel;
import com.edu.classroom.teach.component.rate.viewmodel.EVHalfPlaybackRateViewModelFactory;
import com.edu.classroom.teacher.RtcFragmentInjector;
import com.edu.classroom.teacher.TeacherBigRtcFragment;
import com.edu.classroom.teacher.TeacherHighCameraFragment;
import com.edu.classroom.teacher.TeacherHighCameraFragmentInjector;
import com.edu.classroom.teacher.TeacherRtcFragment;
import com.edu.classroom.teacher.TeacherRtcViewModel;
import com.edu.classroom.teacher.TeacherRtcViewModelFactory;
import com.edu.classroom.tools.api.provider.ToolsApi;
import com.edu.classroom.tools.ballot.BallotApi;
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragment;
import com.edu.classroom.tools.ballot.di.TrisplitGroupFragmentInjector;
import com.edu.classroom.tools.stopwatch.StopwatchApi;
import com.edu.classroom.tools.stopwatch.playback.PlaybackStopwatchFragment;
import com.edu.classroom.tools.stopwatch.playback.inject.PlaybackStopwatchInjector;
import com.edu.classroom.tools.stopwatch.playback.viewmodel.PlaybackStopwatchViewModel;
import com.edu.classroom.tools.stopwatch.playback.viewmodel.PlaybackStopwatchViewModelFactory;
import com.edu.classroom.tools.ui.BallotViewModel;
import com.edu.classroom.tools.ui.BallotViewModelFactory;
import com.edu.classroom.user.api.UserInfoSource;
import com.edu.classroom.vote.VoteService;
import com.edu.classroom.vote.ui.VoteFragment;
import com.edu.classroom.vote.ui.VoteFragmentInjector;
import com.edu.classroom.vote.ui.viewmodel.VoteViewModel;
import com.edu.classroom.vote.ui.viewmodel.VoteViewModelFactory;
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

/**
 * Implements StudentPlaybackComponent2. Apart from the four final fields set in the constructor,
 * every Provider field is assigned exactly once inside initialize and only read afterwards by the
 * factory, inject and subcomponent methods.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class StudentPlaybackComponent implements StudentPlaybackComponent2 {
  // Static hook handed to every PatchProxy.proxy call in this class; each nested class declares
  // its own separate hook with the same name.
  public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

  // Provider fields follow three patterns set in initialize: Get*Provider adapters query
  // coreComponent on every get, DoubleCheck-wrapped providers cache one instance for the life of
  // this component, and bare factory providers build a new object on each get.
  private Provider<ApertureProvider> apertureProvider;

  private Provider<PrivateChatProvider> privateChatProvider;

  private Provider<UserStreamStore> userStreamStore;

  // Cached with DoubleCheck, so TeacherRtcFragment, TeacherBigRtcFragment and
  // TeacherHighCameraFragment all resolve to one TeacherRtcViewModel per component.
  private Provider<TeacherRtcViewModel> teacherRtcViewModelProvider;

  // Serves the Scene by calling coreComponent.scene() on each get; courseware, gold and class game
  // view models take it.
  private Provider<Scene> classroom_SceneProvider;

  private Provider<CoursewareApi> courseApiProvider;

  private Provider<CourseWareViewModel> courseWareViewModelProvider;

  private Provider<VoteService> voteServiceProvider;

  private Provider<VoteViewModel> voteViewModelProvider;

  private Provider<SurveyManager> surveyManagerProvider;

  private Provider<LiveSurveyViewModel> liveSurveyViewModelProvider;

  private Provider<SignManager> signManagerProvider;

  private Provider<PlaybackSignInViewModel> playbackSignInViewModelProvider;

  private Provider<StimulateApi> stimulateApiProvider;

  private Provider<ServiceProvider> network_ServiceProvider;

  // Unscoped factory for ProcessedRankListRepository; only its DoubleCheck wrapper, stored in
  // classroom_RoomRemoteSourceProvider, is handed on to other factories.
  private Provider<ProcessedRankListRepository> processedRankListRepositoryProvider;

  // Holds the cached ProcessedRankListRepository typed as RoomRemoteSource, so StimulatePanelImpl
  // receives that one repository instance.
  private Provider<RoomRemoteSource> classroom_RoomRemoteSourceProvider;

  // Built from the shared app log and bundleProvider and used only by StimulatePanelImpl;
  // GoldAnimFragment gets a separately assembled logger from goldAnimConfig.
  private Provider<StimulateCommonHonorLogger> honorLoggerProvider;

  private Provider<StimulatePanelImpl> stimulatePanelImplProvider;

  // Caches StimulatePanelImpl under the StimulatePanel type; GoldViewModel receives this one
  // cached panel.
  private Provider<StimulatePanel> stimulatePanelProvider;

  private Provider<StimulateRepositoryImpl> stimulateRepositoryImplProvider;

  private Provider<GoldViewModel> goldViewModelProvider;

  private Provider<ClassVideoApi> classVideoApiProvider;

  private Provider<VideoViewModel> videoViewModelProvider;

  private Provider<ClassGameViewModel> classGameViewModelProvider;

  private Provider<QuizApi> quizApiProvider;

  private Provider<QuizApiService> quizApiServiceProvider;

  private Provider<PlaybackInteractiveQuizViewModel> playbackInteractiveQuizViewModelProvider;

  private Provider<QuizStaticViewModel> quizStaticViewModelProvider;

  private Provider<FollowApi> followApiProvider;

  private Provider<AudioFollowViewModel> audioFollowViewModelProvider;

  private Provider<PkPanelViewModel> pkPanelViewModelProvider;

  private Provider<EnvelopeApi> envelopeApiProvider;

  private Provider<EnvelopePlaybackViewModel> envelopePlaybackViewModelProvider;

  private Provider<StopwatchApi> stopwatchApiProvider;

  private Provider<PlaybackStopwatchViewModel> playbackStopwatchViewModelProvider;

  private Provider<BallotApi> ballotApiProvider;

  private Provider<BallotViewModel> ballotViewModelProvider;

  private Provider<EVHalfPlaybackRateViewModel> evHalfPlaybackRateViewModelProvider;

  private Provider<PageApi> pageApiProvider;

  private Provider<ToolsApi> toolsApiProvider;

  private Provider<LagMonitor> lagProvider;

  // Unscoped: each get builds a new StudentPlaybackViewModel, and studentPlaybackViewModelFactory
  // wraps it in a Lazy.
  private Provider<StudentPlaybackViewModel> studentPlaybackViewModelProvider;

  private Provider<StudentCompanionPlaybackViewModel> studentCompanionPlaybackViewModelProvider;

  private Provider<CompeteMicConfig> competeMicConfigProvider;

  private Provider<UserInfoSource> classroom_UserInfoSourceProvider;

  private Provider<CompeteMicStateApi> competeMicStateApiProvider;

  // Cached view-holder pair that both the chat and the compete-mic subcomponents add to their
  // view-holder sets, so both share one instance.
  private Provider<Pair<Integer, ViewHolderFactory>> pkPairProvider;

  private Provider<ImApi> imApiProvider;

  private Provider<StudentChatViewModel> studentChatViewModelProvider;

  // Wraps the arguments Bundle from the builder; the same Bundle object is also kept in the
  // arguments field for direct injection.
  private Provider<Bundle> bundleProvider;

  // Unscoped PlaybackAppLog factory; everything else reads its cached wrapper,
  // applogEventSinkFactoryProvider, instead.
  private Provider<PlaybackAppLog> applogAppLogProvider;

  // One PlaybackAppLog instance, cached and typed as EventSink, shared by every fragment, view
  // model and logger in this component that asks for the app log.
  private Provider<EventSink> applogEventSinkFactoryProvider;

  // Single GestureHub per component, handed to the mask, sign-in, class game, quiz and student
  // chat fragments.
  private Provider<GestureHub> gestureHubProvider;

  private Provider<RoomContext> classroom_RoomContextProvider;

  private Provider<ClassGameService> classroom_ClassGameProvider;

  // Serves ClassroomPlayer; classroom_PlaybackProvider2, with a similar name, serves
  // PlaybackListenerRegistry instead.
  private Provider<ClassroomPlayer> classroom_PlaybackProvider;

  // One ScopedListenerRegistry per component, created here rather than taken from coreComponent,
  // and passed into each PlaybackMaskViewModel.
  private Provider<ScopedListenerRegistry> classroom_ScopedListenerRegistryProvider;

  private Provider<MessageHost> messageHostProvider;

  private Provider<PlaybackMaskViewModel> playbackMaskViewModelProvider;

  // One QuizController per component, shared by the mask and static quiz fragments and by the
  // interactive quiz, PK panel, student playback and companion view models.
  private Provider<QuizController> quizControllerProvider;

  // Wraps roomId, the same value the constructor stores in classId.
  private Provider<String> roomIdProvider;

  // Serves PlaybackListenerRegistry from coreComponent; see classroom_PlaybackProvider for the
  // ClassroomPlayer.
  private Provider<PlaybackListenerRegistry> classroom_PlaybackProvider2;

  private Provider<MessageDispatcher> classroom_MessageProvider;

  private Provider<FsmSubscriber> classroom_FsmProvider;

  private Provider<PKManagerImpl> pkManagerImplProvider;

  // Cached PKManagerImpl typed as PKManager; PlaybackPkManagerImpl and StudentPlaybackFragment
  // both receive this one instance.
  private Provider<PKManager> pkManagerProvider;

  // One PkRepositoryImpl per component, consumed only by PlaybackPkManagerImplFactory.
  private Provider<PkRepositoryImpl> pkRepositoryImplProvider;

  private Provider<PlaybackPkManagerImpl> playbackPkManagerImplProvider;

  // Cached PlaybackPkManagerImpl typed as PlaybackPkManager, shared by PkPanelViewModel and
  // PlaybackMaskFragment.
  private Provider<PlaybackPkManager> playbackPkManagerProvider;

  private Provider<ClassroomStateProvider> classroom_ClassroomStateProviderProvider;

  // Set from roomId and injected directly as a plain String room id into the mask, sign-in,
  // courseware video, both quiz and audio follow fragments.
  private final String classId;

  // Source of every core service; the Get*Provider adapters and the inject helpers call it each
  // time rather than keeping its results.
  private final PlaybackComponent coreComponent;

  // Arguments Bundle from the builder, injected into ClassGameFragment and into the honor logger
  // filled by setHonorLoggerConfig.
  private final Bundle arguments;

  // Injected unchanged into CoursewareVideoFragment and CompeteMicFragment.
  private final ClassroomType classroomType;

  // Reached only through StudentPlaybackComponentBuilder.build, which has already required all
  // seven arguments to be non-null.
  private StudentPlaybackComponent(
      BaseComponent baseComponent,
      PlaybackComponent coreComponent,
      String roomId,
      String courseId,
      String userId,
      ClassroomType classroomType,
      Bundle arguments) {
    // classId and roomIdProvider end up holding the same roomId; inject helpers that take a plain
    // String read classId, factories read roomIdProvider.
    this.classId = roomId;
    this.coreComponent = coreComponent;
    this.arguments = arguments;
    this.classroomType = classroomType;
    // Runs last so that, once the constructor returns, every Provider field is ready for the
    // inject methods and subcomponent builders.
    initialize(baseComponent, coreComponent, roomId, courseId, userId, classroomType, arguments);
  }

  // Entry point for callers; each builder's build yields an independent component with its own set
  // of cached instances.
  public static StudentPlaybackComponent2.Builder builder() {
    // Static methods pass a null receiver and true to PatchProxy.proxy, instance methods pass this
    // and false; whenever the result reports isSupported, its value replaces the method body.
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, CHANGE_QUICK_REDIRECT, true, 21424);
    if (proxyResult.isSupported) {
      return (StudentPlaybackComponent2.Builder) proxyResult.result;
    }
    return new StudentPlaybackComponentBuilder();
  }

  // Wraps the unscoped mask view model provider in a new DoubleCheck.lazy on every call; each Lazy
  // creates at most one PlaybackMaskViewModel, so PlaybackMaskFragment and StudentPlaybackFragment
  // never share one through these factories.
  private ViewModelFactory<PlaybackMaskViewModel> maskViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21425);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<PlaybackMaskViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(playbackMaskViewModelProvider));
  }

  // Called for all three teacher RTC fragments; the Lazy sits over a DoubleCheck provider, so
  // every factory returned resolves to the same TeacherRtcViewModel.
  private ViewModelFactory<TeacherRtcViewModel> teacherRtcViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21426);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<TeacherRtcViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(teacherRtcViewModelProvider));
  }

  // A new Lazy over an unscoped provider: the CourseWareViewModel is built on that Lazy's first
  // get and reused by that Lazy only.
  private ViewModelFactory<CourseWareViewModel> courseWareViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21427);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<CourseWareViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(courseWareViewModelProvider));
  }

  // Called only from injectVoteMembers, giving each injected VoteFragment its own Lazy over
  // VoteViewModel.
  private ViewModelFactory<VoteViewModel> voteViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21428);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<VoteViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(voteViewModelProvider));
  }

  // PlaybackSurveyFragment receives a factory for LiveSurveyViewModel, whose provider combines the
  // core SurveyManager with roomIdProvider.
  private ViewModelFactory<LiveSurveyViewModel> liveSurveyViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21429);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<LiveSurveyViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(liveSurveyViewModelProvider));
  }

  // The sign-in view model provider also takes the shared app log, so the view model holds the
  // same EventSink instance as the fragments.
  private ViewModelFactory<PlaybackSignInViewModel> signInViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21430);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<PlaybackSignInViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(playbackSignInViewModelProvider));
  }

  // Builds a fresh StimulateCommonHonorLogger through newInstance, then lets setHonorLoggerConfig
  // fill its app log and arguments before returning it, so each GoldAnimFragment injection gets a
  // new logger.
  private StimulateCommonHonorLogger goldAnimConfig() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21431);
    if (proxyResult.isSupported) {
      return (StimulateCommonHonorLogger) proxyResult.result;
    }
    return setHonorLoggerConfig(StimulateCommonHonorLoggerFactory.newInstance());
  }

  // GoldViewModel draws on the core StimulateApi, the cached StimulatePanel and
  // StimulateRepositoryImpl, RoomContext and Scene; each call gives a new Lazy.
  private ViewModelFactory<GoldViewModel> goldViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21432);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<GoldViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(goldViewModelProvider));
  }

  // VideoViewModel takes the classroom state provider, the class video API and room context; one
  // Lazy per call.
  private ViewModelFactory<VideoViewModel> videoViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21433);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<VideoViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(videoViewModelProvider));
  }

  // A new LifeObserver per call, holding the ClassVideoApi read from coreComponent at that moment;
  // a null API throws NullPointerException here, during injection.
  private LifeObserver lifeObserver() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21434);
    if (proxyResult.isSupported) {
      return (LifeObserver) proxyResult.result;
    }
    return new LifeObserver(Preconditions.checkNotNull(coreComponent.classVideoApi(), "Cannot return null from a non-@Nullable component method"));
  }

  // ClassGameViewModel also receives the arguments Bundle through bundleProvider, besides the
  // class game service, scene, listener registry and room context.
  private ViewModelFactory<ClassGameViewModel> classGameViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21435);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<ClassGameViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(classGameViewModelProvider));
  }

  // Factory for the playback interactive quiz; its view model shares the component's cached
  // QuizController.
  private ViewModelFactory<PlaybackInteractiveQuizViewModel> interactiveQuizViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21436);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<PlaybackInteractiveQuizViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(playbackInteractiveQuizViewModelProvider));
  }

  // QuizStaticViewModel depends only on the core QuizApi; one Lazy per injected fragment.
  private ViewModelFactory<QuizStaticViewModel> quizStaticViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21437);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<QuizStaticViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(quizStaticViewModelProvider));
  }

  // AudioFollowViewModel depends only on the core FollowApi.
  private ViewModelFactory<AudioFollowViewModel> audioFollowViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21438);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<AudioFollowViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(audioFollowViewModelProvider));
  }

  // PkPanelViewModel receives the cached PlaybackPkManager and QuizController, so it sees the same
  // PK state as the mask fragment.
  private ViewModelFactory<PkPanelViewModel> pkPanelViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21439);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<PkPanelViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(pkPanelViewModelProvider));
  }

  // EnvelopePlaybackViewModel depends only on the core EnvelopeApi.
  private ViewModelFactory<EnvelopePlaybackViewModel> envelopeViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21440);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<EnvelopePlaybackViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(envelopePlaybackViewModelProvider));
  }

  // PlaybackStopwatchViewModel takes the stopwatch API, room context and the ClassroomPlayer.
  private ViewModelFactory<PlaybackStopwatchViewModel> stopwatchViewModelFactory(
      ) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21441);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<PlaybackStopwatchViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(playbackStopwatchViewModelProvider));
  }

  // BallotViewModel depends only on the core BallotApi; used by TrisplitGroupBallotFragment.
  private ViewModelFactory<BallotViewModel> ballotViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21442);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<BallotViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(ballotViewModelProvider));
  }

  // EVHalfPlaybackRateViewModel depends only on the ClassroomPlayer.
  private ViewModelFactory<EVHalfPlaybackRateViewModel> rateViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21443);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<EVHalfPlaybackRateViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(evHalfPlaybackRateViewModelProvider));
  }

  // Factory for the screen's main view model; StudentPlaybackFragment is its only receiver.
  private ViewModelFactory<StudentPlaybackViewModel> studentPlaybackViewModelFactory() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21444);
    if (proxyResult.isSupported) {
      return (ViewModelFactory<StudentPlaybackViewModel>) proxyResult.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(studentPlaybackViewModelProvider));
  }

  // Built directly rather than through a ViewModelFactory, so each StudentPlaybackFragment
  // injection constructs a new SpeechMicPlaybackViewModel from three core services and the shared
  // app log.
  private SpeechMicPlaybackViewModel speechMicPlaybackViewModel() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21445);
    if (proxyResult.isSupported) {
      return (SpeechMicPlaybackViewModel) proxyResult.result;
    }
    // Each core getter is null-checked before construction; the app log comes from the cached
    // provider, so it is the component-wide instance.
    return new SpeechMicPlaybackViewModel(Preconditions.checkNotNull(coreComponent.competeMicConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreComponent.apertureProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreComponent.playbackListenerRegistry(), "Cannot return null from a non-@Nullable component method"), applogEventSinkFactoryProvider.get());
  }

  // New controller per call, pairing a fresh PlaybackAudioConfig with the core ClassGameService.
  private PlaybackAudioController playbackAudioController() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21446);
    if (proxyResult.isSupported) {
      return (PlaybackAudioController) proxyResult.result;
    }
    return new PlaybackAudioController(new PlaybackAudioConfig(), Preconditions.checkNotNull(coreComponent.classGameService(), "Cannot return null from a non-@Nullable component method"));
  }

  // Assigns every Provider field in dependency order: each factory reads its provider arguments
  // when it is created, so any provider passed in must already be assigned, or the factory would
  // receive null.
  private void initialize(final BaseComponent baseComponent, final PlaybackComponent coreComponent,
      final String roomId, final String courseId, final String userId, final ClassroomType type,
      final Bundle bundle) {
    // If a patch claims initialize, the method returns before any assignment and all Provider
    // fields stay null unless the patch sets them.
    if (PatchProxy.proxy(new Object[]{baseComponent, coreComponent, roomId, courseId, userId, type, bundle}, this, CHANGE_QUICK_REDIRECT, false, 21448).isSupported) {
      return;
    }
    // Reads right to left: bundleProvider wraps the Bundle, PlaybackAppLogFactory builds on it,
    // and DoubleCheck caches the result under EventSink through a raw cast; it comes first because
    // the sign-in, honor logger and chat providers below take it.
    this.applogEventSinkFactoryProvider = DoubleCheck.provider((Provider) (this.applogAppLogProvider = PlaybackAppLogFactory.create(this.bundleProvider = InstanceFactory.create(bundle))));
    // Has no inputs, so its position is free; DoubleCheck makes one GestureHub per component.
    this.gestureHubProvider = DoubleCheck.provider(GestureHubFactory.create());
    // These core-backed adapters come before PlaybackMaskViewModelFactory, which takes room
    // context, class game service, player, listener registry and message host.
    this.classroom_RoomContextProvider = new GetRoomContextProvider(coreComponent);
    this.classroom_ClassGameProvider = new GetClassGameServiceProvider(coreComponent);
    this.classroom_PlaybackProvider = new GetClassroomPlayerProvider(coreComponent);
    // The raw Provider cast lets the cached registry pass through the factory's generic signature
    // without a type check.
    this.classroom_ScopedListenerRegistryProvider = DoubleCheck.provider(ScopedListenerRegistryFactory.create());
    this.messageHostProvider = new GetMessageHostProvider(coreComponent);
    this.playbackMaskViewModelProvider = PlaybackMaskViewModelFactory.create(classroom_RoomContextProvider, classroom_ClassGameProvider, classroom_PlaybackProvider, (Provider) classroom_ScopedListenerRegistryProvider, messageHostProvider);
    // Cached before the interactive quiz, PK panel and playback view model factories that take it
    // below.
    this.quizControllerProvider = DoubleCheck.provider(QuizControllerFactory.create());
    // Must precede the PK, courseware, survey, sign-in, stimulate, PK panel and playback factories
    // that read it.
    this.roomIdProvider = InstanceFactory.create(roomId);
    // Its two siblings below are needed by PKManagerImplFactory on the next lines, so all three
    // adapters come before it.
    this.classroom_PlaybackProvider2 = new GetPlaybackListenerRegistryProvider(coreComponent);
    this.classroom_MessageProvider = new GetMessageDispatcherProvider(coreComponent);
    this.classroom_FsmProvider = new GetFsmSubscriberProvider(coreComponent);
    // PKManagerImplFactory takes the message dispatcher, FSM subscriber and room context assigned
    // just above; the DoubleCheck gives one PKManager per component.
    this.pkManagerProvider = DoubleCheck.provider((Provider) (this.pkManagerImplProvider = PKManagerImplFactory.create(classroom_MessageProvider, classroom_FsmProvider, classroom_RoomContextProvider)));
    this.pkRepositoryImplProvider = DoubleCheck.provider(PkRepositoryImplFactory.create());
    // Built after pkManagerProvider and pkRepositoryImplProvider so it receives their cached
    // instances, and is itself cached.
    this.playbackPkManagerProvider = DoubleCheck.provider((Provider) (this.playbackPkManagerImplProvider = PlaybackPkManagerImplFactory.create(roomIdProvider, classroom_PlaybackProvider2, pkManagerProvider, pkRepositoryImplProvider, classroom_RoomContextProvider)));
    this.classroom_ClassroomStateProviderProvider = new GetClassroomStateProviderProvider(coreComponent);
    this.apertureProvider = new GetApertureProviderProvider(coreComponent);
    this.privateChatProvider = new GetPrivateChatProviderProvider(coreComponent);
    this.userStreamStore = new GetUserStreamStoreProvider(coreComponent);
    // Besides StudentChatViewModel, the only view model cached at component level; it needs the
    // five providers assigned just above.
    this.teacherRtcViewModelProvider = DoubleCheck.provider(TeacherRtcViewModelFactory.create(classroom_RoomContextProvider, classroom_ClassroomStateProviderProvider, apertureProvider, privateChatProvider, userStreamStore));
    this.classroom_SceneProvider = new GetSceneProvider(coreComponent);
    this.courseApiProvider = new GetCoursewareApiProvider(coreComponent);
    // Takes roomIdProvider, the Scene adapter and the courseware API, so those three must already
    // be set.
    this.courseWareViewModelProvider = CourseWareViewModelFactory.create(roomIdProvider, classroom_SceneProvider, courseApiProvider);
    // The assignment inside the call stores the adapter in voteServiceProvider and passes it at
    // once; the same idiom recurs for survey, sign-in, network service, follow, envelope,
    // stopwatch, ballot and IM.
    this.voteViewModelProvider = VoteViewModelFactory.create(this.voteServiceProvider = new GetVoteServiceProvider(coreComponent));
    this.liveSurveyViewModelProvider = LiveSurveyViewModelFactory.create(this.surveyManagerProvider = new GetSurveyManagerProvider(coreComponent), roomIdProvider);
    this.playbackSignInViewModelProvider = PlaybackSignInViewModelFactory.create(this.signManagerProvider = new GetSignManagerProvider(coreComponent), classroom_RoomContextProvider, roomIdProvider, applogEventSinkFactoryProvider);
    this.stimulateApiProvider = new GetStimulateApiProvider(coreComponent);
    // GetServiceProviderProvider reads the base component rather than the core one; the rank
    // repository built on it is cached and stored as the RoomRemoteSource provider.
    this.classroom_RoomRemoteSourceProvider = DoubleCheck.provider((Provider) (this.processedRankListRepositoryProvider = ProcessedRankListRepositoryFactory.create(this.network_ServiceProvider = new GetServiceProviderProvider(baseComponent))));
    // Unscoped; because StimulatePanelImpl is cached on the next line, the panel itself is created
    // only once per component.
    this.honorLoggerProvider = StimulateCommonHonorLoggerFactory.create(applogEventSinkFactoryProvider, bundleProvider);
    this.stimulatePanelProvider = DoubleCheck.provider((Provider) (this.stimulatePanelImplProvider = StimulatePanelImplFactory.create(classroom_RoomRemoteSourceProvider, roomIdProvider, honorLoggerProvider)));
    // Shares network_ServiceProvider with the rank repository and is cached per component.
    this.stimulateRepositoryImplProvider = DoubleCheck.provider(StimulateRepositoryImplFactory.create(network_ServiceProvider));
    // Placed after all stimulate providers because GoldViewModelFactory takes each of them.
    this.goldViewModelProvider = GoldViewModelFactory.create(stimulateApiProvider, stimulatePanelProvider, classroom_RoomContextProvider, stimulateRepositoryImplProvider, classroom_SceneProvider);
    this.classVideoApiProvider = new GetClassVideoApiProvider(coreComponent);
    this.videoViewModelProvider = VideoViewModelFactory.create(classroom_ClassroomStateProviderProvider, classVideoApiProvider, classroom_RoomContextProvider);
    this.classGameViewModelProvider = ClassGameViewModelFactory.create(bundleProvider, classroom_ClassGameProvider, classroom_SceneProvider, classroom_PlaybackProvider2, classroom_RoomContextProvider);
    this.quizApiProvider = new GetQuizApiProvider(coreComponent);
    this.quizApiServiceProvider = new GetQuizApiServiceProvider(coreComponent);
    // Takes both playback providers: classroom_PlaybackProvider2 for the listener registry and
    // classroom_PlaybackProvider for the ClassroomPlayer, plus the cached QuizController under a
    // raw cast.
    this.playbackInteractiveQuizViewModelProvider = PlaybackInteractiveQuizViewModelFactory.create(quizApiProvider, classroom_PlaybackProvider2, classroom_PlaybackProvider, quizApiServiceProvider, (Provider) quizControllerProvider);
    this.quizStaticViewModelProvider = QuizStaticViewModelFactory.create(quizApiProvider);
    this.audioFollowViewModelProvider = AudioFollowViewModelFactory.create(this.followApiProvider = new GetFollowApiProvider(coreComponent));
    // Needs the cached PlaybackPkManager from above, so it must follow that assignment.
    this.pkPanelViewModelProvider = PkPanelViewModelFactory.create(roomIdProvider, playbackPkManagerProvider, (Provider) quizControllerProvider);
    this.envelopePlaybackViewModelProvider = EnvelopePlaybackViewModelFactory.create(this.envelopeApiProvider = new GetEnvelopeApiProvider(coreComponent));
    this.playbackStopwatchViewModelProvider = PlaybackStopwatchViewModelFactory.create(this.stopwatchApiProvider = new GetStopwatchApiProvider(coreComponent), classroom_RoomContextProvider, classroom_PlaybackProvider);
    this.ballotViewModelProvider = BallotViewModelFactory.create(this.ballotApiProvider = new GetBallotApiProvider(coreComponent));
    // Needs only the ClassroomPlayer adapter.
    this.evHalfPlaybackRateViewModelProvider = EVHalfPlaybackRateViewModelFactory.create(classroom_PlaybackProvider);
    this.pageApiProvider = new GetPageApiProvider(coreComponent);
    this.toolsApiProvider = new GetToolsApiProvider(coreComponent);
    this.lagProvider = new GetLagMonitorProvider(coreComponent);
    // Same inputs as the companion view model below plus LagMonitor, so lagProvider must be
    // assigned first.
    this.studentPlaybackViewModelProvider = StudentPlaybackViewModelFactory.create(roomIdProvider, classroom_RoomContextProvider, pageApiProvider, classroom_PlaybackProvider, classroom_PlaybackProvider2, toolsApiProvider, followApiProvider, (Provider) quizControllerProvider, lagProvider);
    this.studentCompanionPlaybackViewModelProvider = StudentCompanionPlaybackViewModelFactory.create(roomIdProvider, classroom_RoomContextProvider, pageApiProvider, classroom_PlaybackProvider, classroom_PlaybackProvider2, toolsApiProvider, followApiProvider, (Provider) quizControllerProvider);
    // These three adapters feed only CompeteMicSubcomponentImpl, which builds its view model
    // provider from them when a compete-mic subcomponent is created.
    this.competeMicConfigProvider = new GetCompeteMicConfigProvider(coreComponent);
    this.classroom_UserInfoSourceProvider = new GetUserInfoSourceProvider(coreComponent);
    this.competeMicStateApiProvider = new GetCompeteMicStateApiProvider(coreComponent);
    // Cached so the chat and compete-mic view-holder sets share one PK pair.
    this.pkPairProvider = DoubleCheck.provider(PkPairFactory.create());
    // StudentChatViewModel is cached, so the chat and chat wall fragments in this component share
    // one instance.
    this.studentChatViewModelProvider = DoubleCheck.provider(StudentChatViewModelFactory.create(this.imApiProvider = new GetImApiProvider(coreComponent), applogEventSinkFactoryProvider));
  }

  // Public entry for PlaybackMaskFragment; the helper returns the same fragment, which this void
  // method drops.
  @Override
  public void inject(PlaybackMaskFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21449).isSupported) {
      return;
    }
    injectMaskMembers(fragment);
  }

  // TeacherRtcFragment only receives the teacher RTC view model factory.
  @Override
  public void inject(TeacherRtcFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21450).isSupported) {
      return;
    }
    injectTeacherRtcMembers(fragment);
  }

  // Each call returns a new CompeteMicBuilder; the subcomponent it builds reads this component's
  // providers.
  @Override
  public CompeteMicSubcomponent.Builder getCompeteMicBuilder() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21451);
    if (proxyResult.isSupported) {
      return (CompeteMicSubcomponent.Builder) proxyResult.result;
    }
    return new CompeteMicBuilder();
  }

  // Courseware gets its factory plus the core Scene and PlaybackListenerRegistry.
  @Override
  public void inject(CourseWareFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21452).isSupported) {
      return;
    }
    injectCourseWareMembers(fragment);
  }

  // Vote gets the app log, Scene and its view model factory.
  @Override
  public void inject(VoteFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21453).isSupported) {
      return;
    }
    injectVoteMembers(fragment);
  }

  // Survey gets the app log and the LiveSurveyViewModel factory.
  @Override
  public void inject(PlaybackSurveyFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21454).isSupported) {
      return;
    }
    injectSurveyMembers(fragment);
  }

  // Sign-in gets the room id, gesture hub and its view model factory.
  @Override
  public void inject(PlaybackSignInFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21455).isSupported) {
      return;
    }
    injectSignInMembers(fragment);
  }

  // Gold animation gets a freshly assembled honor logger and its view model factory.
  @Override
  public void inject(GoldAnimFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21456).isSupported) {
      return;
    }
    injectGoldAnimMembers(fragment);
  }

  // Each call returns a new StudentChatBuilder; the built subcomponent adds a view-holder adapter
  // on top of the shared chat view model.
  @Override
  public StudentChatSubcomponent.Builder getStudentChatBuilder() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21457);
    if (proxyResult.isSupported) {
      return (StudentChatSubcomponent.Builder) proxyResult.result;
    }
    return new StudentChatBuilder();
  }

  // Each call returns a new StudentChatWallBuilder for the chat wall fragment.
  @Override
  public StudentChatWallSubcomponent.Builder getStudentChatWallBuilder() {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21458);
    if (proxyResult.isSupported) {
      return (StudentChatWallSubcomponent.Builder) proxyResult.result;
    }
    return new StudentChatWallBuilder();
  }

  // Courseware video receives the most values of the per-feature fragments, including a new
  // LifeObserver.
  @Override
  public void inject(CoursewareVideoFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21459).isSupported) {
      return;
    }
    injectCoursewareVideoMembers(fragment);
  }

  // Class game gets the arguments Bundle and gesture hub besides its factory.
  @Override
  public void inject(ClassGameFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21460).isSupported) {
      return;
    }
    injectClassGameMembers(fragment);
  }

  // Interactive quiz gets room id, app log, gesture hub and its factory.
  @Override
  public void inject(PlaybackInteractiveQuizFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21461).isSupported) {
      return;
    }
    injectInteractiveQuizMembers(fragment);
  }

  // Static quiz shares the cached QuizController with the quiz view models.
  @Override
  public void inject(QuizStaticFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21462).isSupported) {
      return;
    }
    injectQuizStaticMembers(fragment);
  }

  // Audio follow gets room id, factory and app log.
  @Override
  public void inject(AudioFollowFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21463).isSupported) {
      return;
    }
    injectAudioFollowMembers(fragment);
  }

  // PK fragment gets its panel factory, app log, Scene and listener registry.
  @Override
  public void inject(PKFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21464).isSupported) {
      return;
    }
    injectPkMembers(fragment);
  }

  // Envelope playback receives only its view model factory.
  @Override
  public void inject(EnvelopePlaybackFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21465).isSupported) {
      return;
    }
    injectEnvelopeMembers(fragment);
  }

  // Stopwatch playback receives only its view model factory.
  @Override
  public void inject(PlaybackStopwatchFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21466).isSupported) {
      return;
    }
    injectStopwatchMembers(fragment);
  }

  // Shares the TeacherRtcViewModel instance with the other two teacher fragments.
  @Override
  public void inject(TeacherBigRtcFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21467).isSupported) {
      return;
    }
    injectTeacherBigRtcMembers(fragment);
  }

  // Feedback gets the app log, room context and the core feedback logger.
  @Override
  public void inject(TriFeedbackFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21468).isSupported) {
      return;
    }
    injectTriFeedbackMembers(fragment);
  }

  // Group ballot gets Scene, app log and the ballot factory.
  @Override
  public void inject(TrisplitGroupBallotFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21469).isSupported) {
      return;
    }
    injectTrisplitBallotMembers(fragment);
  }

  // Playback rate receives only its view model factory.
  @Override
  public void inject(EVHalfPlaybackRateFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21470).isSupported) {
      return;
    }
    injectRateMembers(fragment);
  }

  // Shares the TeacherRtcViewModel instance with the other teacher fragments.
  @Override
  public void inject(TeacherHighCameraFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21471).isSupported) {
      return;
    }
    injectTeacherHighCameraMembers(fragment);
  }

  // Main screen fragment; see injectStudentPlaybackMembers for what it receives.
  @Override
  public void inject(StudentPlaybackFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21472).isSupported) {
      return;
    }
    injectStudentPlaybackMembers(fragment);
  }

  // Fills the mask fragment: room id, app log and gesture hub through BaseMaskFragmentInjector,
  // then its view model factory and core services; core getters are null-checked now, so a null
  // service fails at injection rather than on first use.
  private PlaybackMaskFragment injectMaskMembers(PlaybackMaskFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21474);
    if (proxyResult.isSupported) {
      return (PlaybackMaskFragment) proxyResult.result;
    }
    BaseMaskFragmentInjector.injectRoomId(instance, classId);
    BaseMaskFragmentInjector.injectAppLog(instance, applogEventSinkFactoryProvider.get());
    BaseMaskFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    // maskViewModelFactory builds a new Lazy per call, so this fragment's factory is separate from
    // the one StudentPlaybackFragment gets.
    PlaybackMaskFragmentInjector.injectViewModelFactory(instance, maskViewModelFactory());
    PlaybackMaskFragmentInjector.injectToolsApi(instance, Preconditions.checkNotNull(coreComponent.toolsApi(), "Cannot return null from a non-@Nullable component method"));
    // Same cached QuizController the quiz and playback view models use.
    PlaybackMaskFragmentInjector.injectQuizController(instance, quizControllerProvider.get());
    PlaybackMaskFragmentInjector.injectRoomContext(instance, Preconditions.checkNotNull(coreComponent.roomContext(), "Cannot return null from a non-@Nullable component method"));
    PlaybackMaskFragmentInjector.injectFollowApi(instance, Preconditions.checkNotNull(coreComponent.followApi(), "Cannot return null from a non-@Nullable component method"));
    PlaybackMaskFragmentInjector.injectQuizApi(instance, Preconditions.checkNotNull(coreComponent.quizApi(), "Cannot return null from a non-@Nullable component method"));
    PlaybackMaskFragmentInjector.injectClassGameService(instance, Preconditions.checkNotNull(coreComponent.classGameService(), "Cannot return null from a non-@Nullable component method"));
    // The cached PlaybackPkManager, also held by PkPanelViewModel.
    PlaybackMaskFragmentInjector.injectPlaybackPkManager(instance, playbackPkManagerProvider.get());
    return instance;
  }

  // Only the view model factory is set; the fragment gets nothing else from this component.
  private TeacherRtcFragment injectTeacherRtcMembers(TeacherRtcFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21475);
    if (proxyResult.isSupported) {
      return (TeacherRtcFragment) proxyResult.result;
    }
    RtcFragmentInjector.injectViewModelFactory(instance, teacherRtcViewModelFactory());
    return instance;
  }

  // Scene and listener registry come straight from coreComponent at injection time, not through
  // the adapters stored in initialize.
  private CourseWareFragment injectCourseWareMembers(CourseWareFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21476);
    if (proxyResult.isSupported) {
      return (CourseWareFragment) proxyResult.result;
    }
    CourseWareMembersInjector.injectViewModelFactory(instance, courseWareViewModelFactory());
    CourseWareMembersInjector.injectScene(instance, Preconditions.checkNotNull(coreComponent.scene(), "Cannot return null from a non-@Nullable component method"));
    CourseWareMembersInjector.injectPlaybackListenerRegistry(instance, Preconditions.checkNotNull(coreComponent.playbackListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // The app log is the component-wide cached EventSink.
  private VoteFragment injectVoteMembers(VoteFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21477);
    if (proxyResult.isSupported) {
      return (VoteFragment) proxyResult.result;
    }
    VoteFragmentInjector.injectAppLog(instance, applogEventSinkFactoryProvider.get());
    VoteFragmentInjector.injectScene(instance, Preconditions.checkNotNull(coreComponent.scene(), "Cannot return null from a non-@Nullable component method"));
    VoteFragmentInjector.injectViewModelFactory(instance, voteViewModelFactory());
    return instance;
  }

  // The logger member is the shared app log; the factory builds LiveSurveyViewModel.
  private PlaybackSurveyFragment injectSurveyMembers(PlaybackSurveyFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21478);
    if (proxyResult.isSupported) {
      return (PlaybackSurveyFragment) proxyResult.result;
    }
    SurveyFragmentMembersInjector.injectLogger(instance, applogEventSinkFactoryProvider.get());
    PlaybackSurveyFragmentMembersInjector.injectViewModelFactory(instance, liveSurveyViewModelFactory());
    return instance;
  }

  // Room id comes from classId, the same value as roomIdProvider.
  private PlaybackSignInFragment injectSignInMembers(PlaybackSignInFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21479);
    if (proxyResult.isSupported) {
      return (PlaybackSignInFragment) proxyResult.result;
    }
    SignInFragmentMembers.injectRoomId(instance, classId);
    SignInFragmentMembers.injectGestureDetectHelper(instance, gestureHubProvider.get());
    PlaybackSignInFragmentMembers.injectViewModelFactory(instance, signInViewModelFactory());
    return instance;
  }

  // Fills an existing logger in place and returns the same object; goldAnimConfig is its only
  // caller.
  private StimulateCommonHonorLogger setHonorLoggerConfig(StimulateCommonHonorLogger instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21480);
    if (proxyResult.isSupported) {
      return (StimulateCommonHonorLogger) proxyResult.result;
    }
    HonorLoggerInjector.injectAppLog(instance, applogEventSinkFactoryProvider.get());
    // Uses the arguments field rather than bundleProvider; both hold the builder's Bundle.
    HonorLoggerInjector.injectCommonBundle(instance, arguments);
    return instance;
  }

  // The logger from goldAnimConfig is new per injection, unlike the cached app log inside it.
  private GoldAnimFragment injectGoldAnimMembers(GoldAnimFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21481);
    if (proxyResult.isSupported) {
      return (GoldAnimFragment) proxyResult.result;
    }
    GoldAnimFragmentInjector.injectStimulate(instance, goldAnimConfig());
    GoldAnimViewModelInjector.injectViewModelFactory(instance, goldViewModelFactory());
    return instance;
  }

  // Gets both the classroomType chosen at build time and a LifeObserver built for this injection.
  private CoursewareVideoFragment injectCoursewareVideoMembers(CoursewareVideoFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21482);
    if (proxyResult.isSupported) {
      return (CoursewareVideoFragment) proxyResult.result;
    }
    CoursewareVideoFragmentInjector.injectViewModelFactory(instance, videoViewModelFactory());
    CoursewareVideoFragmentInjector.injectRoomId(instance, classId);
    CoursewareVideoFragmentInjector.injectScene(instance, Preconditions.checkNotNull(coreComponent.scene(), "Cannot return null from a non-@Nullable component method"));
    CoursewareVideoFragmentInjector.injectClassType(instance, classroomType);
    CoursewareVideoFragmentInjector.injectUserStreamStore(instance, Preconditions.checkNotNull(coreComponent.userStreamStore(), "Cannot return null from a non-@Nullable component method"));
    CoursewareVideoFragmentInjector.injectLifeObserver(instance, lifeObserver());
    return instance;
  }

  // The arguments Bundle is injected here directly and also reaches ClassGameViewModel through
  // bundleProvider.
  private ClassGameFragment injectClassGameMembers(ClassGameFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21483);
    if (proxyResult.isSupported) {
      return (ClassGameFragment) proxyResult.result;
    }
    ClassGameFragmentInjector.injectViewModelFactory(instance, classGameViewModelFactory());
    ClassGameFragmentInjector.injectScene(instance, Preconditions.checkNotNull(coreComponent.scene(), "Cannot return null from a non-@Nullable component method"));
    ClassGameFragmentInjector.injectAppLog(instance, applogEventSinkFactoryProvider.get());
    ClassGameFragmentInjector.injectArguments(instance, arguments);
    ClassGameFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    return instance;
  }

  // Room id, app log and gesture hub are set through InteractiveQuizFragmentInjector, the factory
  // through PlaybackInteractiveQuizFragmentInjector.
  private PlaybackInteractiveQuizFragment injectInteractiveQuizMembers(
      PlaybackInteractiveQuizFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21484);
    if (proxyResult.isSupported) {
      return (PlaybackInteractiveQuizFragment) proxyResult.result;
    }
    InteractiveQuizFragmentInjector.injectRoomId(instance, classId);
    InteractiveQuizFragmentInjector.injectAppLog(instance, applogEventSinkFactoryProvider.get());
    InteractiveQuizFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    PlaybackInteractiveQuizFragmentInjector.injectViewModelFactory(instance, interactiveQuizViewModelFactory());
    return instance;
  }

  // Receives the same cached QuizController that its mask and quiz view models share.
  private QuizStaticFragment injectQuizStaticMembers(QuizStaticFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21485);
    if (proxyResult.isSupported) {
      return (QuizStaticFragment) proxyResult.result;
    }
    QuizStaticFragmentInjector.injectViewModelFactory(instance, quizStaticViewModelFactory());
    QuizStaticFragmentInjector.injectRoomId(instance, classId);
    QuizStaticFragmentInjector.injectScene(instance, Preconditions.checkNotNull(coreComponent.scene(), "Cannot return null from a non-@Nullable component method"));
    QuizStaticFragmentInjector.injectAppLog(instance, applogEventSinkFactoryProvider.get());
    QuizStaticFragmentInjector.injectGestureHub(instance, gestureHubProvider.get());
    QuizStaticFragmentInjector.injectQuizController(instance, quizControllerProvider.get());
    return instance;
  }

  // Room id comes from classId; the view model factory wraps an unscoped provider.
  private AudioFollowFragment injectAudioFollowMembers(AudioFollowFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21486);
    if (proxyResult.isSupported) {
      return (AudioFollowFragment) proxyResult.result;
    }
    AudioFollowFragmentInjector.injectRoomId(instance, classId);
    AudioFollowFragmentInjector.injectViewModelFactory(instance, audioFollowViewModelFactory());
    AudioFollowFragmentInjector.injectAppLog(instance, applogEventSinkFactoryProvider.get());
    return instance;
  }

  // Scene and listener registry are read from coreComponent at injection time.
  private PKFragment injectPkMembers(PKFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21487);
    if (proxyResult.isSupported) {
      return (PKFragment) proxyResult.result;
    }
    PKFragmentInjector.injectViewModelFactory(instance, pkPanelViewModelFactory());
    PKFragmentInjector.injectAppLog(instance, applogEventSinkFactoryProvider.get());
    PKFragmentInjector.injectScene(instance, Preconditions.checkNotNull(coreComponent.scene(), "Cannot return null from a non-@Nullable component method"));
    PKFragmentInjector.injectPlaybackListenerRegistry(instance, Preconditions.checkNotNull(coreComponent.playbackListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Only the envelope view model factory is set.
  private EnvelopePlaybackFragment injectEnvelopeMembers(EnvelopePlaybackFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21488);
    if (proxyResult.isSupported) {
      return (EnvelopePlaybackFragment) proxyResult.result;
    }
    EnvelopePlaybackFragmentInjector.injectViewModelFactory(instance, envelopeViewModelFactory());
    return instance;
  }

  // Only the stopwatch view model factory is set.
  private PlaybackStopwatchFragment injectStopwatchMembers(PlaybackStopwatchFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21489);
    if (proxyResult.isSupported) {
      return (PlaybackStopwatchFragment) proxyResult.result;
    }
    PlaybackStopwatchInjector.injectViewModelFactory(instance, stopwatchViewModelFactory());
    return instance;
  }

  // Uses RtcFragmentInjector, the same injector as TeacherRtcFragment.
  private TeacherBigRtcFragment injectTeacherBigRtcMembers(TeacherBigRtcFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21490);
    if (proxyResult.isSupported) {
      return (TeacherBigRtcFragment) proxyResult.result;
    }
    RtcFragmentInjector.injectViewModelFactory(instance, teacherRtcViewModelFactory());
    return instance;
  }

  // The feedback logger comes from coreComponent.feedbackLogger and is distinct from the cached
  // app log injected first.
  private TriFeedbackFragment injectTriFeedbackMembers(TriFeedbackFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21491);
    if (proxyResult.isSupported) {
      return (TriFeedbackFragment) proxyResult.result;
    }
    TriFeedbackFragmentInjector.injectAppLog(instance, applogEventSinkFactoryProvider.get());
    TriFeedbackFragmentInjector.injectRoomContext(instance, Preconditions.checkNotNull(coreComponent.roomContext(), "Cannot return null from a non-@Nullable component method"));
    TriFeedbackFragmentInjector.injectLogger(instance, Preconditions.checkNotNull(coreComponent.feedbackLogger(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // The ballot factory wraps the unscoped BallotViewModel provider.
  private TrisplitGroupBallotFragment injectTrisplitBallotMembers(
      TrisplitGroupBallotFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21492);
    if (proxyResult.isSupported) {
      return (TrisplitGroupBallotFragment) proxyResult.result;
    }
    TrisplitGroupFragmentInjector.injectScene(instance, Preconditions.checkNotNull(coreComponent.scene(), "Cannot return null from a non-@Nullable component method"));
    TrisplitGroupFragmentInjector.injectAppLog(instance, applogEventSinkFactoryProvider.get());
    TrisplitGroupFragmentInjector.injectViewModelFactory(instance, ballotViewModelFactory());
    return instance;
  }

  // Only the rate view model factory is set.
  private EVHalfPlaybackRateFragment injectRateMembers(EVHalfPlaybackRateFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21493);
    if (proxyResult.isSupported) {
      return (EVHalfPlaybackRateFragment) proxyResult.result;
    }
    EVHalfPlaybackRateFragmentInjector.injectViewModelFactory(instance, rateViewModelFactory());
    return instance;
  }

  // Uses TeacherHighCameraFragmentInjector but the same teacher RTC factory as the other teacher
  // fragments.
  private TeacherHighCameraFragment injectTeacherHighCameraMembers(
      TeacherHighCameraFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21494);
    if (proxyResult.isSupported) {
      return (TeacherHighCameraFragment) proxyResult.result;
    }
    TeacherHighCameraFragmentInjector.injectViewModelFactory(instance, teacherRtcViewModelFactory());
    return instance;
  }

  // Broadest injection: two view model factories, a directly built speech view model, core room
  // info, room context and quiz API, the app log, the cached PKManager and a new audio controller.
  private StudentPlaybackFragment injectStudentPlaybackMembers(StudentPlaybackFragment instance) {
    final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21495);
    if (proxyResult.isSupported) {
      return (StudentPlaybackFragment) proxyResult.result;
    }
    StudentPlaybackFragmentInjector.injectVmFactory(instance, studentPlaybackViewModelFactory());
    // A second mask factory, separate from the one injected into PlaybackMaskFragment.
    StudentPlaybackFragmentInjector.injectMaskVmFactory(instance, maskViewModelFactory());
    // A new SpeechMicPlaybackViewModel per injection, not tied to any Lazy.
    StudentPlaybackFragmentInjector.injectSpeechPlaybackViewModel(instance, speechMicPlaybackViewModel());
    StudentPlaybackFragmentInjector.injectRoomInfo(instance, Preconditions.checkNotNull(coreComponent.roomInfo(), "Cannot return null from a non-@Nullable component method"));
    StudentPlaybackFragmentInjector.injectRoomContext(instance, Preconditions.checkNotNull(coreComponent.roomContext(), "Cannot return null from a non-@Nullable component method"));
    StudentPlaybackFragmentInjector.injectQuizApi(instance, Preconditions.checkNotNull(coreComponent.quizApi(), "Cannot return null from a non-@Nullable component method"));
    StudentPlaybackFragmentInjector.injectAppLog(instance, applogEventSinkFactoryProvider.get());
    // The cached PKManager, the same one held inside PlaybackPkManagerImpl.
    StudentPlaybackFragmentInjector.injectPkManager(instance, pkManagerProvider.get());
    // A new PlaybackAudioController per injection.
    StudentPlaybackFragmentInjector.injectAudioController(instance, playbackAudioController());
    return instance;
  }

  // Chat wall subcomponent; as an inner class it reads the outer studentChatViewModelProvider and
  // app log and adds no providers of its own.
  private final class StudentChatWallSubcomponentImpl implements StudentChatWallSubcomponent {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private StudentChatWallSubcomponentImpl(
        StudentChatWallFragment fragmentParam) {
    }

    /**
     * A new Lazy over the cached chat view model provider, so the chat and chat wall fragments
     * resolve to one StudentChatViewModel.
     */
    private ViewModelFactory<StudentChatViewModel> studentChatViewModelFactory() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21526);
      if (proxyResult.isSupported) {
        return (ViewModelFactory<StudentChatViewModel>) proxyResult.result;
      }
      return ViewModelFactoryProvider.create(DoubleCheck.lazy(studentChatViewModelProvider));
    }

    @Override
    public void inject(StudentChatWallFragment arg) {
      if (PatchProxy.proxy(new Object[]{arg}, this, CHANGE_QUICK_REDIRECT, false, 21527).isSupported) {
        return;
      }
      injectMembers(arg);
    }

    /**
     * Sets the chat view model factory and the shared app log as logger.
     */
    private StudentChatWallFragment injectMembers(StudentChatWallFragment instance) {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21528);
      if (proxyResult.isSupported) {
        return (StudentChatWallFragment) proxyResult.result;
      }
      StudentChatWallFragmentInjector.injectViewModelFactory(instance, studentChatViewModelFactory());
      StudentChatWallFragmentInjector.injectLogger(instance, applogEventSinkFactoryProvider.get());
      return instance;
    }
  }

  // build fails with IllegalStateException unless a non-null fragment was set first.
  private final class StudentChatWallBuilder implements StudentChatWallSubcomponent.Builder {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    /**
     * Checked by build; null until fragment or setFragment is called.
     */
    private StudentChatWallFragment wallFragmentHolder;

    @Override
    public StudentChatWallSubcomponent.Builder fragment(StudentChatWallFragment arg) {
      return setFragment(arg);
    }

    public StudentChatWallBuilder setFragment(StudentChatWallFragment arg) {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg}, this, CHANGE_QUICK_REDIRECT, false, 21524);
      if (proxyResult.isSupported) {
        return (StudentChatWallBuilder) proxyResult.result;
      }
      // Null is rejected at once with NullPointerException; a second call replaces the stored
      // fragment.
      this.wallFragmentHolder = Preconditions.checkNotNull(arg);
      return this;
    }

    @Override
    public StudentChatWallSubcomponent build() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21525);
      if (proxyResult.isSupported) {
        return (StudentChatWallSubcomponent) proxyResult.result;
      }
      // Stops construction when no fragment was set, naming StudentChatWallFragment in the
      // exception.
      Preconditions.checkBuilderRequirement(wallFragmentHolder, StudentChatWallFragment.class);
      return new StudentChatWallSubcomponentImpl(wallFragmentHolder);
    }
  }

  // Chat subcomponent; beyond the shared chat view model it assembles a ViewItemAdapter for each
  // injection.
  private final class StudentChatSubcomponentImpl implements StudentChatSubcomponent {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    @Override
    public void inject(StudentChatFragment arg) {
      if (PatchProxy.proxy(new Object[]{arg}, this, CHANGE_QUICK_REDIRECT, false, 21522).isSupported) {
        return;
      }
      injectMembers(arg);
    }

    /**
     * Adapter, factory, gesture hub, app log and the core ASR engine are set in that order; the
     * ASR getter is null-checked at injection time.
     */
    private StudentChatFragment injectMembers(StudentChatFragment instance) {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21523);
      if (proxyResult.isSupported) {
        return (StudentChatFragment) proxyResult.result;
      }
      // A new adapter per injection, built from viewHolderFactories.
      StudentChatFragmentInjector.injectAdapter(instance, viewItemAdapter());
      StudentChatFragmentInjector.injectViewModelFactory(instance, studentChatViewModelFactory());
      StudentChatFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
      StudentChatFragmentInjector.injectLogger(instance, applogEventSinkFactoryProvider.get());
      StudentChatFragmentInjector.injectAsrEngine(instance, Preconditions.checkNotNull(coreComponent.asrEngine(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Same pattern as the chat wall subcomponent, resolving to the shared cached
     * StudentChatViewModel.
     */
    private ViewModelFactory<StudentChatViewModel> studentChatViewModelFactory() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21521);
      if (proxyResult.isSupported) {
        return (ViewModelFactory<StudentChatViewModel>) proxyResult.result;
      }
      return ViewModelFactoryProvider.create(DoubleCheck.lazy(studentChatViewModelProvider));
    }

    /**
     * Wraps the view-type map produced by viewHolderFactories in a new adapter.
     */
    private ViewItemAdapter viewItemAdapter() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21520);
      if (proxyResult.isSupported) {
        return (ViewItemAdapter) proxyResult.result;
      }
      return new ViewItemAdapter(viewHolderFactories());
    }

    /**
     * ViewItemMapFactory turns the pair set into a map from view type to holder factory.
     */
    private Map<Integer, ViewHolderFactory> viewHolderFactories() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21519);
      if (proxyResult.isSupported) {
        return (Map<Integer, ViewHolderFactory>) proxyResult.result;
      }
      return ViewItemMapFactory.create(viewHolderPairs());
    }

    /**
     * Assembles the holder pairs the chat list can render.
     */
    private Set<Pair<Integer, ViewHolderFactory>> viewHolderPairs() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21518);
      if (proxyResult.isSupported) {
        return (Set<Pair<Integer, ViewHolderFactory>>) proxyResult.result;
      }
      // Four contributions: the trisplit pair, the cached PK pair, the default pair and a chat
      // info pair rebuilt on each call; SetBuilder yields a Set, so equal pairs would count once.
      return SetBuilder.<Pair<Integer, ViewHolderFactory>>newSetBuilder(4).add(TrisplitPairFactory.providePair()).add(pkPairProvider.get()).add(ViewHolderPairs.provideDefaultPair()).add(chatInfoPair()).build();
    }

    /**
     * Built from coreComponent.imApi() each call; a null ImApi throws NullPointerException.
     */
    private Pair<Integer, ViewHolderFactory> chatInfoPair() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21517);
      if (proxyResult.isSupported) {
        return (Pair<Integer, ViewHolderFactory>) proxyResult.result;
      }
      return ImPairFactory.provideChatInfo(Preconditions.checkNotNull(coreComponent.imApi(), "Cannot return null from a non-@Nullable component method"));
    }

    private StudentChatSubcomponentImpl(
        StudentChatFragment fragmentParam) {
    }
  }

  // build fails with IllegalStateException unless a non-null fragment was set first.
  private final class StudentChatBuilder implements StudentChatSubcomponent.Builder {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private StudentChatFragment fragmentHolder;

    @Override
    public StudentChatSubcomponent.Builder fragment(StudentChatFragment arg) {
      return setFragment(arg);
    }

    public StudentChatBuilder setFragment(StudentChatFragment arg) {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg}, this, CHANGE_QUICK_REDIRECT, false, 21515);
      if (proxyResult.isSupported) {
        return (StudentChatBuilder) proxyResult.result;
      }
      // Rejects null at once; repeated calls keep only the last fragment.
      this.fragmentHolder = Preconditions.checkNotNull(arg);
      return this;
    }

    @Override
    public StudentChatSubcomponent build() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21516);
      if (proxyResult.isSupported) {
        return (StudentChatSubcomponent) proxyResult.result;
      }
      // Stops construction when no fragment was set, naming StudentChatFragment in the exception.
      Preconditions.checkBuilderRequirement(fragmentHolder, StudentChatFragment.class);
      return new StudentChatSubcomponentImpl(fragmentHolder);
    }
  }

  // Compete-mic subcomponent; creates its own view model provider from outer providers and builds
  // a five-pair adapter per injection.
  private final class CompeteMicSubcomponentImpl implements CompeteMicSubcomponent {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    /**
     * Set once in initialize and unscoped, so each get builds a new CompeteMicViewModel; each
     * factory's Lazy keeps the first one.
     */
    private Provider<CompeteMicViewModel> speechMicViewModelProvider;

    /**
     * initialize runs in the constructor, so the provider is set before inject can be called.
     */
    private CompeteMicSubcomponentImpl(final CompeteMicFragment fragmentParam) {
      initialize(fragmentParam);
    }

    private ViewModelFactory<CompeteMicViewModel> competeMicViewModelFactory() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21507);
      if (proxyResult.isSupported) {
        return (ViewModelFactory<CompeteMicViewModel>) proxyResult.result;
      }
      return ViewModelFactoryProvider.create(DoubleCheck.lazy(speechMicViewModelProvider));
    }

    /**
     * Built from coreComponent.userInfoSource() on each call.
     */
    private Pair<Integer, ViewHolderFactory> userRankPair() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21508);
      if (proxyResult.isSupported) {
        return (Pair<Integer, ViewHolderFactory>) proxyResult.result;
      }
      return UserRankPairFactory.provideWithUserInfo(Preconditions.checkNotNull(coreComponent.userInfoSource(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Five contributions: trisplit, cached PK, default, the user rank pair rebuilt each call and a
     * rank pair; equal pairs would collapse in the resulting Set.
     */
    private Set<Pair<Integer, ViewHolderFactory>> viewHolderPairs() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21509);
      if (proxyResult.isSupported) {
        return (Set<Pair<Integer, ViewHolderFactory>>) proxyResult.result;
      }
      return SetBuilder.<Pair<Integer, ViewHolderFactory>>newSetBuilder(5).add(TrisplitPairFactory.providePair()).add(pkPairProvider.get()).add(ViewHolderPairs.provideDefaultPair()).add(userRankPair()).add(RankPairFactory.providePair()).build();
    }

    /**
     * Converts the pair set into the view-type map.
     */
    private Map<Integer, ViewHolderFactory> viewHolderFactories() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21510);
      if (proxyResult.isSupported) {
        return (Map<Integer, ViewHolderFactory>) proxyResult.result;
      }
      return ViewItemMapFactory.create(viewHolderPairs());
    }

    /**
     * A new adapter each call, hence one per injected fragment.
     */
    private ViewItemAdapter viewItemAdapter() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21511);
      if (proxyResult.isSupported) {
        return (ViewItemAdapter) proxyResult.result;
      }
      return new ViewItemAdapter(viewHolderFactories());
    }

    /**
     * If a patch claims this call, speechMicViewModelProvider stays null unless the patch sets it.
     */
    private void initialize(final CompeteMicFragment fragmentParam) {
      if (PatchProxy.proxy(new Object[]{fragmentParam}, this, CHANGE_QUICK_REDIRECT, false, 21512).isSupported) {
        return;
      }
      // Every input is an outer field assigned in the outer initialize, so this depends on the
      // outer component being fully built.
      this.speechMicViewModelProvider = CompeteMicViewModelFactory.create(competeMicConfigProvider, classroom_RoomContextProvider, classroom_PlaybackProvider2, apertureProvider, applogEventSinkFactoryProvider, classroom_UserInfoSourceProvider, roomIdProvider, competeMicStateApiProvider);
    }

    @Override
    public void inject(CompeteMicFragment arg) {
      if (PatchProxy.proxy(new Object[]{arg}, this, CHANGE_QUICK_REDIRECT, false, 21513).isSupported) {
        return;
      }
      injectMembers(arg);
    }

    /**
     * Room context and Scene come from coreComponent at injection time; classroomType is the value
     * fixed at build.
     */
    private CompeteMicFragment injectMembers(CompeteMicFragment instance) {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21514);
      if (proxyResult.isSupported) {
        return (CompeteMicFragment) proxyResult.result;
      }
      CompeteMicFragmentInjector.injectRoomContext(instance, Preconditions.checkNotNull(coreComponent.roomContext(), "Cannot return null from a non-@Nullable component method"));
      CompeteMicFragmentInjector.injectScene(instance, Preconditions.checkNotNull(coreComponent.scene(), "Cannot return null from a non-@Nullable component method"));
      CompeteMicFragmentInjector.injectClassroomType(instance, classroomType);
      CompeteMicFragmentInjector.injectViewModelFactory(instance, competeMicViewModelFactory());
      CompeteMicFragmentInjector.injectAdapter(instance, viewItemAdapter());
      return instance;
    }
  }

  // build fails with IllegalStateException unless a non-null fragment was set first.
  private final class CompeteMicBuilder implements CompeteMicSubcomponent.Builder {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private CompeteMicFragment fragmentHolder;

    @Override
    public CompeteMicSubcomponent.Builder fragment(CompeteMicFragment arg) {
      return setFragment(arg);
    }

    public CompeteMicBuilder setFragment(CompeteMicFragment arg) {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg}, this, CHANGE_QUICK_REDIRECT, false, 21505);
      if (proxyResult.isSupported) {
        return (CompeteMicBuilder) proxyResult.result;
      }
      // Rejects null immediately; a later call overwrites the stored fragment.
      this.fragmentHolder = Preconditions.checkNotNull(arg);
      return this;
    }

    @Override
    public CompeteMicSubcomponent build() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21506);
      if (proxyResult.isSupported) {
        return (CompeteMicSubcomponent) proxyResult.result;
      }
      // Stops construction when no fragment was set, naming CompeteMicFragment in the exception.
      Preconditions.checkBuilderRequirement(fragmentHolder, CompeteMicFragment.class);
      return new CompeteMicSubcomponentImpl(fragmentHolder);
    }
  }

  // Adapter from coreComponent.imApi() to a raw Provider; get keeps nothing, so each call asks the
  // core component again, and a null result throws NullPointerException with the message shown.
  // Feeds the StudentChatViewModel factory.
  private static class GetImApiProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getImApi();
    }

    GetImApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public ImApi getImApi() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21539);
      if (proxyResult.isSupported) {
        return (ImApi) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.imApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for the compete-mic state API; feeds only the compete-mic view model
  // provider.
  private static class GetCompeteMicStateApiProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getCompeteMicStateApi();
    }

    GetCompeteMicStateApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public CompeteMicStateApi getCompeteMicStateApi() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21544);
      if (proxyResult.isSupported) {
        return (CompeteMicStateApi) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.competeMicStateApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for UserInfoSource; feeds the compete-mic view model provider.
  private static class GetUserInfoSourceProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getUserInfoSource();
    }

    GetUserInfoSourceProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public UserInfoSource getUserInfoSource() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21558);
      if (proxyResult.isSupported) {
        return (UserInfoSource) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.userInfoSource(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for CompeteMicConfig; feeds the compete-mic view model provider.
  private static class GetCompeteMicConfigProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getCompeteMicConfig();
    }

    GetCompeteMicConfigProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public CompeteMicConfig getCompeteMicConfig() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21535);
      if (proxyResult.isSupported) {
        return (CompeteMicConfig) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.competeMicConfig(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for LagMonitor; feeds only StudentPlaybackViewModelFactory.
  private static class GetLagMonitorProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getLagMonitor();
    }

    GetLagMonitorProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public LagMonitor getLagMonitor() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21540);
      if (proxyResult.isSupported) {
        return (LagMonitor) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.lagMonitor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for ToolsApi; feeds the student playback and companion view model
  // factories.
  private static class GetToolsApiProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getToolsApi();
    }

    GetToolsApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public ToolsApi getToolsApi() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21541);
      if (proxyResult.isSupported) {
        return (ToolsApi) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.toolsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for PageApi; feeds the student playback and companion view model
  // factories.
  private static class GetPageApiProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getPageApi();
    }

    GetPageApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public PageApi getPageApi() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21545);
      if (proxyResult.isSupported) {
        return (PageApi) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.pageApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for BallotApi; feeds BallotViewModelFactory.
  private static class GetBallotApiProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getBallotApi();
    }

    GetBallotApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public BallotApi getBallotApi() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21532);
      if (proxyResult.isSupported) {
        return (BallotApi) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.ballotApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for StopwatchApi; feeds the playback stopwatch view model factory.
  private static class GetStopwatchApiProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getStopwatchApi();
    }

    GetStopwatchApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public StopwatchApi getStopwatchApi() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21555);
      if (proxyResult.isSupported) {
        return (StopwatchApi) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.stopwatchApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for EnvelopeApi; feeds the envelope playback view model factory.
  private static class GetEnvelopeApiProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getEnvelopeApi();
    }

    GetEnvelopeApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public EnvelopeApi getEnvelopeApi() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21537);
      if (proxyResult.isSupported) {
        return (EnvelopeApi) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.envelopeApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for FollowApi; feeds the audio follow, student playback and companion
  // view model factories.
  private static class GetFollowApiProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getFollowApi();
    }

    GetFollowApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public FollowApi getFollowApi() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21531);
      if (proxyResult.isSupported) {
        return (FollowApi) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.followApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for QuizApiService; feeds the interactive quiz view model factory.
  private static class GetQuizApiServiceProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getQuizApiService();
    }

    GetQuizApiServiceProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public QuizApiService getQuizApiService() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21551);
      if (proxyResult.isSupported) {
        return (QuizApiService) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.quizApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for QuizApi; feeds the interactive quiz and static quiz view model
  // factories.
  private static class GetQuizApiProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getQuizApi();
    }

    GetQuizApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public QuizApi getQuizApi() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21550);
      if (proxyResult.isSupported) {
        return (QuizApi) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.quizApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for ClassVideoApi; feeds VideoViewModelFactory.
  private static class GetClassVideoApiProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getClassVideoApi();
    }

    GetClassVideoApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public ClassVideoApi getClassVideoApi() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21534);
      if (proxyResult.isSupported) {
        return (ClassVideoApi) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.classVideoApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // The one adapter over BaseComponent rather than PlaybackComponent; feeds the rank list and
  // stimulate repositories, both of which are cached.
  private static class GetServiceProviderProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final BaseComponent baseComponent;

    @Override
    public Object get() {
      return getServiceProvider();
    }

    GetServiceProviderProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    public ServiceProvider getServiceProvider() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21529);
      if (proxyResult.isSupported) {
        return (ServiceProvider) proxyResult.result;
      }
      return Preconditions.checkNotNull(baseComponent.serviceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for StimulateApi; feeds GoldViewModelFactory.
  private static class GetStimulateApiProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getStimulateApi();
    }

    GetStimulateApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public StimulateApi getStimulateApi() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21554);
      if (proxyResult.isSupported) {
        return (StimulateApi) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.stimulateApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for SignManager; feeds the playback sign-in view model factory.
  private static class GetSignManagerProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getSignManager();
    }

    GetSignManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public SignManager getSignManager() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21553);
      if (proxyResult.isSupported) {
        return (SignManager) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.signManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for SurveyManager; feeds LiveSurveyViewModelFactory.
  private static class GetSurveyManagerProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getSurveyManager();
    }

    GetSurveyManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public SurveyManager getSurveyManager() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21556);
      if (proxyResult.isSupported) {
        return (SurveyManager) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.surveyManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for VoteService; feeds VoteViewModelFactory.
  private static class GetVoteServiceProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getVoteService();
    }

    GetVoteServiceProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public VoteService getVoteService() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21560);
      if (proxyResult.isSupported) {
        return (VoteService) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.voteService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for CoursewareApi; feeds CourseWareViewModelFactory.
  private static class GetCoursewareApiProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getCoursewareApi();
    }

    GetCoursewareApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public CoursewareApi getCoursewareApi() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21536);
      if (proxyResult.isSupported) {
        return (CoursewareApi) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.coursewareApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for Scene; feeds the courseware, gold and class game view model
  // factories.
  private static class GetSceneProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getScene();
    }

    GetSceneProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public Scene getScene() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21549);
      if (proxyResult.isSupported) {
        return (Scene) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.scene(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for UserStreamStore; feeds the cached teacher RTC view model.
  private static class GetUserStreamStoreProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getUserStreamStore();
    }

    GetUserStreamStoreProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public UserStreamStore getUserStreamStore() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21559);
      if (proxyResult.isSupported) {
        return (UserStreamStore) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.userStreamStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for PrivateChatProvider; feeds the teacher RTC view model.
  private static class GetPrivateChatProviderProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getPrivateChatProvider();
    }

    GetPrivateChatProviderProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public PrivateChatProvider getPrivateChatProvider() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21548);
      if (proxyResult.isSupported) {
        return (PrivateChatProvider) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.privateChatProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for ApertureProvider; feeds the teacher RTC and compete-mic view model
  // providers.
  private static class GetApertureProviderProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getApertureProvider();
    }

    GetApertureProviderProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public ApertureProvider getApertureProvider() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21530);
      if (proxyResult.isSupported) {
        return (ApertureProvider) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.apertureProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for ClassroomStateProvider; feeds the teacher RTC and video view model
  // factories.
  private static class GetClassroomStateProviderProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getClassroomStateProvider();
    }

    GetClassroomStateProviderProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public ClassroomStateProvider getClassroomStateProvider() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21557);
      if (proxyResult.isSupported) {
        return (ClassroomStateProvider) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.classroomStateProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for FsmSubscriber; feeds only PKManagerImplFactory.
  private static class GetFsmSubscriberProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getFsmSubscriber();
    }

    GetFsmSubscriberProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public FsmSubscriber getFsmSubscriber() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21538);
      if (proxyResult.isSupported) {
        return (FsmSubscriber) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.fsmSubscriber(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for MessageDispatcher; feeds only PKManagerImplFactory.
  private static class GetMessageDispatcherProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getMessageDispatcher();
    }

    GetMessageDispatcherProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public MessageDispatcher getMessageDispatcher() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21542);
      if (proxyResult.isSupported) {
        return (MessageDispatcher) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.messageDispatcher(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for PlaybackListenerRegistry; feeds the PK manager, class game,
  // interactive quiz, student playback, companion and compete-mic providers.
  private static class GetPlaybackListenerRegistryProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getPlaybackListenerRegistry();
    }

    GetPlaybackListenerRegistryProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public PlaybackListenerRegistry getPlaybackListenerRegistry() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21546);
      if (proxyResult.isSupported) {
        return (PlaybackListenerRegistry) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.playbackListenerRegistry(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for MessageHost; feeds only the playback mask view model factory.
  private static class GetMessageHostProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getMessageHost();
    }

    GetMessageHostProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public MessageHost getMessageHost() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21543);
      if (proxyResult.isSupported) {
        return (MessageHost) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.messageHost(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for ClassroomPlayer; feeds the mask, interactive quiz, stopwatch, rate,
  // student playback and companion view model factories.
  private static class GetClassroomPlayerProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getClassroomPlayer();
    }

    GetClassroomPlayerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public ClassroomPlayer getClassroomPlayer() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21547);
      if (proxyResult.isSupported) {
        return (ClassroomPlayer) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.classroomPlayer(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for ClassGameService; feeds the mask and class game view model factories.
  private static class GetClassGameServiceProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getClassGameService();
    }

    GetClassGameServiceProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public ClassGameService getClassGameService() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21533);
      if (proxyResult.isSupported) {
        return (ClassGameService) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.classGameService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for RoomContext, the most widely used adapter: mask, PK managers, teacher
  // RTC, sign-in, gold, video, class game, stopwatch, both playback view models and compete-mic
  // all take it.
  private static class GetRoomContextProvider implements Provider {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    @Override
    public Object get() {
      return getRoomContext();
    }

    GetRoomContextProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    public RoomContext getRoomContext() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21552);
      if (proxyResult.isSupported) {
        return (RoomContext) proxyResult.result;
      }
      return Preconditions.checkNotNull(coreComponent.roomContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Collects the seven inputs: each bind method forwards to a set method that rejects null, and
  // build refuses to construct the component until all seven are set.
  private static final class StudentPlaybackComponentBuilder implements StudentPlaybackComponent2.Builder {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    /**
     * Filled by bindRoomId and passed as roomId, which becomes classId and roomIdProvider.
     */
    private String classIdValue;

    /**
     * Filled by bindCourseId and passed as courseId.
     */
    private String classIdHolder;

    /**
     * Filled by bindUserId and passed as userId.
     */
    private String sessionId;

    private ClassroomType classroomTypeValue;

    private Bundle argumentsValue;

    private PlaybackComponent coreComponent;

    private BaseComponent baseComponent;

    /**
     * Forwards to setClassroomTypeValue; the value reaches the courseware video and compete-mic
     * fragments.
     */
    @Override
    public StudentPlaybackComponent2.Builder bindClassroomType(ClassroomType kind) {
      return setClassroomTypeValue(kind);
    }

    /**
     * Forwards to setCoreComponent; every core-backed adapter and inject helper reads this object.
     */
    @Override
    public StudentPlaybackComponent2.Builder bindCoreModule(PlaybackComponent k) {
      return setCoreComponent(k);
    }

    /**
     * Stores the user id in sessionId.
     */
    @Override
    public StudentPlaybackComponent2.Builder bindUserId(String s) {
      return setSessionId(s);
    }

    /**
     * Forwards to setBaseComponent; only the network service adapter reads it.
     */
    @Override
    public StudentPlaybackComponent2.Builder bindBaseModule(BaseComponent base) {
      return setBaseComponent(base);
    }

    /**
     * Stores the course id in classIdHolder, not in classIdValue.
     */
    @Override
    public StudentPlaybackComponent2.Builder bindCourseId(String s) {
      return setClassIdHolder(s);
    }

    /**
     * Forwards to setArgumentsValue; the Bundle feeds the app log, class game and honor logger.
     */
    @Override
    public StudentPlaybackComponent2.Builder bindArguments(Bundle arg) {
      return setArgumentsValue(arg);
    }

    /**
     * Stores the room id in classIdValue.
     */
    @Override
    public StudentPlaybackComponent2.Builder bindRoomId(String s) {
      return setClassIdValue(s);
    }

    public StudentPlaybackComponentBuilder setClassIdValue(String s) {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, CHANGE_QUICK_REDIRECT, false, 21497);
      if (proxyResult.isSupported) {
        return (StudentPlaybackComponentBuilder) proxyResult.result;
      }
      // Null throws NullPointerException at once; calling again replaces the earlier value.
      this.classIdValue = Preconditions.checkNotNull(s);
      return this;
    }

    public StudentPlaybackComponentBuilder setClassIdHolder(String s) {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, CHANGE_QUICK_REDIRECT, false, 21498);
      if (proxyResult.isSupported) {
        return (StudentPlaybackComponentBuilder) proxyResult.result;
      }
      // Same null rule and overwrite behaviour as the other setters.
      this.classIdHolder = Preconditions.checkNotNull(s);
      return this;
    }

    public StudentPlaybackComponentBuilder setSessionId(String s) {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, CHANGE_QUICK_REDIRECT, false, 21499);
      if (proxyResult.isSupported) {
        return (StudentPlaybackComponentBuilder) proxyResult.result;
      }
      // Same null rule; this value becomes the userId constructor argument.
      this.sessionId = Preconditions.checkNotNull(s);
      return this;
    }

    public StudentPlaybackComponentBuilder setClassroomTypeValue(ClassroomType kind) {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{kind}, this, CHANGE_QUICK_REDIRECT, false, 21500);
      if (proxyResult.isSupported) {
        return (StudentPlaybackComponentBuilder) proxyResult.result;
      }
      // Same null rule; the enum value is kept unchanged.
      this.classroomTypeValue = Preconditions.checkNotNull(kind);
      return this;
    }

    public StudentPlaybackComponentBuilder setArgumentsValue(Bundle arg) {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg}, this, CHANGE_QUICK_REDIRECT, false, 21501);
      if (proxyResult.isSupported) {
        return (StudentPlaybackComponentBuilder) proxyResult.result;
      }
      // Same null rule; the Bundle is stored by reference.
      this.argumentsValue = Preconditions.checkNotNull(arg);
      return this;
    }

    public StudentPlaybackComponentBuilder setCoreComponent(PlaybackComponent k) {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{k}, this, CHANGE_QUICK_REDIRECT, false, 21502);
      if (proxyResult.isSupported) {
        return (StudentPlaybackComponentBuilder) proxyResult.result;
      }
      // Same null rule; the core component is stored by reference and shared by all adapters.
      this.coreComponent = Preconditions.checkNotNull(k);
      return this;
    }

    public StudentPlaybackComponentBuilder setBaseComponent(BaseComponent base) {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base}, this, CHANGE_QUICK_REDIRECT, false, 21503);
      if (proxyResult.isSupported) {
        return (StudentPlaybackComponentBuilder) proxyResult.result;
      }
      // Same null rule; the base component is reached only through GetServiceProviderProvider.
      this.baseComponent = Preconditions.checkNotNull(base);
      return this;
    }

    @Override
    public StudentPlaybackComponent2 build() {
      final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21504);
      if (proxyResult.isSupported) {
        return (StudentPlaybackComponent2) proxyResult.result;
      }
      // Checks run in field order and the first unset value throws IllegalStateException naming
      // its type; the three String checks all name String, so the message alone does not tell
      // which id was left unset.
      Preconditions.checkBuilderRequirement(classIdValue, String.class);
      Preconditions.checkBuilderRequirement(classIdHolder, String.class);
      Preconditions.checkBuilderRequirement(sessionId, String.class);
      Preconditions.checkBuilderRequirement(classroomTypeValue, ClassroomType.class);
      Preconditions.checkBuilderRequirement(argumentsValue, Bundle.class);
      Preconditions.checkBuilderRequirement(coreComponent, PlaybackComponent.class);
      Preconditions.checkBuilderRequirement(baseComponent, BaseComponent.class);
      // Argument order maps classIdValue to roomId, classIdHolder to courseId and sessionId to
      // userId; a new component, with its own caches, is created on every call.
      return new StudentPlaybackComponent(baseComponent, coreComponent, classIdValue, classIdHolder, sessionId, classroomTypeValue, argumentsValue);
    }
  }
}
