/*
 * Builds the dependency graph for the student companion live classroom screen and injects its
 * fragments. A Builder collects seven required inputs. The constructor keeps four of them as
 * fields, and initialize wires Provider objects in dependency order, most of which call a getter
 * on the core or base component each time they are asked. Each public inject method passes its
 * fragment to a private helper. The helper sets members through static injector classes, using
 * view model factories over those providers, core getters checked for null, and one shared app
 * logger. Some view model providers are cached for the life of the component, so fragments that
 * use them share one instance, while the rest build a new view model on each get().
 */
package com.edu.classroom.teach.di;

import android.content.Context;
import android.os.Bundle;

import com.android.clivia.ViewItemAdapter;
import com.edu.classroom.SpeechMicFragment;
import com.edu.classroom.SpeechMicFragmentInjector;
import com.edu.classroom.SpeechViewModel;
import com.edu.classroom.SpeechViewModelFactory;
import com.edu.classroom.base.ClassroomType;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.network.ServiceProvider;
import com.edu.classroom.base.ui.GestureHubFactory;
import com.edu.classroom.base.ui.chat.EmojiManagerFactory;
import com.edu.classroom.base.ui.di.UiHelperFactory;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactoryProvider;
import com.edu.classroom.classvideo.api.LifeObserver;
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment;
import com.edu.classroom.classvideo.ui.CoursewareVideoFragmentInjector;
import com.edu.classroom.classvideo.ui.viewmodel.VideoViewModel;
import com.edu.classroom.classvideo.ui.viewmodel.VideoViewModelProviderFactory;
import com.edu.classroom.core.Scene;
import com.edu.classroom.courseware.ui.AIGroupCourseWareFragment;
import com.edu.classroom.courseware.ui.CourseWareFragmentMembersInjector;
import com.edu.classroom.courseware.ui.CourseWareViewModel;
import com.edu.classroom.courseware.ui.CourseWareViewModelProviderFactory;
import com.edu.classroom.courseware.ui.GroupCourseWareFragment;
import com.edu.classroom.feedback.ui.TriFeedbackFragment;
import com.edu.classroom.feedback.ui.TriFeedbackFragmentInjector;
import com.edu.classroom.im.ui.group.di.GroupImPairFactory;
import com.edu.classroom.im.ui.study.StudyStudentChatFloatFragment;
import com.edu.classroom.im.ui.study.StudyStudentChatFloatFragmentInjector;
import com.edu.classroom.im.ui.study.StudyStudentChatFragment;
import com.edu.classroom.im.ui.study.StudyStudentChatFragmentInjector;
import com.edu.classroom.im.ui.study.injector.StudentChatPresenterFactory;
import com.edu.classroom.im.ui.study.viewmodel.StudyStudentChatViewModel;
import com.edu.classroom.im.ui.study.viewmodel.StudyStudentChatViewModelFactory;
import com.edu.classroom.private_chat.PrivateChatInjector;
import com.edu.classroom.private_chat.live.LivePrivateChatFragment;
import com.edu.classroom.private_chat.live.LivePrivateChatFragmentInjector;
import com.edu.classroom.private_chat.live.LivePrivateChatViewModel;
import com.edu.classroom.private_chat.live.LivePrivateChatViewModelFactory;
import com.edu.classroom.repository.RankListRepositoryFactory;
import com.edu.classroom.stimulate.common.log.HonorLogger;
import com.edu.classroom.stimulate.common.log.HonorLoggerFactory;
import com.edu.classroom.stimulate.common.log.HonorLoggerInjector;
import com.edu.classroom.stimulate.common.repo.StimulateRepositoryImplFactory;
import com.edu.classroom.stimulate.common.ui.GroupGoldAnimFragment;
import com.edu.classroom.stimulate.common.ui.GroupGoldAnimFragmentInjector;
import com.edu.classroom.stimulate.common.ui.GroupGoldAnimHelperInjector;
import com.edu.classroom.stimulate.common.viewmodule.GroupGoldViewModel;
import com.edu.classroom.stimulate.common.viewmodule.GroupGoldViewModelFactory;
import com.edu.classroom.stimulate.trisplit.impl.StimulatePanelFactory;
import com.edu.classroom.stimulate.trisplit.module.StimulatePanelPairFactory;
import com.edu.classroom.student.stage.StageFragment;
import com.edu.classroom.student.stage.StageFragmentInjector;
import com.edu.classroom.student.stage.StageOnScreenFragment;
import com.edu.classroom.student.stage.StageOnScreenFragmentInjector;
import com.edu.classroom.student.stage.StageViewModel;
import com.edu.classroom.student.stage.StageViewModelFactory;
import com.edu.classroom.student.stage.item.PrivateChatPairFactory;
import com.edu.classroom.student.stage.item.PrivateChatPairProvider;
import com.edu.classroom.teach.StudentCompanionLiveFragment;
import com.edu.classroom.teach.StudentCompanionLiveFragmentMembersInjector;
import com.edu.classroom.teach.StudentCompanionLiveViewModel;
import com.edu.classroom.teach.StudentCompanionLiveViewModelFactory;
import com.edu.classroom.teach.applog.AppLogFactory;
import com.edu.classroom.teach.component.mask.BaseMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.trisplit.CompanionLiveMaskFragment;
import com.edu.classroom.teach.component.mask.trisplit.CompanionLiveMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel.EVTrisplitMiniGroupLiveMaskViewModel;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel.MiniGroupLiveMaskViewModelFactory;
import com.edu.classroom.teacher.GroupTeacherRtcFragment;
import com.edu.classroom.teacher.TeacherBigRtcFragment;
import com.edu.classroom.teacher.TeacherRtcFragmentsInjector;
import com.edu.classroom.teacher.TeacherRtcViewModel;
import com.edu.classroom.teacher.TeacherRtcViewModelFactory;
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragment;
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragmentInjector;
import com.edu.classroom.tools.handup.ui.HandsUpViewModel;
import com.edu.classroom.tools.handup.ui.HandsUpViewModelFactory;
import com.edu.classroom.tools.stopwatch.live.LiveStopwatchFragment;
import com.edu.classroom.tools.stopwatch.live.LiveStopwatchFragmentInjector;
import com.edu.classroom.tools.stopwatch.live.viewmodel.LiveStopwatchViewModel;
import com.edu.classroom.tools.stopwatch.live.viewmodel.LiveStopwatchViewModelFactory;
import com.edu.classroom.tools.ui.BallotViewModel;
import com.edu.classroom.tools.ui.BallotViewModelFactory;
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
 * The Provider fields below are assigned only inside initialize and only read afterwards. The
 * inject helpers and the private factory methods read them together with the four final fields, so
 * no inject call is valid until the constructor has returned.
 */
