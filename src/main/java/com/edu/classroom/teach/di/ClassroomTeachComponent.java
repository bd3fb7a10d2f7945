/*
 * Builds and holds the object graph for the student half-screen playback screen. A Builder
 * collects a base component, a playback component, room and session values and a Bundle, and build
 * creates this component, whose initialize wires Provider chains in dependency order. Most
 * collaborators come from the PlaybackComponent through small Provider classes that query it again
 * on every get, while a few are created here and kept as one instance per component by
 * DoubleCheck. Each inject method fills a fragment's fields, often with a ViewModelFactory over a
 * lazy Provider, and getCompeteMicBuilder opens a nested component that reuses the outer
 * providers. Every method first asks PatchProxy.proxy whether patchRedirect handles the call and,
 * if so, returns that result instead of running its own body.
 */
package com.edu.classroom.teach.di;

import android.os.Bundle;

import com.android.clivia.ViewHolderFactory;
import com.android.clivia.ViewHolderMapFactory;
import com.android.clivia.ViewHolderPairFactory;
import com.android.clivia.ViewItemAdapter;
import com.edu.classroom.ClassroomLogger;
import com.edu.classroom.ClassroomNavigator;
import com.edu.classroom.CompeteMicHalfFragment;
import com.edu.classroom.CompeteMicHalfFragmentInjector;
import com.edu.classroom.CompeteMicManager;
import com.edu.classroom.CompeteMicViewModel;
import com.edu.classroom.CompeteMicViewModel_Factory;
import com.edu.classroom.RoomConfig;
import com.edu.classroom.StreamManager;
import com.edu.classroom.action.ActionManager;
import com.edu.classroom.base.ClassroomType;
import com.edu.classroom.base.applog.AppLogger;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.network.NetworkService;
import com.edu.classroom.base.ui.GestureDetectHelper;
import com.edu.classroom.base.ui.GestureDetectHelper_Factory;
import com.edu.classroom.base.ui.di.DiUiProvider;
import com.edu.classroom.base.ui.di.DiUiProvider_Factory;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactoryProvider;
import com.edu.classroom.classgame.api.ClassGameManager;
import com.edu.classroom.classgame.ui.ClassGameViewModel;
import com.edu.classroom.classgame.ui.ClassGameViewModel_Factory;
import com.edu.classroom.classgame.ui.HalfClassGameFragment;
import com.edu.classroom.classgame.ui.HalfClassGameFragment_MembersInjector;
import com.edu.classroom.classvideo.api.ClassVideoManager;
import com.edu.classroom.classvideo.api.LifeObserver;
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment;
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment_MembersInjector;
import com.edu.classroom.classvideo.ui.viewmodel.VideoViewModel;
import com.edu.classroom.classvideo.ui.viewmodel.VideoViewModel_Factory;
import com.edu.classroom.core.ClassroomRepository;
import com.edu.classroom.core.PlaybackComponent;
import com.edu.classroom.core.Scene;
import com.edu.classroom.core.lag.LagMonitor;
import com.edu.classroom.courseware.api.CoursewareManager;
import com.edu.classroom.courseware.ui.CourseWareViewModel;
import com.edu.classroom.courseware.ui.CourseWareViewModel_Factory;
import com.edu.classroom.courseware.ui.HalfCourseWareFragment;
import com.edu.classroom.courseware.ui.HalfCourseWareFragment_MembersInjector;
import com.edu.classroom.envelope.api.EnvelopeApi;
import com.edu.classroom.envelope.manager.EnvelopeManager;
import com.edu.classroom.envelope.manager.EnvelopeManager_Factory;
import com.edu.classroom.envelope.playback.EnvelopePlaybackFragment;
import com.edu.classroom.envelope.playback.EnvelopePlaybackFragment_MembersInjector;
import com.edu.classroom.envelope.playback.EnvelopePlaybackViewModel;
import com.edu.classroom.envelope.playback.EnvelopePlaybackViewModel_Factory;
import com.edu.classroom.follow.api.FollowManager;
import com.edu.classroom.follow.ui.half.HalfAudioFollowFragment;
import com.edu.classroom.follow.ui.half.HalfAudioFollowFragment_MembersInjector;
import com.edu.classroom.follow.ui.half.viewmodel.HalfFollowViewModel;
import com.edu.classroom.follow.ui.half.viewmodel.HalfFollowViewModel_Factory;
import com.edu.classroom.im.api.ChatDataController;
import com.edu.classroom.im.ui.half.adapter.HalfChatAdapter;
import com.edu.classroom.im.ui.half.adapter.HalfChatAdapter_Factory;
import com.edu.classroom.im.ui.half.view.HalfStudentChatFragment;
import com.edu.classroom.im.ui.half.view.HalfStudentChatFragment_MembersInjector;
import com.edu.classroom.im.ui.half.viewmodel.ChatVisibilityViewModel;
import com.edu.classroom.im.ui.half.viewmodel.ChatVisibilityViewModel_Factory;
import com.edu.classroom.im.ui.half.viewmodel.HalfStudentChatViewModel;
import com.edu.classroom.im.ui.half.viewmodel.HalfStudentChatViewModel_Factory;
import com.edu.classroom.message.MessageDispatcher;
import com.edu.classroom.page.api.PageManager;
import com.edu.classroom.pk.core.item.PkViewItemFactory;
import com.edu.classroom.playback.PlaybackManager;
import com.edu.classroom.private_chat.PrivateChatManager;
import com.edu.classroom.quiz.api.QuizManager;
import com.edu.classroom.quiz.api.apiservice.QuizApiService;
import com.edu.classroom.quiz.ui.InteractiveQuizFragment_MembersInjector;
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizFragment;
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizFragment_MembersInjector;
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizViewModel;
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizViewModel_Factory;
import com.edu.classroom.quiz.ui.manager.QuizUiManager;
import com.edu.classroom.quiz.ui.manager.QuizUiManager_Factory;
import com.edu.classroom.quiz.ui.normal.HalfQuizStaticFragment;
import com.edu.classroom.quiz.ui.normal.HalfQuizStaticFragment_MembersInjector;
import com.edu.classroom.quiz.ui.normal.QuizStaticViewModel;
import com.edu.classroom.quiz.ui.normal.QuizStaticViewModel_Factory;
import com.edu.classroom.repository.ClassroomRepositoryImpl;
import com.edu.classroom.repository.ClassroomRepositoryImpl_Factory;
import com.edu.classroom.room.RoomManager;
import com.edu.classroom.signin.repo.SignInRepository;
import com.edu.classroom.signin.ui.LiveSignInFragment;
import com.edu.classroom.signin.ui.LiveSignInFragmentMembers_MembersInjector;
import com.edu.classroom.signin.ui.PlaybackSignInFragment;
import com.edu.classroom.signin.ui.PlaybackSignInFragmentMembers_MembersInjector;
import com.edu.classroom.signin.ui.SignInFragmentMembers_MembersInjector;
import com.edu.classroom.signin.viewmodel.LiveSignInViewModel;
import com.edu.classroom.signin.viewmodel.LiveSignInViewModel_Factory;
import com.edu.classroom.signin.viewmodel.PlaybackSignInViewModel;
import com.edu.classroom.signin.viewmodel.PlaybackSignInViewModel_Factory;
import com.edu.classroom.stimulate.api.StimulateManager;
import com.edu.classroom.stimulate.common.business.CommonBusiness;
import com.edu.classroom.stimulate.common.business.CommonBusiness_Factory;
import com.edu.classroom.stimulate.common.log.HonorLogger;
import com.edu.classroom.stimulate.common.log.HonorLogger_Factory;
import com.edu.classroom.stimulate.common.log.HonorLogger_MembersInjector;
import com.edu.classroom.stimulate.common.logic.StimulateLogic;
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment;
import com.edu.classroom.stimulate.common.ui.GoldAnimFragmentViewModel_MembersInjector;
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment_MembersInjector;
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModel;
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModel_Factory;
import com.edu.classroom.stimulate.half.impl.HalfStimulateLogic;
import com.edu.classroom.stimulate.half.impl.HalfStimulateLogic_Factory;
import com.edu.classroom.stimulate.half.item.HalfStimulateItemFactory;
import com.edu.classroom.student.mic.CompeteMicHalfSubcomponent;
import com.edu.classroom.student.mic.RankPairFactory;
import com.edu.classroom.student.mic.UserRankPairFactory;
import com.edu.classroom.teach.SpeechMicPlaybackViewModel;
import com.edu.classroom.teach.StudentHalfPlaybackFragment;
import com.edu.classroom.teach.StudentHalfPlaybackFragment_MembersInjector;
import com.edu.classroom.teach.StudentHalfPlaybackViewModel;
import com.edu.classroom.teach.StudentHalfPlaybackViewModel_Factory;
import com.edu.classroom.teach.applog.TeachAppLog;
import com.edu.classroom.teach.applog.TeachAppLog_Factory;
import com.edu.classroom.teach.component.mask.BaseMaskFragment_MembersInjector;
import com.edu.classroom.teach.component.mask.half.base.EVHalfBaseMaskFragment_MembersInjector;
import com.edu.classroom.teach.component.mask.half.ui.EVHalfPlaybackMaskFragment;
import com.edu.classroom.teach.component.mask.half.ui.EVHalfPlaybackMaskFragment_MembersInjector;
import com.edu.classroom.teach.component.mask.half.viewmodel.EVHalfPlaybackMaskViewModel;
import com.edu.classroom.teach.component.mask.half.viewmodel.EVHalfPlaybackMaskViewModel_Factory;
import com.edu.classroom.teach.component.rate.view.EVHalfPlaybackRateFragment;
import com.edu.classroom.teach.component.rate.view.EVHalfPlaybackRateFragment_MembersInjector;
import com.edu.classroom.teach.component.rate.viewmodel.EVHalfPlaybackRateViewModel;
import com.edu.classroom.teach.component.rate.viewmodel.EVHalfPlaybackRateViewModel_Factory;
import com.edu.classroom.teacher.TeacherRtcFragment;
import com.edu.classroom.teacher.TeacherRtcFragmentMembers_MembersInjector;
import com.edu.classroom.teacher.TeacherRtcViewModel;
import com.edu.classroom.teacher.TeacherRtcViewModel_Factory;
import com.edu.classroom.tools.api.provider.MarkProvider;
import com.edu.classroom.tools.ballot.BallotManager;
import com.edu.classroom.tools.ballot.ui.BallotFragment;
import com.edu.classroom.tools.ballot.ui.BallotFragment_MembersInjector;
import com.edu.classroom.tools.ui.BallotViewModel;
import com.edu.classroom.tools.ui.BallotViewModel_Factory;
import com.edu.classroom.user.api.UserManager;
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
 * Instances come only from Builder.build, because the constructor is private. Each instance owns
 * its own DoubleCheck-scoped objects, so two builds give two independent sets of shared helpers
 * such as the app log, the quiz UI manager and the chat adapter, even when both builds are given
 * the same playback component.
 */
