/*
 * Assembles the providers that playback classroom fragments need and fills each fragment's fields
 * on request. The nested Builder collects seven inputs and rejects nulls and missing values. It
 * hands them to the private constructor, which stores four of them and runs initialize to create
 * the provider fields in dependency order. Each public inject overload forwards to a private
 * inject method, which sets a view model factory and values read from the PlaybackComponent at
 * that moment. Nested Provider classes re-read one component getter on every get();
 * DoubleCheck-wrapped fields keep one instance shared by every injection from this component.
 */
package com.edu.classroom.teach.di;

import android.content.Context;
import android.os.Bundle;

import com.android.clivia.ViewHolderFactory;
import com.android.clivia.ViewHolderMapFactory;
import com.android.clivia.ViewItemAdapter;
import com.edu.classroom.ApertureProvider;
import com.edu.classroom.ClassroomDependencies;
import com.edu.classroom.ClassroomStateProvider;
import com.edu.classroom.MicFsmManager;
import com.edu.classroom.SpeechMicFragment;
import com.edu.classroom.SpeechMicFragmentInjector;
import com.edu.classroom.SpeechViewModel;
import com.edu.classroom.SpeechViewModelFactory;
import com.edu.classroom.StageListener;
import com.edu.classroom.UserStreamStore;
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry;
import com.edu.classroom.base.ClassroomType;
import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.network.ServiceProvider;
import com.edu.classroom.base.ui.GestureHub;
import com.edu.classroom.base.ui.UiProvider;
import com.edu.classroom.base.ui.di.DiUiProvider;
import com.edu.classroom.base.ui.di.ScopedListenerRegistry;
import com.edu.classroom.base.ui.chat.EmojiManager;
import com.edu.classroom.base.ui.chat.UiProviderFactory;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactoryProvider;
import com.edu.classroom.classgame.api.ClassGameService;
import com.edu.classroom.classvideo.api.ClassVideoViewState;
import com.edu.classroom.classvideo.api.LifeObserver;
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment;
import com.edu.classroom.classvideo.ui.CoursewareVideoMembersInjector;
import com.edu.classroom.classvideo.ui.viewmodel.VideoViewModel;
import com.edu.classroom.classvideo.ui.viewmodel.VideoViewModelFactory;
import com.edu.classroom.core.PlaybackComponent;
import com.edu.classroom.core.RoomRemoteSource;
import com.edu.classroom.core.Scene;
import com.edu.classroom.courseware.api.CoursewareService;
import com.edu.classroom.courseware.ui.CourseWareFragment;
import com.edu.classroom.courseware.ui.CourseWareMembersInjector;
import com.edu.classroom.courseware.ui.CourseWareViewModel;
import com.edu.classroom.courseware.ui.CourseWareViewModelFactory;
import com.edu.classroom.follow.control.FollowPresenter;
import com.edu.classroom.im.api.ChatDataController;
import com.edu.classroom.im.ui.group.PlaybackGroupStudentChatFragment;
import com.edu.classroom.im.ui.group.PlaybackGroupStudentChatFragmentInjector;
import com.edu.classroom.im.ui.group.di.GroupImPairFactory;
import com.edu.classroom.im.ui.group.viewmodel.GroupStudentChatPlaybackViewModel;
import com.edu.classroom.im.ui.group.viewmodel.GroupStudentChatPlaybackViewModelFactory;
import com.edu.classroom.im.ui.study.injector.ChatPresenterFactory;
import com.edu.classroom.im.ui.study.injector.StudentChatEmojiManager;
import com.edu.classroom.page.api.PageDataService;
import com.edu.classroom.pk.core.module.PkPairProvider;
import com.edu.classroom.playback.ClassroomPlayer;
import com.edu.classroom.private_chat.PrivateChatInjector;
import com.edu.classroom.private_chat.PrivateChatRepository;
import com.edu.classroom.private_chat.replay.ReplayPrivateChatFragment;
import com.edu.classroom.private_chat.replay.ReplayPrivateChatFragmentInjector;
import com.edu.classroom.private_chat.replay.ReplayPrivateChatViewModel;
import com.edu.classroom.private_chat.replay.ReplayPrivateChatViewModelFactory;
import com.edu.classroom.quiz.ui.manager.QuizController;
import com.edu.classroom.quiz.ui.manager.QuizUIManagerFactory;
import com.edu.classroom.repository.ProcessedRankListRepositoryFactory;
import com.edu.classroom.repository.RankListRepository;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.rtc.api.RtcEngine;
import com.edu.classroom.stimulate.core.StimulateSubscriber;
import com.edu.classroom.stimulate.common.log.HonorLogger;
import com.edu.classroom.stimulate.common.log.HonorLoggerFactory;
import com.edu.classroom.stimulate.common.log.HonorLoggerMembersInjector;
import com.edu.classroom.stimulate.common.panel.StimulatePanel;
import com.edu.classroom.stimulate.common.repository.StimulateRepositoryImpl;
import com.edu.classroom.stimulate.common.repository.StimulateRepositoryImplFactory;
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment;
import com.edu.classroom.stimulate.common.ui.GoldAnimFragmentMembersInjector;
import com.edu.classroom.stimulate.common.ui.GoldAnimFragmentViewModelInjector;
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModel;
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModelFactory;
import com.edu.classroom.stimulate.trisplit.impl.StimulatePanelImpl;
import com.edu.classroom.stimulate.trisplit.impl.StimulatePanelImplFactory;
import com.edu.classroom.stimulate.trisplit.module.TrisplitPairProvider;
import com.edu.classroom.student.stage.StageOnScreenFragment;
import com.edu.classroom.student.stage.StageOnScreenFragmentInjector;
import com.edu.classroom.student.stage.StageViewModel;
import com.edu.classroom.student.stage.StageViewModelFactory;
import com.edu.classroom.student.stage.item.PrivateChatPairFactory;
import com.edu.classroom.student.stage.item.PrivateChatPairProvider;
import com.edu.classroom.teach.SpeechMicPlaybackViewModel;
import com.edu.classroom.teach.StudentCompanionPlaybackFragment;
import com.edu.classroom.teach.StudentCompanionPlaybackFragmentMembersInjector;
import com.edu.classroom.teach.StudentCompanionPlaybackViewModel;
import com.edu.classroom.teach.StudentCompanionPlaybackViewModelFactory;
import com.edu.classroom.teach.applog.SdkClassAppLogger;
import com.edu.classroom.teach.applog.SdkClassAppLoggerModule;
import com.edu.classroom.teach.component.mask.BaseMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupPlaybackMaskFragment;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupPlaybackMaskViewInjector;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel.EVTrisplitMiniGroupPlaybackMaskViewModel;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel.EVTrisplitMiniGroupPlaybackMaskViewModelFactory;
import com.edu.classroom.teacher.GroupTeacherRtcFragment;
import com.edu.classroom.teacher.TeacherBigRtcFragment;
import com.edu.classroom.teacher.TeacherRtcFragment;
import com.edu.classroom.teacher.TeacherRtcMembersInjector;
import com.edu.classroom.teacher.TeacherRtcViewModel;
import com.edu.classroom.teacher.TeacherRtcViewModelFactory;
import com.edu.classroom.tools.api.provider.MarkProvider;
import com.edu.classroom.tools.ballot.BallotController;
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragment;
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotMembersInjector;
import com.edu.classroom.tools.stopwatch.StopwatchDataSource;
import com.edu.classroom.tools.stopwatch.playback.PlaybackStopwatchFragment;
import com.edu.classroom.tools.stopwatch.playback.inject.PlaybackStopwatchInjector;
import com.edu.classroom.tools.stopwatch.playback.viewmodel.PlaybackStopwatchViewModel;
import com.edu.classroom.tools.stopwatch.playback.viewmodel.PlaybackStopwatchViewModelFactory;
import com.edu.classroom.tools.ui.BallotViewModel;
import com.edu.classroom.tools.ui.BallotViewModelFactory;
import com.edu.classroom.user.api.UserInfoSource;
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