public final class ClassroomComponentImpl implements StudentCompanionLiveComponent {
    // Robust hot-patch hook: every method first asks PatchProxy whether a patch replaces it.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view model provider fields: initialize wraps the stage, study chat, hands-up and teacher
     * RTC providers in DoubleCheck.provider, so each returns one instance per component. The
     * others, including this ballot provider, build a new view model on every get().
     */
    private Provider<BallotViewModel> ballotViewModelFactory;
    /**
     * Not cached. Only miniGroupViewModelFactory() reads it, and only CompanionLiveMaskFragment
     * receives that factory.
     */
    private Provider<EVTrisplitMiniGroupLiveMaskViewModel> miniGroupMaskViewModel;
    private Provider<SpeechViewModel> speechViewModelFactory;
    /**
     * Cached. StudyStudentChatFragment and StudyStudentChatFloatFragment both receive factories
     * over this one provider.
     */
    private Provider<StudyStudentChatViewModel> studyChatViewModelFactory;
    private Provider<LivePrivateChatViewModel> livePrivateChatViewModelFactory;
    /**
     * Cached. GroupTeacherRtcFragment and TeacherBigRtcFragment both go through
     * teacherRtcViewModelFactory(), so they draw from the same TeacherRtcViewModel source.
     */
    private Provider<TeacherRtcViewModel> teacherRtcViewModelFactory;
    /**
     * Cached. StageFragment takes an instance from it directly, and StudyStudentChatFragment
     * receives a factory over the same provider.
     */
    private Provider<HandsUpViewModel> handsUpViewModelFactory;
    /**
     * Cached. StageFragment, StageOnScreenFragment and CompanionLiveMaskFragment all draw on this
     * one provider, so within a component they reach one StageViewModel.
     */
    private Provider<StageViewModel> stageViewModelFactory;
    /**
     * Not cached. Only LiveStopwatchFragment receives a factory over it.
     */
    private Provider<LiveStopwatchViewModel> stopwatchViewModelFactory;
    /**
     * Not cached. It is built with nine providers and reaches only StudentCompanionLiveFragment.
     */
    private Provider<StudentCompanionLiveViewModel> companionLiveViewModelFactory;
    /**
     * Not cached. Only the courseware video fragment uses it, through videoViewModelFactory().
     */
    private Provider<VideoViewModel> videoViewModelFactory;
    /**
     * Not cached. It is shared by the group and AI group courseware helpers through
     * courseWareViewModelFactory().
     */
    private Provider<CourseWareViewModel> courseWareViewModelFactory;
    /**
     * Not cached. It is built from the stimulate subscriber, the cached stimulate panel, room,
     * gold repository and scene providers.
     */
    private Provider<GroupGoldViewModel> groupGoldViewModelFactory;
    /**
     * The inject helpers read classId after construction. The video fragment receives it as its
     * class id, and the mask fragment receives it through injectRoomId. The builder's roomId is
     * not stored by this component.
     */
    private final String classId;
    /**
     * The builder's bundle. injectGoldAnimSupport passes this field directly, while initialize
     * also wraps it in bundleProvider. InstanceFactory hands back the instance it holds, so both
     * paths give the same Bundle reference.
     */
    private final Bundle extras;
    /**
     * Read only by injectVideoFragment, which passes it unchanged to the video fragment.
     */
    private final ClassroomType classroomType;
    /**
     * Source of most services. The inject helpers call its getters directly, and the nested
     * provider classes call the same getters. Every such call is wrapped in
     * Preconditions.checkNotNull.
     */
    private final com.edu.classroom.core.CoreComponent coreComponent;
    /**
     * InstanceFactory over classId, so each get() returns that same string. It feeds the
     * courseware, stimulate panel, stage, study chat and hands-up factories.
     */
    private Provider<String> classIdProvider;
    /**
     * Filled from coreComponent.getMicFsmManager().
     */
    private Provider<com.edu.classroom.MicFsmManager> micFsmManagerProvider;
    /**
     * Used by the video view model factory. lifeObserver() calls the same core getter directly.
     */
    private Provider<com.edu.classroom.classvideo.api.ClassVideoViewState> classVideoProvider;
    /**
     * Only the companion live view model factory receives this provider.
     */
    private Provider<com.edu.classroom.classvideo.api.ClassVideoMediaState> classVideoApiProvider;
    /**
     * Holds RtcApiProvider. The stage and live private chat view model factories receive it.
     */
    private Provider<com.edu.classroom.rtc.api.RtcEngine> imProvider;
    /**
     * Holds the ApertureProvider from coreComponent.getApertureProvider().
     */
    private Provider<com.edu.classroom.ApertureProvider> stageSceneProvider;
    /**
     * Holds coreComponent.getUserStreamStore(), typed as UserStreamStore. Only
     * TeacherRtcViewModelFactory receives it.
     */
    private Provider<com.edu.classroom.UserStreamStore> teacherProvider;
    /**
     * Only the companion live view model factory receives this provider. The mask and companion
     * fragments get the same core getter's result directly as their quiz manager.
     */
    private Provider<com.edu.classroom.quiz.api.QuizRepository> quizProvider;
    /**
     * One StimulateRepositoryImpl per component, built from networkProvider. Only the group gold
     * view model factory uses it.
     */
    private Provider<com.edu.classroom.stimulate.common.repository.StimulateRepositoryImpl> goldApiProvider;
    /**
     * InstanceFactory over the builder's bundle. It feeds the app logger and HonorLogger provider
     * factories.
     */
    private Provider<Bundle> bundleProvider;
    /**
     * Holds the cached RankListRepository, stored as a RoomRemoteSource provider through a raw
     * cast. Its only consumer is the stimulate panel factory.
     */
    private Provider<com.edu.classroom.core.RoomRemoteSource> coreProvider;
    /**
     * Used only by the stage view model factory. StageFragment receives the same getter's result
     * directly as its fun auth manager.
     */
    private Provider<com.edu.classroom.ClassroomDependencies> dependenciesProvider;
    /**
     * Cached EmojiManager built from the base component's Context. The student chat emoji manager
     * is derived from it.
     */
    private Provider<com.edu.classroom.base.ui.chat.EmojiManager> appContextProvider;
    /**
     * Only the study chat view model factory receives this provider.
     */
    private Provider<com.edu.classroom.message.MessageHost> messageProvider;
    /**
     * Used by the stage and teacher RTC factories. The two private chat pair methods call the same
     * core getter directly.
     */
    private Provider<com.edu.classroom.private_chat.PrivateChatProvider> privateChatManagerProvider;
    /**
     * Only the live private chat view model factory receives this provider.
     */
    private Provider<com.edu.classroom.private_chat.PrivateChatApi> privateChatProvider;
    /**
     * Shared by the mini-group mask, stage and live private chat view model factories.
     */
    private Provider<com.edu.classroom.user.api.UserInfoSource> userApiProvider;
    /**
     * Reaches only the companion live view model factory.
     */
    private Provider<com.edu.classroom.core.lag.LagMonitor> lagProvider;
    /**
     * Reaches only the companion live view model factory.
     */
    private Provider<com.edu.classroom.follow.control.FollowPresenter> followProvider;
    /**
     * Reaches only the ballot view model factory.
     */
    private Provider<com.edu.classroom.tools.ballot.BallotController> ballotProvider;
    /**
     * Reaches only the group gold view model factory.
     */
    private Provider<com.edu.classroom.stimulate.core.StimulateSubscriber> stimulateApiProvider;
    /**
     * Used by the stage and study chat factories. chatUserPair() reads the same core getter
     * directly.
     */
    private Provider<com.edu.classroom.im.api.ChatDataController> imApiProvider;
    /**
     * The most widely shared provider. It is passed to eight view model factories: video, group
     * gold, speech, mini-group mask, stage, study chat, teacher RTC and companion live.
     */
    private Provider<com.edu.classroom.room.RoomContext> roomProvider;
    /**
     * Not cached, and built from bundleProvider. Nothing uses it except through appLogProvider.
     */
    private Provider<com.edu.classroom.teach.applog.SdkClassAppLogger> sdkAppLoggerProvider;
    /**
     * Caches the first SdkClassAppLogger. Every appLogProvider.get() in the inject helpers, and
     * every factory given this provider, therefore uses the same logger instance.
     */
    private Provider<com.edu.classroom.base.applog.AppLogger> appLogProvider;
    /**
     * Holds coreComponent.getPlaybackListenerRegistry(), typed as PlaybackListenerRegistry.
     */
    private Provider<com.edu.classroom.playbacklistener.PlaybackListenerRegistry> stageApiProvider;
    /**
     * Reaches only the courseware view model factory.
     */
    private Provider<com.edu.classroom.courseware.api.CoursewareService> courseWareApiProvider;
    /**
     * Reaches only the mini-group mask view model factory.
     */
    private Provider<com.edu.classroom.classgame.api.ClassGameService> classGameApiProvider;
    /**
     * Not cached. It is built from the shared app logger and the bundle, and is used only by the
     * stimulate panel factory. GroupGoldAnimFragment instead gets a separately built HonorLogger
     * from groupGoldAnimHelper().
     */
    private Provider<com.edu.classroom.stimulate.common.log.HonorLogger> groupGoldProvider;
    /**
     * Cached GestureHub. The mask fragment receives it as its gesture detect helper.
     */
    private Provider<com.edu.classroom.base.ui.GestureHub> uiProvider;
    /**
     * Cached UiHelper. Only the mini-group mask view model factory receives it.
     */
    private Provider<com.edu.classroom.base.ui.di.UiHelper> uiHelperProvider;
    /**
     * Cached StudentChatEmojiManager. It is passed through raw casts to both the stage and study
     * chat factories, so they share one instance.
     */
    private Provider<com.edu.classroom.im.ui.study.injector.StudentChatEmojiManager> studyChatProvider;
    /**
     * Reaches only the companion live view model factory.
     */
    private Provider<com.edu.classroom.page.api.PageDataService> pageProvider;
    /**
     * Shared by the video and teacher RTC view model factories.
     */
    private Provider<com.edu.classroom.ClassroomStateProvider> classroomStateProvider;
    /**
     * Reaches only the companion live view model factory.
     */
    private Provider<com.edu.classroom.ClassroomFacade> classroomFacadeProvider;
    /**
     * Reaches only the stopwatch view model factory.
     */
    private Provider<com.edu.classroom.tools.stopwatch.StopwatchDataSource> stopwatchProvider;
    /**
     * Reaches only the study chat view model factory.
     */
    private Provider<com.edu.classroom.asr.AsrEngine> asrProvider;
    /**
     * Not cached. It is only ever read through the caching wrapper in trisplitProviderFactory.
     */
    private Provider<com.edu.classroom.stimulate.trisplit.impl.StimulatePanelImpl> trisplitProvider;
    /**
     * Passed to the courseware, group gold and stage factories. Several inject helpers also call
     * the scene getter directly.
     */
    private Provider<Scene> sceneProvider;
    /**
     * Not cached. It is only ever read through the caching wrapper in coreProvider.
     */
    private Provider<com.edu.classroom.repository.RankListRepository> repositoryProvider;
    /**
     * Reads the base component's Context. It feeds the emoji manager and the study chat view
     * model.
     */
    private Provider<Context> contextProvider;
    /**
     * The cached StimulatePanelImpl, typed as StimulateViewModel. The group gold and mini-group
     * mask view models share this one panel.
     */
    private Provider<com.edu.classroom.stimulate.common.api.StimulateViewModel> trisplitProviderFactory;
    /**
     * Reaches only the hands-up view model factory.
     */
    private Provider<com.edu.classroom.tools.handup.manager.HandUpManager> handUpManagerProvider;
    /**
     * Reaches only the companion live view model factory.
     */
    private Provider<com.edu.classroom.tools.api.provider.MarkProvider> toolsProvider;
    /**
     * Reads the base component's ServiceProvider. Both the rank list and stimulate repositories
     * are built from it.
     */
    private Provider<com.edu.classroom.base.network.ServiceProvider> networkProvider;
    /**
     * Reaches only the stage view model factory.
     */
    private Provider<com.edu.classroom.StageListener> stageListenerProvider;
    /**
     * Reaches only the companion live view model factory.
     */
    private Provider<com.edu.classroom.tools.grouping.GroupingManager> groupingProvider;