public final class ClassroomTeachComponent implements StudentHalfPlaybackComponent {
  /**
   * Read by PatchProxy.proxy at the start of every method of this class. Each nested class
   * declares its own static field of the same name, so redirection for a nested class is looked up
   * through that class's field, not this one.
   */
  public static ChangeQuickRedirect patchRedirect;

  /**
   * The Provider fields below are all assigned once in initialize and never reassigned. Those
   * wrapped by DoubleCheck.provider give one shared instance per component. The rest either query
   * the playback component on each get or build a new object on each get.
   */
  private Provider<ChatDataController> chatDataControllerProvider;

  /**
   * Scoped. The same adapter instance goes into ChatVisibilityViewModel and into
   * StudentHalfPlaybackFragment, so state kept in the adapter is seen by both.
   */
  private Provider<HalfChatAdapter> halfChatAdapterProvider;

  private Provider<ClassVideoManager> classVideoManagerProvider;

  /**
   * Backed by the playback component's getMicFsmManager result, which the code hands out as the
   * ClassroomNavigator.
   */
  private Provider<ClassroomNavigator> navigatorProvider;

  /**
   * Scoped, so every ChatVisibilityViewModel built by this component receives the same
   * EnvelopeManager.
   */
  private Provider<EnvelopeManager> envelopeManagerProvider;

  private Provider<ChatVisibilityViewModel> chatVisibilityViewModelProvider;

  private Provider<HalfStudentChatViewModel> halfStudentChatViewModelProvider;

  /**
   * Backed by the playback component's getPlaybackListenerRegistry result, which is handed out as
   * the ActionManager.
   */
  private Provider<ActionManager> actionManagerProvider;

  private Provider<ClassGameViewModel> classGameViewModelProvider;

  private Provider<EVHalfPlaybackRateViewModel> rateViewModelProvider;

  private Provider<QuizManager> quizManagerProvider;

  private Provider<QuizApiService> quizApiServiceProvider;

  private Provider<PlaybackInteractiveQuizViewModel> playbackQuizViewModelProvider;

  private Provider<QuizStaticViewModel> quizStaticViewModelProvider;

  private Provider<StreamManager> streamManagerProvider;

  /**
   * Backed by getApertureProvider of the playback component, handed out as the RoomConfig.
   */
  private Provider<RoomConfig> roomConfigProvider;

  private Provider<PrivateChatManager> privateChatManagerProvider;

  /**
   * Backed by getUserStreamStore of the playback component, handed out as the ClassroomLogger.
   */
  private Provider<ClassroomLogger> classroomLoggerProvider;

  private Provider<TeacherRtcViewModel> teacherRtcViewModelProvider;

  private Provider<EnvelopeApi> envelopeApiProvider;

  private Provider<EnvelopePlaybackViewModel> envelopePlaybackViewModelProvider;

  private Provider<LiveSignInViewModel> liveSignInViewModelProvider;

  private Provider<StimulateManager> stimulateManagerProvider;

  private Provider<NetworkService> networkServiceProvider;

  /**
   * Builds a new ClassroomRepositoryImpl on each get. Code that needs the shared repository reads
   * classroomRepositoryProvider, which caches one of these per component.
   */
  private Provider<ClassroomRepositoryImpl> classroomRepositoryImplProvider;

  private Provider<ClassroomRepository> classroomRepositoryProvider;

  /**
   * Builds an HonorLogger through its factory from the app-log and bundle providers. It feeds only
   * the stimulate logic, apart from the field-injected logger that GoldAnimFragment receives.
   */
  private Provider<HonorLogger> honorLoggerProvider;

  private Provider<HalfStimulateLogic> halfStimulateLogicProvider;

  /**
   * The StimulateLogic binding is the HalfStimulateLogic from the field above, cached once per
   * component, so the gold view models all share one logic object.
   */
  private Provider<StimulateLogic> stimulateLogicProvider;

  private Provider<CommonBusiness> commonBusinessProvider;

  private Provider<GoldViewModel> goldViewModelProvider;

  private Provider<VideoViewModel> videoViewModelProvider;

  private Provider<PageManager> pageManagerProvider;

  private Provider<MarkProvider> toolsProvider;

  private Provider<LagMonitor> lagMonitorProvider;

  /**
   * Unscoped and fed by nine other providers. Each get therefore builds a new
   * StudentHalfPlaybackViewModel.
   */
  private Provider<StudentHalfPlaybackViewModel> studentHalfPlaybackViewModelProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<CompeteMicManager> competeMicManagerProvider;

  /**
   * Scoped. The compete-mic item set reads it, so every adapter built there shares this one pair.
   */
  private Provider<Pair<Integer, ViewHolderFactory>> pkItemProvider;

  /**
   * Returns the session Bundle given to the builder on every get. The same object also sits in
   * sessionBundle for injectors that take it directly.
   */
  private Provider<Bundle> bundleProvider;

  /**
   * Unscoped TeachAppLog provider. Other code reads appLogProvider, which caches one TeachAppLog
   * behind the AppLogger type.
   */
  private Provider<TeachAppLog> teachAppLogProvider;

  /**
   * Scoped. Every injector and view-model factory that takes an AppLogger gets this one
   * TeachAppLog for the lifetime of the component.
   */
  private Provider<AppLogger> appLogProvider;

  /**
   * Scoped. The mask, sign-in, quiz, class game and static quiz fragments all share one
   * GestureDetectHelper.
   */
  private Provider<GestureDetectHelper> gestureDetectHelperProvider;

  private Provider<RoomManager> roomManagerProvider;

  private Provider<ClassGameManager> classGameManagerProvider;

  private Provider<PlaybackManager> playbackManagerProvider;

  private Provider<DiUiProvider> diUiProvider;

  private Provider<MessageDispatcher> messageDispatcherProvider;

  private Provider<EVHalfPlaybackMaskViewModel> maskViewModelProvider;

  /**
   * Scoped and widely shared. The mask fragment, the static quiz fragment, the chat view models,
   * the playback quiz view model and the student playback view model all work on one
   * QuizUiManager.
   */
  private Provider<QuizUiManager> quizUiManagerProvider;

  private Provider<BallotManager> ballotManagerProvider;

  private Provider<BallotViewModel> ballotViewModelProvider;

  /**
   * Always returns the room id given to the builder. Several view models take it in provider form,
   * while injectors use the plain roomId field.
   */
  private Provider<String> roomIdProvider;

  private Provider<Scene> sceneProvider;

  private Provider<CoursewareManager> coursewareManagerProvider;

  private Provider<CourseWareViewModel> courseWareViewModelProvider;

  private Provider<FollowManager> followManagerProvider;