// Dagger component wiring the playback classroom fragments to their dependencies.
public final class TeachComponent implements StudentCompanionPlaybackComponent {
  /**
   * Public, static and non-final, and never assigned in this class. It is passed to every
   * PatchProxy.proxy call in the outer class. When that call reports isSupported, the method
   * returns the proxy's result, or simply returns for void methods, and its own body never runs.
   */
  public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

  /**
   * Re-reads getServiceProvider() from the base component on each get(). It feeds both the
   * processed rank list repository and the stimulate repository.
   */
  private Provider<ServiceProvider> serviceProvider;

  /**
   * Unscoped, so each get() builds a new repository. It is only reached through
   * roomRemoteSourceProvider, which caches the first one.
   */
  private Provider<RankListRepository> rankListRepositoryProvider;

  /**
   * Raw-cast DoubleCheck over the rank list repository provider. The single cached repository
   * serves as the RoomRemoteSource that the stimulate panel is built from.
   */
  private Provider<RoomRemoteSource> roomRemoteSourceProvider;

  /**
   * Built by HonorLoggerFactory.create from the event sink and bundle providers, and used only as
   * an input to stimulatePanelProvider. GoldAnimFragment gets a separate logger from
   * goldApiProvider().
   */
  private Provider<HonorLogger> honorLoggerProvider;

  /**
   * Unscoped; combines the remote source, the classroom id and the honor logger. It is read only
   * through stimulateViewModelProvider.
   */
  private Provider<StimulatePanelImpl> stimulatePanelProvider;

  /**
   * Raw-cast DoubleCheck over stimulatePanelProvider. Every gold view model built by this
   * component therefore receives the same StimulatePanelImpl as its StimulatePanel.
   */
  private Provider<StimulatePanel> stimulateViewModelProvider;

  /**
   * Cached, so one StimulateRepositoryImpl per component, built from the network service provider
   * on first use.
   */
  private Provider<StimulateRepositoryImpl> stimulateRepositoryProvider;

  /**
   * Unscoped: each Lazy created in goldFactory() builds its own GoldViewModel on first access.
   */
  private Provider<GoldViewModel> goldViewModelProvider;

  /**
   * Re-reads getClassVideoManager() on every get(). lifeObserver() wraps the result of that same
   * getter.
   */
  private Provider<ClassVideoViewState> classVideoViewStateProvider;

  /**
   * Unscoped; combines classroom state, class video state and room context into a new
   * VideoViewModel on each get().
   */
  private Provider<VideoViewModel> videoViewModelProvider;

  /**
   * Supplies getSession() typed as StageListener; only the stage view model consumes it.
   */
  private Provider<StageListener> stageListenerProvider;

  /**
   * Re-reads getPlaybackListenerRegistry() per get(). It is passed to the stage and companion view
   * model factories.
   */
  private Provider<PlaybackListenerRegistry> playbackListenerRegistryProvider;

  /**
   * Re-reads getDependencies() per get(); only the stage view model consumes it.
   */
  private Provider<ClassroomDependencies> classroomDependenciesProvider;

  /**
   * Re-reads getRtcManager() per get(); only the stage view model consumes it.
   */
  private Provider<RtcEngine> rtcEngineProvider;

  /**
   * Re-reads getContext() from the base component. Its only consumer is the cached emoji manager,
   * so the context is normally read once.
   */
  private Provider<Context> contextProvider;

  /**
   * Cached EmojiManager created through UiProviderFactory from the context provider on first
   * get().
   */
  private Provider<EmojiManager> emojiManagerProvider;

  /**
   * Cached, and built from the cached emoji manager. It is handed raw-cast to
   * StageViewModelFactory.
   */
  private Provider<StudentChatEmojiManager> studentChatEmojiManagerProvider;

  /**
   * Supplies getUserManager() typed as UserInfoSource. The same getter also feeds the two private
   * chat pairs and StageOnScreenFragment's user manager.
   */
  private Provider<UserInfoSource> userInfoSourceProvider;

  /**
   * Cached. Every StageOnScreenFragment injected by this component shares one StageViewModel, even
   * though stageFactory() creates a new Lazy per injection.
   */
  private Provider<StageViewModel> stageViewModelProvider;

  /**
   * Cached GestureHub; every mini-group mask fragment injected here receives the same instance.
   */
  private Provider<GestureHub> gestureHubProvider;

  /**
   * Cached. The quiz controller set on the mask fragment is the same object passed into the
   * companion view model factory.
   */
  private Provider<QuizController> quizControllerProvider;

  /**
   * Re-reads getClassGameManager() per get(); only the mask view model consumes it.
   */
  private Provider<ClassGameService> classGameServiceProvider;

  /**
   * Cached registry, handed raw-cast to the mask view model factory.
   */
  private Provider<ScopedListenerRegistry> scopedListenerRegistryProvider;

  /**
   * Supplies getPlaybackManager() typed as ClassroomPlayer. It is a shared input of the mask,
   * stopwatch and companion view models.
   */
  private Provider<ClassroomPlayer> classroomPlayerProvider;

  /**
   * Unscoped; each miniGroupMaskFactory() Lazy builds its own mask view model.
   */
  private Provider<EVTrisplitMiniGroupPlaybackMaskViewModel> miniGroupMaskViewModelProvider;

  /**
   * Re-reads getStopwatchManager() per get(); only the stopwatch view model consumes it.
   */
  private Provider<StopwatchDataSource> stopwatchDataSourceProvider;

  /**
   * Unscoped; one view model per injected stopwatch fragment's factory.
   */
  private Provider<PlaybackStopwatchViewModel> playbackStopwatchViewModelProvider;

  /**
   * Unscoped; built from the private chat repository alone.
   */
  private Provider<ReplayPrivateChatViewModel> replayPrivateChatViewModelProvider;

  /**
   * Supplies getPageManager() typed as PageDataService for the companion view model.
   */
  private Provider<PageDataService> pageDataServiceProvider;

  /**
   * Supplies getToolsProvider() typed as MarkProvider. injectMiniGroupMask reads that getter
   * directly for the mask's tools provider.
   */
  private Provider<MarkProvider> markProvider;

  /**
   * Supplies getFollowManager() typed as FollowPresenter for the companion view model.
   */
  private Provider<FollowPresenter> followPresenterProvider;

  /**
   * Unscoped; each companionFactory() Lazy builds a new companion view model from eight inputs.
   */
  private Provider<StudentCompanionPlaybackViewModel> studentCompanionPlaybackViewModelProvider;

  /**
   * Supplies getRoomManager() typed as RoomContext. It is the most widely shared input: the
   * teacher RTC, speech, gold, video, stage, mask, stopwatch and companion view models all take
   * it.
   */
  private Provider<RoomContext> roomContextProvider;

  /**
   * Supplies getClassroomContext() typed as ClassroomStateProvider, for the teacher RTC and video
   * view models.
   */
  private Provider<ClassroomStateProvider> classroomStateProvider;

