/*
 * Wires the fragments of the student half live classroom to their dependencies, using Dagger's
 * runtime helpers. A builder collects seven required inputs. The private constructor keeps four of
 * them, and initialize turns the inputs into a graph of Provider fields: some are cached for the
 * life of the component through DoubleCheck, and the rest read a ClassroomComponent2 or
 * BaseComponent getter on every get(). Each public inject method forwards to a private injectX
 * method, which hands a fragment its view model factory, shared services and room id. An inner
 * subcomponent reuses the outer providers for the compete-mic fragment. Every method first asks
 * PatchProxy and returns that result instead when it reports the call as supported.
 */
package com.edu.classroom.teach.di;

import android.os.Bundle;

import com.android.clivia.DefaultItemPairFactory;
import com.android.clivia.ViewHolderFactories;
import com.android.clivia.ViewHolderFactory;
import com.android.clivia.ViewItemAdapter;
import com.edu.classroom.ApertureProvider;
import com.edu.classroom.ClassroomProfile;
import com.edu.classroom.ClassroomStateProvider;
import com.edu.classroom.CompeteMicHalfFragment;
import com.edu.classroom.CompeteMicHalfFragmentInjector;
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
import com.edu.classroom.action.ActionManager;
import com.edu.classroom.authorize.state.AuthStateProvider;
import com.edu.classroom.base.ClassroomType;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.network.ServiceProvider;
import com.edu.classroom.base.ui.GestureHub;
import com.edu.classroom.base.ui.UiProvider_GestureHubProviderFactory;
import com.edu.classroom.base.ui.di.DiUiProvider_ScopedListenerRegistryFactory;
import com.edu.classroom.base.ui.di.ScopedListenerRegistry;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactoryProvider_Factory;
import com.edu.classroom.classgame.api.ClassGameManager;
import com.edu.classroom.classgame.ui.ClassGameViewModel;
import com.edu.classroom.classgame.ui.ClassGameViewModelFactory;
import com.edu.classroom.classgame.ui.HalfClassGameFragment;
import com.edu.classroom.classgame.ui.HalfClassGameFragmentInjector;
import com.edu.classroom.classvideo.api.ClassVideoManager;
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
import com.edu.classroom.courseware.ui.HalfCourseWareFragment;
import com.edu.classroom.courseware.ui.HalfCourseWareFragmentInjector;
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
import com.edu.classroom.feedback.ui.HalfFeedbackFragment;
import com.edu.classroom.feedback.ui.HalfFeedbackFragmentInjector;
import com.edu.classroom.follow.manager.FollowManager;
import com.edu.classroom.follow.ui.half.HalfAudioFollowFragment;
import com.edu.classroom.follow.ui.half.HalfAudioFollowFragmentInjector;
import com.edu.classroom.follow.ui.half.viewmodel.HalfFollowViewModel;
import com.edu.classroom.follow.ui.half.viewmodel.HalfFollowViewModelFactory;
import com.edu.classroom.gesture.manager.GestureView;
import com.edu.classroom.im.api.ChatDataController;
import com.edu.classroom.im.ui.half.dependency.ChatPanelDependency;
import com.edu.classroom.im.ui.half.dependency.ChatPanelDependencyFactory;
import com.edu.classroom.im.ui.half.view.HalfStudentChatFragment;
import com.edu.classroom.im.ui.half.view.HalfStudentChatFragmentInjector;
import com.edu.classroom.im.ui.half.viewmodel.ChatDependenciesFactory;
import com.edu.classroom.im.ui.half.viewmodel.ChatVisibilityViewModel;
import com.edu.classroom.im.ui.half.viewmodel.HalfStudentChatViewModel;
import com.edu.classroom.im.ui.half.viewmodel.HalfStudentChatViewModelFactory;
import com.edu.classroom.message.fsm.FsmObservable;
import com.edu.classroom.message.fsm.FsmSubscriber;
import com.edu.classroom.page.api.PageDataService;
import com.edu.classroom.private_chat.PrivateChatRepository;
import com.edu.classroom.quiz.api.QuizManager;
import com.edu.classroom.quiz.ui.InteractiveQuizFragmentInjector;
import com.edu.classroom.quiz.ui.LiveInteractiveQuizFragment;
import com.edu.classroom.quiz.ui.LiveInteractiveQuizFragmentInjector;
import com.edu.classroom.quiz.ui.LiveInteractiveQuizViewModel;
import com.edu.classroom.quiz.ui.LiveInteractiveQuizViewModelFactory;
import com.edu.classroom.quiz.ui.manager.QuizUIManager;
import com.edu.classroom.quiz.ui.manager.QuizUIManagerFactory;
import com.edu.classroom.quiz.ui.normal.HalfQuizStaticFragment;
import com.edu.classroom.quiz.ui.normal.HalfQuizStaticFragmentInjector;
import com.edu.classroom.quiz.ui.normal.QuizStaticViewModel;
import com.edu.classroom.quiz.ui.normal.QuizStaticViewModelFactory;
import com.edu.classroom.repository.RankListRepository;
import com.edu.classroom.repository.RankListRepositoryFactory;
import com.edu.classroom.room.RoomManager;
import com.edu.classroom.sale.ui.LiveSaleViewModel;
import com.edu.classroom.sale.ui.LiveSaleViewModelFactory;
import com.edu.classroom.signin.manager.SignManager;
import com.edu.classroom.signin.ui.LiveSignInFragment;
import com.edu.classroom.signin.ui.LiveSignInFragmentMembers;
import com.edu.classroom.signin.ui.SignInFragmentMembers;
import com.edu.classroom.signin.viewmodel.LiveSignInViewModel;
import com.edu.classroom.signin.viewmodel.LiveSignInViewModelFactory;
import com.edu.classroom.stimulate.core.StimulateSubscriber;
import com.edu.classroom.stimulate.common.api.StimulateViewModel;
import com.edu.classroom.stimulate.common.base.ui.EVHalfGoldRankListFragmentInjector;
import com.edu.classroom.stimulate.common.log.HonorLogger;
import com.edu.classroom.stimulate.common.log.HonorLoggerFactory;
import com.edu.classroom.stimulate.common.log.HonorLoggerInjector;
import com.edu.classroom.stimulate.common.repository.StimulateRepositoryImpl;
import com.edu.classroom.stimulate.common.repository.StimulateRepositoryImplFactory;
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment;
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector;
import com.edu.classroom.stimulate.common.ui.GoldAnimHonorInjector;
import com.edu.classroom.stimulate.common.viewmodule.GoldRankListViewModel;
import com.edu.classroom.stimulate.common.viewmodule.GoldRankListViewModelFactory;
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModel;
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModelFactory;
import com.edu.classroom.stimulate.half.adapter.HalfStimulateFactory_Factory;
import com.edu.classroom.stimulate.half.impl.HalfStimulateManager;
import com.edu.classroom.stimulate.half.impl.HalfStimulateManagerFactory;
import com.edu.classroom.stimulate.half.ui.EVHalfGoldRankListFragment;
import com.edu.classroom.student.mic.ClassPairFactory_ProvideWithUserInfoFactory;
import com.edu.classroom.student.mic.CompeteMicHalfSubcomponent;
import com.edu.classroom.student.mic.RankPairFactory_ProvidePair;
import com.edu.classroom.student.mic.UserRankPairFactory_ProvideWithUserInfoFactory;
import com.edu.classroom.teach.StudentHalfLiveFragment;
import com.edu.classroom.teach.StudentHalfLiveFragmentInjector;
import com.edu.classroom.teach.StudentHalfLiveViewModel;
import com.edu.classroom.teach.StudentHalfLiveViewModelFactory;
import com.edu.classroom.teach.applog.AppLogModule_ProvideAppLogFactory;
import com.edu.classroom.teach.applog.SdkClassAppLogger;
import com.edu.classroom.teach.component.mask.BaseMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.half.base.EVHalfBaseMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.half.ui.EVHalfLiveMaskFragment;
import com.edu.classroom.teach.component.mask.half.ui.EVHalfLiveMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.half.viewmodel.EVHalfLiveMaskViewModel;
import com.edu.classroom.teach.component.mask.half.viewmodel.EVHalfLiveMaskViewModelFactory;
import com.edu.classroom.teacher.HalfLiveTeacherRtcFragment;
import com.edu.classroom.teacher.HalfLiveTeacherRtcFragmentInjector;
import com.edu.classroom.teacher.TeacherRtcViewModel;
import com.edu.classroom.teacher.TeacherRtcViewModelFactory;
import com.edu.classroom.tools.api.provider.MarkProvider;
import com.edu.classroom.tools.ballot.BallotController;
import com.edu.classroom.tools.ballot.ui.BallotFragment;
import com.edu.classroom.tools.ballot.ui.BallotFragmentInjector;
import com.edu.classroom.tools.events.BooleanEventDispatcher;
import com.edu.classroom.tools.event.BooleanEventDispatcherFactory;
import com.edu.classroom.tools.ui.BallotViewModel;
import com.edu.classroom.tools.ui.BallotViewModelFactory;
import com.edu.classroom.user.api.IUserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlin.Pair;

/**
 * Implements StudentHalfLiveComponent and can only be built through builder(), because the
 * constructor is private. One instance owns one provider graph. Each DoubleCheck provider below
 * therefore yields a single object, shared by every fragment injected through that instance. A
 * second instance built from the same inputs gets its own copies.
 */
public final class HalfLiveComponentImpl implements StudentHalfLiveComponent {

  /**
   * Static redirect handle passed to each PatchProxy.proxy call made by this class. Each nested
   * type declares its own handle of the same kind for its own methods.
   */
  public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
  /**
   * Kept only for injectCoursewareVideoFragment, which is the one place the classroom type reaches
   * a fragment.
   */
  private final ClassroomType classroomType;

  /**
   * The Bundle given to the builder. The honor logger and the class game fragment receive this
   * object directly, while initialize wraps the same object in bundleProvider for the factories.
   */
  private final Bundle bundle;