  private Provider<HalfFollowViewModel> halfFollowViewModelProvider;

  private Provider<SignInRepository> signInRepositoryProvider;

  private Provider<PlaybackSignInViewModel> playbackSignInViewModelProvider;

  /**
   * These four final fields hold values that injectors read directly rather than through a
   * provider. The room id and Bundle are the builder's objects, the playback component is queried
   * for managers during injection, and the classroom type goes only to the courseware video
   * fragment.
   */
  private final String roomId;

  private final PlaybackComponent coreComponent;

  private final Bundle sessionBundle;

  private final ClassroomType classroomType;

  /**
   * Only the room id, the playback component, the Bundle and the room type are kept as fields. The
   * session id and room mode reach initialize as arguments only. The fields are set before
   * initialize runs, which matters only because the injectors later read them.
   */
  private ClassroomTeachComponent(BaseComponent componentProvider,
      PlaybackComponent coreComponent, String commonRoomId, String commonSessionId,
      String commonRoomMode, ClassroomType commonRoomType, Bundle commonSessionBundle) {
    this.roomId = commonRoomId;
    this.coreComponent = coreComponent;
    this.sessionBundle = commonSessionBundle;
    this.classroomType = commonRoomType;
    initialize(componentProvider, coreComponent, commonRoomId, commonSessionId, commonRoomMode, commonRoomType, commonSessionBundle);
  }

  public static StudentHalfPlaybackComponent.Builder newBuilder() {
    // If the redirect supports the call, its result is returned as the builder. Otherwise a fresh
    // Builder starts with all seven inputs unset.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 21153);
    if (result.isSupported) {
      return (StudentHalfPlaybackComponent.Builder) result.result;
    }
    return new Builder();
  }