    /**
     * The builder has already rejected null for every argument, so the stored fields and the
     * providers built in initialize never start from null inputs.
     */
    private ClassroomComponentImpl(com.edu.classroom.core.CoreComponent coreComponent, BaseComponent baseComponent,
                                   String classId, String roomId, String userId, ClassroomType classroomType, Bundle bundle) {

        this.classId = classId;
        this.coreComponent = coreComponent;
        this.classroomType = classroomType;
        this.extras = bundle;
        initialize(coreComponent, baseComponent, classId, roomId, userId, classroomType, bundle);
    }

    /**
     * Static entry point, so PatchProxy gets a null receiver and the static flag set. Without a
     * patch it returns a fresh Builder, on which all seven inputs must be set before build().
     */
    public static StudentCompanionLiveComponent.Builder builder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20853);
        if (result.isSupported) {
            return (StudentCompanionLiveComponent.Builder) result.result;
        }
        return new Builder();
    }

    /**
     * Each call makes a new ViewModelFactory around a new Lazy. DoubleCheck.lazy memoises one
     * get() per Lazy and the underlying provider is uncached, so separate injections do not share
     * a VideoViewModel through this path.
     */
    private ViewModelFactory<VideoViewModel> videoViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20854);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactoryProvider.create(DoubleCheck.lazy(videoViewModelFactory));
    }

    /**
     * A new LifeObserver on each call. If getClassVideoManager() returns null, checkNotNull throws
     * NullPointerException with the message shown before the observer is built.
     */
    private LifeObserver lifeObserver() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20855);
        if (result.isSupported) {
            return (LifeObserver) result.result;
        }
        return new LifeObserver(Preconditions.checkNotNull(coreComponent.getClassVideoManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Both courseware helpers call this method. Each call wraps the uncached courseware provider
     * in its own Lazy.
     */
    private ViewModelFactory<CourseWareViewModel> courseWareViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20856);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactoryProvider.create(DoubleCheck.lazy(courseWareViewModelFactory));
    }

    /**
     * Creates a fresh HonorLogger and fills its members through injectGoldAnimSupport. It is
     * therefore a separate object from any logger that groupGoldProvider gives the stimulate
     * panel.
     */
    private HonorLogger groupGoldAnimHelper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20857);
        if (result.isSupported) {
            return (HonorLogger) result.result;
        }
        return injectGoldAnimSupport(HonorLoggerFactory.create());
    }

    /**
     * New Lazy over the uncached group gold provider. Only GroupGoldAnimFragment receives it.
     */
    private ViewModelFactory<GroupGoldViewModel> groupGoldViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20858);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactoryProvider.create(DoubleCheck.lazy(groupGoldViewModelFactory));
    }

    /**
     * New Lazy over the uncached speech provider. Only SpeechMicFragment receives it.
     */
    private ViewModelFactory<SpeechViewModel> speechViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20859);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactoryProvider.create(DoubleCheck.lazy(speechViewModelFactory));
    }

    /**
     * New Lazy over the uncached ballot provider. Only TrisplitGroupBallotFragment receives it.
     */
    private ViewModelFactory<BallotViewModel> ballotViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20860);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactoryProvider.create(DoubleCheck.lazy(ballotViewModelFactory));
    }

    /**
     * Reads the miniGroupMaskViewModel field. Only CompanionLiveMaskFragment receives it.
     */
    private ViewModelFactory<EVTrisplitMiniGroupLiveMaskViewModel> miniGroupViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20861);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactoryProvider.create(DoubleCheck.lazy(miniGroupMaskViewModel));
    }

    /**
     * stageViewModelFactory is a DoubleCheck, and DoubleCheck.lazy returns a provider that is
     * already a Lazy unchanged. Every factory made here therefore wraps the same caching object.
     */
    private ViewModelFactory<StageViewModel> stageViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20862);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactoryProvider.create(DoubleCheck.lazy(stageViewModelFactory));
    }

    /**
     * New Lazy over the uncached stopwatch provider, used only by LiveStopwatchFragment.
     */
    private ViewModelFactory<LiveStopwatchViewModel> stopwatchViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20863);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactoryProvider.create(DoubleCheck.lazy(stopwatchViewModelFactory));
    }

    /**
     * Wraps the cached study chat provider. The chat fragment and the float fragment each get
     * their own factory over it.
     */
    private ViewModelFactory<StudyStudentChatViewModel> studyChatViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20864);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactoryProvider.create(DoubleCheck.lazy(studyChatViewModelFactory));
    }


    /**
     * Wraps the cached hands-up provider. StageFragment calls get() on that same provider
     * directly.
     */
    private ViewModelFactory<HandsUpViewModel> handsUpViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20865);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactoryProvider.create(DoubleCheck.lazy(handsUpViewModelFactory));
    }

    /**
     * Computed afresh on every call from getImManager(). It is one of the five contributions to
     * userPairSet().
     */
    private Pair<Integer, com.android.clivia.f> chatUserPair() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20866);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        return GroupImPairFactory.provideChatInfo(Preconditions.checkNotNull(coreComponent.getImManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Reads the user manager and private chat repository getters, and builds its pair through
     * PrivateChatPairProvider.
     */
    private Pair<Integer, com.android.clivia.f> stageUserPair() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20867);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        return PrivateChatPairProvider.providePair(Preconditions.checkNotNull(coreComponent.getUserManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreComponent.getPrivateChatRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Takes the same two arguments as stageUserPair() but goes through PrivateChatPairFactory, so
     * the set receives a second, separately built pair.
     */
    private Pair<Integer, com.android.clivia.f> stageUserPairAlt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20868);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        return PrivateChatPairFactory.providePair(Preconditions.checkNotNull(coreComponent.getUserManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreComponent.getPrivateChatRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Adds five pairs in fixed order: stimulate panel, group chat, the two private chat pairs, and
     * the pair from com.android.clivia.c.b(). SetBuilder rejects a null contribution. Because
     * kotlin Pair equality compares both components, two contributions merge only when key and
     * value are both equal.
     */
    private Set<Pair<Integer, com.android.clivia.f>> userPairSet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20869);
        if (result.isSupported) {
            return (Set) result.result;
        }
        return SetBuilder.<Pair<Integer, com.android.clivia.f>>newSetBuilder(5).add(StimulatePanelPairFactory.create()).add(chatUserPair()).add(stageUserPair()).add(stageUserPairAlt()).add(com.android.clivia.c.b()).build();
    }

    /**
     * Rebuilds the whole pair set on each call, then passes it to com.android.clivia.d.a and
     * returns that result as the map.
     */
    private Map<Integer, com.android.clivia.f> userPairMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20870);
        if (result.isSupported) {
            return (Map) result.result;
        }
        return com.android.clivia.d.a(userPairSet());
    }

    /**
     * A new adapter for every StageFragment injection. All five pairs are recomputed each time, so
     * adapters and their pairs are never shared between fragments.
     */
    private ViewItemAdapter viewItemAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20871);
        if (result.isSupported) {
            return (ViewItemAdapter) result.result;
        }
        return new ViewItemAdapter(userPairMap());
    }

    /**
     * Wraps the cached teacher RTC provider. Both teacher RTC fragments reach one
     * TeacherRtcViewModel through it.
     */
    private ViewModelFactory<TeacherRtcViewModel> teacherRtcViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20872);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactoryProvider.create(DoubleCheck.lazy(teacherRtcViewModelFactory));
    }

    /**
     * New Lazy over the uncached live private chat provider, used only by LivePrivateChatFragment.
     */
    private ViewModelFactory<LivePrivateChatViewModel> livePrivateChatViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20873);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactoryProvider.create(DoubleCheck.lazy(livePrivateChatViewModelFactory));
    }

    /**
     * New Lazy over the uncached companion live provider, used only by
     * StudentCompanionLiveFragment.
     */
    private ViewModelFactory<StudentCompanionLiveViewModel> companionLiveViewModelFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20874);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactoryProvider.create(DoubleCheck.lazy(companionLiveViewModelFactory));
    }

    /**
     * Order matters. Each factory captures the Provider references held in these fields when it is
     * created, so a field must be assigned before any line that passes it. Moving the roomProvider
     * assignment below the video factory, for example, would pass null to
     * VideoViewModelProviderFactory. If PatchProxy reports support, the whole body is skipped and
     * no field is assigned here.
     */
    private void initialize(final com.edu.classroom.core.CoreComponent coreComponent, final BaseComponent baseComponent, final String classId, final String roomId, final String userId, final ClassroomType classroomType, final Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{coreComponent, baseComponent, classId, roomId, userId, classroomType, bundle}, this, changeQuickRedirect, false, 20875).isSupported) {
            return;
        }

        // The core-backed providers made in this method call their getter on each get() and cache
        // nothing. Caching appears only where DoubleCheck.provider wraps a provider explicitly.
        this.classroomStateProvider = new ClassroomContextProvider(coreComponent);
        this.classVideoProvider = new ClassVideoProvider(coreComponent);
        this.roomProvider = new RoomProvider(coreComponent);
        // The video view model depends on the classroom context, class video state and room
        // providers created just above. It is left uncached.
        this.videoViewModelFactory = VideoViewModelProviderFactory.create(classroomStateProvider, classVideoProvider, roomProvider);
        // InstanceFactory.create rejects null. The builder has already ensured classId is set.
        this.classIdProvider = InstanceFactory.create(classId);
        this.sceneProvider = new SceneProvider(coreComponent);
        this.courseWareApiProvider = new CoursewareApiProvider(coreComponent);
        // The courseware factory takes classId, scene and courseware service, all assigned on the
        // preceding lines.
        this.courseWareViewModelFactory = CourseWareViewModelProviderFactory.create(classIdProvider, sceneProvider, courseWareApiProvider);
        this.bundleProvider = InstanceFactory.create(bundle);
        // The logger chain starts from the bundle: an uncached SdkClassAppLogger provider, which
        // the next line caches.
        this.sdkAppLoggerProvider = AppLogFactory.provideAppLog(bundleProvider);
        // The raw cast lets the SdkClassAppLogger provider stand as Provider<AppLogger>.
        // DoubleCheck keeps the first logger it produces, so every later get() returns it.
        this.appLogProvider = DoubleCheck.provider((Provider) sdkAppLoggerProvider);
        this.stimulateApiProvider = new StimulateProvider(coreComponent);
        this.networkProvider = new NetworkProvider(baseComponent);
        // The rank list repository is built from the network service provider read from the base
        // component.
        this.repositoryProvider = RankListRepositoryFactory.create(networkProvider);
        // The cached rank list repository, typed here as a RoomRemoteSource provider through a raw
        // cast.
        this.coreProvider = DoubleCheck.provider((Provider) repositoryProvider);
        // Uses the cached app logger and the bundle, so appLogProvider must already be assigned
        // when this line runs.
        this.groupGoldProvider = HonorLoggerFactory.createProvider(appLogProvider, bundleProvider);
        // The stimulate panel needs the cached rank list repository, classId and the HonorLogger
        // provider, all assigned just above.
        this.trisplitProvider = StimulatePanelFactory.create(coreProvider, classIdProvider, groupGoldProvider);
        // Caching the panel is what makes the group gold and mini-group mask view models share a
        // single StimulateViewModel.
        this.trisplitProviderFactory = DoubleCheck.provider((Provider) trisplitProvider);
        // One StimulateRepositoryImpl per component, built over the same network provider as the
        // rank list.
        this.goldApiProvider = DoubleCheck.provider(StimulateRepositoryImplFactory.create(networkProvider));
        // Five inputs, including the shared panel and the gold repository. The result is left
        // uncached.
        this.groupGoldViewModelFactory = GroupGoldViewModelFactory.create(stimulateApiProvider, trisplitProviderFactory, roomProvider, goldApiProvider, sceneProvider);
        this.micFsmManagerProvider = new MicFsmManagerProvider(coreComponent);
        // The speech view model gets room, the mic state machine manager and the shared logger.
        this.speechViewModelFactory = SpeechViewModelFactory.create(roomProvider, micFsmManagerProvider, appLogProvider);
        this.ballotProvider = new BallotProvider(coreComponent);
        this.ballotViewModelFactory = BallotViewModelFactory.create(ballotProvider);
        // Cached, so the mask fragment sees one GestureHub per component.
        this.uiProvider = DoubleCheck.provider(GestureHubFactory.create());
        this.userApiProvider = new UserApiProvider(coreComponent);
        this.classGameApiProvider = new ClassGameApiProvider(coreComponent);
        // Cached UiHelper, needed only by the mini-group mask factory on the next line.
        this.uiHelperProvider = DoubleCheck.provider(UiHelperFactory.create());
        // Combines room, the shared panel, user info, class game, the UI helper and the mic
        // manager.
        this.miniGroupMaskViewModel = MiniGroupLiveMaskViewModelFactory.create(roomProvider, trisplitProviderFactory, userApiProvider, classGameApiProvider, uiHelperProvider, micFsmManagerProvider);
        // The six lines starting here assign the core-backed providers the stage factory needs.
        this.stageListenerProvider = new StageListenerProvider(coreComponent);
        this.stageApiProvider = new PlaybackListenerRegistryProvider(coreComponent);
        this.stageSceneProvider = new ApertureProviderProvider(coreComponent);
        this.dependenciesProvider = new DependenciesProvider(coreComponent);
        this.imProvider = new RtcApiProvider(coreComponent);
        this.imApiProvider = new ImApiProvider(coreComponent);
        this.contextProvider = new ContextProvider(baseComponent);
        // The Context provider feeds a cached EmojiManager.
        this.appContextProvider = DoubleCheck.provider(EmojiManagerFactory.create(contextProvider));
        // The cached EmojiManager feeds a cached StudentChatEmojiManager that both the stage and
        // study chat view models use.
        this.studyChatProvider = DoubleCheck.provider(StudentChatPresenterFactory.create(appContextProvider));
        this.privateChatManagerProvider = new PrivateChatManagerProvider(coreComponent);
        // Twelve providers in the order StageViewModelFactory.create expects. The raw cast admits
        // the emoji manager provider, and the DoubleCheck wrapper makes this one StageViewModel
        // per component.
        this.stageViewModelFactory = DoubleCheck.provider(StageViewModelFactory.create(classIdProvider, stageListenerProvider, stageApiProvider, stageSceneProvider, dependenciesProvider, imProvider, roomProvider, imApiProvider, (Provider) studyChatProvider, privateChatManagerProvider, sceneProvider, userApiProvider));
        this.stopwatchProvider = new StopwatchProvider(coreComponent);
        this.stopwatchViewModelFactory = LiveStopwatchViewModelFactory.create(stopwatchProvider);
        this.asrProvider = new AsrProvider(coreComponent);
        this.messageProvider = new MessageProvider(coreComponent);
        // Eight providers passed to newInstance rather than create. Wrapping the result in
        // DoubleCheck gives both study chat fragments the same view model.
        this.studyChatViewModelFactory = DoubleCheck.provider(StudyStudentChatViewModelFactory.newInstance(classIdProvider, roomProvider, imApiProvider, contextProvider, asrProvider, micFsmManagerProvider, messageProvider, (Provider) studyChatProvider));
        this.handUpManagerProvider = new HandsUpManagerProvider(coreComponent);
        // Hands-up needs only classId and the hand-up manager. It is cached so StageFragment and
        // the study chat fragment share one instance.
        this.handsUpViewModelFactory = DoubleCheck.provider(HandsUpViewModelFactory.create(classIdProvider, handUpManagerProvider));
        this.teacherProvider = new UserStreamStoreProvider(coreComponent);
        // Five providers, including the user stream store provider. The result is cached and
        // shared by both teacher RTC fragments.
        this.teacherRtcViewModelFactory = DoubleCheck.provider(TeacherRtcViewModelFactory.create(roomProvider, classroomStateProvider, stageSceneProvider, privateChatManagerProvider, teacherProvider));
        this.privateChatProvider = new PrivateChatApiProvider(coreComponent);
        // Private chat API, user info and RTC engine. The result is left uncached.
        this.livePrivateChatViewModelFactory = LivePrivateChatViewModelFactory.create(privateChatProvider, userApiProvider, imProvider);
        // The nine lines starting here assign the providers that only the companion live view
        // model uses.
        this.pageProvider = new PageApiProvider(coreComponent);
        this.quizProvider = new QuizApiProvider(coreComponent);
        this.classVideoApiProvider = new ClassVideoApiProvider(coreComponent);
        this.toolsProvider = new ToolsApiProvider(coreComponent);
        this.followProvider = new FollowProvider(coreComponent);
        this.groupingProvider = new GroupingProvider(coreComponent);
        this.classroomFacadeProvider = new ClassroomFacadeProvider(coreComponent);
        this.lagProvider = new LagTrackerProvider(coreComponent);
        // Nine providers. The result is left uncached, so each companion fragment injection ends
        // up with its own factory source.
        this.companionLiveViewModelFactory = StudentCompanionLiveViewModelFactory.newInstance(roomProvider, pageProvider, quizProvider, classVideoApiProvider, toolsProvider, followProvider, groupingProvider, classroomFacadeProvider, lagProvider);
    }

    /**
     * Each public inject entry point delegates to a private helper and discards the instance it
     * returns. When a patch handles the call, the helper is never reached and no members are set.
     */
    @Override
    public void inject(CoursewareVideoFragment coursewareVideoFragment) {
        if (PatchProxy.proxy(new Object[]{coursewareVideoFragment}, this, changeQuickRedirect, false, 20876).isSupported) {
            return;
        }
        injectVideoFragment(coursewareVideoFragment);
    }

    /**
     * Both courseware fragment types reach helpers that set the same three members.
     */
    @Override
    public void inject(GroupCourseWareFragment groupCourseWareFragment) {
        if (PatchProxy.proxy(new Object[]{groupCourseWareFragment}, this, changeQuickRedirect, false, 20877).isSupported) {
            return;
        }
        injectGroupCourseWare(groupCourseWareFragment);
    }

    @Override
    public void inject(AIGroupCourseWareFragment aiGroupCourseWareFragment) {
        if (PatchProxy.proxy(new Object[]{aiGroupCourseWareFragment}, this, changeQuickRedirect, false, 20878).isSupported) {
            return;
        }
        injectAIGroupCourseWare(aiGroupCourseWareFragment);
    }

    /**
     * This fragment gets members from two different injector classes: a freshly built HonorLogger
     * helper and a group gold factory.
     */
    @Override
    public void inject(GroupGoldAnimFragment groupGoldAnimFragment) {
        if (PatchProxy.proxy(new Object[]{groupGoldAnimFragment}, this, changeQuickRedirect, false, 20879).isSupported) {
            return;
        }
        injectGroupGoldAnim(groupGoldAnimFragment);
    }

    @Override
    public void inject(SpeechMicFragment speechMicFragment) {
        if (PatchProxy.proxy(new Object[]{speechMicFragment}, this, changeQuickRedirect, false, 20880).isSupported) {
            return;
        }
        injectSpeechMic(speechMicFragment);
    }

    @Override
    public void inject(TrisplitGroupBallotFragment trisplitGroupBallotFragment) {
        if (PatchProxy.proxy(new Object[]{trisplitGroupBallotFragment}, this, changeQuickRedirect, false, 20881).isSupported) {
            return;
        }
        injectTrisplitBallot(trisplitGroupBallotFragment);
    }

    @Override
    public void inject(CompanionLiveMaskFragment companionLiveMaskFragment) {
        if (PatchProxy.proxy(new Object[]{companionLiveMaskFragment}, this, changeQuickRedirect, false, 20882).isSupported) {
            return;
        }
        injectCompanionMask(companionLiveMaskFragment);
    }

    @Override
    public void inject(LiveStopwatchFragment liveStopwatchFragment) {
        if (PatchProxy.proxy(new Object[]{liveStopwatchFragment}, this, changeQuickRedirect, false, 20883).isSupported) {
            return;
        }
        injectLiveStopwatch(liveStopwatchFragment);
    }

    @Override
    public void inject(StudyStudentChatFragment studyStudentChatFragment) {
        if (PatchProxy.proxy(new Object[]{studyStudentChatFragment}, this, changeQuickRedirect, false, 20884).isSupported) {
            return;
        }
        injectStudyChat(studyStudentChatFragment);
    }

    @Override
    public void inject(StudyStudentChatFloatFragment studyStudentChatFloatFragment) {
        if (PatchProxy.proxy(new Object[]{studyStudentChatFloatFragment}, this, changeQuickRedirect, false, 20885).isSupported) {
            return;
        }
        injectStudyChatFloat(studyStudentChatFloatFragment);
    }

    /**
     * StageFragment receives the most members of any fragment here, including a newly built item
     * adapter.
     */
    @Override
    public void inject(StageFragment stageFragment) {
        if (PatchProxy.proxy(new Object[]{stageFragment}, this, changeQuickRedirect, false, 20886).isSupported) {
            return;
        }
        injectStage(stageFragment);
    }

    @Override
    public void inject(StageOnScreenFragment stageOnScreenFragment) {
        if (PatchProxy.proxy(new Object[]{stageOnScreenFragment}, this, changeQuickRedirect, false, 20887).isSupported) {
            return;
        }
        injectStageOnScreen(stageOnScreenFragment);
    }

    /**
     * Both teacher RTC fragment types end up with the same kind of factory over the cached teacher
     * RTC view model.
     */
    @Override
    public void inject(GroupTeacherRtcFragment groupTeacherRtcFragment) {
        if (PatchProxy.proxy(new Object[]{groupTeacherRtcFragment}, this, changeQuickRedirect, false, 20888).isSupported) {
            return;
        }
        injectGroupTeacherRtc(groupTeacherRtcFragment);
    }

    @Override
    public void inject(TriFeedbackFragment triFeedbackFragment) {
        if (PatchProxy.proxy(new Object[]{triFeedbackFragment}, this, changeQuickRedirect, false, 20889).isSupported) {
            return;
        }
        injectTriFeedback(triFeedbackFragment);
    }

    @Override
    public void inject(LivePrivateChatFragment livePrivateChatFragment) {
        if (PatchProxy.proxy(new Object[]{livePrivateChatFragment}, this, changeQuickRedirect, false, 20890).isSupported) {
            return;
        }
        injectLivePrivateChat(livePrivateChatFragment);
    }

    @Override
    public void inject(TeacherBigRtcFragment teacherBigRtcFragment) {
        if (PatchProxy.proxy(new Object[]{teacherBigRtcFragment}, this, changeQuickRedirect, false, 20891).isSupported) {
            return;
        }
        injectTeacherBigRtc(teacherBigRtcFragment);
    }

    /**
     * Named differently from the inject overloads, but it follows the same delegation pattern.
     */
    @Override
    public void injectCompanionLive(StudentCompanionLiveFragment studentCompanionLiveFragment) {
        if (PatchProxy.proxy(new Object[]{studentCompanionLiveFragment}, this, changeQuickRedirect, false, 20892).isSupported) {
            return;
        }
        injectCompanionFragment(studentCompanionLiveFragment);
    }

    /**
     * Sets six members. Scene and user stream store come from core getters, each throwing
     * NullPointerException with the shown message when null. classId and classroomType come from
     * the fields the constructor stored.
     */
    private CoursewareVideoFragment injectVideoFragment(CoursewareVideoFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20894);
        if (result.isSupported) {
            return (CoursewareVideoFragment) result.result;
        }
        CoursewareVideoFragmentInjector.setViewModelFactory(instance, videoViewModelFactory());
        CoursewareVideoFragmentInjector.setClassId(instance, classId);
        CoursewareVideoFragmentInjector.setScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
        CoursewareVideoFragmentInjector.setClassroomType(instance, classroomType);
        CoursewareVideoFragmentInjector.setLogger(instance, Preconditions.checkNotNull(coreComponent.getUserStreamStore(), "Cannot return null from a non-@Nullable component method"));
        // A new LifeObserver for this fragment, wrapping the class video manager.
        CoursewareVideoFragmentInjector.setLifeObserver(instance, lifeObserver());
        return instance;
    }

    /**
     * Sets the same three members as the AI variant below: a courseware factory, the scene, and
     * the playback listener registry as action manager.
     */
    private GroupCourseWareFragment injectGroupCourseWare(GroupCourseWareFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20895);
        if (result.isSupported) {
            return (GroupCourseWareFragment) result.result;
        }
        CourseWareFragmentMembersInjector.setViewModelFactory(instance, courseWareViewModelFactory());
        CourseWareFragmentMembersInjector.setScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
        CourseWareFragmentMembersInjector.setActionManager(instance, Preconditions.checkNotNull(coreComponent.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Matches the group courseware helper member for member. Both call
     * courseWareViewModelFactory(), so each fragment gets its own factory.
     */
    private AIGroupCourseWareFragment injectAIGroupCourseWare(AIGroupCourseWareFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20896);
        if (result.isSupported) {
            return (AIGroupCourseWareFragment) result.result;
        }
        CourseWareFragmentMembersInjector.setViewModelFactory(instance, courseWareViewModelFactory());
        CourseWareFragmentMembersInjector.setScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
        CourseWareFragmentMembersInjector.setActionManager(instance, Preconditions.checkNotNull(coreComponent.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Fills an existing HonorLogger with the cached app logger and the extras field. Called only
     * from groupGoldAnimHelper() in this component.
     */
    private HonorLogger injectGoldAnimSupport(HonorLogger instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20897);
        if (result.isSupported) {
            return (HonorLogger) result.result;
        }
        HonorLoggerInjector.injectAppLog(instance, appLogProvider.get());
        HonorLoggerInjector.injectCommonBundle(instance, extras);
        return instance;
    }

    private GroupGoldAnimFragment injectGroupGoldAnim(GroupGoldAnimFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20898);
        if (result.isSupported) {
            return (GroupGoldAnimFragment) result.result;
        }
        // Its helper is built fresh by groupGoldAnimHelper() and is not the HonorLogger that
        // groupGoldProvider yields.
        GroupGoldAnimHelperInjector.setGroupGoldAnimHelper(instance, groupGoldAnimHelper());
        GroupGoldAnimFragmentInjector.setViewModelFactory(instance, groupGoldViewModelFactory());
        return instance;
    }

    /**
     * Only one member: a speech factory over the uncached speech provider.
     */
    private SpeechMicFragment injectSpeechMic(SpeechMicFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20899);
        if (result.isSupported) {
            return (SpeechMicFragment) result.result;
        }
        SpeechMicFragmentInjector.setViewModelFactory(instance, speechViewModelFactory());
        return instance;
    }

    /**
     * Sets scene, the shared logger, and a factory over the uncached ballot provider, in that
     * order.
     */
    private TrisplitGroupBallotFragment injectTrisplitBallot(TrisplitGroupBallotFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20900);
        if (result.isSupported) {
            return (TrisplitGroupBallotFragment) result.result;
        }
        TrisplitGroupBallotFragmentInjector.setScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
        TrisplitGroupBallotFragmentInjector.setAppLog(instance, appLogProvider.get());
        TrisplitGroupBallotFragmentInjector.setViewModelFactory(instance, ballotViewModelFactory());
        return instance;
    }

    /**
     * Sets the BaseMaskFragment members first, then the companion mask members: mini-group
     * factory, quiz manager and stage factory.
     */
    private CompanionLiveMaskFragment injectCompanionMask(CompanionLiveMaskFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20901);
        if (result.isSupported) {
            return (CompanionLiveMaskFragment) result.result;
        }
        // The room-id member receives classId, because this component does not store the builder's
        // roomId.
        BaseMaskFragmentInjector.injectRoomId(instance, classId);
        BaseMaskFragmentInjector.injectAppLog(instance, appLogProvider.get());
        BaseMaskFragmentInjector.injectGestureDetectHelper(instance, uiProvider.get());
        CompanionLiveMaskFragmentInjector.injectViewModelFactory(instance, miniGroupViewModelFactory());
        CompanionLiveMaskFragmentInjector.injectQuizManager(instance, Preconditions.checkNotNull(coreComponent.getQuizManager(), "Cannot return null from a non-@Nullable component method"));
        // The im view model factory member receives the stage view model factory, backed by the
        // same cached StageViewModel that StageFragment uses.
        CompanionLiveMaskFragmentInjector.injectImViewModelFactory(instance, stageViewModelFactory());
        return instance;
    }

    /**
     * One member: a factory over the uncached stopwatch provider.
     */
    private LiveStopwatchFragment injectLiveStopwatch(LiveStopwatchFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20902);
        if (result.isSupported) {
            return (LiveStopwatchFragment) result.result;
        }
        LiveStopwatchFragmentInjector.setViewModelFactory(instance, stopwatchViewModelFactory());
        return instance;
    }

    /**
     * Three members: the study chat factory, a hands-up factory over the cached HandsUpViewModel
     * provider, and the shared logger.
     */
    private StudyStudentChatFragment injectStudyChat(StudyStudentChatFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20903);
        if (result.isSupported) {
            return (StudyStudentChatFragment) result.result;
        }
        StudyStudentChatFragmentInjector.setModelFactory(instance, studyChatViewModelFactory());
        StudyStudentChatFragmentInjector.setHandsupModelFactory(instance, handsUpViewModelFactory());
        StudyStudentChatFragmentInjector.setLogger(instance, appLogProvider.get());
        return instance;
    }

    /**
     * Only the model factory. Its source is the same cached provider the non-float chat fragment
     * uses.
     */
    private StudyStudentChatFloatFragment injectStudyChatFloat(StudyStudentChatFloatFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20904);
        if (result.isSupported) {
            return (StudyStudentChatFloatFragment) result.result;
        }
        StudyStudentChatFloatFragmentInjector.setModelFactory(instance, studyChatViewModelFactory());
        return instance;
    }

    /**
     * Eight members. Six come from core getters or new objects, and the last two supply the stage
     * factory and a ready hands-up view model.
     */
    private StageFragment injectStage(StageFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20905);
        if (result.isSupported) {
            return (StageFragment) result.result;
        }
        // The client type is read straight from the core component. A null return throws before
        // any later member is set.
        StageFragmentInjector.setClientType(instance, Preconditions.checkNotNull(coreComponent.getClientType(), "Cannot return null from a non-@Nullable component method"));
        StageFragmentInjector.setRoomInfoManager(instance, Preconditions.checkNotNull(coreComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
        // Builds a new ViewItemAdapter, which recomputes all five pairs. That is why the user
        // manager and private chat repository getters are also called here, not only for
        // setUserInfoManager.
        StageFragmentInjector.setAdapter(instance, viewItemAdapter());
        // The fun auth manager member receives getDependencies().
        StageFragmentInjector.setFunAuthManager(instance, Preconditions.checkNotNull(coreComponent.getDependencies(), "Cannot return null from a non-@Nullable component method"));
        StageFragmentInjector.setBoardManager(instance, Preconditions.checkNotNull(coreComponent.getBoardManager(), "Cannot return null from a non-@Nullable component method"));
        StageFragmentInjector.setUserInfoManager(instance, Preconditions.checkNotNull(coreComponent.getUserManager(), "Cannot return null from a non-@Nullable component method"));
        StageFragmentInjector.setViewModelFactory(instance, stageViewModelFactory());
        // Unlike the factory members, this one receives an instance now, obtained with get() on
        // the cached provider. It is the same HandsUpViewModel the study chat fragment's factory
        // wraps.
        StageFragmentInjector.setHandsUpViewModel(instance, handsUpViewModelFactory.get());
        return instance;
    }

    /**
     * Four members, with the view model factory first. Its source is the cached StageViewModel
     * shared with StageFragment.
     */
    private StageOnScreenFragment injectStageOnScreen(StageOnScreenFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20906);
        if (result.isSupported) {
            return (StageOnScreenFragment) result.result;
        }
        StageOnScreenFragmentInjector.setViewModelFactory(instance, stageViewModelFactory());
        StageOnScreenFragmentInjector.setUserInfoManager(instance, Preconditions.checkNotNull(coreComponent.getUserManager(), "Cannot return null from a non-@Nullable component method"));
        StageOnScreenFragmentInjector.setBoardManager(instance, Preconditions.checkNotNull(coreComponent.getBoardManager(), "Cannot return null from a non-@Nullable component method"));
        StageOnScreenFragmentInjector.setScene(instance, Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Uses TeacherRtcFragmentsInjector, which also serves TeacherBigRtcFragment.
     */
    private GroupTeacherRtcFragment injectGroupTeacherRtc(GroupTeacherRtcFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20907);
        if (result.isSupported) {
            return (GroupTeacherRtcFragment) result.result;
        }
        TeacherRtcFragmentsInjector.setViewModelFactory(instance, teacherRtcViewModelFactory());
        return instance;
    }

    /**
     * Sets the shared logger plus the room and feedback managers read from core getters.
     */
    private TriFeedbackFragment injectTriFeedback(TriFeedbackFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20908);
        if (result.isSupported) {
            return (TriFeedbackFragment) result.result;
        }
        TriFeedbackFragmentInjector.setAppLog(instance, appLogProvider.get());
        TriFeedbackFragmentInjector.setRoomInfoManager(instance, Preconditions.checkNotNull(coreComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
        TriFeedbackFragmentInjector.setFeedbackManager(instance, Preconditions.checkNotNull(coreComponent.getFeedbackManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private LivePrivateChatFragment injectLivePrivateChat(LivePrivateChatFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20909);
        if (result.isSupported) {
            return (LivePrivateChatFragment) result.result;
        }
        // The aperture member receives getApertureProvider(), the same getter ApertureProviderProvider uses.
        PrivateChatInjector.setApertureProvider(instance, Preconditions.checkNotNull(coreComponent.getApertureProvider(), "Cannot return null from a non-@Nullable component method"));
        // The shared app logger, the same instance the other fragments receive.
        PrivateChatInjector.setApplog(instance, appLogProvider.get());
        // A factory over the uncached live private chat provider.
        LivePrivateChatFragmentInjector.setViewModelFactory(instance, livePrivateChatViewModelFactory());
        return instance;
    }

    /**
     * Same single member as the group teacher RTC helper, through the same injector class.
     */
    private TeacherBigRtcFragment injectTeacherBigRtc(TeacherBigRtcFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20910);
        if (result.isSupported) {
            return (TeacherBigRtcFragment) result.result;
        }
        TeacherRtcFragmentsInjector.setViewModelFactory(instance, teacherRtcViewModelFactory());
        return instance;
    }

    /**
     * Five members: the companion factory, the room, quiz and board managers from core getters,
     * and the shared logger.
     */
    private StudentCompanionLiveFragment injectCompanionFragment(StudentCompanionLiveFragment instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 20911);
        if (result.isSupported) {
            return (StudentCompanionLiveFragment) result.result;
        }
        StudentCompanionLiveFragmentMembersInjector.injectVmFactory(instance, companionLiveViewModelFactory());
        StudentCompanionLiveFragmentMembersInjector.injectRoomManager(instance, Preconditions.checkNotNull(coreComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method"));
        StudentCompanionLiveFragmentMembersInjector.injectQuizManager(instance, Preconditions.checkNotNull(coreComponent.getQuizManager(), "Cannot return null from a non-@Nullable component method"));
        StudentCompanionLiveFragmentMembersInjector.injectBoardManager(instance, Preconditions.checkNotNull(coreComponent.getBoardManager(), "Cannot return null from a non-@Nullable component method"));
        StudentCompanionLiveFragmentMembersInjector.injectAppLog(instance, appLogProvider.get());
        return instance;
    }

    /**
     * Collects seven inputs. The bind methods from the component's Builder interface forward to
     * the set methods without their own patch check, while the set methods do check. Reusing a
     * builder keeps earlier values, and each build() returns a new component.
     */
    private static final class Builder implements StudentCompanionLiveComponent.Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private com.edu.classroom.core.CoreComponent coreComponent;
        private BaseComponent baseComponent;
        private String classId;
        private String roomId;
        private String userId;
        private ClassroomType classroomType;
        private Bundle bundle;

        /**
         * Forwards to setBaseComponent, so the null check and overwrite behaviour of that setter
         * apply.
         */
        @Override
        public StudentCompanionLiveComponent.Builder bindClassroomModule(BaseComponent baseComponent) {
            return setBaseComponent(baseComponent);
        }

        @Override
        public StudentCompanionLiveComponent.Builder bindCoreModule(com.edu.classroom.core.CoreComponent component) {
            return setCoreComponent(component);
        }

        @Override
        public StudentCompanionLiveComponent.Builder bindUserId(String uid) {
            return setUserId(uid);
        }

        @Override
        public StudentCompanionLiveComponent.Builder bindRoomId(String roomid) {
            return setRoomId(roomid);
        }

        /**
         * The class id bound here is what every classId consumer in the component receives,
         * including the mask fragment's room-id member.
         */
        @Override
        public StudentCompanionLiveComponent.Builder bindClassId(String courseId) {
            return setClassId(courseId);
        }

        /**
         * Throws NullPointerException at once on null, so a bad value surfaces here rather than in
         * build(). Calling it again replaces the earlier value.
         */
        public Builder setClassId(String classId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{classId}, this, changeQuickRedirect, false, 20912);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.classId = Preconditions.checkNotNull(classId);
            return this;
        }

        /**
         * Null-checked like the other setters. build() still requires it to be set.
         */
        public Builder setRoomId(String roomId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId}, this, changeQuickRedirect, false, 20913);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.roomId = Preconditions.checkNotNull(roomId);
            return this;
        }

        public Builder setUserId(String userId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 20914);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.userId = Preconditions.checkNotNull(userId);
            return this;
        }

        /**
         * The classroom type ends up only in the video fragment, through the component's
         * classroomType field.
         */
        public Builder setClassroomType(ClassroomType classroomType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{classroomType}, this, changeQuickRedirect, false, 20915);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.classroomType = Preconditions.checkNotNull(classroomType);
            return this;
        }

        /**
         * The bundle set here feeds both bundleProvider and the extras field.
         */
        public Builder setBundle(Bundle bundle) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 20916);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.bundle = Preconditions.checkNotNull(bundle);
            return this;
        }

        @Override
        public StudentCompanionLiveComponent.Builder bindClassroomType(ClassroomType classroomType) {
            return setClassroomType(classroomType);
        }

        @Override
        public StudentCompanionLiveComponent.Builder bindBundle(Bundle bundle) {
            return setBundle(bundle);
        }

        public Builder setCoreComponent(com.edu.classroom.core.CoreComponent coreComponent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{coreComponent}, this, changeQuickRedirect, false, 20917);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.coreComponent = Preconditions.checkNotNull(coreComponent);
            return this;
        }

        public Builder setBaseComponent(BaseComponent baseComponent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{baseComponent}, this, changeQuickRedirect, false, 20918);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.baseComponent = Preconditions.checkNotNull(baseComponent);
            return this;
        }

        /**
         * Checks all seven fields in this order and throws IllegalStateException naming the first
         * unset type. Because the setters forbid null, a field is null here only if its setter was
         * never called.
         */
        @Override
        public StudentCompanionLiveComponent build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20919);
            if (result.isSupported) {
                return (StudentCompanionLiveComponent) result.result;
            }
            Preconditions.checkBuilderRequirement(classId, String.class);
            Preconditions.checkBuilderRequirement(roomId, String.class);
            Preconditions.checkBuilderRequirement(userId, String.class);
            Preconditions.checkBuilderRequirement(classroomType, ClassroomType.class);
            Preconditions.checkBuilderRequirement(bundle, Bundle.class);
            Preconditions.checkBuilderRequirement(coreComponent, com.edu.classroom.core.CoreComponent.class);
            Preconditions.checkBuilderRequirement(baseComponent, BaseComponent.class);
            // Each call makes a new component with its own providers and caches, so cached view
            // models are never shared between components.
            return new ClassroomComponentImpl(coreComponent, baseComponent, classId, roomId, userId, classroomType, bundle);
        }
    }

    /**
     * Like the other nested providers, it holds the component it was built with and calls one
     * getter on every get() without caching, so a later change in that getter's result is seen by
     * the next call.
     */
    private static class LagTrackerProvider implements Provider<com.edu.classroom.core.lag.LagMonitor> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        LagTrackerProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.core.lag.LagMonitor get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20934);
            if (result.isSupported) {
                return (com.edu.classroom.core.lag.LagMonitor) result.result;
            }
            // A null from the getter throws NullPointerException with the message shown instead of
            // returning null to the view model factory.
            return Preconditions.checkNotNull(coreComponent.getLagManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getClassroomFacade() unchanged, checked for null.
     */
    private static class ClassroomFacadeProvider implements Provider<com.edu.classroom.ClassroomFacade> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        ClassroomFacadeProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.ClassroomFacade get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20922);
            if (result.isSupported) {
                return (com.edu.classroom.ClassroomFacade) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getClassroomFacade(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getGroupingManager() as a GroupingManager.
     */
    private static class GroupingProvider implements Provider<com.edu.classroom.tools.grouping.GroupingManager> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        GroupingProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.tools.grouping.GroupingManager get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20931);
            if (result.isSupported) {
                return (com.edu.classroom.tools.grouping.GroupingManager) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getGroupingManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getFollowManager() typed as FollowPresenter.
     */
    private static class FollowProvider implements Provider<com.edu.classroom.follow.control.FollowPresenter> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        FollowProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.follow.control.FollowPresenter get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20924);
            if (result.isSupported) {
                return (com.edu.classroom.follow.control.FollowPresenter) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getFollowManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getToolsProvider() typed as MarkProvider.
     */
    private static class ToolsApiProvider implements Provider<com.edu.classroom.tools.api.provider.MarkProvider> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        ToolsApiProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.tools.api.provider.MarkProvider get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20935);
            if (result.isSupported) {
                return (com.edu.classroom.tools.api.provider.MarkProvider) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getToolsProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getClassVideoRepository() typed as ClassVideoMediaState. ClassVideoProvider reads a
     * different getter for the view state.
     */
    private static class ClassVideoApiProvider implements Provider<com.edu.classroom.classvideo.api.ClassVideoMediaState> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        ClassVideoApiProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.classvideo.api.ClassVideoMediaState get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20952);
            if (result.isSupported) {
                return (com.edu.classroom.classvideo.api.ClassVideoMediaState) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getClassVideoRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getQuizManager() typed as QuizRepository. The fragments that take a quiz manager
     * call this getter themselves.
     */
    private static class QuizApiProvider implements Provider<com.edu.classroom.quiz.api.QuizRepository> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        QuizApiProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.quiz.api.QuizRepository get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20943);
            if (result.isSupported) {
                return (com.edu.classroom.quiz.api.QuizRepository) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getQuizManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getPageManager() typed as PageDataService.
     */
    private static class PageApiProvider implements Provider<com.edu.classroom.page.api.PageDataService> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        PageApiProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.page.api.PageDataService get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20937);
            if (result.isSupported) {
                return (com.edu.classroom.page.api.PageDataService) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getPageManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getPrivateChatManager() typed as PrivateChatApi. PrivateChatManagerProvider reads a
     * different getter, the private chat repository.
     */
    private static class PrivateChatApiProvider implements Provider<com.edu.classroom.private_chat.PrivateChatApi> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        PrivateChatApiProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.private_chat.PrivateChatApi get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20939);
            if (result.isSupported) {
                return (com.edu.classroom.private_chat.PrivateChatApi) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getPrivateChatManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads getUserStreamStore() and returns it typed as UserStreamStore. injectVideoFragment
     * passes the result of the same getter to setLogger.
     */
    private static class UserStreamStoreProvider implements Provider<com.edu.classroom.UserStreamStore> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        UserStreamStoreProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.UserStreamStore get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20951);
            if (result.isSupported) {
                return (com.edu.classroom.UserStreamStore) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getUserStreamStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getHandupManager() typed as HandUpManager, for the cached hands-up view model.
     */
    private static class HandsUpManagerProvider implements Provider<com.edu.classroom.tools.handup.manager.HandUpManager> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        HandsUpManagerProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.tools.handup.manager.HandUpManager get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20932);
            if (result.isSupported) {
                return (com.edu.classroom.tools.handup.manager.HandUpManager) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getHandupManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getMessageRepository() typed as MessageHost.
     */
    private static class MessageProvider implements Provider<com.edu.classroom.message.MessageHost> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        MessageProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.message.MessageHost get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20936);
            if (result.isSupported) {
                return (com.edu.classroom.message.MessageHost) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getAsrManager() typed as AsrEngine.
     */
    private static class AsrProvider implements Provider<com.edu.classroom.asr.AsrEngine> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        AsrProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.asr.AsrEngine get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20941);
            if (result.isSupported) {
                return (com.edu.classroom.asr.AsrEngine) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getAsrManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getStopwatchManager() typed as StopwatchDataSource.
     */
    private static class StopwatchProvider implements Provider<com.edu.classroom.tools.stopwatch.StopwatchDataSource> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        StopwatchProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.tools.stopwatch.StopwatchDataSource get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20948);
            if (result.isSupported) {
                return (com.edu.classroom.tools.stopwatch.StopwatchDataSource) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getStopwatchManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getPrivateChatRepository() typed as PrivateChatProvider. The two private chat pair
     * methods call the same getter directly.
     */
    private static class PrivateChatManagerProvider implements Provider<com.edu.classroom.private_chat.PrivateChatProvider> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        PrivateChatManagerProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.private_chat.PrivateChatProvider get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20940);
            if (result.isSupported) {
                return (com.edu.classroom.private_chat.PrivateChatProvider) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getPrivateChatRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * One of two nested providers backed by the base component instead of the core component.
     */
    private static class ContextProvider implements Provider<Context> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final BaseComponent baseComponent;

        ContextProvider(BaseComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        @Override
        public Context get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20920);
            if (result.isSupported) {
                return (Context) result.result;
            }
            // A null Context throws here, so the emoji manager and study chat view model never
            // receive null from this provider.
            return Preconditions.checkNotNull(baseComponent.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getImManager() typed as ChatDataController. chatUserPair() calls the same getter.
     */
    private static class ImApiProvider implements Provider<com.edu.classroom.im.api.ChatDataController> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        ImApiProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.im.api.ChatDataController get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20933);
            if (result.isSupported) {
                return (com.edu.classroom.im.api.ChatDataController) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getImManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getRtcManager() typed as RtcEngine.
     */
    private static class RtcApiProvider implements Provider<com.edu.classroom.rtc.api.RtcEngine> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        RtcApiProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.rtc.api.RtcEngine get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20946);
            if (result.isSupported) {
                return (com.edu.classroom.rtc.api.RtcEngine) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getRtcManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getDependencies() typed as ClassroomDependencies. StageFragment's fun auth manager
     * comes from the same getter.
     */
    private static class DependenciesProvider implements Provider<com.edu.classroom.ClassroomDependencies> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        DependenciesProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.ClassroomDependencies get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20930);
            if (result.isSupported) {
                return (com.edu.classroom.ClassroomDependencies) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getDependencies(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads getApertureProvider() as an ApertureProvider.
     */
    private static class ApertureProviderProvider implements Provider<com.edu.classroom.ApertureProvider> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        ApertureProviderProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.ApertureProvider get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20923);
            if (result.isSupported) {
                return (com.edu.classroom.ApertureProvider) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getApertureProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads getPlaybackListenerRegistry() as a PlaybackListenerRegistry. The courseware fragments receive the
     * same getter's result directly.
     */
    private static class PlaybackListenerRegistryProvider implements Provider<com.edu.classroom.playbacklistener.PlaybackListenerRegistry> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        PlaybackListenerRegistryProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.playbacklistener.PlaybackListenerRegistry get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20938);
            if (result.isSupported) {
                return (com.edu.classroom.playbacklistener.PlaybackListenerRegistry) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getPlaybackListenerRegistry(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getSession() typed as StageListener, for the stage view model only.
     */
    private static class StageListenerProvider implements Provider<com.edu.classroom.StageListener> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        StageListenerProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.StageListener get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20945);
            if (result.isSupported) {
                return (com.edu.classroom.StageListener) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getSession(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getClassGameManager() typed as ClassGameService.
     */
    private static class ClassGameApiProvider implements Provider<com.edu.classroom.classgame.api.ClassGameService> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        ClassGameApiProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.classgame.api.ClassGameService get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20927);
            if (result.isSupported) {
                return (com.edu.classroom.classgame.api.ClassGameService) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getClassGameManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getUserManager() typed as UserInfoSource. StageFragment, StageOnScreenFragment and
     * the private chat pairs call the same getter directly.
     */
    private static class UserApiProvider implements Provider<com.edu.classroom.user.api.UserInfoSource> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        UserApiProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.user.api.UserInfoSource get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20950);
            if (result.isSupported) {
                return (com.edu.classroom.user.api.UserInfoSource) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getUserManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getBallotManager() typed as BallotController.
     */
    private static class BallotProvider implements Provider<com.edu.classroom.tools.ballot.BallotController> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        BallotProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.tools.ballot.BallotController get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20925);
            if (result.isSupported) {
                return (com.edu.classroom.tools.ballot.BallotController) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getBallotManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads getMicFsmManager() as a MicFsmManager. The speech, mini-group and study chat view models
     * all receive this provider.
     */
    private static class MicFsmManagerProvider implements Provider<com.edu.classroom.MicFsmManager> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        MicFsmManagerProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.MicFsmManager get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20928);
            if (result.isSupported) {
                return (com.edu.classroom.MicFsmManager) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getMicFsmManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads the base component's ServiceProvider. Both repositories built in initialize depend on
     * it.
     */
    private static class NetworkProvider implements Provider<com.edu.classroom.base.network.ServiceProvider> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final BaseComponent baseComponent;

        NetworkProvider(BaseComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        @Override
        public ServiceProvider get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20921);
            if (result.isSupported) {
                return (ServiceProvider) result.result;
            }
            return Preconditions.checkNotNull(baseComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getStimulateManager() typed as StimulateSubscriber, for the group gold view model.
     */
    private static class StimulateProvider implements Provider<com.edu.classroom.stimulate.core.StimulateSubscriber> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        StimulateProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.stimulate.core.StimulateSubscriber get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20947);
            if (result.isSupported) {
                return (com.edu.classroom.stimulate.core.StimulateSubscriber) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getStimulateManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getCoursewareManager() typed as CoursewareService.
     */
    private static class CoursewareApiProvider implements Provider<com.edu.classroom.courseware.api.CoursewareService> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        CoursewareApiProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.courseware.api.CoursewareService get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20929);
            if (result.isSupported) {
                return (com.edu.classroom.courseware.api.CoursewareService) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getCoursewareManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getScene() on every call. Several inject helpers read the same getter directly
     * instead of going through this provider.
     */
    private static class SceneProvider implements Provider<Scene> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        SceneProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public Scene get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20942);
            if (result.isSupported) {
                return (Scene) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getScene(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getRoomManager() typed as RoomContext. StageFragment, TriFeedbackFragment and
     * StudentCompanionLiveFragment call the same getter directly as their room manager.
     */
    private static class RoomProvider implements Provider<com.edu.classroom.room.RoomContext> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        RoomProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.room.RoomContext get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20944);
            if (result.isSupported) {
                return (com.edu.classroom.room.RoomContext) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getRoomManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getClassVideoManager() typed as ClassVideoViewState. lifeObserver() wraps the same
     * getter's result.
     */
    private static class ClassVideoProvider implements Provider<com.edu.classroom.classvideo.api.ClassVideoViewState> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        ClassVideoProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.classvideo.api.ClassVideoViewState get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20926);
            if (result.isSupported) {
                return (com.edu.classroom.classvideo.api.ClassVideoViewState) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getClassVideoManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns getClassroomContext() typed as ClassroomStateProvider, used by the video and teacher
     * RTC view models.
     */
    private static class ClassroomContextProvider implements Provider<com.edu.classroom.ClassroomStateProvider> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final com.edu.classroom.core.CoreComponent coreComponent;

        ClassroomContextProvider(com.edu.classroom.core.CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public com.edu.classroom.ClassroomStateProvider get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20949);
            if (result.isSupported) {
                return (com.edu.classroom.ClassroomStateProvider) result.result;
            }
            return Preconditions.checkNotNull(coreComponent.getClassroomContext(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