  /**
   * Input to the teacher RTC and stage view models.
   */
  private Provider<ApertureProvider> apertureProvider;

  /**
   * Re-reads getPrivateChatRepository() per get(). The teacher RTC, stage and replay chat view
   * models take it; the two private chat pairs call the getter directly.
   */
  private Provider<PrivateChatRepository> privateChatProvider;

  /**
   * Input only to the teacher RTC view model.
   */
  private Provider<UserStreamStore> userStreamStoreProvider;

  /**
   * Cached. TeacherRtcFragment, GroupTeacherRtcFragment and TeacherBigRtcFragment injected by this
   * component all share one TeacherRtcViewModel.
   */
  private Provider<TeacherRtcViewModel> teacherRtcViewModelProvider;

  /**
   * Wraps the classroom id string fixed at construction. Every get() returns that same string.
   */
  private Provider<String> classroomIdProvider;

  /**
   * Re-reads getScene() per get(). It is shared by the courseware, gold and stage view models.
   */
  private Provider<Scene> sceneProvider;

  /**
   * Supplies getCoursewareManager() typed as CoursewareService, for the courseware view model.
   */
  private Provider<CoursewareService> coursewareApiProvider;

  /**
   * Unscoped, so two injected CourseWareFragments get two separate view models.
   */
  private Provider<CourseWareViewModel> courseWareViewModelProvider;

  /**
   * DoubleCheck over PkPairProvider.provide(), so every pairSet() call contains the same pk pair
   * object.
   */
  private Provider<Pair<Integer, ViewHolderFactory>> pkPairProvider;

  /**
   * Supplies getImManager() typed as ChatDataController. imPairProvider() calls the same getter
   * directly.
   */
  private Provider<ChatDataController> imApiProvider;

  /**
   * Cached; every group chat fragment injected here shares one view model.
   */
  private Provider<GroupStudentChatPlaybackViewModel> groupStudentChatPlaybackViewModelProvider;

  /**
   * Wraps the bundle given to the builder; it is the same object as the bundle field.
   */
  private Provider<Bundle> bundleProvider;

  /**
   * Unscoped SdkClassAppLogger built from the bundle provider. It is only read through
   * eventSinkProvider.
   */
  private Provider<SdkClassAppLogger> sdkClassAppLoggerProvider;

  /**
   * Raw-cast DoubleCheck over sdkClassAppLoggerProvider. Every EventSink handed out, to fragments,
   * loggers and the speech and companion view models, is one cached SdkClassAppLogger.
   */
  private Provider<EventSink> eventSinkProvider;

  /**
   * Supplies getBallotManager() typed as BallotController for the ballot view model.
   */
  private Provider<BallotController> ballotControllerProvider;

  /**
   * Unscoped; each ballot fragment's factory builds its own view model.
   */
  private Provider<BallotViewModel> ballotViewModelProvider;

  /**
   * Input only to the speech view model factory.
   */
  private Provider<MicFsmManager> micFsmManagerProvider;

  /**
   * Unscoped; combines room context, mic manager and event sink.
   */
  private Provider<SpeechViewModel> speechViewModelProvider;

  /**
   * Supplies getStimulateManager() typed as StimulateSubscriber for the gold view model.
   */
  private Provider<StimulateSubscriber> stimulateSubscriberProvider;

  /**
   * Kept after initialize because the inject methods and several helpers read core getters
   * directly at injection time, not through providers.
   */
  private final PlaybackComponent coreComponent;

  /**
   * Read by injectHonorLogger as the common bundle.
   */
  private final Bundle bundle;

  /**
   * Holds the value bound through bindTeacherId. It becomes the video fragment's classroom id and
   * the mask fragment's room id.
   */
  private final String classroomId;

  /**
   * Read only by injectCoursewareVideo.
   */
  private final ClassroomType classroomType;

  /**
   * Only Builder.build() calls this, after checking every argument for null. The four fields are
   * assigned first; initialize then wires the provider graph from the same arguments.
   */
  private TeachComponent(BaseComponent baseComponent, PlaybackComponent coreComponent,
      String classroomId, String courseId, String roomId, ClassroomType classroomType,
      Bundle bundle) {
    this.coreComponent = coreComponent;
    this.bundle = bundle;
    this.classroomId = classroomId;
    this.classroomType = classroomType;
    // initialize works from its parameters, not the fields. If PatchProxy short-circuits it, the
    // four fields are set but every provider field stays null.
    initialize(baseComponent, coreComponent, classroomId, courseId, roomId, classroomType, bundle);
  }