  /**
   * Each call wraps the unscoped mask view-model provider in a new DoubleCheck.lazy. That Lazy
   * builds at most one view model, on its first get, so two factories obtained from two calls
   * build two separate view models.
   */
  private ViewModelFactory<EVHalfPlaybackMaskViewModel> maskViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21154);
    if (result.isSupported) {
      return (ViewModelFactory<EVHalfPlaybackMaskViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(maskViewModelProvider));
  }

  /**
   * Same pattern as the mask factory. The ballot view model behind the Lazy is new for each
   * factory, while the BallotManager it receives comes from the playback component on each build.
   */
  private ViewModelFactory<BallotViewModel> ballotViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21155);
    if (result.isSupported) {
      return (ViewModelFactory<BallotViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(ballotViewModelProvider));
  }

  /**
   * The course-ware view model behind this Lazy takes the room id, scene and courseware manager
   * providers, so building it queries the playback component for the scene and manager at that
   * moment.
   */
  private ViewModelFactory<CourseWareViewModel> courseWareViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21156);
    if (result.isSupported) {
      return (ViewModelFactory<CourseWareViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(courseWareViewModelProvider));
  }

  /**
   * One call gives one Lazy over the unscoped follow view-model provider, and
   * HalfAudioFollowFragment injection makes one call per fragment.
   */
  private ViewModelFactory<HalfFollowViewModel> halfFollowViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21157);
    if (result.isSupported) {
      return (ViewModelFactory<HalfFollowViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(halfFollowViewModelProvider));
  }

  /**
   * Lazy over the unscoped playback sign-in view-model provider. The live sign-in counterpart
   * wraps a scoped provider instead, so only that one shares its view model across fragments.
   */
  private ViewModelFactory<PlaybackSignInViewModel> playbackSignInViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21158);
    if (result.isSupported) {
      return (ViewModelFactory<PlaybackSignInViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(playbackSignInViewModelProvider));
  }

  /**
   * Each half-chat view model built through this Lazy also gets its own ChatVisibilityViewModel,
   * because the visibility provider it depends on is unscoped.
   */
  private ViewModelFactory<HalfStudentChatViewModel> halfChatViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21159);
    if (result.isSupported) {
      return (ViewModelFactory<HalfStudentChatViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(halfStudentChatViewModelProvider));
  }

  private ViewModelFactory<ClassGameViewModel> classGameViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21160);
    if (result.isSupported) {
      return (ViewModelFactory<ClassGameViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(classGameViewModelProvider));
  }

  /**
   * The rate view model depends only on the playback manager provider.
   */
  private ViewModelFactory<EVHalfPlaybackRateViewModel> rateViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21161);
    if (result.isSupported) {
      return (ViewModelFactory<EVHalfPlaybackRateViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(rateViewModelProvider));
  }

  /**
   * The playback quiz view model behind this Lazy combines the quiz manager, action manager,
   * playback manager, quiz API service and the scoped QuizUiManager.
   */
  private ViewModelFactory<PlaybackInteractiveQuizViewModel> playbackQuizViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21162);
    if (result.isSupported) {
      return (ViewModelFactory<PlaybackInteractiveQuizViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(playbackQuizViewModelProvider));
  }

  private ViewModelFactory<QuizStaticViewModel> quizStaticViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21163);
    if (result.isSupported) {
      return (ViewModelFactory<QuizStaticViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(quizStaticViewModelProvider));
  }

  /**
   * Unlike most factories here, the provider under this Lazy is scoped. Every factory, and so
   * every TeacherRtcFragment injected by this component, ends up with the same
   * TeacherRtcViewModel.
   */
  private ViewModelFactory<TeacherRtcViewModel> teacherRtcViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21164);
    if (result.isSupported) {
      return (ViewModelFactory<TeacherRtcViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(teacherRtcViewModelProvider));
  }

  /**
   * The envelope view model takes only the EnvelopeApi provider, which queries the playback
   * component when the view model is built.
   */
  private ViewModelFactory<EnvelopePlaybackViewModel> envelopeViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21165);
    if (result.isSupported) {
      return (ViewModelFactory<EnvelopePlaybackViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(envelopePlaybackViewModelProvider));
  }

  /**
   * The provider under this Lazy is scoped, so all live sign-in fragments injected here share one
   * LiveSignInViewModel. Playback sign-in fragments each get their own.
   */
  private ViewModelFactory<LiveSignInViewModel> liveSignInViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21166);
    if (result.isSupported) {
      return (ViewModelFactory<LiveSignInViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(liveSignInViewModelProvider));
  }

  /**
   * Creates a new HonorLogger with no constructor arguments and then fills its fields through
   * injectStimulateCommon. Each call gives a separate logger that shares the scoped app log and
   * the session Bundle.
   */
  private HonorLogger stimulateCommonComponentProvider() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21167);
    if (result.isSupported) {
      return (HonorLogger) result.result;
    }
    return injectStimulateCommon(HonorLogger_Factory.newInstance());
  }

  /**
   * The gold view model itself is new per Lazy, but the stimulate logic and CommonBusiness it
   * receives are scoped, so every gold view model in this component shares them.
   */
  private ViewModelFactory<GoldViewModel> goldViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21168);
    if (result.isSupported) {
      return (ViewModelFactory<GoldViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(goldViewModelProvider));
  }

  /**
   * The video view model takes the stream manager, class video manager and room manager providers,
   * each querying the playback component when the view model is built.
   */
  private ViewModelFactory<VideoViewModel> videoViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21169);
    if (result.isSupported) {
      return (ViewModelFactory<VideoViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(videoViewModelProvider));
  }

  /**
   * Builds a new LifeObserver on every call around the class video manager fetched at that moment.
   * A null manager throws NullPointerException with the shown message before any observer exists.
   */
  private LifeObserver getLifeObserver() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21170);
    if (result.isSupported) {
      return (LifeObserver) result.result;
    }
    return new LifeObserver(Preconditions.checkNotNull(coreComponent.getClassVideoManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Lazy over the nine-dependency student playback view-model provider.
   * StudentHalfPlaybackFragment injection calls this once per fragment.
   */
  private ViewModelFactory<StudentHalfPlaybackViewModel> studentHalfViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21171);
    if (result.isSupported) {
      return (ViewModelFactory<StudentHalfPlaybackViewModel>) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(studentHalfPlaybackViewModelProvider));
  }

  /**
   * Built directly with new rather than through a ViewModelFactory, so every
   * StudentHalfPlaybackFragment injection gets a fresh instance. It takes the mic FSM manager,
   * aperture provider and playback listener registry from the playback component plus the scoped
   * app log. The first null getter result throws NullPointerException.
   */
  private SpeechMicPlaybackViewModel getSpeechMicPlaybackViewModel() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21172);
    if (result.isSupported) {
      return (SpeechMicPlaybackViewModel) result.result;
    }
    return new SpeechMicPlaybackViewModel(Preconditions.checkNotNull(coreComponent.getMicFsmManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreComponent.getApertureProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreComponent.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method"), appLogProvider.get());
  }

  /**
   * Assigns the provider fields in dependency order. Each create call captures the Provider
   * objects passed to it, so a field must already be set when a later line reads it; reading it
   * earlier would capture null and fail only when that object is first built. If the redirect
   * supports the call, this method assigns none of the fields.
   */
  private void initialize(final BaseComponent componentProvider, final PlaybackComponent coreComponent,
      final String commonRoomId, final String commonSessionId, final String commonRoomMode,
      final ClassroomType commonRoomType, final Bundle commonSessionBundle) {
    if (PatchProxy.proxy(new Object[]{componentProvider, coreComponent, commonRoomId, commonSessionId, commonRoomMode, commonRoomType, commonSessionBundle}, this, patchRedirect, false, 21173).isSupported) {
      return;
    }
    // The nested assignments run from the inside out: bundleProvider first, then
    // teachAppLogProvider built on it, then the scoped appLogProvider. Later lines and all
    // injectors read appLogProvider.
    this.appLogProvider = DoubleCheck.provider(this.teachAppLogProvider = TeachAppLog_Factory.create(this.bundleProvider = InstanceFactory.create(commonSessionBundle)));
    // Scoped helpers with no dependencies are created here but build their objects only on the
    // first get.
    this.gestureDetectHelperProvider = DoubleCheck.provider(GestureDetectHelper_Factory.create());
    // Providers built on coreComponent keep only the reference. The playback component's getters
    // run on each get, not now.
    this.roomManagerProvider = new RoomManagerProvider(coreComponent);
    this.classGameManagerProvider = new ClassGameManagerProvider(coreComponent);
    this.playbackManagerProvider = new PlaybackManagerProvider(coreComponent);
    this.diUiProvider = DoubleCheck.provider(DiUiProvider_Factory.create());
    this.messageDispatcherProvider = new MessageDispatcherProvider(coreComponent);
    // Needs the room, class game, playback, DiUi and message dispatcher providers assigned just
    // above. Moving this line above any of them would capture null.
    this.maskViewModelProvider = EVHalfPlaybackMaskViewModel_Factory.create(roomManagerProvider, classGameManagerProvider, playbackManagerProvider, diUiProvider, messageDispatcherProvider);
    this.quizUiManagerProvider = DoubleCheck.provider(QuizUiManager_Factory.create());
    // ballotManagerProvider is assigned inside the argument and then passed on. The field is set
    // before the ballot factory captures it.
    this.ballotViewModelProvider = BallotViewModel_Factory.create(this.ballotManagerProvider = new BallotManagerProvider(coreComponent));
    // Must stay above the course-ware, both sign-in, stimulate and student playback lines that
    // take it, and above any compete-mic component, which reads this field.
    this.roomIdProvider = InstanceFactory.create(commonRoomId);
    this.sceneProvider = new SceneProvider(coreComponent);
    this.coursewareManagerProvider = new CoursewareManagerProvider(coreComponent);
    this.courseWareViewModelProvider = CourseWareViewModel_Factory.create(roomIdProvider, sceneProvider, coursewareManagerProvider);
    // followManagerProvider is assigned inline and used only by this follow view-model factory.
    this.halfFollowViewModelProvider = HalfFollowViewModel_Factory.create(this.followManagerProvider = new FollowManagerProvider(coreComponent));
    // signInRepositoryProvider is assigned inline here and reused by the live sign-in line further
    // down, so this line has to stay above that one.
    this.playbackSignInViewModelProvider = PlaybackSignInViewModel_Factory.create(this.signInRepositoryProvider = new SignInRepositoryProvider(coreComponent), roomManagerProvider, roomIdProvider, appLogProvider);
    this.chatDataControllerProvider = new ChatDataControllerProvider(coreComponent);
    // Scoped adapter. It must exist before chatVisibilityViewModelProvider, which captures it on
    // the following lines.
    this.halfChatAdapterProvider = DoubleCheck.provider(HalfChatAdapter_Factory.create());
    this.classVideoManagerProvider = new ClassVideoManagerProvider(coreComponent);
    this.navigatorProvider = new NavigatorProvider(coreComponent);
    this.envelopeManagerProvider = DoubleCheck.provider(EnvelopeManager_Factory.create());
    // Depends on the scoped adapter, the scoped quiz UI manager and the scoped envelope manager
    // set above, plus three providers that query the playback component.
    this.chatVisibilityViewModelProvider = ChatVisibilityViewModel_Factory.create(halfChatAdapterProvider, quizUiManagerProvider, classVideoManagerProvider, classGameManagerProvider, navigatorProvider, envelopeManagerProvider);
    // Captures chatVisibilityViewModelProvider, so the visibility line must stay directly above or
    // at least earlier.
    this.halfStudentChatViewModelProvider = HalfStudentChatViewModel_Factory.create(chatDataControllerProvider, quizUiManagerProvider, sceneProvider, roomManagerProvider, chatVisibilityViewModelProvider);
    this.actionManagerProvider = new ActionManagerProvider(coreComponent);
    // The class game view model takes the session Bundle through bundleProvider, the same Bundle
    // that setBundle later gives to the fragment.
    this.classGameViewModelProvider = ClassGameViewModel_Factory.create(bundleProvider, classGameManagerProvider, sceneProvider, actionManagerProvider, roomManagerProvider);
    this.rateViewModelProvider = EVHalfPlaybackRateViewModel_Factory.create(playbackManagerProvider);
    this.quizManagerProvider = new QuizManagerProvider(coreComponent);
    this.quizApiServiceProvider = new QuizApiServiceProvider(coreComponent);
    // Needs both quiz providers assigned just above, as well as the action and playback manager
    // providers and the scoped quiz UI manager.
    this.playbackQuizViewModelProvider = PlaybackInteractiveQuizViewModel_Factory.create(quizManagerProvider, actionManagerProvider, playbackManagerProvider, quizApiServiceProvider, quizUiManagerProvider);
    this.quizStaticViewModelProvider = QuizStaticViewModel_Factory.create(quizManagerProvider);
    this.streamManagerProvider = new StreamManagerProvider(coreComponent);
    this.roomConfigProvider = new RoomConfigProvider(coreComponent);
    this.privateChatManagerProvider = new PrivateChatManagerProvider(coreComponent);
    this.classroomLoggerProvider = new ClassroomLoggerProvider(coreComponent);
    // The four playback-component providers above feed a scoped TeacherRtcViewModel factory, so
    // the first get fixes the instance for the component.
    this.teacherRtcViewModelProvider = DoubleCheck.provider(TeacherRtcViewModel_Factory.create(roomManagerProvider, streamManagerProvider, roomConfigProvider, privateChatManagerProvider, classroomLoggerProvider));
    this.envelopePlaybackViewModelProvider = EnvelopePlaybackViewModel_Factory.create(this.envelopeApiProvider = new EnvelopeApiProvider(coreComponent));
    // Same inputs as the playback sign-in view model, but wrapped in DoubleCheck, so only one
    // LiveSignInViewModel is built per component.
    this.liveSignInViewModelProvider = DoubleCheck.provider(LiveSignInViewModel_Factory.create(signInRepositoryProvider, roomManagerProvider, roomIdProvider, appLogProvider));
    this.stimulateManagerProvider = new StimulateManagerProvider(coreComponent);
    // Three nested assignments. First the network service provider, the only provider that reads
    // the base component. Then an unscoped repository implementation on it. Then the scoped
    // repository wrapper. networkServiceProvider is reused two lines below by CommonBusiness.
    this.classroomRepositoryProvider = DoubleCheck.provider(this.classroomRepositoryImplProvider = ClassroomRepositoryImpl_Factory.create(this.networkServiceProvider = new NetworkServiceProvider(componentProvider)));
    this.honorLoggerProvider = HonorLogger_Factory.create(appLogProvider, bundleProvider);
    // Needs classroomRepositoryProvider and honorLoggerProvider from the lines above. The half
    // logic stays unscoped, and the StimulateLogic binding caches one of them.
    this.stimulateLogicProvider = DoubleCheck.provider(this.halfStimulateLogicProvider = HalfStimulateLogic_Factory.create(classroomRepositoryProvider, roomIdProvider, honorLoggerProvider));
    this.commonBusinessProvider = DoubleCheck.provider(CommonBusiness_Factory.create(networkServiceProvider));
    // The gold view model draws on the stimulate manager, the scoped stimulate logic, the room
    // manager, the scoped CommonBusiness and the scene.
    this.goldViewModelProvider = GoldViewModel_Factory.create(stimulateManagerProvider, stimulateLogicProvider, roomManagerProvider, commonBusinessProvider, sceneProvider);
    this.videoViewModelProvider = VideoViewModel_Factory.create(streamManagerProvider, classVideoManagerProvider, roomManagerProvider);
    this.pageManagerProvider = new PageManagerProvider(coreComponent);
    this.toolsProvider = new ToolsProvider(coreComponent);
    this.lagMonitorProvider = new LagMonitorProvider(coreComponent);
    // The nine providers it takes must all be assigned by this point. The page, tools and lag
    // monitor providers are set on the three lines just above for that reason.
    this.studentHalfPlaybackViewModelProvider = StudentHalfPlaybackViewModel_Factory.create(roomIdProvider, roomManagerProvider, pageManagerProvider, playbackManagerProvider, actionManagerProvider, toolsProvider, quizUiManagerProvider, streamManagerProvider, lagMonitorProvider);
    // Only the compete-mic nested component reads these last three providers, which it does when
    // it is built from this instance's fields.
    this.userManagerProvider = new UserManagerProvider(coreComponent);
    this.competeMicManagerProvider = new CompeteMicManagerProvider(coreComponent);
    this.pkItemProvider = DoubleCheck.provider(PkViewItemFactory.create());
  }

  /**
   * Each public inject method delegates to a private inject method and ignores the returned
   * instance. The fragment is changed in place.
   */
  @Override
  public void inject(EVHalfPlaybackMaskFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21174).isSupported) {
      return;
    }
    injectMaskFragment(fragment);
  }

  @Override
  public void inject(BallotFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21175).isSupported) {
      return;
    }
    // Fills the scene, app log and a ballot view-model factory.
    injectBallotFragment(fragment);
  }

  @Override
  public void inject(HalfCourseWareFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21176).isSupported) {
      return;
    }
    // Fills the course-ware view-model factory, the scene and the action manager.
    injectCourseWareFragment(fragment);
  }

  @Override
  public void inject(HalfAudioFollowFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21177).isSupported) {
      return;
    }
    // Fills only the follow view-model factory and the scoped app log.
    injectAudioFollowFragment(fragment);
  }

  @Override
  public void inject(PlaybackSignInFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21178).isSupported) {
      return;
    }
    // Delegates to the playback sign-in injector, which shares its first two steps with the live
    // one.
    injectPlaybackSignInFragment(fragment);
  }

  @Override
  public void inject(HalfStudentChatFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21179).isSupported) {
      return;
    }
    // Fills the chat view-model factory, the ASR engine, the app log and the scene.
    injectStudentChatFragment(fragment);
  }

  @Override
  public void inject(HalfClassGameFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21180).isSupported) {
      return;
    }
    // Fills five members, including the raw session Bundle and the shared gesture helper.
    injectClassGameFragment(fragment);
  }

  @Override
  public void inject(EVHalfPlaybackRateFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21181).isSupported) {
      return;
    }
    // Fills only the rate view-model factory.
    injectRateFragment(fragment);
  }

  @Override
  public void inject(PlaybackInteractiveQuizFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21182).isSupported) {
      return;
    }
    // Fills the interactive-quiz base members and then the playback quiz factory.
    injectPlaybackQuizFragment(fragment);
  }

  @Override
  public void inject(HalfQuizStaticFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21183).isSupported) {
      return;
    }
    // Fills six members, including the room id and the shared quiz UI manager as quiz controller.
    injectQuizStaticFragment(fragment);
  }

  @Override
  public void inject(TeacherRtcFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21184).isSupported) {
      return;
    }
    // Fills only the factory whose view model is shared by every TeacherRtcFragment of this
    // component.
    injectTeacherRtcFragment(fragment);
  }

  /**
   * Returns a new builder on every call. Because that builder is an inner class of this instance,
   * the component it builds reads this instance's provider fields.
   */
  @Override
  public CompeteMicHalfSubcomponent.Builder getCompeteMicBuilder() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21185);
    if (result.isSupported) {
      return (CompeteMicHalfSubcomponent.Builder) result.result;
    }
    return new CompeteMicComponentBuilder();
  }

  @Override
  public void inject(EnvelopePlaybackFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21186).isSupported) {
      return;
    }
    // Fills only the envelope view-model factory.
    injectEnvelopeFragment(fragment);
  }

  @Override
  public void inject(LiveSignInFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21187).isSupported) {
      return;
    }
    // Fills the shared sign-in members and then a factory over the scoped live sign-in view model.
    injectLiveSignInFragment(fragment);
  }

  @Override
  public void inject(GoldAnimFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21188).isSupported) {
      return;
    }
    // Fills a fresh HonorLogger and a gold view-model factory.
    injectGoldAnimFragment(fragment);
  }

  @Override
  public void inject(CoursewareVideoFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21189).isSupported) {
      return;
    }
    // Fills six members, including a new LifeObserver and the classroom type.
    injectCoursewareVideoFragment(fragment);
  }

  @Override
  public void inject(StudentHalfPlaybackFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21190).isSupported) {
      return;
    }
    // Fills seven members, including a new speech mic view model and the shared chat adapter.
    injectStudentHalfPlayback(fragment);
  }

  /**
   * Fills members from superclass to subclass: BaseMaskFragment fields, then
   * EVHalfBaseMaskFragment fields, then the playback mask's own. Managers are read from the
   * playback component now, not through providers. A null getter result throws
   * NullPointerException after the earlier fields are already set, so the fragment is left only
   * partly filled.
   */
  private EVHalfPlaybackMaskFragment injectMaskFragment(EVHalfPlaybackMaskFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21191);
    if (result.isSupported) {
      return (EVHalfPlaybackMaskFragment) result.result;
    }
    BaseMaskFragment_MembersInjector.injectRoomId(instance, roomId);
    BaseMaskFragment_MembersInjector.injectAppLog(instance, appLogProvider.get());
    BaseMaskFragment_MembersInjector.injectGestureDetectHelper(instance, gestureDetectHelperProvider.get());
    EVHalfBaseMaskFragment_MembersInjector.injectRoomManager(instance, Preconditions.checkNotNull(coreComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
    EVHalfBaseMaskFragment_MembersInjector.injectFollowManager(instance, Preconditions.checkNotNull(coreComponent.getFollowManager(), "Cannot return null from a non-@Nullable component method"));
    EVHalfBaseMaskFragment_MembersInjector.injectQuizManager(instance, Preconditions.checkNotNull(coreComponent.getQuizManager(), "Cannot return null from a non-@Nullable component method"));
    EVHalfBaseMaskFragment_MembersInjector.injectGameManager(instance, Preconditions.checkNotNull(coreComponent.getClassGameManager(), "Cannot return null from a non-@Nullable component method"));
    EVHalfPlaybackMaskFragment_MembersInjector.injectViewModelFactory(instance, maskViewModelFactory());
    // The mark manager is the playback component's getToolsProvider result, the same object
    // ToolsProvider returns.
    EVHalfPlaybackMaskFragment_MembersInjector.injectMarkManager(instance, Preconditions.checkNotNull(coreComponent.getToolsProvider(), "Cannot return null from a non-@Nullable component method"));
    // The scoped QuizUiManager, the same instance the static quiz fragment and the student
    // playback view model receive.
    EVHalfPlaybackMaskFragment_MembersInjector.injectQuizUiManager(instance, quizUiManagerProvider.get());
    return instance;
  }

  private BallotFragment injectBallotFragment(BallotFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21192);
    if (result.isSupported) {
      return (BallotFragment) result.result;
    }
    // The scene is read from the playback component at injection time. The ballot view model
    // itself does not take one.
    BallotFragment_MembersInjector.injectScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    BallotFragment_MembersInjector.injectAppLog(instance, appLogProvider.get());
    BallotFragment_MembersInjector.injectViewModelFactory(instance, ballotViewModelFactory());
    return instance;
  }

  private HalfCourseWareFragment injectCourseWareFragment(HalfCourseWareFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21193);
    if (result.isSupported) {
      return (HalfCourseWareFragment) result.result;
    }
    HalfCourseWareFragment_MembersInjector.injectViewModelFactory(instance, courseWareViewModelFactory());
    HalfCourseWareFragment_MembersInjector.injectScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    // The action manager field receives getPlaybackListenerRegistry's result, the same source
    // ActionManagerProvider uses.
    HalfCourseWareFragment_MembersInjector.injectActionManager(instance, Preconditions.checkNotNull(coreComponent.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private HalfAudioFollowFragment injectAudioFollowFragment(HalfAudioFollowFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21194);
    if (result.isSupported) {
      return (HalfAudioFollowFragment) result.result;
    }
    HalfAudioFollowFragment_MembersInjector.injectAudioViewModelFactory(instance, halfFollowViewModelFactory());
    HalfAudioFollowFragment_MembersInjector.injectLogger(instance, appLogProvider.get());
    return instance;
  }

  private PlaybackSignInFragment injectPlaybackSignInFragment(PlaybackSignInFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21195);
    if (result.isSupported) {
      return (PlaybackSignInFragment) result.result;
    }
    // Shared sign-in members first, then the playback-specific factory. The live sign-in injector
    // repeats the same two shared steps with its own factory.
    SignInFragmentMembers_MembersInjector.injectRoomId(instance, roomId);
    SignInFragmentMembers_MembersInjector.injectGestureDetectHelper(instance, gestureDetectHelperProvider.get());
    PlaybackSignInFragmentMembers_MembersInjector.injectViewModelFactory(instance, playbackSignInViewModelFactory());
    return instance;
  }

  private HalfStudentChatFragment injectStudentChatFragment(HalfStudentChatFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21196);
    if (result.isSupported) {
      return (HalfStudentChatFragment) result.result;
    }
    HalfStudentChatFragment_MembersInjector.setViewModelFactory(instance, halfChatViewModelFactory());
    // The ASR engine is the playback component's getAsrManager result, fetched once at injection.
    HalfStudentChatFragment_MembersInjector.setAsrEngine(instance, Preconditions.checkNotNull(coreComponent.getAsrManager(), "Cannot return null from a non-@Nullable component method"));
    HalfStudentChatFragment_MembersInjector.setAppLog(instance, appLogProvider.get());
    HalfStudentChatFragment_MembersInjector.setScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private HalfClassGameFragment injectClassGameFragment(HalfClassGameFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21197);
    if (result.isSupported) {
      return (HalfClassGameFragment) result.result;
    }
    HalfClassGameFragment_MembersInjector.setViewModelFactory(instance, classGameViewModelFactory());
    HalfClassGameFragment_MembersInjector.setScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    HalfClassGameFragment_MembersInjector.setAppLog(instance, appLogProvider.get());
    // Passes the raw session Bundle field, the same object bundleProvider returns to the class
    // game view model.
    HalfClassGameFragment_MembersInjector.setBundle(instance, sessionBundle);
    // The gesture hub is the scoped GestureDetectHelper shared with the mask, quiz and sign-in
    // fragments.
    HalfClassGameFragment_MembersInjector.setGestureHub(instance, gestureDetectHelperProvider.get());
    return instance;
  }

  private EVHalfPlaybackRateFragment injectRateFragment(EVHalfPlaybackRateFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21198);
    if (result.isSupported) {
      return (EVHalfPlaybackRateFragment) result.result;
    }
    // A fresh Lazy per injection, so each rate fragment gets its own rate view model.
    EVHalfPlaybackRateFragment_MembersInjector.setViewModelFactory(instance, rateViewModelFactory());
    return instance;
  }

  private PlaybackInteractiveQuizFragment injectPlaybackQuizFragment(
      PlaybackInteractiveQuizFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21199);
    if (result.isSupported) {
      return (PlaybackInteractiveQuizFragment) result.result;
    }
    // InteractiveQuizFragment base members are filled before the playback quiz fragment's own
    // factory, in superclass-to-subclass order.
    InteractiveQuizFragment_MembersInjector.injectRoomId(instance, roomId);
    InteractiveQuizFragment_MembersInjector.injectAppLog(instance, appLogProvider.get());
    InteractiveQuizFragment_MembersInjector.injectGestureDetectHelper(instance, gestureDetectHelperProvider.get());
    PlaybackInteractiveQuizFragment_MembersInjector.injectViewModelFactory(instance, playbackQuizViewModelFactory());
    return instance;
  }

  private HalfQuizStaticFragment injectQuizStaticFragment(HalfQuizStaticFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21200);
    if (result.isSupported) {
      return (HalfQuizStaticFragment) result.result;
    }
    HalfQuizStaticFragment_MembersInjector.setViewModelFactory(instance, quizStaticViewModelFactory());
    HalfQuizStaticFragment_MembersInjector.setRoomId(instance, roomId);
    HalfQuizStaticFragment_MembersInjector.setScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    HalfQuizStaticFragment_MembersInjector.setAppLog(instance, appLogProvider.get());
    HalfQuizStaticFragment_MembersInjector.setGestureHub(instance, gestureDetectHelperProvider.get());
    // The quiz controller is the scoped QuizUiManager, shared with the view models that take
    // quizUiManagerProvider.
    HalfQuizStaticFragment_MembersInjector.setQuizController(instance, quizUiManagerProvider.get());
    return instance;
  }

  private TeacherRtcFragment injectTeacherRtcFragment(TeacherRtcFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21201);
    if (result.isSupported) {
      return (TeacherRtcFragment) result.result;
    }
    // The factory wraps the scoped TeacherRtcViewModel provider, so a second TeacherRtcFragment
    // sees the same view model.
    TeacherRtcFragmentMembers_MembersInjector.injectViewModelFactory(instance, teacherRtcViewModelFactory());
    return instance;
  }

  private EnvelopePlaybackFragment injectEnvelopeFragment(EnvelopePlaybackFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21202);
    if (result.isSupported) {
      return (EnvelopePlaybackFragment) result.result;
    }
    EnvelopePlaybackFragment_MembersInjector.injectViewModelFactory(instance, envelopeViewModelFactory());
    return instance;
  }

  private LiveSignInFragment injectLiveSignInFragment(LiveSignInFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21203);
    if (result.isSupported) {
      return (LiveSignInFragment) result.result;
    }
    // Same shared members as the playback sign-in injector. Only the factory differs, and here it
    // wraps the scoped live sign-in view model.
    SignInFragmentMembers_MembersInjector.injectRoomId(instance, roomId);
    SignInFragmentMembers_MembersInjector.injectGestureDetectHelper(instance, gestureDetectHelperProvider.get());
    LiveSignInFragmentMembers_MembersInjector.injectViewModelFactory(instance, liveSignInViewModelFactory());
    return instance;
  }

  /**
   * Field-injects a logger built without arguments: the scoped app log and the raw session Bundle.
   * HonorLogger_Factory.create takes the same two values through providers for the stimulate logic
   * path.
   */
  private HonorLogger injectStimulateCommon(HonorLogger instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21204);
    if (result.isSupported) {
      return (HonorLogger) result.result;
    }
    HonorLogger_MembersInjector.injectAppLog(instance, appLogProvider.get());
    HonorLogger_MembersInjector.injectCommonBundle(instance, sessionBundle);
    return instance;
  }

  private GoldAnimFragment injectGoldAnimFragment(GoldAnimFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21205);
    if (result.isSupported) {
      return (GoldAnimFragment) result.result;
    }
    // A new HonorLogger for each GoldAnimFragment injection, built by
    // stimulateCommonComponentProvider.
    GoldAnimFragment_MembersInjector.injectHonorLogger(instance, stimulateCommonComponentProvider());
    // The view-model factory is filled through a separate injector class after the honor logger.
    GoldAnimFragmentViewModel_MembersInjector.injectViewModelFactory(instance, goldViewModelFactory());
    return instance;
  }

  private CoursewareVideoFragment injectCoursewareVideoFragment(CoursewareVideoFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21206);
    if (result.isSupported) {
      return (CoursewareVideoFragment) result.result;
    }
    CoursewareVideoFragment_MembersInjector.injectViewModelFactory(instance, videoViewModelFactory());
    // The plain room id field, the same string roomIdProvider returns.
    CoursewareVideoFragment_MembersInjector.injectRoomId(instance, roomId);
    CoursewareVideoFragment_MembersInjector.injectScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    // The only injection that uses the classroom type given to the builder.
    CoursewareVideoFragment_MembersInjector.injectClassroomType(instance, classroomType);
    // The room logger is the playback component's getUserStreamStore result, the same source
    // ClassroomLoggerProvider uses.
    CoursewareVideoFragment_MembersInjector.injectRoomLogger(instance, Preconditions.checkNotNull(coreComponent.getUserStreamStore(), "Cannot return null from a non-@Nullable component method"));
    // A new LifeObserver per fragment, each around the class video manager read at this moment.
    CoursewareVideoFragment_MembersInjector.injectLifeObserver(instance, getLifeObserver());
    return instance;
  }

  private StudentHalfPlaybackFragment injectStudentHalfPlayback(StudentHalfPlaybackFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21207);
    if (result.isSupported) {
      return (StudentHalfPlaybackFragment) result.result;
    }
    StudentHalfPlaybackFragment_MembersInjector.injectVmFactory(instance, studentHalfViewModelFactory());
    StudentHalfPlaybackFragment_MembersInjector.injectRoomManager(instance, Preconditions.checkNotNull(coreComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
    // The mask right-click listener is the playback component's QuizManager.
    StudentHalfPlaybackFragment_MembersInjector.injectMaskRightClickListener(instance, Preconditions.checkNotNull(coreComponent.getQuizManager(), "Cannot return null from a non-@Nullable component method"));
    StudentHalfPlaybackFragment_MembersInjector.injectAppLog(instance, appLogProvider.get());
    // The board manager is read straight from the playback component. No provider in this class
    // supplies it.
    StudentHalfPlaybackFragment_MembersInjector.injectBoardManager(instance, Preconditions.checkNotNull(coreComponent.getBoardManager(), "Cannot return null from a non-@Nullable component method"));
    // A new SpeechMicPlaybackViewModel per fragment, built outside any ViewModelFactory.
    StudentHalfPlaybackFragment_MembersInjector.injectSpeechPlaybackViewModel(instance, getSpeechMicPlaybackViewModel());
    // The scoped adapter, the same instance the chat visibility view models hold.
    StudentHalfPlaybackFragment_MembersInjector.injectHalfChatAdapter(instance, halfChatAdapterProvider.get());
    return instance;
  }

  /**
   * Collects the seven inputs. Each setter rejects null at once with NullPointerException, and
   * build rejects any input that was never set. A setter called twice keeps the last value, and
   * the builder can build more than once.
   */
  private static final class Builder implements StudentHalfPlaybackComponent.Builder {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Holds the base component, used only for the network service.
     */
    private BaseComponent componentProvider;

    private PlaybackComponent coreComponent;

    private String commonRoomId;

    private String commonSessionId;

    private String commonRoomMode;

    private ClassroomType commonRoomType;

    private Bundle commonSessionBundle;

    @Override
    public Builder baseComponent(BaseComponent componentProvider) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{componentProvider}, this, patchRedirect, false, 21214);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      // checkNotNull throws NullPointerException right here when given null, so a null never
      // reaches build.
      this.componentProvider = Preconditions.checkNotNull(componentProvider);
      return this;
    }

    @Override
    public Builder playbackComponent(PlaybackComponent coreComponent) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{coreComponent}, this, patchRedirect, false, 21213);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    @Override
    public Builder roomId(String commonRoomId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{commonRoomId}, this, patchRedirect, false, 21208);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      // A null room id fails at this call rather than later during injection.
      this.commonRoomId = Preconditions.checkNotNull(commonRoomId);
      return this;
    }

    @Override
    public Builder sessionId(String commonSessionId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{commonSessionId}, this, patchRedirect, false, 21209);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.commonSessionId = Preconditions.checkNotNull(commonSessionId);
      return this;
    }

    /**
     * If the redirect supports the call, its result is returned and none of the checks below run.
     */
    @Override
    public StudentHalfPlaybackComponent build() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21215);
      if (result.isSupported) {
        return (StudentHalfPlaybackComponent) result.result;
      }
      // Checks run in this fixed order and the first unset input throws IllegalStateException
      // naming its class. Room id, session id and room mode are all String, so the message alone
      // does not say which string is missing. For example, with only roomType never called, the
      // first three checks pass and the fourth throws naming ClassroomType.
      Preconditions.checkBuilderRequirement(commonRoomId, String.class);
      Preconditions.checkBuilderRequirement(commonSessionId, String.class);
      Preconditions.checkBuilderRequirement(commonRoomMode, String.class);
      Preconditions.checkBuilderRequirement(commonRoomType, ClassroomType.class);
      Preconditions.checkBuilderRequirement(commonSessionBundle, Bundle.class);
      Preconditions.checkBuilderRequirement(coreComponent, PlaybackComponent.class);
      Preconditions.checkBuilderRequirement(componentProvider, BaseComponent.class);
      // Reached only when all seven inputs are set. Each call builds a new component with its own
      // scoped instances.
      return new ClassroomTeachComponent(componentProvider, coreComponent, commonRoomId, commonSessionId, commonRoomMode, commonRoomType, commonSessionBundle);
    }

    @Override
    public Builder roomMode(String commonRoomMode) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{commonRoomMode}, this, patchRedirect, false, 21210);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      // A null room mode fails immediately, even though the component keeps no field for it.
      this.commonRoomMode = Preconditions.checkNotNull(commonRoomMode);
      return this;
    }

    @Override
    public Builder roomType(ClassroomType commonRoomType) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{commonRoomType}, this, patchRedirect, false, 21211);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      // The room type later reaches only the courseware video fragment's injection.
      this.commonRoomType = Preconditions.checkNotNull(commonRoomType);
      return this;
    }

    @Override
    public Builder sessionBundle(Bundle commonSessionBundle) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{commonSessionBundle}, this, patchRedirect, false, 21212);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      // The same Bundle object is later shared by bundleProvider, sessionBundle, the class game
      // fragment and the honor logger.
      this.commonSessionBundle = Preconditions.checkNotNull(commonSessionBundle);
      return this;
    }
  }

  /**
   * Non-static inner class, so the component it builds can read the enclosing instance's providers
   * and coreComponent. The fragment must be set before build.
   */
  private final class CompeteMicComponentBuilder implements CompeteMicHalfSubcomponent.Builder {
    public static ChangeQuickRedirect patchRedirect;

    private CompeteMicHalfFragment fragment;

    @Override
    public CompeteMicComponentBuilder fragment(CompeteMicHalfFragment fragment) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21216);
      if (result.isSupported) {
        return (CompeteMicComponentBuilder) result.result;
      }
      // A null fragment fails here with NullPointerException rather than at build.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public CompeteMicHalfSubcomponent build() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21217);
      if (result.isSupported) {
        return (CompeteMicHalfSubcomponent) result.result;
      }
      // Throws IllegalStateException naming CompeteMicHalfFragment when fragment() was never
      // called.
      Preconditions.checkBuilderRequirement(fragment, CompeteMicHalfFragment.class);
      return new CompeteMicComponentImpl(fragment);
    }
  }

  /**
   * Nested component for CompeteMicHalfFragment. It owns only the compete-mic view-model provider
   * and reads every other provider from the enclosing instance, so its objects share that
   * instance's scoped app log and pk item.
   */
  private final class CompeteMicComponentImpl implements CompeteMicHalfSubcomponent {
    public static ChangeQuickRedirect patchRedirect;

    private Provider<CompeteMicViewModel> competeMicViewModelProvider;

    private CompeteMicComponentImpl(CompeteMicHalfFragment fragment) {
      initialize(fragment);
    }

    /**
     * A new Lazy per call over the unscoped compete-mic view-model provider, so each injected
     * fragment gets its own view model.
     */
    private ViewModelFactory<CompeteMicViewModel> competeMicViewModelFactory() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21218);
      if (result.isSupported) {
        return (ViewModelFactory<CompeteMicViewModel>) result.result;
      }
      return ViewModelFactoryProvider.create(DoubleCheck.lazy(competeMicViewModelProvider));
    }

    /**
     * Builds a new pair on each call from the user manager fetched now. A null user manager throws
     * NullPointerException with the shown message.
     */
    private Pair<Integer, ViewHolderFactory> micItemPair() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21219);
      if (result.isSupported) {
        return (Pair<Integer, ViewHolderFactory>) result.result;
      }
      return UserRankPairFactory.provideWithUserInfo(Preconditions.checkNotNull(coreComponent.getUserManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Five entries, matching the expected size given to SetBuilder: the scoped pk item shared
     * across calls and four pairs made fresh on each call. As with any Set, an entry equal to one
     * already added adds nothing.
     */
    private Set<Pair<Integer, ViewHolderFactory>> micItemSet() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21220);
      if (result.isSupported) {
        return (Set<Pair<Integer, ViewHolderFactory>>) result.result;
      }
      return SetBuilder.<Pair<Integer, ViewHolderFactory>>newSetBuilder(5).add(pkItemProvider.get()).add(ViewHolderPairFactory.provide()).add(HalfStimulateItemFactory.provide()).add(micItemPair()).add(RankPairFactory.providePair()).build();
    }

    /**
     * ViewHolderMapFactory turns the freshly built set into the Integer-keyed map the adapter
     * takes. Each call rebuilds both the set and the map.
     */
    private Map<Integer, ViewHolderFactory> micItemMap() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21221);
      if (result.isSupported) {
        return (Map<Integer, ViewHolderFactory>) result.result;
      }
      return ViewHolderMapFactory.create(micItemSet());
    }

    /**
     * A new ViewItemAdapter on every call, so each compete-mic fragment injection gets its own
     * adapter over its own map.
     */
    private ViewItemAdapter micItemAdapter() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21222);
      if (result.isSupported) {
        return (ViewItemAdapter) result.result;
      }
      return new ViewItemAdapter(micItemMap());
    }

    /**
     * Reads the enclosing instance's providers. That instance's initialize has always run first,
     * because the only way to this constructor is through a builder obtained from a finished
     * component.
     */
    private void initialize(final CompeteMicHalfFragment fragmentInstance) {
      if (PatchProxy.proxy(new Object[]{fragmentInstance}, this, patchRedirect, false, 21223).isSupported) {
        return;
      }
      // Unscoped. All eight dependencies are outer providers, including the user manager and
      // compete-mic manager providers that the outer initialize sets for this purpose.
      competeMicViewModelProvider = CompeteMicViewModel_Factory.create(navigatorProvider, roomManagerProvider, actionManagerProvider, roomConfigProvider, appLogProvider, userManagerProvider, roomIdProvider, competeMicManagerProvider);
    }

    @Override
    public void inject(CompeteMicHalfFragment fragment) {
      if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 21224).isSupported) {
        return;
      }
      injectCompeteMicFragmentMembers(fragment);
    }

    /**
     * Room manager and scene come straight from the playback component, then the factory and a
     * newly built adapter. A null getter throws NullPointerException and leaves the earlier
     * members already set.
     */
    private CompeteMicHalfFragment injectCompeteMicFragmentMembers(
        CompeteMicHalfFragment instance) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, patchRedirect, false, 21225);
      if (result.isSupported) {
        return (CompeteMicHalfFragment) result.result;
      }
      CompeteMicHalfFragmentInjector.setRoomInfoManager(instance, Preconditions.checkNotNull(coreComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
      CompeteMicHalfFragmentInjector.setScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
      CompeteMicHalfFragmentInjector.setViewModelFactory(instance, competeMicViewModelFactory());
      CompeteMicHalfFragmentInjector.setAdapter(instance, micItemAdapter());
      return instance;
    }
  }

  /**
   * Like the other provider classes below, keeps only the playback component and calls its getter
   * on every get, without caching. A null result throws NullPointerException with the shown
   * message. The class is static nested, so it holds no reference to the outer component.
   */
  private static class CompeteMicManagerProvider implements Provider<CompeteMicManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    CompeteMicManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CompeteMicManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21239);
      if (result.isSupported) {
        return (CompeteMicManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getCompeteMicManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read only by the compete-mic view model, whose item pair fetches the user manager separately
   * through coreComponent.
   */
  private static class UserManagerProvider implements Provider<UserManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    UserManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public UserManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21251);
      if (result.isSupported) {
        return (UserManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getUserManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the student playback view model.
   */
  private static class LagMonitorProvider implements Provider<LagMonitor> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    LagMonitorProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public LagMonitor get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21236);
      if (result.isSupported) {
        return (LagMonitor) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getLagMonitor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getToolsProvider's result as the MarkProvider. The mask fragment reads the same getter
   * directly.
   */
  private static class ToolsProvider implements Provider<MarkProvider> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    ToolsProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public MarkProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21237);
      if (result.isSupported) {
        return (MarkProvider) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getToolsProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the student playback view model.
   */
  private static class PageManagerProvider implements Provider<PageManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    PageManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public PageManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21240);
      if (result.isSupported) {
        return (PageManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getPageManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The only provider here built on the base component. It queries getNetworkService on each get
   * and is shared by the repository and CommonBusiness factories.
   */
  private static class NetworkServiceProvider implements Provider<NetworkService> {
    public static ChangeQuickRedirect patchRedirect;

    private final BaseComponent baseComponent;

    NetworkServiceProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public NetworkService get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21226);
      if (result.isSupported) {
        return (NetworkService) result.result;
      }
      return Preconditions.checkNotNull(baseComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the gold view model.
   */
  private static class StimulateManagerProvider implements Provider<StimulateManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    StimulateManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public StimulateManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21249);
      if (result.isSupported) {
        return (StimulateManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getStimulateManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the envelope playback view model.
   */
  private static class EnvelopeApiProvider implements Provider<EnvelopeApi> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    EnvelopeApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public EnvelopeApi get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21234);
      if (result.isSupported) {
        return (EnvelopeApi) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getEnvelopeApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getUserStreamStore's result as the ClassroomLogger. The courseware video fragment's
   * room logger comes from the same getter.
   */
  private static class ClassroomLoggerProvider implements Provider<ClassroomLogger> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    ClassroomLoggerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ClassroomLogger get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21252);
      if (result.isSupported) {
        return (ClassroomLogger) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getUserStreamStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the scoped teacher RTC view model, so it is queried once, when that view model is
   * first built.
   */
  private static class PrivateChatManagerProvider implements Provider<PrivateChatManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    PrivateChatManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public PrivateChatManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21243);
      if (result.isSupported) {
        return (PrivateChatManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getPrivateChatManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getApertureProvider's result as the RoomConfig, the same object the speech mic view
   * model takes directly.
   */
  private static class RoomConfigProvider implements Provider<RoomConfig> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    RoomConfigProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public RoomConfig get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21227);
      if (result.isSupported) {
        return (RoomConfig) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getApertureProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the teacher RTC, video and student playback view models. Each query happens when one
   * of them is built.
   */
  private static class StreamManagerProvider implements Provider<StreamManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    StreamManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public StreamManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21250);
      if (result.isSupported) {
        return (StreamManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getStreamManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the playback quiz view model.
   */
  private static class QuizApiServiceProvider implements Provider<QuizApiService> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    QuizApiServiceProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public QuizApiService get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21246);
      if (result.isSupported) {
        return (QuizApiService) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getQuizApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs the quiz view models. Injectors that need the QuizManager read getQuizManager directly
   * instead.
   */
  private static class QuizManagerProvider implements Provider<QuizManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    QuizManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public QuizManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21245);
      if (result.isSupported) {
        return (QuizManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getQuizManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getPlaybackListenerRegistry's result as the ActionManager, the same source the
   * course-ware fragment's action manager comes from.
   */
  private static class ActionManagerProvider implements Provider<ActionManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    ActionManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ActionManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21241);
      if (result.isSupported) {
        return (ActionManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getMicFsmManager's result as the ClassroomNavigator. The speech mic view model takes
   * the same getter's result directly.
   */
  private static class NavigatorProvider implements Provider<ClassroomNavigator> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    NavigatorProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ClassroomNavigator get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21232);
      if (result.isSupported) {
        return (ClassroomNavigator) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getMicFsmManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs the chat visibility and video view models. getLifeObserver reads the same getter
   * directly.
   */
  private static class ClassVideoManagerProvider implements Provider<ClassVideoManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    ClassVideoManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ClassVideoManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21231);
      if (result.isSupported) {
        return (ClassVideoManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getClassVideoManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the half student chat view model.
   */
  private static class ChatDataControllerProvider implements Provider<ChatDataController> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    ChatDataControllerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ChatDataController get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21235);
      if (result.isSupported) {
        return (ChatDataController) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getChatDataController(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * One instance of this provider feeds both sign-in view models.
   */
  private static class SignInRepositoryProvider implements Provider<SignInRepository> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    SignInRepositoryProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public SignInRepository get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21248);
      if (result.isSupported) {
        return (SignInRepository) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getSignInRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the follow view model. The mask fragment reads getFollowManager directly.
   */
  private static class FollowManagerProvider implements Provider<FollowManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    FollowManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public FollowManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21228);
      if (result.isSupported) {
        return (FollowManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getFollowManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the course-ware view model.
   */
  private static class CoursewareManagerProvider implements Provider<CoursewareManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    CoursewareManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CoursewareManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21233);
      if (result.isSupported) {
        return (CoursewareManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getCoursewareManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Queries the scene on each get for the view models. Fragment injectors call getScene directly
   * instead.
   */
  private static class SceneProvider implements Provider<Scene> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    SceneProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Scene get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21244);
      if (result.isSupported) {
        return (Scene) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the ballot view model.
   */
  private static class BallotManagerProvider implements Provider<BallotManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    BallotManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public BallotManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21229);
      if (result.isSupported) {
        return (BallotManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getBallotManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the mask view model.
   */
  private static class MessageDispatcherProvider implements Provider<MessageDispatcher> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    MessageDispatcherProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public MessageDispatcher get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21238);
      if (result.isSupported) {
        return (MessageDispatcher) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getMessageDispatcher(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the mask, rate, playback quiz and student playback view models.
   */
  private static class PlaybackManagerProvider implements Provider<PlaybackManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    PlaybackManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public PlaybackManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21242);
      if (result.isSupported) {
        return (PlaybackManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getPlaybackManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs the mask, chat visibility and class game view models. The mask fragment also reads the
   * same getter directly.
   */
  private static class ClassGameManagerProvider implements Provider<ClassGameManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    ClassGameManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ClassGameManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21230);
      if (result.isSupported) {
        return (ClassGameManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getClassGameManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The most widely used provider in this component. It feeds the mask, sign-in, chat, class game,
   * teacher RTC, gold, video, student playback and compete-mic view models.
   */
  private static class RoomManagerProvider implements Provider<RoomManager> {
    public static ChangeQuickRedirect patchRedirect;

    private final PlaybackComponent coreComponent;

    RoomManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public RoomManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 21247);
      if (result.isSupported) {
        return (RoomManager) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