  /**
   * Holds string1, the value stored by bindNamedString3. It is injected as the room id into the
   * mask, sign-in, interactive quiz, static quiz and courseware video fragments.
   */
  private final String classroomId;

  /**
   * Parent component. The provider classes below call its getters afresh on each get(), and
   * several inject methods call the same getters directly. A getter that returns null therefore
   * fails at the moment of use, not at build time.
   */
  private final ClassroomComponent2 component;

  /**
   * Cached in initialize. The first get() builds an SdkClassAppLogger, and every later get()
   * returns that same object typed as EventSink, so all fragments and view models here log through
   * one instance.
   */
  private Provider<EventSink> eventSinkProvider;

  /**
   * Cached for the whole component, so every fragment that receives a gesture detect helper shares
   * one GestureHub.
   */
  private Provider<GestureHub> gestureHubProvider;

  /**
   * Cached alias of rankListRepositoryProvider. One RankListRepository per component is served as
   * the RoomRemoteSource that the stimulate manager needs.
   */
  private Provider<RoomRemoteSource> roomRemoteSourceProvider;

  /**
   * Wraps string1 as a Provider. Factories that need the room id read it from here, and it always
   * returns the same string.
   */
  private Provider<String> stringProvider;

  /**
   * Cached alias of halfStimulateManagerProvider. One HalfStimulateManager, typed as
   * StimulateViewModel, is shared by the mask, rank list, gold and both envelope view models.
   */
  private Provider<StimulateViewModel> stimulateViewModelProvider;

  /**
   * Calls component.getRoomManager() on each get() and caches nothing itself. Most view models and
   * the compete-mic subcomponent take it.
   */
  private Provider<RoomManager> roomContextProvider;

  /**
   * Cached per component; only the mask view model factory consumes it.
   */
  private Provider<ScopedListenerRegistry> scopedListenerRegistryProvider;

  /**
   * Reads getClassGameManager on each get(). The mask, chat visibility and class game view models
   * all take it.
   */
  private Provider<ClassGameManager> classGameServiceProvider;

  /**
   * Unscoped: each get() builds a new mask view model. liveMaskViewModelFactory limits this to one
   * per Lazy.
   */
  private Provider<EVHalfLiveMaskViewModel> evHalfLiveMaskViewModelProvider;

  /**
   * Cached per component. The mask fragment, the chat visibility view model and both envelope view
   * models receive the same EnvelopeManager.
   */
  private Provider<EnvelopeManager> envelopeManagerProvider;

  private Provider<BallotController> ballotControllerProvider;

  /**
   * Unscoped ballot view model provider, used only through ballotViewModelFactory.
   */
  private Provider<BallotViewModel> ballotViewModelProvider;

  private Provider<GoldRankListViewModel> goldRankListViewModelProvider;

  /**
   * Reads getFollowManager per get(). The mask fragment calls that same getter directly instead of
   * going through this field.
   */
  private Provider<FollowManager> followPresenterProvider;

  private Provider<HalfFollowViewModel> halfFollowViewModelProvider;

  /**
   * Reads getMicFsmManager per get(). It feeds the speech and chat visibility view models and the
   * compete-mic view model.
   */
  private Provider<MicFsmManager> micFsmManagerProvider;

  private Provider<SpeechViewModel> speechViewModelProvider;

  /**
   * Reads getScene per get(). The gold, chat, class game and courseware view models take it, while
   * several inject methods call getScene directly.
   */
  private Provider<Scene> sceneProvider;

  private Provider<GoldViewModel> goldViewModelProvider;

  private Provider<SignManager> signManagerProvider;

  /**
   * Cached per component, unlike most view model providers here, so every LiveSignInFragment
   * injected through this component shares one LiveSignInViewModel.
   */
  private Provider<LiveSignInViewModel> liveSignInViewModelProvider;

  /**
   * Reads getQuizManager per get(). Both the interactive and the static quiz view models draw from
   * it.
   */
  private Provider<QuizManager> quizRepositoryProvider;

  private Provider<StageEventListener> stageEventListenerProvider;

  private Provider<FsmObservable> fsmObservableProvider;

  private Provider<AuthStateProvider> authStateProvider;

  private Provider<GestureView> gestureViewProvider;

  private Provider<LiveInteractiveQuizViewModel> liveInteractiveQuizViewModelProvider;

  /**
   * Cached per component. One QuizUIManager is shared by both quiz fragments, the chat visibility
   * view model and the half student chat view model.
   */
  private Provider<QuizUIManager> quizControllerProvider;

  /**
   * Cached per component; only the live interactive quiz fragment receives it.
   */
  private Provider<BooleanEventDispatcher> booleanEventDispatcherProvider;

  private Provider<QuizStaticViewModel> quizStaticViewModelProvider;

  private Provider<ChatDataController> chatDataControllerProvider;

  /**
   * Cached per component. The chat visibility view model receives this same ChatPanelDependency,
   * and so does StudentHalfLiveFragment as its mask right-click listener.
   */
  private Provider<ChatPanelDependency> chatPanelDependencyProvider;

  private Provider<ClassVideoManager> classVideoViewStateProvider;

  /**
   * Unscoped. It is passed as an input provider to the half student chat view model factory
   * instead of being injected into a fragment.
   */
  private Provider<ChatVisibilityViewModel> chatVisibilityViewModelProvider;

  private Provider<HalfStudentChatViewModel> halfStudentChatViewModelProvider;

  /**
   * Reads getPlaybackListenerRegistry, which yields an ActionManager. The class game and
   * compete-mic view models take it.
   */
  private Provider<ActionManager> playbackListenerRegistryProvider;

  private Provider<ClassGameViewModel> classGameViewModelProvider;

  private Provider<EnvelopeApiService> envelopeApiServiceProvider;

  private Provider<FixEnvelopeViewModel> fixEnvelopeViewModelProvider;

  private Provider<BatterAndOtherEnvelopeViewModel> batterAndOtherEnvelopeViewModelProvider;

  private Provider<CoursewareService> coursewareServiceProvider;

  private Provider<CourseWareViewModel> courseWareViewModelProvider;

  /**
   * Reads getClassroomContext per get(). It feeds the teacher RTC, video and StudentHalfLive view
   * models.
   */
  private Provider<ClassroomStateProvider> classroomStateProvider;

  private Provider<ApertureProvider> apertureProvider;

  private Provider<PrivateChatRepository> privateChatProvider;

  private Provider<UserStreamStore> userStreamStore;

  /**
   * Cached per component, so every HalfLiveTeacherRtcFragment injected here gets the same
   * TeacherRtcViewModel.
   */
  private Provider<TeacherRtcViewModel> teacherRtcViewModelProvider;

  private Provider<VideoViewModel> videoViewModelProvider;

  /**
   * Cached per component, like the teacher RTC view model, so user quality fragments share one
   * view model.
   */
  private Provider<UserQualityViewModel> userQualityViewModelProvider;

  private Provider<PageDataService> pageDataService;

  private Provider<MarkProvider> markProvider;

  private Provider<LagMonitor> lagMonitor;

  private Provider<StudentHalfLiveViewModel> studentHalfLiveViewModelProvider;

  private Provider<FsmSubscriber> fsmSubscriber;

  /**
   * Unscoped. StudentHalfLiveFragment receives it as a second view model factory, next to its own.
   */
  private Provider<LiveSaleViewModel> liveSaleViewModelProvider;

  /**
   * The compete-mic view model factory is the only place that uses this provider or
   * classroomProfileProvider.
   */
  private Provider<IUserManager> userInfoSource;

  private Provider<ClassroomProfile> classroomProfileProvider;

  /**
   * Wraps the builder's Bundle. It feeds the app logger, honor logger and class game view model
   * factories.
   */
  private Provider<Bundle> bundleProvider;

  /**
   * Unscoped on its own. It is reached only through the cached eventSinkProvider, which is why a
   * single logger exists per component.
   */
  private Provider<SdkClassAppLogger> sdkClassAppLoggerProvider;

  /**
   * Unscoped factory. It is reached only through the cached roomRemoteSourceProvider.
   */
  private Provider<RankListRepository> rankListRepositoryProvider;

  /**
   * Reads the BaseComponent's service provider. It is the one input here that comes from
   * baseComponent instead of the ClassroomComponent2.
   */
  private Provider<ServiceProvider> serviceProvider;

  /**
   * Feeds only halfStimulateManagerProvider. GoldAnimFragment gets a separate HonorLogger from
   * goldStimulateProvider.
   */
  private Provider<HonorLogger> honorLoggerProvider;

  private Provider<HalfStimulateManager> halfStimulateManagerProvider;

  /**
   * Reads getStimulateManager per get(). The gold and StudentHalfLive view models take it.
   */
  private Provider<StimulateSubscriber> stimulateSubscriberProvider;

  /**
   * Cached per component, so one StimulateRepositoryImpl backs every gold view model built here.
   */
  private Provider<StimulateRepositoryImpl> stimulateRepositoryProvider;

  /**
   * Only HalfLiveComponentBuilder.build calls this, after confirming that every argument was set.
   * It stores the values the inject methods read later and then builds the provider graph.
   * initialize takes the parameters, not these fields, so the order of the assignments does not
   * affect it.
   */
  private HalfLiveComponentImpl(
      ClassroomComponent2 component,
      BaseComponent baseComponent,
      String string1,
      String string2,
      String string3,
      ClassroomType classroomType,
      Bundle bundle) {
    // string1 is whatever bindNamedString3 stored. For example, bindNamedString3("r1") leaves
    // classroomId equal to "r1", and stringProvider returns "r1" too.
    this.classroomId = string1;
    this.component = component;
    this.bundle = bundle;
    this.classroomType = classroomType;
    initialize(
        component,
        baseComponent,
        string1,
        string2,
        string3,
        classroomType,
        bundle);
  }