  /**
   * Static, so it passes null as the receiver and true as the flag to PatchProxy, unlike every
   * instance method here. Each call returns a fresh Builder with no shared state.
   */
  public static StudentCompanionPlaybackComponent.Builder builder() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, CHANGE_QUICK_REDIRECT, true, 20953);
    if (result.isSupported) {
      return (StudentCompanionPlaybackComponent.Builder) result.result;
    }
    return new Builder();
  }

  /**
   * Creates a new Lazy and factory on every call. Because the Lazy wraps a DoubleCheck provider,
   * every factory resolves to the same TeacherRtcViewModel across the three teacher RTC fragment
   * types.
   */
  private ViewModelFactory<TeacherRtcViewModel> teacherRtcFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20954);
    if (result.isSupported) {
      return (ViewModelFactory) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(teacherRtcViewModelProvider));
  }

  /**
   * The Lazy memoizes its first get(), so one factory yields at most one view model. The provider
   * is unscoped, so a second CourseWareFragment's factory yields a different one.
   */
  private ViewModelFactory<CourseWareViewModel> courseWareFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20955);
    if (result.isSupported) {
      return (ViewModelFactory) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(courseWareViewModelProvider));
  }

  /**
   * Builds a new chat view-holder pair from getImManager() on every call. A null manager throws
   * NullPointerException with the shown message before any pair is built.
   */
  private Pair<Integer, ViewHolderFactory> imPairProvider() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20956);
    if (result.isSupported) {
      return (Pair) result.result;
    }
    return GroupImPairFactory.provideChatInfo(Preconditions.checkNotNull(coreComponent.getImManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Reads the user manager and private chat repository fresh and builds a pair through
   * PrivateChatPairProvider. Either getter returning null throws before the provider runs.
   */
  private Pair<Integer, ViewHolderFactory> stageFirstPair() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20957);
    if (result.isSupported) {
      return (Pair) result.result;
    }
    return PrivateChatPairProvider.providePair(Preconditions.checkNotNull(coreComponent.getUserManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreComponent.getPrivateChatRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same two inputs as stageFirstPair(), but built through PrivateChatPairFactory; both pairs go
   * into pairSet().
   */
  private Pair<Integer, ViewHolderFactory> stageSecondPair() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20958);
    if (result.isSupported) {
      return (Pair) result.result;
    }
    return PrivateChatPairFactory.providePair(Preconditions.checkNotNull(coreComponent.getUserManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreComponent.getPrivateChatRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Six contributions in a fixed order, and 6 is the expected size. SetBuilder rejects a null
   * element. Pairs equal under equals collapse, so the set can hold fewer than six. Only the pk
   * pair is reused across calls; the other five are rebuilt on each call.
   */
  private Set<Pair<Integer, ViewHolderFactory>> pairSet() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20959);
    if (result.isSupported) {
      return (Set) result.result;
    }
    return SetBuilder.<Pair<Integer, ViewHolderFactory>>newSetBuilder(6).add(TrisplitPairProvider.provide()).add(com.android.clivia.ViewHolderFactoryProvider.provide()).add(imPairProvider()).add(pkPairProvider.get()).add(stageFirstPair()).add(stageSecondPair()).build();
  }

  /**
   * Converts a freshly built pair set into a map keyed by each pair's Integer view type.
   */
  private Map<Integer, ViewHolderFactory> pairMap() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20960);
    if (result.isSupported) {
      return (Map) result.result;
    }
    return ViewHolderMapFactory.create(pairSet());
  }

  /**
   * Returns a new adapter over a new map on every call, so each group chat fragment owns its
   * adapter.
   */
  private ViewItemAdapter viewItemAdapter() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20961);
    if (result.isSupported) {
      return (ViewItemAdapter) result.result;
    }
    return new ViewItemAdapter(pairMap());
  }

  /**
   * Lazy over a cached provider, so all group chat fragments resolve to one view model.
   */
  private ViewModelFactory<GroupStudentChatPlaybackViewModel> groupChatFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20962);
    if (result.isSupported) {
      return (ViewModelFactory) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(groupStudentChatPlaybackViewModelProvider));
  }

  /**
   * Unscoped provider: one ballot view model per injected TrisplitGroupBallotFragment.
   */
  private ViewModelFactory<BallotViewModel> ballotFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20963);
    if (result.isSupported) {
      return (ViewModelFactory) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(ballotViewModelProvider));
  }

  /**
   * Unscoped provider: one speech view model per injected SpeechMicFragment.
   */
  private ViewModelFactory<SpeechViewModel> speechFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20964);
    if (result.isSupported) {
      return (ViewModelFactory) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(speechViewModelProvider));
  }

  /**
   * Builds a new HonorLogger through newInstance() and members-injects it with the event sink and
   * the bundle. It is distinct from the logger inside the stimulate panel.
   */
  private HonorLogger goldApiProvider() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20965);
    if (result.isSupported) {
      return (HonorLogger) result.result;
    }
    return injectHonorLogger(HonorLoggerFactory.newInstance());
  }

  /**
   * Unscoped provider: one GoldViewModel per GoldAnimFragment injection.
   */
  private ViewModelFactory<GoldViewModel> goldFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20966);
    if (result.isSupported) {
      return (ViewModelFactory) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(goldViewModelProvider));
  }

  /**
   * Unscoped provider: one VideoViewModel per CoursewareVideoFragment injection.
   */
  private ViewModelFactory<VideoViewModel> videoFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20967);
    if (result.isSupported) {
      return (ViewModelFactory) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(videoViewModelProvider));
  }

  /**
   * New observer per call, wrapping getClassVideoManager(), the same getter behind
   * classVideoViewStateProvider. It throws if the getter returns null.
   */
  private LifeObserver lifeObserver() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20968);
    if (result.isSupported) {
      return (LifeObserver) result.result;
    }
    return new LifeObserver(Preconditions.checkNotNull(coreComponent.getClassVideoManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Lazy over a cached provider, so every stage fragment gets the same StageViewModel.
   */
  private ViewModelFactory<StageViewModel> stageFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20969);
    if (result.isSupported) {
      return (ViewModelFactory) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(stageViewModelProvider));
  }

  /**
   * Unscoped provider: one mask view model per injected mask fragment.
   */
  private ViewModelFactory<EVTrisplitMiniGroupPlaybackMaskViewModel> miniGroupMaskFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20970);
    if (result.isSupported) {
      return (ViewModelFactory) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(miniGroupMaskViewModelProvider));
  }

  /**
   * Unscoped provider: one stopwatch view model per injected stopwatch fragment.
   */
  private ViewModelFactory<PlaybackStopwatchViewModel> stopwatchFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20971);
    if (result.isSupported) {
      return (ViewModelFactory) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(playbackStopwatchViewModelProvider));
  }

  /**
   * Unscoped provider: one replay chat view model per injected fragment.
   */
  private ViewModelFactory<ReplayPrivateChatViewModel> replayChatFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20972);
    if (result.isSupported) {
      return (ViewModelFactory) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(replayPrivateChatViewModelProvider));
  }

  /**
   * Unscoped provider: each companion fragment's factory builds its own view model.
   */
  private ViewModelFactory<StudentCompanionPlaybackViewModel> companionFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20973);
    if (result.isSupported) {
      return (ViewModelFactory) result.result;
    }
    return ViewModelFactoryProvider.create(DoubleCheck.lazy(studentCompanionPlaybackViewModelProvider));
  }

  /**
   * Built directly instead of through a ViewModelFactory, so each companion injection gets a new
   * instance. getMicFsmManager() and getPlaybackListenerRegistry() are the same getters that back
   * micFsmManagerProvider and playbackListenerRegistryProvider.
   */
  private SpeechMicPlaybackViewModel speechMicPlaybackViewModel() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 20974);
    if (result.isSupported) {
      return (SpeechMicPlaybackViewModel) result.result;
    }
    return new SpeechMicPlaybackViewModel(Preconditions.checkNotNull(coreComponent.getMicFsmManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreComponent.getApertureProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreComponent.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method"), eventSinkProvider.get());
  }

  /**
   * Order matters. Each create or wrapper call captures the provider fields as they are at that
   * moment, so using a field before it is assigned would pass null. For example, eventSinkProvider
   * must precede speechViewModelProvider and honorLoggerProvider, and stimulatePanelProvider needs
   * roomRemoteSourceProvider and honorLoggerProvider first.
   */
  private void initialize(final BaseComponent baseComponent,
      final PlaybackComponent coreComponent, final String classroomId, final String courseId,
      final String roomId, final ClassroomType classroomType, final Bundle bundle) {
    if (PatchProxy.proxy(new Object[]{baseComponent, coreComponent, classroomId, courseId, roomId, classroomType, bundle}, this, CHANGE_QUICK_REDIRECT, false, 20975).isSupported) {
      return;
    }
    // These five core-backed providers come first because teacherRtcViewModelProvider takes all of
    // them.
    this.roomContextProvider = new RoomContextProvider(coreComponent);
    this.classroomStateProvider = new ClassroomProvider(coreComponent);
    this.apertureProvider = new ApertureProviderProvider(coreComponent);
    this.privateChatProvider = new PrivateChatProvider(coreComponent);
    this.userStreamStoreProvider = new UserStreamStoreProvider(coreComponent);
    // DoubleCheck.provider builds the view model on its first get() and returns that same instance
    // afterwards.
    this.teacherRtcViewModelProvider = DoubleCheck.provider(TeacherRtcViewModelFactory.create(roomContextProvider, classroomStateProvider, apertureProvider, privateChatProvider, userStreamStoreProvider));
    this.classroomIdProvider = InstanceFactory.create(classroomId);
    this.sceneProvider = new SceneProvider(coreComponent);
    this.coursewareApiProvider = new CoursewareApiProvider(coreComponent);
    // Needs classroomIdProvider, sceneProvider and coursewareApiProvider, which is why those three
    // are assigned just above.
    this.courseWareViewModelProvider = CourseWareViewModelFactory.create(classroomIdProvider, sceneProvider, coursewareApiProvider);
    this.pkPairProvider = DoubleCheck.provider(PkPairProvider.provide());
    this.imApiProvider = new ImApiProvider(coreComponent);
    this.groupStudentChatPlaybackViewModelProvider = DoubleCheck.provider(GroupStudentChatPlaybackViewModelFactory.create(imApiProvider));
    // Bundle, app logger and event sink form a chain: the raw cast makes the cached logger the
    // EventSink for everything assigned after this.
    this.bundleProvider = InstanceFactory.create(bundle);
    this.sdkClassAppLoggerProvider = SdkClassAppLoggerModule.provideAppLog(bundleProvider);
    this.eventSinkProvider = DoubleCheck.provider((Provider) sdkClassAppLoggerProvider);
    this.ballotControllerProvider = new BallotProvider(coreComponent);
    this.ballotViewModelProvider = BallotViewModelFactory.create(ballotControllerProvider);
    this.micFsmManagerProvider = new MicFsmManagerProvider(coreComponent);
    // Reuses roomContextProvider, so the speech view model sees the same RoomContext getter as the
    // teacher RTC view model.
    this.speechViewModelProvider = SpeechViewModelFactory.create(roomContextProvider, micFsmManagerProvider, eventSinkProvider);
    this.stimulateSubscriberProvider = new StimulateApiProvider(coreComponent);
    this.serviceProvider = new NetworkProvider(baseComponent);
    this.rankListRepositoryProvider = ProcessedRankListRepositoryFactory.create(serviceProvider);
    // The rank list repository must exist before this cached wrapper, and the wrapper before
    // stimulatePanelProvider.
    this.roomRemoteSourceProvider = DoubleCheck.provider((Provider) rankListRepositoryProvider);
    this.honorLoggerProvider = HonorLoggerFactory.create(eventSinkProvider, bundleProvider);
    this.stimulatePanelProvider = StimulatePanelImplFactory.create(roomRemoteSourceProvider, classroomIdProvider, honorLoggerProvider);
    // Wraps the panel in DoubleCheck; goldViewModelProvider below consumes this cached wrapper,
    // not the unscoped panel provider.
    this.stimulateViewModelProvider = DoubleCheck.provider((Provider) stimulatePanelProvider);
    this.stimulateRepositoryProvider = DoubleCheck.provider(StimulateRepositoryImplFactory.create(serviceProvider));
    this.goldViewModelProvider = GoldViewModelFactory.create(stimulateSubscriberProvider, stimulateViewModelProvider, roomContextProvider, stimulateRepositoryProvider, sceneProvider);
    this.classVideoViewStateProvider = new ClassVideoApiProvider(coreComponent);
    this.videoViewModelProvider = VideoViewModelFactory.create(classroomStateProvider, classVideoViewStateProvider, roomContextProvider);
    this.stageListenerProvider = new StageListenerProvider(coreComponent);
    this.playbackListenerRegistryProvider = new PlaybackListenerRegistryProvider(coreComponent);
    this.classroomDependenciesProvider = new DependenciesProvider(coreComponent);
    this.rtcEngineProvider = new RtcProvider(coreComponent);
    this.contextProvider = new ContextProvider(baseComponent);
    // Uses this.contextProvider, the field just assigned. The emoji manager and the chat emoji
    // manager built from it are each cached once.
    this.emojiManagerProvider = DoubleCheck.provider(UiProviderFactory.create(this.contextProvider));
    this.studentChatEmojiManagerProvider = DoubleCheck.provider(ChatPresenterFactory.create(this.emojiManagerProvider));
    this.userInfoSourceProvider = new UserProvider(coreComponent);
    // Twelve inputs, all assigned above. The raw cast lets the cached chat emoji manager fill the
    // factory's expected provider type.
    this.stageViewModelProvider = DoubleCheck.provider(StageViewModelFactory.create(classroomIdProvider, stageListenerProvider, playbackListenerRegistryProvider, apertureProvider, classroomDependenciesProvider, rtcEngineProvider, roomContextProvider, imApiProvider, (Provider) studentChatEmojiManagerProvider, privateChatProvider, sceneProvider, userInfoSourceProvider));
    this.gestureHubProvider = DoubleCheck.provider(UiProvider.create());
    this.quizControllerProvider = DoubleCheck.provider(QuizUIManagerFactory.create());
    this.classGameServiceProvider = new ClassGameProvider(coreComponent);
    this.scopedListenerRegistryProvider = DoubleCheck.provider(DiUiProvider.create());
    this.classroomPlayerProvider = new PlaybackProvider(coreComponent);
    // Needs classGameServiceProvider, the cached listener registry and the player, assigned in the
    // three lines above.
    this.miniGroupMaskViewModelProvider = EVTrisplitMiniGroupPlaybackMaskViewModelFactory.create(roomContextProvider, classGameServiceProvider, (Provider) scopedListenerRegistryProvider, classroomPlayerProvider);
    this.stopwatchDataSourceProvider = new StopwatchProvider(coreComponent);
    this.playbackStopwatchViewModelProvider = PlaybackStopwatchViewModelFactory.create(stopwatchDataSourceProvider, roomContextProvider, classroomPlayerProvider);
    this.replayPrivateChatViewModelProvider = ReplayPrivateChatViewModelFactory.create(privateChatProvider);
    this.pageDataServiceProvider = new PageApiProvider(coreComponent);
    this.markProvider = new ToolsApiProvider(coreComponent);
    this.followPresenterProvider = new FollowProvider(coreComponent);
    // Last because it needs page, mark and follow providers assigned just above, plus the cached
    // quizControllerProvider.
    this.studentCompanionPlaybackViewModelProvider = StudentCompanionPlaybackViewModelFactory.create(classroomIdProvider, roomContextProvider, pageDataServiceProvider, classroomPlayerProvider, playbackListenerRegistryProvider, markProvider, followPresenterProvider, (Provider) quizControllerProvider);
  }

  /**
   * Each public inject overload only forwards to its private inject method and discards the
   * returned fragment.
   */
  @Override
  public void inject(TeacherRtcFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 20976).isSupported) {
      return;
    }
    injectTeacherRtc(fragment);
  }

  @Override
  public void inject(CourseWareFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 20977).isSupported) {
      return;
    }
    injectCourseWare(fragment);
  }

  @Override
  public void inject(PlaybackGroupStudentChatFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 20978).isSupported) {
      return;
    }
    injectPlaybackGroupStudentChat(fragment);
  }

  @Override
  public void inject(TrisplitGroupBallotFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 20979).isSupported) {
      return;
    }
    injectTrisplitBallot(fragment);
  }

  @Override
  public void inject(SpeechMicFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 20980).isSupported) {
      return;
    }
    injectSpeechMic(fragment);
  }

  /**
   * Uses the same TeacherRtcMembersInjector and factory as TeacherRtcFragment, so both share the
   * cached view model.
   */
  @Override
  public void inject(GroupTeacherRtcFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 20981).isSupported) {
      return;
    }
    injectGroupTeacherRtc(fragment);
  }

  @Override
  public void inject(GoldAnimFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 20982).isSupported) {
      return;
    }
    injectGoldAnim(fragment);
  }

  @Override
  public void inject(CoursewareVideoFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 20983).isSupported) {
      return;
    }
    injectCoursewareVideo(fragment);
  }

  @Override
  public void inject(StageOnScreenFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 20984).isSupported) {
      return;
    }
    injectStageOnScreen(fragment);
  }

  @Override
  public void inject(EVTrisplitMiniGroupPlaybackMaskFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 20985).isSupported) {
      return;
    }
    injectMiniGroupMask(fragment);
  }

  @Override
  public void inject(PlaybackStopwatchFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 20986).isSupported) {
      return;
    }
    injectPlaybackStopwatch(fragment);
  }

  @Override
  public void inject(ReplayPrivateChatFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 20987).isSupported) {
      return;
    }
    injectReplayPrivateChat(fragment);
  }

  /**
   * The third fragment type on the teacher RTC factory; it shares the same view model.
   */
  @Override
  public void inject(TeacherBigRtcFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 20988).isSupported) {
      return;
    }
    injectTeacherBigRtc(fragment);
  }

  @Override
  public void inject(StudentCompanionPlaybackFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 20989).isSupported) {
      return;
    }
    injectCompanion(fragment);
  }

  /**
   * Sets only the view model factory; the fragment is returned unchanged otherwise.
   */
  private TeacherRtcFragment injectTeacherRtc(TeacherRtcFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 20990);
    if (result.isSupported) {
      return (TeacherRtcFragment) result.result;
    }
    TeacherRtcMembersInjector.setViewModelFactory(instance, teacherRtcFactory());
    return instance;
  }

  /**
   * The factory is set first. If getScene() or getPlaybackListenerRegistry() returns null, the
   * NullPointerException leaves the fragment with a factory but no scene or action manager.
   */
  private CourseWareFragment injectCourseWare(CourseWareFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 20991);
    if (result.isSupported) {
      return (CourseWareFragment) result.result;
    }
    CourseWareMembersInjector.setViewModelFactory(instance, courseWareFactory());
    CourseWareMembersInjector.setScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    CourseWareMembersInjector.setActionManager(instance, Preconditions.checkNotNull(coreComponent.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * viewItemAdapter() runs first and builds all six view-holder pairs, so a null IM, user or
   * private chat getter throws before the factory or logger is set.
   */
  private PlaybackGroupStudentChatFragment injectPlaybackGroupStudentChat(
      PlaybackGroupStudentChatFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 20992);
    if (result.isSupported) {
      return (PlaybackGroupStudentChatFragment) result.result;
    }
    PlaybackGroupStudentChatFragmentInjector.injectAdapter(instance, viewItemAdapter());
    PlaybackGroupStudentChatFragmentInjector.injectViewModelFactory(instance, groupChatFactory());
    PlaybackGroupStudentChatFragmentInjector.injectLogger(instance, eventSinkProvider.get());
    return instance;
  }

  /**
   * The scene is read and checked before anything else, so a null scene leaves this fragment with
   * nothing injected.
   */
  private TrisplitGroupBallotFragment injectTrisplitBallot(TrisplitGroupBallotFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 20993);
    if (result.isSupported) {
      return (TrisplitGroupBallotFragment) result.result;
    }
    TrisplitGroupBallotMembersInjector.injectScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    TrisplitGroupBallotMembersInjector.injectEventSink(instance, eventSinkProvider.get());
    TrisplitGroupBallotMembersInjector.injectViewModelFactory(instance, ballotFactory());
    return instance;
  }

  /**
   * Only the speech view model factory is injected here.
   */
  private SpeechMicFragment injectSpeechMic(SpeechMicFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 20994);
    if (result.isSupported) {
      return (SpeechMicFragment) result.result;
    }
    SpeechMicFragmentInjector.setViewModelFactory(instance, speechFactory());
    return instance;
  }

  /**
   * Identical wiring to injectTeacherRtc, applied to GroupTeacherRtcFragment.
   */
  private GroupTeacherRtcFragment injectGroupTeacherRtc(GroupTeacherRtcFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 20995);
    if (result.isSupported) {
      return (GroupTeacherRtcFragment) result.result;
    }
    TeacherRtcMembersInjector.setViewModelFactory(instance, teacherRtcFactory());
    return instance;
  }

  /**
   * Uses the bundle field directly rather than bundleProvider; both hold the same object passed to
   * the builder.
   */
  private HonorLogger injectHonorLogger(HonorLogger instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 20996);
    if (result.isSupported) {
      return (HonorLogger) result.result;
    }
    HonorLoggerMembersInjector.setAppLog(instance, eventSinkProvider.get());
    HonorLoggerMembersInjector.setCommonBundle(instance, bundle);
    return instance;
  }

  /**
   * The honor logger is built fresh for this fragment before the gold factory is set.
   */
  private GoldAnimFragment injectGoldAnim(GoldAnimFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 20997);
    if (result.isSupported) {
      return (GoldAnimFragment) result.result;
    }
    GoldAnimFragmentMembersInjector.setHonorLogger(instance, goldApiProvider());
    GoldAnimFragmentViewModelInjector.setViewModelFactory(instance, goldFactory());
    return instance;
  }

  /**
   * classroomId and classroomType come from the fields. The scene and user stream store are
   * checked at injection, and a new LifeObserver is created for each fragment.
   */
  private CoursewareVideoFragment injectCoursewareVideo(CoursewareVideoFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 20998);
    if (result.isSupported) {
      return (CoursewareVideoFragment) result.result;
    }
    CoursewareVideoMembersInjector.setViewModelFactory(instance, videoFactory());
    CoursewareVideoMembersInjector.setClassroomId(instance, classroomId);
    CoursewareVideoMembersInjector.setScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    CoursewareVideoMembersInjector.setClassroomType(instance, classroomType);
    // getUserStreamStore() is the same getter UserStreamStoreProvider returns as the UserStreamStore.
    CoursewareVideoMembersInjector.setClassroomLogger(instance, Preconditions.checkNotNull(coreComponent.getUserStreamStore(), "Cannot return null from a non-@Nullable component method"));
    CoursewareVideoMembersInjector.setLifeObserver(instance, lifeObserver());
    return instance;
  }

  /**
   * The factory is set before the three core getters are checked, so a null user or board manager
   * or scene stops injection partway.
   */
  private StageOnScreenFragment injectStageOnScreen(StageOnScreenFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 20999);
    if (result.isSupported) {
      return (StageOnScreenFragment) result.result;
    }
    StageOnScreenFragmentInjector.setViewModelFactory(instance, stageFactory());
    StageOnScreenFragmentInjector.setUserManager(instance, Preconditions.checkNotNull(coreComponent.getUserManager(), "Cannot return null from a non-@Nullable component method"));
    StageOnScreenFragmentInjector.setBoardManager(instance, Preconditions.checkNotNull(coreComponent.getBoardManager(), "Cannot return null from a non-@Nullable component method"));
    StageOnScreenFragmentInjector.setScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The base mask injectors fill room id, app log and gesture helper before the view-specific
   * tools, quiz controller and factory; the room id is the classroomId field.
   */
  private EVTrisplitMiniGroupPlaybackMaskFragment injectMiniGroupMask(
      EVTrisplitMiniGroupPlaybackMaskFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21000);
    if (result.isSupported) {
      return (EVTrisplitMiniGroupPlaybackMaskFragment) result.result;
    }
    BaseMaskFragmentInjector.injectRoomId(instance, classroomId);
    BaseMaskFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    BaseMaskFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    EVTrisplitMiniGroupPlaybackMaskViewInjector.injectToolsProvider(instance, Preconditions.checkNotNull(coreComponent.getToolsProvider(), "Cannot return null from a non-@Nullable component method"));
    EVTrisplitMiniGroupPlaybackMaskViewInjector.injectQuizController(instance, quizControllerProvider.get());
    EVTrisplitMiniGroupPlaybackMaskViewInjector.injectViewModelFactory(instance, miniGroupMaskFactory());
    return instance;
  }

  /**
   * Only the stopwatch view model factory is injected.
   */
  private PlaybackStopwatchFragment injectPlaybackStopwatch(PlaybackStopwatchFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21001);
    if (result.isSupported) {
      return (PlaybackStopwatchFragment) result.result;
    }
    PlaybackStopwatchInjector.setViewModelFactory(instance, stopwatchFactory());
    return instance;
  }

  /**
   * The aperture provider and event sink are set first, then the replay chat factory.
   */
  private ReplayPrivateChatFragment injectReplayPrivateChat(ReplayPrivateChatFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21002);
    if (result.isSupported) {
      return (ReplayPrivateChatFragment) result.result;
    }
    // getApertureProvider() also backs apertureProvider, so the fragment and the view models share one
    // aperture source.
    PrivateChatInjector.setApertureProvider(instance, Preconditions.checkNotNull(coreComponent.getApertureProvider(), "Cannot return null from a non-@Nullable component method"));
    PrivateChatInjector.setApplog(instance, eventSinkProvider.get());
    ReplayPrivateChatFragmentInjector.setViewModelFactory(instance, replayChatFactory());
    return instance;
  }

  /**
   * Identical wiring to injectTeacherRtc, applied to TeacherBigRtcFragment.
   */
  private TeacherBigRtcFragment injectTeacherBigRtc(TeacherBigRtcFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21003);
    if (result.isSupported) {
      return (TeacherBigRtcFragment) result.result;
    }
    TeacherRtcMembersInjector.setViewModelFactory(instance, teacherRtcFactory());
    return instance;
  }

  /**
   * Builds a new SpeechMicPlaybackViewModel for each fragment, then reads the room, quiz and board
   * managers. A null from any of them stops injection after the earlier setters have already run.
   */
  private StudentCompanionPlaybackFragment injectCompanion(StudentCompanionPlaybackFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21004);
    if (result.isSupported) {
      return (StudentCompanionPlaybackFragment) result.result;
    }
    StudentCompanionPlaybackFragmentMembersInjector.injectVmFactory(instance, companionFactory());
    StudentCompanionPlaybackFragmentMembersInjector.injectSpeechPlaybackViewModel(instance, speechMicPlaybackViewModel());
    StudentCompanionPlaybackFragmentMembersInjector.injectRoomManager(instance, Preconditions.checkNotNull(coreComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
    StudentCompanionPlaybackFragmentMembersInjector.injectQuizManager(instance, Preconditions.checkNotNull(coreComponent.getQuizManager(), "Cannot return null from a non-@Nullable component method"));
    StudentCompanionPlaybackFragmentMembersInjector.injectBoardManager(instance, Preconditions.checkNotNull(coreComponent.getBoardManager(), "Cannot return null from a non-@Nullable component method"));
    StudentCompanionPlaybackFragmentMembersInjector.injectAppLog(instance, eventSinkProvider.get());
    return instance;
  }

  /**
   * Each setter rejects null at once with NullPointerException and overwrites any earlier value.
   * build() may be called more than once; each call makes a new component from the current values.
   */
  private static final class Builder implements StudentCompanionPlaybackComponent.Builder {
    /**
     * Separate from the outer class's field; it guards the Builder's setters and build() only.
     */
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    /**
     * Required by build(), then passed into the component's classroomId slot.
     */
    private String teacherId;

    /**
     * Required by build(); forwarded to the constructor and initialize.
     */
    private String courseId;

    /**
     * Required by build(); forwarded to the constructor and initialize.
     */
    private String roomId;

    private ClassroomType classroomType;

    private Bundle bundle;

    private PlaybackComponent coreComponent;

    private BaseComponent baseComponent;

    /**
     * The bind methods have no PatchProxy check of their own; the setter they call has one.
     */
    @Override
    public StudentCompanionPlaybackComponent.Builder bindBundle(Bundle bundle) {
      return setBundle(bundle);
    }

    @Override
    public StudentCompanionPlaybackComponent.Builder bindClassroomType(
        ClassroomType classroomType) {
      return setClassroomType(classroomType);
    }

    @Override
    public StudentCompanionPlaybackComponent.Builder bindClassroomModule(BaseComponent baseComponent) {
      return setBaseComponent(baseComponent);
    }

    @Override
    public StudentCompanionPlaybackComponent.Builder bindCoreModule(PlaybackComponent coreComponent) {
      return setCoreComponent(coreComponent);
    }

    /**
     * Delegates to roomId(), which rejects null.
     */
    @Override
    public StudentCompanionPlaybackComponent.Builder bindRoomId(String string) {
      return roomId(string);
    }

    @Override
    public StudentCompanionPlaybackComponent.Builder bindCourseId(String string) {
      return courseId(string);
    }

    /**
     * Delegates to teacherId(); the stored value ends up as the component's classroom id.
     */
    @Override
    public StudentCompanionPlaybackComponent.Builder bindTeacherId(String string) {
      return teacherId(string);
    }

    /**
     * Null throws NullPointerException here instead of being deferred to build().
     */
    public Builder teacherId(String teacherId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{teacherId}, this, CHANGE_QUICK_REDIRECT, false, 21005);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.teacherId = Preconditions.checkNotNull(teacherId);
      return this;
    }

    public Builder courseId(String courseId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId}, this, CHANGE_QUICK_REDIRECT, false, 21006);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.courseId = Preconditions.checkNotNull(courseId);
      return this;
    }

    public Builder roomId(String roomId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId}, this, CHANGE_QUICK_REDIRECT, false, 21007);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.roomId = Preconditions.checkNotNull(roomId);
      return this;
    }

    public Builder setClassroomType(ClassroomType classroomType) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{classroomType}, this, CHANGE_QUICK_REDIRECT, false, 21008);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.classroomType = Preconditions.checkNotNull(classroomType);
      return this;
    }

    public Builder setBundle(Bundle bundle) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, CHANGE_QUICK_REDIRECT, false, 21009);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.bundle = Preconditions.checkNotNull(bundle);
      return this;
    }

    public Builder setCoreComponent(PlaybackComponent coreComponent) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{coreComponent}, this, CHANGE_QUICK_REDIRECT, false, 21010);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    public Builder setBaseComponent(BaseComponent baseComponent) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{baseComponent}, this, CHANGE_QUICK_REDIRECT, false, 21011);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    /**
     * Checks the seven values in declaration order and throws IllegalStateException for the first
     * unset one. The message names only the type, so an unset teacherId, courseId or roomId all
     * report String.
     */
    @Override
    public StudentCompanionPlaybackComponent build() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21012);
      if (result.isSupported) {
        return (StudentCompanionPlaybackComponent) result.result;
      }
      Preconditions.checkBuilderRequirement(teacherId, String.class);
      Preconditions.checkBuilderRequirement(courseId, String.class);
      Preconditions.checkBuilderRequirement(roomId, String.class);
      Preconditions.checkBuilderRequirement(classroomType, ClassroomType.class);
      Preconditions.checkBuilderRequirement(bundle, Bundle.class);
      Preconditions.checkBuilderRequirement(coreComponent, PlaybackComponent.class);
      Preconditions.checkBuilderRequirement(baseComponent, BaseComponent.class);
      // teacherId sits in the classroomId position, so the string bound through bindTeacherId is
      // what classroomIdProvider and the fragments receive.
      return new TeachComponent(baseComponent, coreComponent, teacherId, courseId, roomId, classroomType, bundle);
    }
  }

  /**
   * Holds the base component and reads getContext() on each get(), with no caching of its own.
   */
  private static class ContextProvider implements Provider<Context> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final BaseComponent baseComponent;

    ContextProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    /**
     * A null context throws NullPointerException carrying the shown message.
     */
    @Override
    public Context get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21013);
      if (result.isSupported) {
        return (Context) result.result;
      }
      return Preconditions.checkNotNull(baseComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getServiceProvider() from the base component on each get(); nothing is cached here.
   */
  private static class NetworkProvider implements Provider<ServiceProvider> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final BaseComponent baseComponent;

    NetworkProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public ServiceProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21014);
      if (result.isSupported) {
        return (ServiceProvider) result.result;
      }
      return Preconditions.checkNotNull(baseComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies ApertureProvider from getApertureProvider(). The same getter is passed directly to
   * speechMicPlaybackViewModel() and PrivateChatInjector.
   */
  private static class ApertureProviderProvider implements Provider<ApertureProvider> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    ApertureProviderProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ApertureProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21015);
      if (result.isSupported) {
        return (ApertureProvider) result.result;
      }
      // No caching: the fragment injection, the speech view model and this provider each call the
      // getter separately.
      return Preconditions.checkNotNull(coreComponent.getApertureProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getClassroomContext() onto ClassroomStateProvider.
   */
  private static class ClassroomProvider implements Provider<ClassroomStateProvider> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    ClassroomProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ClassroomStateProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21035);
      if (result.isSupported) {
        return (ClassroomStateProvider) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getClassroomContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getRoomManager() onto RoomContext, the input most factories share.
   */
  private static class RoomContextProvider implements Provider<RoomContext> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    RoomContextProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public RoomContext get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21030);
      if (result.isSupported) {
        return (RoomContext) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Re-reads getPrivateChatRepository() per get(); a null result throws.
   */
  private static class PrivateChatProvider implements Provider<PrivateChatRepository> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    PrivateChatProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public PrivateChatRepository get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21028);
      if (result.isSupported) {
        return (PrivateChatRepository) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getPrivateChatRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Re-reads getScene() per get(). Several inject methods call the same getter directly.
   */
  private static class SceneProvider implements Provider<Scene> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    SceneProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Scene get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21029);
      if (result.isSupported) {
        return (Scene) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getStimulateManager() onto StimulateSubscriber.
   */
  private static class StimulateApiProvider implements Provider<StimulateSubscriber> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    StimulateApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public StimulateSubscriber get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21033);
      if (result.isSupported) {
        return (StimulateSubscriber) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getStimulateManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getPlaybackManager() onto ClassroomPlayer.
   */
  private static class PlaybackProvider implements Provider<ClassroomPlayer> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    PlaybackProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ClassroomPlayer get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21027);
      if (result.isSupported) {
        return (ClassroomPlayer) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getPlaybackManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getPageManager() onto PageDataService.
   */
  private static class PageApiProvider implements Provider<PageDataService> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    PageApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public PageDataService get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21025);
      if (result.isSupported) {
        return (PageDataService) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getPageManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getToolsProvider() onto MarkProvider.
   */
  private static class ToolsApiProvider implements Provider<MarkProvider> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    ToolsApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public MarkProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21024);
      if (result.isSupported) {
        return (MarkProvider) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getToolsProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getFollowManager() onto FollowPresenter.
   */
  private static class FollowProvider implements Provider<FollowPresenter> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    FollowProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public FollowPresenter get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21016);
      if (result.isSupported) {
        return (FollowPresenter) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getFollowManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getClassGameManager() onto ClassGameService.
   */
  private static class ClassGameProvider implements Provider<ClassGameService> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    ClassGameProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ClassGameService get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21018);
      if (result.isSupported) {
        return (ClassGameService) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getClassGameManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getBallotManager() onto BallotController.
   */
  private static class BallotProvider implements Provider<BallotController> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    BallotProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public BallotController get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21017);
      if (result.isSupported) {
        return (BallotController) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getBallotManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getStopwatchManager() onto StopwatchDataSource.
   */
  private static class StopwatchProvider implements Provider<StopwatchDataSource> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    StopwatchProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public StopwatchDataSource get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21034);
      if (result.isSupported) {
        return (StopwatchDataSource) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getStopwatchManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies UserStreamStore from getUserStreamStore(). The video injection passes the same
   * getter's result as its classroom logger.
   */
  private static class UserStreamStoreProvider implements Provider<UserStreamStore> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    UserStreamStoreProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public UserStreamStore get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21037);
      if (result.isSupported) {
        return (UserStreamStore) result.result;
      }
      // Re-read on each get(); the teacher RTC view model is the only provider-based consumer.
      return Preconditions.checkNotNull(coreComponent.getUserStreamStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getUserManager() onto UserInfoSource.
   */
  private static class UserProvider implements Provider<UserInfoSource> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    UserProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public UserInfoSource get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21036);
      if (result.isSupported) {
        return (UserInfoSource) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getUserManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getCoursewareManager() onto CoursewareService.
   */
  private static class CoursewareApiProvider implements Provider<CoursewareService> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    CoursewareApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CoursewareService get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21021);
      if (result.isSupported) {
        return (CoursewareService) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getCoursewareManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getRtcManager() onto RtcEngine.
   */
  private static class RtcProvider implements Provider<RtcEngine> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    RtcProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public RtcEngine get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21032);
      if (result.isSupported) {
        return (RtcEngine) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getRtcManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getSession() onto StageListener.
   */
  private static class StageListenerProvider implements Provider<StageListener> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    StageListenerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public StageListener get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21031);
      if (result.isSupported) {
        return (StageListener) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies MicFsmManager from getMicFsmManager(). speechMicPlaybackViewModel() reads the same getter
   * directly.
   */
  private static class MicFsmManagerProvider implements Provider<MicFsmManager> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    MicFsmManagerProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public MicFsmManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21020);
      if (result.isSupported) {
        return (MicFsmManager) result.result;
      }
      // Only speechViewModelProvider consumes this provider.
      return Preconditions.checkNotNull(coreComponent.getMicFsmManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getClassVideoManager() onto ClassVideoViewState.
   */
  private static class ClassVideoApiProvider implements Provider<ClassVideoViewState> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    ClassVideoApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ClassVideoViewState get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21019);
      if (result.isSupported) {
        return (ClassVideoViewState) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getClassVideoManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getDependencies() onto ClassroomDependencies.
   */
  private static class DependenciesProvider implements Provider<ClassroomDependencies> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    DependenciesProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ClassroomDependencies get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21022);
      if (result.isSupported) {
        return (ClassroomDependencies) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getDependencies(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps getImManager() onto ChatDataController.
   */
  private static class ImApiProvider implements Provider<ChatDataController> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    ImApiProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ChatDataController get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21023);
      if (result.isSupported) {
        return (ChatDataController) result.result;
      }
      return Preconditions.checkNotNull(coreComponent.getImManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies PlaybackListenerRegistry from getPlaybackListenerRegistry(). The course ware injection and the
   * speech view model read the same getter directly.
   */
  private static class PlaybackListenerRegistryProvider implements Provider<PlaybackListenerRegistry> {
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    private final PlaybackComponent coreComponent;

    PlaybackListenerRegistryProvider(PlaybackComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public PlaybackListenerRegistry get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21026);
      if (result.isSupported) {
        return (PlaybackListenerRegistry) result.result;
      }
      // A null registry throws at get() time, not when the provider is created.
      return Preconditions.checkNotNull(coreComponent.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
