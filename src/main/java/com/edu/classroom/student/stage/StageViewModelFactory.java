/*
 * Builds a StageViewModel for Dagger in two steps. provide() reads eleven values from their
 * providers and passes them to the static provideStageViewModel, which calls the constructor. It
 * then stores the twelfth value, the UserInfoSource, into the new view model through
 * StageViewModelUserInfoInjector, so the StageViewModel constructor runs before this factory
 * assigns userInfoManager. The static create() only wraps twelve providers in a new factory.
 * provide(), create() and provideStageViewModel each let a supported Robust PatchProxy redirect
 * return its result in place of the normal body.
 */
package com.edu.classroom.student.stage;

import com.edu.classroom.ApertureProvider;
import com.edu.classroom.ClassroomDependencies;
import com.edu.classroom.StageListener;
import com.edu.classroom.base.ui.chat.EmojiManagerProvider;
import com.edu.classroom.core.Scene;
import com.edu.classroom.im.api.ChatDataController;
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry;
import com.edu.classroom.private_chat.PrivateChatProvider;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.rtc.api.RtcEngine;
import com.edu.classroom.user.api.UserInfoSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StageViewModelFactory implements Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fields hold providers, not values, so nothing is resolved until provide() is called, and
     * each call asks every provider again.
     */
    private final Provider<ApertureProvider> apertureProvider;
    private final Provider<PlaybackListenerRegistry> playbackListenerRegistry;
    private final Provider<ClassroomDependencies> funAuthManager;
    private final Provider<RoomContext> roomInfoManager;
    private final Provider<StageListener> stageListener;
    /**
     * Field names do not always match their types; for example, roomInfoManager holds a RoomContext.
     * The parameter positions are what wire them.
     */
    private final Provider<String> roomId;
    private final Provider<Scene> scene;
    private final Provider<PrivateChatProvider> privateChatManager;
    private final Provider<ChatDataController> imManager;
    private final Provider<EmojiManagerProvider> emojiManagerProvider;
    private final Provider<RtcEngine> rtcManager;
    private final Provider<UserInfoSource> userInfoManager;

    @Override
    public Object get() {
        return provide();
    }

    /**
     * Parameter order is roomId, stageListener, playbackListenerRegistry, apertureProvider,
     * funAuthManager, rtcManager, roomInfoManager, imManager, emojiManagerProvider,
     * privateChatManager, scene, userInfoManager; create() passes its arguments in this same
     * order.
     */
    public StageViewModelFactory(Provider<String> roomId2, Provider<StageListener> stageListener2, Provider<PlaybackListenerRegistry> playbackListenerRegistry2, Provider<ApertureProvider> apertureProvider2, Provider<ClassroomDependencies> funAuthManager2, Provider<RtcEngine> rtcManager2, Provider<RoomContext> roomInfoManager2, Provider<ChatDataController> imManager2, Provider<EmojiManagerProvider> emojiManagerProvider2, Provider<PrivateChatProvider> privateChatManager2, Provider<Scene> scene2, Provider<UserInfoSource> userInfoManager2) {
        this.roomId = roomId2;
        this.stageListener = stageListener2;
        this.playbackListenerRegistry = playbackListenerRegistry2;
        this.apertureProvider = apertureProvider2;
        this.funAuthManager = funAuthManager2;
        this.rtcManager = rtcManager2;
        this.roomInfoManager = roomInfoManager2;
        this.imManager = imManager2;
        this.emojiManagerProvider = emojiManagerProvider2;
        this.privateChatManager = privateChatManager2;
        this.scene = scene2;
        this.userInfoManager = userInfoManager2;
    }

    /**
     * Returns a new StageViewModel on each call that is not redirected; nothing here caches it.
     */
    public StageViewModel provide() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 17973);
        if (proxy.isSupported) {
            return (StageViewModel) proxy.result;
        }
        // All eleven constructor values are fetched here in the constructor's parameter order; the
        // user info provider is read separately below.
        StageViewModel stageViewModel = provideStageViewModel(this.roomId.get(), this.stageListener.get(), this.playbackListenerRegistry.get(), this.apertureProvider.get(), this.funAuthManager.get(), this.rtcManager.get(), this.roomInfoManager.get(), this.imManager.get(), this.emojiManagerProvider.get(), this.privateChatManager.get(), this.scene.get());
        // This must run after construction, because it writes into the object just built; without
        // it, this factory never assigns userInfoManager.
        StageViewModelUserInfoInjector.injectUserInfoManager(stageViewModel, this.userInfoManager.get());
        return stageViewModel;
    }

    /**
     * Static entry point that takes the same twelve providers in the constructor's order and
     * builds a fresh factory per call without resolving any provider.
     */
    public static StageViewModelFactory create(Provider<String> provider, Provider<StageListener> provider2, Provider<PlaybackListenerRegistry> provider3, Provider<ApertureProvider> provider4, Provider<ClassroomDependencies> provider5, Provider<RtcEngine> provider6, Provider<RoomContext> provider7, Provider<ChatDataController> provider8, Provider<EmojiManagerProvider> provider9, Provider<PrivateChatProvider> provider10, Provider<Scene> provider11, Provider<UserInfoSource> provider12) {
        Object[] objArr = {provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Static methods pass null as the receiver and true for the static flag; instance methods
        // pass this and false.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 17974);
        if (proxy.isSupported) {
            return (StageViewModelFactory) proxy.result;
        }
        StageViewModelFactory stageViewModelFactory = new StageViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12);
        return stageViewModelFactory;
    }

    /**
     * Takes resolved values instead of providers, so callers can build the view model directly. It
     * does not set userInfoManager, so a view model made here alone lacks that field until
     * StageViewModelUserInfoInjector is applied.
     */
    public static StageViewModel provideStageViewModel(String roomId, StageListener stageListener, PlaybackListenerRegistry playbackListenerRegistry, ApertureProvider apertureProvider, ClassroomDependencies classroomDependencies, RtcEngine rtcEngine, RoomContext roomContext, ChatDataController chatDataController, EmojiManagerProvider emojiManagerProvider, PrivateChatProvider privateChatProvider, Scene scene2) {
        Object[] objArr = {roomId, stageListener, playbackListenerRegistry, apertureProvider, classroomDependencies, rtcEngine, roomContext, chatDataController, emojiManagerProvider, privateChatProvider, scene2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 17975);
        if (proxy.isSupported) {
            return (StageViewModel) proxy.result;
        }
        StageViewModel stageViewModel = new StageViewModel(roomId, stageListener, playbackListenerRegistry, apertureProvider, classroomDependencies, rtcEngine, roomContext, chatDataController, emojiManagerProvider, privateChatProvider, scene2);
        return stageViewModel;
    }
}