  /**
   * Start of every component. The caller must bind all seven inputs before calling build(), or
   * build() throws.
   */
  public static StudentHalfLiveComponent.Builder builder() {
    // When PatchProxy reports the call as supported, its result replaces the normal builder. The
    // same check opens every method in this class and its nested types, so the body below it runs
    // only when no patch takes the call.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, CHANGE_QUICK_REDIRECT, true, 21038);
    if (result.isSupported) {
      return (StudentHalfLiveComponent.Builder) result.result;
    }
    return new HalfLiveComponentBuilder();
  }

  // Builds the provider graph shared by the injection methods below.
  private void initialize(final ClassroomComponent2 component, final BaseComponent baseComponent,
      final String string1, final String string2, final String string3,
      final ClassroomType classroomType, final Bundle bundle) {
    // If a patch takes this call, none of the provider fields below are assigned, and every inject
    // method that reads them would meet null.
    if (PatchProxy.proxy(new Object[]{component, baseComponent, string1, string2, string3, classroomType, bundle}, this, CHANGE_QUICK_REDIRECT, false, 21064).isSupported) {
      return;
    }
    // Each factory below receives the Provider objects read from the fields at that moment. Every
    // provider passed in must therefore be assigned on an earlier line; moving a line above its
    // inputs would hand the factory null.
    this.bundleProvider = InstanceFactory.create(bundle);
    this.sdkClassAppLoggerProvider = AppLogModule_ProvideAppLogFactory.create(bundleProvider);
    // DoubleCheck.provider keeps the first value it gets, so the whole component shares one
    // logger. The raw cast lets the SdkClassAppLogger provider stand as Provider<EventSink>.
    this.eventSinkProvider = DoubleCheck.provider((Provider) sdkClassAppLoggerProvider);
    // The gesture hub factory takes no inputs. Caching it means all fragments coordinate through
    // one hub.
    this.gestureHubProvider = DoubleCheck.provider(UiProvider_GestureHubProviderFactory.create());
    // Wraps baseComponent in a provider class so the repositories below can ask for the service
    // provider lazily, on their own get().
    this.serviceProvider = new HalfLiveComponentImpl.NetworkProvider(baseComponent);
    this.rankListRepositoryProvider = RankListRepositoryFactory.create(serviceProvider);
    // Same raw-cast pattern as the event sink: one cached RankListRepository, typed as
    // RoomRemoteSource.
    this.roomRemoteSourceProvider = DoubleCheck.provider((Provider) rankListRepositoryProvider);
    this.stringProvider = InstanceFactory.create(string1);
    this.honorLoggerProvider = HonorLoggerFactory.create(eventSinkProvider, bundleProvider);
    // The stimulate manager depends on the cached remote source, the room id and an unscoped honor
    // logger. Each get() of this factory makes a new manager, which is why the next line caches
    // it.
    this.halfStimulateManagerProvider = HalfStimulateManagerFactory.create(roomRemoteSourceProvider, stringProvider, honorLoggerProvider);
    this.stimulateViewModelProvider = DoubleCheck.provider((Provider) halfStimulateManagerProvider);
    // From here on, most inputs are small provider classes. Each reads one ClassroomComponent2
    // getter per get() and null-checks the result.
    this.roomContextProvider = new HalfLiveComponentImpl.RoomManagerProvider(component);
    this.scopedListenerRegistryProvider = DoubleCheck.provider((Provider) DiUiProvider_ScopedListenerRegistryFactory.create());
    this.classGameServiceProvider = new HalfLiveComponentImpl.ClassGameApiProvider(component);
    // The mask view model takes the cached stimulate manager, so it sees the same
    // StimulateViewModel as the gold, rank list and envelope view models.
    this.evHalfLiveMaskViewModelProvider = EVHalfLiveMaskViewModelFactory.create(stimulateViewModelProvider, roomContextProvider, scopedListenerRegistryProvider, classGameServiceProvider);
    this.envelopeManagerProvider = DoubleCheck.provider(EnvelopeManagerFactory.create());
    this.ballotControllerProvider = new HalfLiveComponentImpl.BallotProvider(component);
    this.ballotViewModelProvider = BallotViewModelFactory.create(ballotControllerProvider);
    this.goldRankListViewModelProvider = GoldRankListViewModelFactory.create(stimulateViewModelProvider);
    this.followPresenterProvider = new HalfLiveComponentImpl.FollowProvider(component);
    this.halfFollowViewModelProvider = HalfFollowViewModelFactory.create(followPresenterProvider);
    this.micFsmManagerProvider = new HalfLiveComponentImpl.MicFsmManagerProvider(component);
    this.speechViewModelProvider = SpeechViewModelFactory.create(roomContextProvider, micFsmManagerProvider, eventSinkProvider);
    this.stimulateSubscriberProvider = new HalfLiveComponentImpl.StimulateProvider(component);
    // The stimulate repository is cached and built from the network ServiceProvider that comes
    // from baseComponent.
    this.stimulateRepositoryProvider = DoubleCheck.provider(StimulateRepositoryImplFactory.create(serviceProvider));
    this.sceneProvider = new HalfLiveComponentImpl.SceneProvider(component);
    // The gold view model combines the parent's stimulate subscriber with the cached stimulate
    // manager and repository, plus the room manager and scene.
    this.goldViewModelProvider = GoldViewModelFactory.create(stimulateSubscriberProvider, stimulateViewModelProvider, roomContextProvider, stimulateRepositoryProvider, sceneProvider);
    this.signManagerProvider = new HalfLiveComponentImpl.SignDataProvider(component);
    // Wrapped in DoubleCheck, so the sign-in view model is created once per component, on first
    // use.
    this.liveSignInViewModelProvider = DoubleCheck.provider(LiveSignInViewModelFactory.create(signManagerProvider, roomContextProvider, stringProvider, eventSinkProvider));
    this.quizRepositoryProvider = new HalfLiveComponentImpl.QuizProvider(component);
    this.stageEventListenerProvider = new HalfLiveComponentImpl.StageEventListenerProvider(component);
    this.fsmObservableProvider = new HalfLiveComponentImpl.FsmObservableProvider(component);
    this.authStateProvider = new HalfLiveComponentImpl.AuthorizeProvider(component);
    this.gestureViewProvider = new HalfLiveComponentImpl.GestureProvider(component);
    // The interactive quiz view model takes the room id plus the quiz, stage, FSM, auth and
    // gesture sources. All except the id are read from the parent component.
    this.liveInteractiveQuizViewModelProvider = LiveInteractiveQuizViewModelFactory.create(stringProvider, quizRepositoryProvider, stageEventListenerProvider, fsmObservableProvider, authStateProvider, gestureViewProvider);
    this.quizControllerProvider = DoubleCheck.provider(QuizUIManagerFactory.create());
    this.booleanEventDispatcherProvider = DoubleCheck.provider(BooleanEventDispatcherFactory.create());
    this.quizStaticViewModelProvider = QuizStaticViewModelFactory.create(quizRepositoryProvider);
    this.chatDataControllerProvider = new HalfLiveComponentImpl.ImApiProvider(component);
    this.chatPanelDependencyProvider = DoubleCheck.provider(ChatPanelDependencyFactory.create());
    this.classVideoViewStateProvider = new HalfLiveComponentImpl.ClassVideoApiProvider(component);
    // The chat visibility view model combines the cached panel dependency, quiz UI manager and
    // envelope manager with the parent's class video, class game and mic sources.
    this.chatVisibilityViewModelProvider = ChatDependenciesFactory.create(chatPanelDependencyProvider, quizControllerProvider, classVideoViewStateProvider, classGameServiceProvider, micFsmManagerProvider, envelopeManagerProvider);
    // The half student chat view model receives the chat visibility provider itself as one of its
    // inputs, alongside the same cached QuizUIManager.
    this.halfStudentChatViewModelProvider = HalfStudentChatViewModelFactory.create(chatDataControllerProvider, quizControllerProvider, sceneProvider, roomContextProvider, chatVisibilityViewModelProvider);
    this.playbackListenerRegistryProvider = new HalfLiveComponentImpl.ActionManagerProvider(component);
    this.classGameViewModelProvider = ClassGameViewModelFactory.create(bundleProvider, classGameServiceProvider, sceneProvider, playbackListenerRegistryProvider, roomContextProvider);
    this.envelopeApiServiceProvider = new HalfLiveComponentImpl.EnvelopeApiProvider(component);
    // Both envelope view models take identical inputs. They therefore share the cached stimulate
    // manager, envelope manager and event sink.
    this.fixEnvelopeViewModelProvider = FixEnvelopeViewModelFactory.create(envelopeApiServiceProvider, stimulateViewModelProvider, envelopeManagerProvider, roomContextProvider, eventSinkProvider, stringProvider);
    this.batterAndOtherEnvelopeViewModelProvider = BatterAndOtherEnvelopeViewModelFactory.create(envelopeApiServiceProvider, stimulateViewModelProvider, envelopeManagerProvider, roomContextProvider, eventSinkProvider, stringProvider);
    this.coursewareServiceProvider = new HalfLiveComponentImpl.CoursewareApiProvider(component);
    this.courseWareViewModelProvider = CourseWareViewModelFactory.create(stringProvider, sceneProvider, coursewareServiceProvider);
    this.classroomStateProvider = new HalfLiveComponentImpl.ClassroomStateApiProvider(component);
    this.apertureProvider = new HalfLiveComponentImpl.ApertureProviderProvider(component);
    this.privateChatProvider = new HalfLiveComponentImpl.PrivateChatProvider(component);
    this.userStreamStore = new HalfLiveComponentImpl.UserStreamStoreProvider(component);
    // Cached, so the teacher RTC view model is built once per component from these five sources,
    // on first use.
    this.teacherRtcViewModelProvider = DoubleCheck.provider(TeacherRtcViewModelFactory.create(roomContextProvider, classroomStateProvider, apertureProvider, privateChatProvider, userStreamStore));
    this.videoViewModelProvider = VideoViewModelFactory.create(classroomStateProvider, classVideoViewStateProvider, roomContextProvider);
    // Cached like the teacher RTC view model. It shares the aperture and stream store sources with
    // that view model.
    this.userQualityViewModelProvider = DoubleCheck.provider(UserQualityViewModelFactory.create(apertureProvider, userStreamStore, roomContextProvider));
    this.pageDataService = new HalfLiveComponentImpl.PageApiProvider(component);
    this.markProvider = new HalfLiveComponentImpl.ToolsProviderProvider(component);
    this.lagMonitor = new HalfLiveComponentImpl.LagMonitorProvider(component);
    // The StudentHalfLive view model draws on page, mark and lag sources that no other view model
    // here uses.
    this.studentHalfLiveViewModelProvider = StudentHalfLiveViewModelFactory.create(roomContextProvider, pageDataService, classroomStateProvider, markProvider,
        classVideoViewStateProvider, stimulateSubscriberProvider, lagMonitor);
    // These last providers feed only the sale view model and the compete-mic subcomponent. They
    // must exist before any compete-mic builder is used.
    this.fsmSubscriber = new HalfLiveComponentImpl.MessageFsmProvider(component);
    this.liveSaleViewModelProvider = LiveSaleViewModelFactory.create(fsmSubscriber);
    this.userInfoSource = new HalfLiveComponentImpl.UserApiProvider(component);
    this.classroomProfileProvider = new HalfLiveComponentImpl.RoomProvider(component);
  }

  /**
   * Each public inject method only forwards to the matching private injectX method, which fills
   * the fragment's fields and returns it. The returned fragment is discarded here.
   */
  @Override
  public void inject(EVHalfLiveMaskFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21065).isSupported) {
      return;
    }
    injectLiveMaskFragment(fragment);
  }

  @Override
  public void inject(BallotFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21066).isSupported) {
      return;
    }
    injectBallotFragment(fragment);
  }

  @Override
  public void inject(EVHalfGoldRankListFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21067).isSupported) {
      return;
    }
    injectGoldRankListFragment(fragment);
  }

  @Override
  public void inject(HalfAudioFollowFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21068).isSupported) {
      return;
    }
    injectHalfAudioFollowFragment(fragment);
  }

  /**
   * Returns a new builder on each call. The subcomponent it builds shares this component's
   * providers because the builder and the subcomponent are inner classes.
   */
  @Override
  public CompeteMicHalfSubcomponent.Builder getCompeteMicBuilder() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21069);
    if (result.isSupported) {
      return (CompeteMicHalfSubcomponent.Builder) result.result;
    }
    return new HalfLiveComponentImpl.CompeteMicComponentBuilder();
  }

  @Override
  public void inject(SpeechMicFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21070).isSupported) {
      return;
    }
    injectSpeechMicFragment(fragment);
  }

  @Override
  public void inject(GoldAnimFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21071).isSupported) {
      return;
    }
    injectGoldAnimFragment(fragment);
  }

  @Override
  public void inject(LiveSignInFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21072).isSupported) {
      return;
    }
    injectLiveSignInFragment(fragment);
  }

  @Override
  public void inject(LiveInteractiveQuizFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21073).isSupported) {
      return;
    }
    injectLiveInteractiveQuizFragment(fragment);
  }

  @Override
  public void inject(HalfQuizStaticFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21074).isSupported) {
      return;
    }
    injectHalfQuizStaticFragment(fragment);
  }

  @Override
  public void inject(HalfStudentChatFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21075).isSupported) {
      return;
    }
    injectHalfStudentChatFragment(fragment);
  }

  @Override
  public void inject(HalfClassGameFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21076).isSupported) {
      return;
    }
    injectHalfClassGameFragment(fragment);
  }

  @Override
  public void inject(FixEnvelopeFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21077).isSupported) {
      return;
    }
    injectFixEnvelopeFragment(fragment);
  }

  @Override
  public void inject(BatterEnvelopeFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21078).isSupported) {
      return;
    }
    injectBatterEnvelopeFragment(fragment);
  }

  @Override
  public void inject(HalfCourseWareFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21079).isSupported) {
      return;
    }
    injectHalfCourseWareFragment(fragment);
  }

  @Override
  public void inject(HalfLiveTeacherRtcFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21080).isSupported) {
      return;
    }
    injectHalfLiveTeacherRtcFragment(fragment);
  }

  @Override
  public void inject(HalfFeedbackFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21081).isSupported) {
      return;
    }
    injectHalfFeedbackFragment(fragment);
  }

  @Override
  public void inject(CoursewareVideoFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21082).isSupported) {
      return;
    }
    injectCoursewareVideoFragment(fragment);
  }

  @Override
  public void inject(UserQualityFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21083).isSupported) {
      return;
    }
    injectUserQualityFragment(fragment);
  }

  @Override
  public void inject(StudentHalfLiveFragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21084).isSupported) {
      return;
    }
    injectStudentHalfLiveFragment(fragment);
  }

  /**
   * Each call makes a new Lazy over the unscoped provider. Each injected mask fragment therefore
   * gets a factory whose view model is created on first use and then reused by that Lazy alone.
   */
  private ViewModelFactory<EVHalfLiveMaskViewModel> liveMaskViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21039);
    if (result.isSupported) {
      return (ViewModelFactory<EVHalfLiveMaskViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(evHalfLiveMaskViewModelProvider));
  }

  /**
   * Same pattern: one fresh Lazy per call over the unscoped ballot view model provider.
   */
  private ViewModelFactory<BallotViewModel> ballotViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21040);
    if (result.isSupported) {
      return (ViewModelFactory<BallotViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(ballotViewModelProvider));
  }

  /**
   * Builds the user-info view holder pair from the parent's user manager. The compete-mic
   * subcomponent reuses this method for its own adapter. A null user manager throws
   * NullPointerException with the message shown.
   */
  private Pair<Integer, ViewHolderFactory> getPairProvider() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21041);
    if (result.isSupported) {
      return (Pair<Integer, ViewHolderFactory>) result.result;
    }
    return ClassPairFactory_ProvideWithUserInfoFactory.provideWithUserInfo(Preconditions.checkNotNull(component.getUserManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Collects three view holder pairs in a Set, so equal pairs collapse into one entry. The size
   * hint of 3 matches the three add calls.
   */
  private Set<Pair<Integer, ViewHolderFactory>> buildSet() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21042);
    if (result.isSupported) {
      return (Set<Pair<Integer, ViewHolderFactory>>) result.result;
    }
    return SetBuilder.<Pair<Integer, ViewHolderFactory>>newSetBuilder(3).add(HalfStimulateFactory_Factory.create()).add(DefaultItemPairFactory.create()).add(getPairProvider()).build();
  }

  /**
   * Turns the pair set into the Integer-keyed map that ViewItemAdapter takes.
   */
  private Map<Integer, ViewHolderFactory> buildMap() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21043);
    if (result.isSupported) {
      return (Map<Integer, ViewHolderFactory>) result.result;
    }
    return ViewHolderFactories.toMap(buildSet());
  }

  /**
   * Builds a new adapter on each call. The gold rank list and user quality fragments each get
   * their own instance, built from the same three pairs.
   */
  private ViewItemAdapter buildViewItemAdapter() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21044);
    if (result.isSupported) {
      return (ViewItemAdapter) result.result;
    }
    return new ViewItemAdapter(buildMap());
  }

  /**
   * One fresh Lazy per call over the unscoped rank list view model provider.
   */
  private ViewModelFactory<GoldRankListViewModel> rankListViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21045);
    if (result.isSupported) {
      return (ViewModelFactory<GoldRankListViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(goldRankListViewModelProvider));
  }

  /**
   * One fresh Lazy per call over the unscoped follow view model provider.
   */
  private ViewModelFactory<HalfFollowViewModel> followViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21046);
    if (result.isSupported) {
      return (ViewModelFactory<HalfFollowViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(halfFollowViewModelProvider));
  }

  /**
   * One fresh Lazy per call. Each speech view model it yields shares the room manager and mic FSM
   * sources with the other mic users.
   */
  private ViewModelFactory<SpeechViewModel> speechViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21047);
    if (result.isSupported) {
      return (ViewModelFactory<SpeechViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(speechViewModelProvider));
  }

  /**
   * Each call makes a new HonorLogger and fills its app log and bundle through injectHonorLogger.
   * This object is separate from the loggers that honorLoggerProvider builds for the stimulate
   * manager.
   */
  private HonorLogger goldStimulateProvider() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21048);
    if (result.isSupported) {
      return (HonorLogger) result.result;
    }
    return injectHonorLogger(HonorLoggerFactory.newInstance());
  }

  /**
   * One fresh Lazy per call over the unscoped gold view model provider.
   */
  private ViewModelFactory<GoldViewModel> goldViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21049);
    if (result.isSupported) {
      return (ViewModelFactory<GoldViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(goldViewModelProvider));
  }

  /**
   * The Lazy is new on each call, but it wraps a cached provider, so it still yields the one
   * LiveSignInViewModel of this component.
   */
  private ViewModelFactory<LiveSignInViewModel> signInViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21050);
    if (result.isSupported) {
      return (ViewModelFactory<LiveSignInViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(liveSignInViewModelProvider));
  }

  /**
   * One fresh Lazy per call over the unscoped interactive quiz view model provider.
   */
  private ViewModelFactory<LiveInteractiveQuizViewModel> quizViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21051);
    if (result.isSupported) {
      return (ViewModelFactory<LiveInteractiveQuizViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(liveInteractiveQuizViewModelProvider));
  }

  /**
   * One fresh Lazy per call over the unscoped static quiz view model provider.
   */
  private ViewModelFactory<QuizStaticViewModel> quizStaticViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21052);
    if (result.isSupported) {
      return (ViewModelFactory<QuizStaticViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(quizStaticViewModelProvider));
  }

  /**
   * One fresh Lazy per call. The chat view model it yields is built with its own chat visibility
   * provider.
   */
  private ViewModelFactory<HalfStudentChatViewModel> studentChatViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21053);
    if (result.isSupported) {
      return (ViewModelFactory<HalfStudentChatViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(halfStudentChatViewModelProvider));
  }

  /**
   * One fresh Lazy per call over the unscoped class game view model provider.
   */
  private ViewModelFactory<ClassGameViewModel> classGameViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21054);
    if (result.isSupported) {
      return (ViewModelFactory<ClassGameViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(classGameViewModelProvider));
  }

  /**
   * One fresh Lazy per call over the unscoped fixed envelope view model provider.
   */
  private ViewModelFactory<FixEnvelopeViewModel> fixEnvelopeViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21055);
    if (result.isSupported) {
      return (ViewModelFactory<FixEnvelopeViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(fixEnvelopeViewModelProvider));
  }

  /**
   * One fresh Lazy per call over the unscoped batter envelope view model provider.
   */
  private ViewModelFactory<BatterAndOtherEnvelopeViewModel> batterEnvelopeViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21056);
    if (result.isSupported) {
      return (ViewModelFactory<BatterAndOtherEnvelopeViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(batterAndOtherEnvelopeViewModelProvider));
  }

  /**
   * One fresh Lazy per call over the unscoped courseware view model provider.
   */
  private ViewModelFactory<CourseWareViewModel> courseWareViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21057);
    if (result.isSupported) {
      return (ViewModelFactory<CourseWareViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(courseWareViewModelProvider));
  }

  /**
   * The Lazy is new on each call, but it wraps the cached teacher RTC provider, so all these
   * factories return the same view model.
   */
  private ViewModelFactory<TeacherRtcViewModel> teacherRtcViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21058);
    if (result.isSupported) {
      return (ViewModelFactory<TeacherRtcViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(teacherRtcViewModelProvider));
  }

  /**
   * One fresh Lazy per call over the unscoped video view model provider.
   */
  private ViewModelFactory<VideoViewModel> videoViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21059);
    if (result.isSupported) {
      return (ViewModelFactory<VideoViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(videoViewModelProvider));
  }

  /**
   * Creates a new LifeObserver per call around the parent's class video manager. A null manager
   * throws before the observer is constructed.
   */
  private LifeObserver lifeObserver() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21060);
    if (result.isSupported) {
      return (LifeObserver) result.result;
    }
    return new LifeObserver(Preconditions.checkNotNull(component.getClassVideoManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Wraps the cached user quality provider, so every factory returned yields the same view model.
   */
  private ViewModelFactory<UserQualityViewModel> userQualityViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21061);
    if (result.isSupported) {
      return (ViewModelFactory<UserQualityViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(userQualityViewModelProvider));
  }

  /**
   * One fresh Lazy per call over the unscoped StudentHalfLive view model provider.
   */
  private ViewModelFactory<StudentHalfLiveViewModel> studentLiveViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21062);
    if (result.isSupported) {
      return (ViewModelFactory<StudentHalfLiveViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(studentHalfLiveViewModelProvider));
  }

  /**
   * One fresh Lazy per call over the unscoped sale view model provider.
   */
  private ViewModelFactory<LiveSaleViewModel> saleViewModelFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21063);
    if (result.isSupported) {
      return (ViewModelFactory<LiveSaleViewModel>) result.result;
    }
    return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(liveSaleViewModelProvider));
  }

  /**
   * Fills the base mask fields first, then the half base mask fields, then this fragment's own
   * fields. The manager getters are null-checked, so a parent returning null stops injection
   * partway, with the earlier fields already set.
   */
  private EVHalfLiveMaskFragment injectLiveMaskFragment(EVHalfLiveMaskFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21085);
    if (result.isSupported) {
      return (EVHalfLiveMaskFragment) result.result;
    }
    // The room id is the classroomId field, string1, not a value read from the parent.
    BaseMaskFragmentInjector.injectRoomId(instance, classroomId);
    BaseMaskFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    BaseMaskFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    EVHalfBaseMaskFragmentInjector.injectRoomManager(instance, Preconditions.checkNotNull(component.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
    EVHalfBaseMaskFragmentInjector.injectFollowManager(instance, Preconditions.checkNotNull(component.getFollowManager(), "Cannot return null from a non-@Nullable component method"));
    EVHalfBaseMaskFragmentInjector.injectQuizManager(instance, Preconditions.checkNotNull(component.getQuizManager(), "Cannot return null from a non-@Nullable component method"));
    EVHalfBaseMaskFragmentInjector.injectGameManager(instance, Preconditions.checkNotNull(component.getClassGameManager(), "Cannot return null from a non-@Nullable component method"));
    // The view model factory is new for each injection, while the envelope manager on the next
    // line is the one shared across the component.
    EVHalfLiveMaskFragmentInjector.injectViewModelFactory(instance, liveMaskViewModelFactory());
    EVHalfLiveMaskFragmentInjector.injectEnvelopeUiManager(instance, envelopeManagerProvider.get());
    return instance;
  }

  /**
   * Scene comes from getScene directly, not from sceneProvider. Both read the same parent getter.
   */
  private BallotFragment injectBallotFragment(BallotFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21086);
    if (result.isSupported) {
      return (BallotFragment) result.result;
    }
    BallotFragmentInjector.injectScene(instance, Preconditions.checkNotNull(component.getScene(), "Cannot return null from a non-@Nullable component method"));
    BallotFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    BallotFragmentInjector.injectViewModelFactory(instance, ballotViewModelFactory());
    return instance;
  }

  /**
   * The adapter is built fresh from the three view holder pairs. The view model factory wraps the
   * unscoped rank list provider.
   */
  private EVHalfGoldRankListFragment injectGoldRankListFragment(EVHalfGoldRankListFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21087);
    if (result.isSupported) {
      return (EVHalfGoldRankListFragment) result.result;
    }
    EVHalfGoldRankListFragmentInjector.setAdapter(instance, buildViewItemAdapter());
    EVHalfGoldRankListFragmentInjector.setViewModelFactory(instance, rankListViewModelFactory());
    return instance;
  }

  /**
   * Receives the follow view model factory and the shared event sink; it needs nothing from the
   * parent directly.
   */
  private HalfAudioFollowFragment injectHalfAudioFollowFragment(HalfAudioFollowFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21088);
    if (result.isSupported) {
      return (HalfAudioFollowFragment) result.result;
    }
    HalfAudioFollowFragmentInjector.injectAudioViewModelFactory(instance, followViewModelFactory());
    HalfAudioFollowFragmentInjector.injectLogger(instance, eventSinkProvider.get());
    return instance;
  }

  /**
   * Only a view model factory is injected; the speech view model reaches the room manager and mic
   * FSM through its own inputs.
   */
  private SpeechMicFragment injectSpeechMicFragment(SpeechMicFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21089);
    if (result.isSupported) {
      return (SpeechMicFragment) result.result;
    }
    SpeechMicFragmentInjector.setViewModelFactory(instance, speechViewModelFactory());
    return instance;
  }

  /**
   * Fills an existing HonorLogger instead of building one. It uses the bundle field, the same
   * object that bundleProvider wraps.
   */
  private HonorLogger injectHonorLogger(HonorLogger instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21090);
    if (result.isSupported) {
      return (HonorLogger) result.result;
    }
    HonorLoggerInjector.injectAppLog(instance, eventSinkProvider.get());
    HonorLoggerInjector.injectCommonBundle(instance, bundle);
    return instance;
  }

  /**
   * Each GoldAnimFragment receives its own HonorLogger, filled before the view model factory is
   * set.
   */
  private GoldAnimFragment injectGoldAnimFragment(GoldAnimFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21091);
    if (result.isSupported) {
      return (GoldAnimFragment) result.result;
    }
    GoldAnimHonorInjector.injectHonorLogger(instance, goldStimulateProvider());
    GoldAnimFragmentInjector.injectViewModelFactory(instance, goldViewModelFactory());
    return instance;
  }

  /**
   * The fragment gets the room id and gesture hub from the base members, then a factory that
   * yields the shared sign-in view model.
   */
  private LiveSignInFragment injectLiveSignInFragment(LiveSignInFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21092);
    if (result.isSupported) {
      return (LiveSignInFragment) result.result;
    }
    SignInFragmentMembers.injectRoomId(instance, classroomId);
    SignInFragmentMembers.injectGestureDetectHelper(instance, gestureHubProvider.get());
    LiveSignInFragmentMembers.injectViewModelFactory(instance, signInViewModelFactory());
    return instance;
  }

  /**
   * Receives more parent services than any other fragment here. Each getter is null-checked, so a
   * missing service stops injection with NullPointerException.
   */
  private LiveInteractiveQuizFragment injectLiveInteractiveQuizFragment(LiveInteractiveQuizFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21093);
    if (result.isSupported) {
      return (LiveInteractiveQuizFragment) result.result;
    }
    InteractiveQuizFragmentInjector.injectRoomId(instance, classroomId);
    InteractiveQuizFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    InteractiveQuizFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    LiveInteractiveQuizFragmentInjector.injectViewModelFactory(instance, quizViewModelFactory());
    // getApertureProvider supplies the ApertureProvider here. The same getter backs apertureProvider,
    // which the view models use.
    LiveInteractiveQuizFragmentInjector.injectApertureProvider(instance, Preconditions.checkNotNull(component.getApertureProvider(), "Cannot return null from a non-@Nullable component method"));
    // getMessageFsmListener is the same getter behind fsmObservableProvider, so the fragment and
    // its view model read the same parent source.
    LiveInteractiveQuizFragmentInjector.injectGroupStateManager(instance, Preconditions.checkNotNull(component.getMessageFsmListener(), "Cannot return null from a non-@Nullable component method"));
    // The same cached QuizUIManager that HalfQuizStaticFragment and both chat view models receive.
    LiveInteractiveQuizFragmentInjector.injectQuizUIManager(instance, quizControllerProvider.get());
    LiveInteractiveQuizFragmentInjector.injectUserInfoManager(instance, Preconditions.checkNotNull(component.getUserManager(), "Cannot return null from a non-@Nullable component method"));
    // The cached dispatcher. Only this fragment receives it, so one instance serves every
    // interactive quiz fragment of the component.
    LiveInteractiveQuizFragmentInjector.injectBooleanEventDispatcher(instance, booleanEventDispatcherProvider.get());
    LiveInteractiveQuizFragmentInjector.injectGestureManager(instance, Preconditions.checkNotNull(component.getGestureManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The static quiz fragment shares the cached QuizUIManager with the interactive one, and takes
   * its scene straight from the parent getter.
   */
  private HalfQuizStaticFragment injectHalfQuizStaticFragment(HalfQuizStaticFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21094);
    if (result.isSupported) {
      return (HalfQuizStaticFragment) result.result;
    }
    HalfQuizStaticFragmentInjector.injectViewModelFactory(instance, quizStaticViewModelFactory());
    HalfQuizStaticFragmentInjector.injectRoomId(instance, classroomId);
    HalfQuizStaticFragmentInjector.injectScene(instance, Preconditions.checkNotNull(component.getScene(), "Cannot return null from a non-@Nullable component method"));
    HalfQuizStaticFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    HalfQuizStaticFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    HalfQuizStaticFragmentInjector.injectQuizUIManager(instance, quizControllerProvider.get());
    return instance;
  }

  /**
   * getAsrManager is read here and nowhere else, directly from the parent on each injection.
   */
  private HalfStudentChatFragment injectHalfStudentChatFragment(HalfStudentChatFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21095);
    if (result.isSupported) {
      return (HalfStudentChatFragment) result.result;
    }
    HalfStudentChatFragmentInjector.setViewModelFactory(instance, studentChatViewModelFactory());
    HalfStudentChatFragmentInjector.setAsrEngine(instance, Preconditions.checkNotNull(component.getAsrManager(), "Cannot return null from a non-@Nullable component method"));
    HalfStudentChatFragmentInjector.setAppLog(instance, eventSinkProvider.get());
    HalfStudentChatFragmentInjector.setScene(instance, Preconditions.checkNotNull(component.getScene(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The fragment receives the bundle field directly, while its view model receives the same Bundle
   * through bundleProvider.
   */
  private HalfClassGameFragment injectHalfClassGameFragment(HalfClassGameFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21096);
    if (result.isSupported) {
      return (HalfClassGameFragment) result.result;
    }
    HalfClassGameFragmentInjector.injectViewModelFactory(instance, classGameViewModelFactory());
    HalfClassGameFragmentInjector.injectScene(instance, Preconditions.checkNotNull(component.getScene(), "Cannot return null from a non-@Nullable component method"));
    HalfClassGameFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    HalfClassGameFragmentInjector.injectBundle(instance, bundle);
    HalfClassGameFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    return instance;
  }

  /**
   * The fixed envelope fragment gets only a factory and the gesture hub; its view model carries
   * the envelope manager and event sink.
   */
  private FixEnvelopeFragment injectFixEnvelopeFragment(FixEnvelopeFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21097);
    if (result.isSupported) {
      return (FixEnvelopeFragment) result.result;
    }
    FixEnvelopeFragmentInjector.injectViewModelFactory(instance, fixEnvelopeViewModelFactory());
    FixEnvelopeFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    return instance;
  }

  /**
   * Unlike the fixed envelope fragment, the batter envelope fragment also receives the shared
   * event sink directly.
   */
  private BatterEnvelopeFragment injectBatterEnvelopeFragment(BatterEnvelopeFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21098);
    if (result.isSupported) {
      return (BatterEnvelopeFragment) result.result;
    }
    BatterEnvelopeFragmentInjector.injectViewModelFactory(instance, batterEnvelopeViewModelFactory());
    BatterEnvelopeFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    BatterEnvelopeFragmentInjector.injectGestureDetectHelper(instance, gestureHubProvider.get());
    return instance;
  }

  /**
   * getPlaybackListenerRegistry supplies the ActionManager here, the same getter behind
   * playbackListenerRegistryProvider.
   */
  private HalfCourseWareFragment injectHalfCourseWareFragment(HalfCourseWareFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21099);
    if (result.isSupported) {
      return (HalfCourseWareFragment) result.result;
    }
    HalfCourseWareFragmentInjector.injectViewModelFactory(instance, courseWareViewModelFactory());
    HalfCourseWareFragmentInjector.injectScene(instance, Preconditions.checkNotNull(component.getScene(), "Cannot return null from a non-@Nullable component method"));
    HalfCourseWareFragmentInjector.injectActionManager(instance, Preconditions.checkNotNull(component.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only a view model factory is injected. Because teacherRtcViewModelProvider is cached, all such
   * fragments share one TeacherRtcViewModel.
   */
  private HalfLiveTeacherRtcFragment injectHalfLiveTeacherRtcFragment(HalfLiveTeacherRtcFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21100);
    if (result.isSupported) {
      return (HalfLiveTeacherRtcFragment) result.result;
    }
    HalfLiveTeacherRtcFragmentInjector.injectViewModelFactory(instance, teacherRtcViewModelFactory());
    return instance;
  }

  /**
   * Both managers are read straight from the parent. The feedback getter is read here and in
   * injectStudentHalfLiveFragment.
   */
  private HalfFeedbackFragment injectHalfFeedbackFragment(HalfFeedbackFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21101);
    if (result.isSupported) {
      return (HalfFeedbackFragment) result.result;
    }
    HalfFeedbackFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    HalfFeedbackFragmentInjector.injectRoomManager(instance, Preconditions.checkNotNull(component.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
    HalfFeedbackFragmentInjector.injectFeedbackManager(instance, Preconditions.checkNotNull(component.getFeedbackManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The only place classroomType is used. The classroom logger slot receives the parent's
   * UserStreamStore, and each fragment gets a new LifeObserver.
   */
  private CoursewareVideoFragment injectCoursewareVideoFragment(CoursewareVideoFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21102);
    if (result.isSupported) {
      return (CoursewareVideoFragment) result.result;
    }
    CoursewareVideoFragmentInjector.injectViewModelFactory(instance, videoViewModelFactory());
    CoursewareVideoFragmentInjector.injectRoomId(instance, classroomId);
    CoursewareVideoFragmentInjector.injectScene(instance, Preconditions.checkNotNull(component.getScene(), "Cannot return null from a non-@Nullable component method"));
    CoursewareVideoFragmentInjector.injectClassroomType(instance, classroomType);
    CoursewareVideoFragmentInjector.injectClassroomLogger(instance, Preconditions.checkNotNull(component.getUserStreamStore(), "Cannot return null from a non-@Nullable component method"));
    CoursewareVideoFragmentInjector.injectLifeObserver(instance, lifeObserver());
    return instance;
  }

  /**
   * Gets a new adapter built from the same three pairs as the gold rank list, plus a factory for
   * the shared user quality view model.
   */
  private UserQualityFragment injectUserQualityFragment(UserQualityFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21103);
    if (result.isSupported) {
      return (UserQualityFragment) result.result;
    }
    UserQualityFragmentInjector.setQualityAdapter(instance, buildViewItemAdapter());
    UserQualityFragmentInjector.setViewModelFactory(instance, userQualityViewModelFactory());
    return instance;
  }

  /**
   * Receives two view model factories, its own and the sale one, plus several parent managers,
   * each null-checked.
   */
  private StudentHalfLiveFragment injectStudentHalfLiveFragment(StudentHalfLiveFragment instance) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21104);
    if (result.isSupported) {
      return (StudentHalfLiveFragment) result.result;
    }
    StudentHalfLiveFragmentInjector.injectVmFactory(instance, studentLiveViewModelFactory());
    StudentHalfLiveFragmentInjector.injectAppLog(instance, eventSinkProvider.get());
    StudentHalfLiveFragmentInjector.injectRoomManager(instance, Preconditions.checkNotNull(component.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
    StudentHalfLiveFragmentInjector.injectQuizManager(instance, Preconditions.checkNotNull(component.getQuizManager(), "Cannot return null from a non-@Nullable component method"));
    StudentHalfLiveFragmentInjector.injectFeedbackProvider(instance, Preconditions.checkNotNull(component.getFeedbackManager(), "Cannot return null from a non-@Nullable component method"));
    StudentHalfLiveFragmentInjector.injectBoardManager(instance, Preconditions.checkNotNull(component.getBoardManager(), "Cannot return null from a non-@Nullable component method"));
    // This is the cached ChatPanelDependency, the same object the chat visibility view model
    // receives.
    StudentHalfLiveFragmentInjector.injectMaskRightClickListener(instance, chatPanelDependencyProvider.get());
    StudentHalfLiveFragmentInjector.injectSaleViewModelFactory(instance, saleViewModelFactory());
    return instance;
  }

  /**
   * Collects the seven inputs that build() requires. Each setter rejects null at once and returns
   * this for chaining.
   */
  private static final class HalfLiveComponentBuilder implements StudentHalfLiveComponent.Builder {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    /**
     * Like the fields below, it stays null until the matching bind call, and build() checks every
     * one.
     */
    private ClassroomType classroomType;

    private Bundle bundle;

    private String string1;

    private String string2;

    private String string3;

    private ClassroomComponent2 component;

    private BaseComponent baseComponent;

    /**
     * Each bindX method delegates to a setter, which adds the null check and the PatchProxy check.
     */
    @Override 
    public StudentHalfLiveComponent.Builder bindBundle(final Bundle bundle) {
      return this.setBundle(bundle);
    }

    @Override 
    public StudentHalfLiveComponent.Builder bindClassroomType(final ClassroomType classroomType) {
      return this.setClassroomType(classroomType);
    }

    @Override 
    public StudentHalfLiveComponent.Builder bindClassroomModule(final BaseComponent baseComponent) {
      return this.setBaseComponent(baseComponent);
    }

    @Override 
    public StudentHalfLiveComponent.Builder bindCoreModule(final ClassroomComponent2 component) {
      return this.setComponent(component);
    }

    /**
     * bindNamedString1 fills string3 and bindNamedString3 fills string1, while bindNamedString2
     * fills string2. Only string1 becomes classroomId and stringProvider.
     */
    @Override 
    public StudentHalfLiveComponent.Builder bindNamedString1(final String string) {
      return this.setString3(string);
    }

    @Override 
    public StudentHalfLiveComponent.Builder bindNamedString2(final String string) {
      return this.setString2(string);
    }

    @Override 
    public StudentHalfLiveComponent.Builder bindNamedString3(final String string) {
      return this.setString1(string);
    }

    /**
     * Null throws NullPointerException here, before build(). A second call overwrites the earlier
     * value.
     */
    public HalfLiveComponentBuilder setString1(final String string1) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{string1}, this, CHANGE_QUICK_REDIRECT, false, 21106);
      if (result.isSupported) {
        return (HalfLiveComponentBuilder) result.result;
      }
      this.string1 = Preconditions.checkNotNull(string1);
      return this;
    }

    public HalfLiveComponentBuilder setString2(final String string2) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{string2}, this, CHANGE_QUICK_REDIRECT, false, 21107);
      if (result.isSupported) {
        return (HalfLiveComponentBuilder) result.result;
      }
      this.string2 = Preconditions.checkNotNull(string2);
      return this;
    }

    public HalfLiveComponentBuilder setString3(final String string3) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{string3}, this, CHANGE_QUICK_REDIRECT, false, 21108);
      if (result.isSupported) {
        return (HalfLiveComponentBuilder) result.result;
      }
      this.string3 = Preconditions.checkNotNull(string3);
      return this;
    }

    public HalfLiveComponentBuilder setClassroomType(final ClassroomType classroomType) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{classroomType}, this, CHANGE_QUICK_REDIRECT, false, 21109);
      if (result.isSupported) {
        return (HalfLiveComponentBuilder) result.result;
      }
      this.classroomType = Preconditions.checkNotNull(classroomType);
      return this;
    }

    public HalfLiveComponentBuilder setBundle(final Bundle bundle) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, CHANGE_QUICK_REDIRECT, false, 21110);
      if (result.isSupported) {
        return (HalfLiveComponentBuilder) result.result;
      }
      // The same Bundle object is kept, so later changes to it are visible to every holder of the
      // component.
      this.bundle = Preconditions.checkNotNull(bundle);
      return this;
    }

    public HalfLiveComponentBuilder setComponent(final ClassroomComponent2 component) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{component}, this, CHANGE_QUICK_REDIRECT, false, 21111);
      if (result.isSupported) {
        return (HalfLiveComponentBuilder) result.result;
      }
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    public HalfLiveComponentBuilder setBaseComponent(final BaseComponent baseComponent) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{baseComponent}, this, CHANGE_QUICK_REDIRECT, false, 21112);
      if (result.isSupported) {
        return (HalfLiveComponentBuilder) result.result;
      }
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    /**
     * Each checkBuilderRequirement throws IllegalStateException if that input was never set. The
     * three string checks all report String, so they do not say which string is missing.
     */
    @Override 
    public StudentHalfLiveComponent build() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21113);
      if (result.isSupported) {
        return (StudentHalfLiveComponent) result.result;
      }
      Preconditions.checkBuilderRequirement(string1, String.class);
      Preconditions.checkBuilderRequirement(string2, String.class);
      Preconditions.checkBuilderRequirement(string3, String.class);
      Preconditions.checkBuilderRequirement(classroomType, ClassroomType.class);
      Preconditions.checkBuilderRequirement(bundle, Bundle.class);
      Preconditions.checkBuilderRequirement(component, ClassroomComponent2.class);
      Preconditions.checkBuilderRequirement(baseComponent, BaseComponent.class);
      // The provider graph is built inside this constructor, so build() returns a fully wired
      // component.
      return new HalfLiveComponentImpl(component, baseComponent, string1, string2, string3, classroomType, bundle);
    }
  }

  /**
   * Inner, non-static class, so it reads the outer providers and calls the outer getPairProvider.
   * It adds only its own view model provider.
   */
  private final class CompeteMicComponentImpl implements CompeteMicHalfSubcomponent {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    /**
     * Unscoped: each get() builds a new CompeteMicViewModel. viewModelFactory wraps it in a fresh
     * Lazy per call.
     */
    private Provider<CompeteMicViewModel> viewModelProvider;

    /**
     * Runs initialize at once, so viewModelProvider is set before inject can run.
     */
    private CompeteMicComponentImpl(CompeteMicHalfFragment fragment) {
      initialize(fragment);
    }

    /**
     * One fresh Lazy per call, so each compete-mic fragment injected gets its own view model.
     */
    private ViewModelFactory<CompeteMicViewModel> viewModelFactory() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21116);
      if (result.isSupported) {
        return (ViewModelFactory<CompeteMicViewModel>) result.result;
      }
      return ViewModelFactoryProvider_Factory.create(DoubleCheck.lazy(viewModelProvider));
    }

    /**
     * Builds the user-rank pair from the same parent user manager that getPairProvider uses. A
     * null manager throws NullPointerException.
     */
    private Pair<Integer, ViewHolderFactory> createPairProvider() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21117);
      if (result.isSupported) {
        return (Pair<Integer, ViewHolderFactory>) result.result;
      }
      return UserRankPairFactory_ProvideWithUserInfoFactory
          .provideWithUserInfo(Preconditions.checkNotNull(component.getUserManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Holds five pairs: the outer adapter's three, plus the user-rank and rank pairs. Equal pairs
     * collapse in the Set.
     */
    private Set<Pair<Integer, ViewHolderFactory>> createSetProvider() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21118);
      if (result.isSupported) {
        return (Set<Pair<Integer, ViewHolderFactory>>) result.result;
      }
      return SetBuilder.<Pair<Integer, ViewHolderFactory>>newSetBuilder(5)
          .add(HalfStimulateFactory_Factory.create()).add(DefaultItemPairFactory.create())
          .add(getPairProvider()).add(createPairProvider())
          .add(RankPairFactory_ProvidePair.providePair()).build();
    }

    private Map<Integer, ViewHolderFactory> createMapProvider() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21119);
      if (result.isSupported) {
        return (Map<Integer, ViewHolderFactory>) result.result;
      }
      return ViewHolderFactories.toMap(createSetProvider());
    }

    /**
     * Builds a new adapter on each call from the five-pair map.
     */
    private ViewItemAdapter createAdapter() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21120);
      if (result.isSupported) {
        return (ViewItemAdapter) result.result;
      }
      return new ViewItemAdapter(createMapProvider());
    }

    /**
     * The factory draws on eight outer providers. Of these, eventSinkProvider is the only
     * DoubleCheck-cached one, and stringProvider always returns the same room id.
     */
    private void initialize(CompeteMicHalfFragment fragment) {
      if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21121).isSupported) {
        return;
      }
      this.viewModelProvider = CompeteMicViewModelFactory.create(micFsmManagerProvider, roomContextProvider, playbackListenerRegistryProvider, apertureProvider, eventSinkProvider, userInfoSource, stringProvider, classroomProfileProvider);
    }

    @Override
    public void inject(CompeteMicHalfFragment fragment) {
      if (PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21122).isSupported) {
        return;
      }
      injectCompeteMicHalfFragment(fragment);
    }

    /**
     * The room manager and scene come straight from the parent getters, null-checked. The adapter
     * is new for each injection.
     */
    private CompeteMicHalfFragment injectCompeteMicHalfFragment(CompeteMicHalfFragment instance) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, CHANGE_QUICK_REDIRECT, false, 21123);
      if (result.isSupported) {
        return (CompeteMicHalfFragment) result.result;
      }
      CompeteMicHalfFragmentInjector.setRoomInfoManager(instance, Preconditions.checkNotNull(component.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
      CompeteMicHalfFragmentInjector.setScene(instance, Preconditions.checkNotNull(component.getScene(), "Cannot return null from a non-@Nullable component method"));
      CompeteMicHalfFragmentInjector.setViewModelFactory(instance, viewModelFactory());
      CompeteMicHalfFragmentInjector.setAdapter(instance, createAdapter());
      return instance;
    }
  }

  /**
   * Non-static, so it can build the inner CompeteMicComponentImpl tied to this outer component.
   * getCompeteMicBuilder returns a new one on each call.
   */
  private final class CompeteMicComponentBuilder implements CompeteMicHalfSubcomponent.Builder {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private CompeteMicHalfFragment fragment;

    @Override 
    public CompeteMicHalfSubcomponent.Builder fragment(CompeteMicHalfFragment fragment) {
      return bindFragment(fragment);
    }

    public CompeteMicComponentBuilder bindFragment(CompeteMicHalfFragment fragment) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, CHANGE_QUICK_REDIRECT, false, 21114);
      if (result.isSupported) {
        return (CompeteMicComponentBuilder) result.result;
      }
      // A null fragment throws NullPointerException here, so build() only needs to confirm that a
      // fragment was bound.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override 
    public CompeteMicHalfSubcomponent build() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21115);
      if (result.isSupported) {
        return (CompeteMicHalfSubcomponent) result.result;
      }
      // Throws IllegalStateException if fragment() was never called on this builder.
      Preconditions.checkBuilderRequirement(fragment, CompeteMicHalfFragment.class);
      return new CompeteMicComponentImpl(fragment);
    }
  }

  /**
   * The only provider here that reads BaseComponent. Each get() asks it again and throws
   * NullPointerException if it returns null.
   */
  private static class NetworkProvider implements Provider<ServiceProvider> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final BaseComponent component;

    NetworkProvider(BaseComponent component) {
      this.component = component;
    }

    @Override
    public ServiceProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21124);
      if (result.isSupported) {
        return (ServiceProvider) result.result;
      }
      return Preconditions.checkNotNull(this.component.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getApertureProvider typed as ApertureProvider. It backs apertureProvider for the teacher
   * RTC, user quality and compete-mic view models.
   */
  private static class ApertureProviderProvider implements Provider<ApertureProvider> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    ApertureProviderProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public ApertureProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21125);
      if (result.isSupported) {
        return (ApertureProvider) result.result;
      }
      // Read afresh on each get(), so a caller sees whatever the parent returns at that moment.
      return Preconditions.checkNotNull(this.component.getApertureProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Like the other small providers below, it keeps only the parent reference and caches nothing.
   * Each get() calls one parent getter and null-checks its result.
   */
  private static class FollowProvider implements Provider<FollowManager> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    FollowProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public FollowManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21126);
      if (result.isSupported) {
        return (FollowManager) result.result;
      }
      return Preconditions.checkNotNull(this.component.getFollowManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class BallotProvider implements Provider<BallotController> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    BallotProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public BallotController get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21127);
      if (result.isSupported) {
        return (BallotController) result.result;
      }
      // BallotController comes from getBallotManager; only the ballot view model takes it.
      return Preconditions.checkNotNull(this.component.getBallotManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ClassVideoApiProvider implements Provider<ClassVideoManager> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    ClassVideoApiProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public ClassVideoManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21128);
      if (result.isSupported) {
        return (ClassVideoManager) result.result;
      }
      // The video view model, the chat visibility view model and the StudentHalfLive view model
      // all reach this same getter.
      return Preconditions.checkNotNull(this.component.getClassVideoManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserStreamStoreProvider implements Provider<UserStreamStore> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    UserStreamStoreProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public UserStreamStore get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21152);
      if (result.isSupported) {
        return (UserStreamStore) result.result;
      }
      // The teacher RTC and user quality view models read the stream store through this provider.
      // The courseware video fragment calls the getter directly.
      return Preconditions.checkNotNull(this.component.getUserStreamStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ClassGameApiProvider implements Provider<ClassGameManager> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    ClassGameApiProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public ClassGameManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21129);
      if (result.isSupported) {
        return (ClassGameManager) result.result;
      }
      return Preconditions.checkNotNull(this.component.getClassGameManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MicFsmManagerProvider implements Provider<MicFsmManager> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    MicFsmManagerProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public MicFsmManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21130);
      if (result.isSupported) {
        return (MicFsmManager) result.result;
      }
      return Preconditions.checkNotNull(this.component.getMicFsmManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoursewareApiProvider implements Provider<CoursewareService> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    CoursewareApiProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public CoursewareService get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21131);
      if (result.isSupported) {
        return (CoursewareService) result.result;
      }
      // CoursewareService comes from getCoursewareManager; only the courseware view model takes
      // it.
      return Preconditions.checkNotNull(this.component.getCoursewareManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class EnvelopeApiProvider implements Provider<EnvelopeApiService> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    EnvelopeApiProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public EnvelopeApiService get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21132);
      if (result.isSupported) {
        return (EnvelopeApiService) result.result;
      }
      // EnvelopeApiService comes from getEnvelopeManager; both envelope view models take it.
      return Preconditions.checkNotNull(this.component.getEnvelopeManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class FsmObservableProvider implements Provider<FsmObservable> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    FsmObservableProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public FsmObservable get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21136);
      if (result.isSupported) {
        return (FsmObservable) result.result;
      }
      // Reads the same getter that the interactive quiz fragment's group state manager comes from.
      return Preconditions.checkNotNull(this.component.getMessageFsmListener(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AuthorizeProvider implements Provider<AuthStateProvider> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    AuthorizeProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public AuthStateProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21135);
      if (result.isSupported) {
        return (AuthStateProvider) result.result;
      }
      // AuthStateProvider comes from getAuthorizeManager; only the interactive quiz view model
      // takes it.
      return Preconditions.checkNotNull(this.component.getAuthorizeManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GestureProvider implements Provider<GestureView> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    GestureProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public GestureView get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21134);
      if (result.isSupported) {
        return (GestureView) result.result;
      }
      // GestureView comes from getGestureManager, which the interactive quiz fragment also reads
      // directly.
      return Preconditions.checkNotNull(this.component.getGestureManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImApiProvider implements Provider<ChatDataController> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    ImApiProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public ChatDataController get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21137);
      if (result.isSupported) {
        return (ChatDataController) result.result;
      }
      // ChatDataController comes from getImManager; only the half student chat view model takes
      // it.
      return Preconditions.checkNotNull(this.component.getImManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LagMonitorProvider implements Provider<LagMonitor> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    LagMonitorProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public LagMonitor get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21138);
      if (result.isSupported) {
        return (LagMonitor) result.result;
      }
      // LagMonitor comes from getLagManager; only the StudentHalfLive view model takes it.
      return Preconditions.checkNotNull(this.component.getLagManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ToolsProviderProvider implements Provider<MarkProvider> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    ToolsProviderProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public MarkProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21139);
      if (result.isSupported) {
        return (MarkProvider) result.result;
      }
      // MarkProvider comes from getToolsProvider; only the StudentHalfLive view model takes it.
      return Preconditions.checkNotNull(this.component.getToolsProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PageApiProvider implements Provider<PageDataService> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    PageApiProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public PageDataService get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21141);
      if (result.isSupported) {
        return (PageDataService) result.result;
      }
      // PageDataService comes from getPageManager; only the StudentHalfLive view model takes it.
      return Preconditions.checkNotNull(this.component.getPageManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RoomProvider implements Provider<ClassroomProfile> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    RoomProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public ClassroomProfile get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21140);
      if (result.isSupported) {
        return (ClassroomProfile) result.result;
      }
      // ClassroomProfile comes from getProfile; only the compete-mic view model takes it.
      return Preconditions.checkNotNull(this.component.getProfile(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PrivateChatProvider implements Provider<PrivateChatRepository> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    PrivateChatProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public PrivateChatRepository get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21143);
      if (result.isSupported) {
        return (PrivateChatRepository) result.result;
      }
      // Only the teacher RTC view model takes this repository.
      return Preconditions.checkNotNull(this.component.getPrivateChatRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ClassroomStateApiProvider implements Provider<ClassroomStateProvider> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    ClassroomStateApiProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public ClassroomStateProvider get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21150);
      if (result.isSupported) {
        return (ClassroomStateProvider) result.result;
      }
      // ClassroomStateProvider comes from getClassroomContext, and three view models share this
      // provider.
      return Preconditions.checkNotNull(this.component.getClassroomContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RoomManagerProvider implements Provider<RoomManager> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    RoomManagerProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public RoomManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21146);
      if (result.isSupported) {
        return (RoomManager) result.result;
      }
      // Backs roomContextProvider, which most view models here take, so this getter runs each time
      // one of them is built.
      return Preconditions.checkNotNull(this.component.getRoomManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class QuizProvider implements Provider<QuizManager> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    QuizProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public QuizManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21145);
      if (result.isSupported) {
        return (QuizManager) result.result;
      }
      return Preconditions.checkNotNull(this.component.getQuizManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SceneProvider implements Provider<Scene> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    SceneProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public Scene get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21144);
      if (result.isSupported) {
        return (Scene) result.result;
      }
      // Backs sceneProvider. Several inject methods bypass it and call getScene themselves.
      return Preconditions.checkNotNull(this.component.getScene(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SignDataProvider implements Provider<SignManager> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    SignDataProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public SignManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21147);
      if (result.isSupported) {
        return (SignManager) result.result;
      }
      // SignManager comes from getSigninManager; only the cached sign-in view model takes it, so
      // it is read once for that model.
      return Preconditions.checkNotNull(this.component.getSigninManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class StimulateProvider implements Provider<StimulateSubscriber> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    StimulateProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public StimulateSubscriber get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21149);
      if (result.isSupported) {
        return (StimulateSubscriber) result.result;
      }
      // StimulateSubscriber comes from getStimulateManager; the gold and StudentHalfLive view
      // models take it.
      return Preconditions.checkNotNull(this.component.getStimulateManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class StageEventListenerProvider implements Provider<StageEventListener> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    StageEventListenerProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public StageEventListener get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21148);
      if (result.isSupported) {
        return (StageEventListener) result.result;
      }
      // Only the interactive quiz view model takes the stage event listener.
      return Preconditions.checkNotNull(this.component.getStageEventListener(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MessageFsmProvider implements Provider<FsmSubscriber> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    MessageFsmProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public FsmSubscriber get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21133);
      if (result.isSupported) {
        return (FsmSubscriber) result.result;
      }
      // FsmSubscriber comes from getMessageFsm, a different getter from the getMessageFsmListener
      // used for FsmObservable.
      return Preconditions.checkNotNull(this.component.getMessageFsm(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActionManagerProvider implements Provider<ActionManager> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    ActionManagerProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public ActionManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21142);
      if (result.isSupported) {
        return (ActionManager) result.result;
      }
      // The same getter the courseware fragment calls directly for its action manager.
      return Preconditions.checkNotNull(this.component.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserApiProvider implements Provider<IUserManager> {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;
    private final ClassroomComponent2 component;

    UserApiProvider(ClassroomComponent2 component) {
      this.component = component;
    }

    @Override
    public IUserManager get() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, CHANGE_QUICK_REDIRECT, false, 21151);
      if (result.isSupported) {
        return (IUserManager) result.result;
      }
      // Backs userInfoSource for the compete-mic view model. getPairProvider and the interactive
      // quiz fragment call the getter directly.
      return Preconditions.checkNotNull(this.component.getUserManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
