/*
 * Builds EVHalfPlaybackMaskViewModel objects for dependency injection from five suppliers: a room
 * context, a class game service, a classroom player, a lifecycle listener registry and a message
 * host. get() calls provideViewModel(), which resolves each provider once per call and passes the
 * values to the static newInstance. Each get() thus returns a new view model unless the patch hook
 * supplies one. Every public method first asks PatchProxy for an override and returns it when
 * isSupported is true. create() is the static route to the constructor.
 */
package com.edu.classroom.teach.component.mask.half.viewmodel;

import com.edu.classroom.base.ui.di.LifecycleListenerRegistry;
import com.edu.classroom.classgame.api.ClassGameService;
import com.edu.classroom.message.MessageHost;
import com.edu.classroom.playback.ClassroomPlayer;
import com.edu.classroom.room.RoomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EVHalfPlaybackMaskViewModelFactory implements Factory<EVHalfPlaybackMaskViewModel> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All five providers are held as given; none is resolved until provideViewModel runs. A
     * provider that fails only surfaces when a view model is requested.
     */
    private final Provider<RoomContext> roomManagerProvider;
    private final Provider<ClassGameService> gameManagerProvider;
    private final Provider<ClassroomPlayer> playbackManagerProvider;
    private final Provider<LifecycleListenerRegistry> uiDependenciesProvider;
    private final Provider<MessageHost> messageManagerProvider;

    public EVHalfPlaybackMaskViewModelFactory(Provider<RoomContext> roomManagerProvider, Provider<ClassGameService> gameManagerProvider,
            Provider<ClassroomPlayer> playbackManagerProvider, Provider<LifecycleListenerRegistry> uiDependenciesProvider,
            Provider<MessageHost> messageManagerProvider) {
        this.roomManagerProvider = roomManagerProvider;
        this.gameManagerProvider = gameManagerProvider;
        this.playbackManagerProvider = playbackManagerProvider;
        this.uiDependenciesProvider = uiDependenciesProvider;
        this.messageManagerProvider = messageManagerProvider;
    }

    public EVHalfPlaybackMaskViewModel provideViewModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19885);
        if (proxyResult.isSupported) {
            return (EVHalfPlaybackMaskViewModel) proxyResult.result;
        }
        // Arguments resolve left to right: room, game, player, registry, then message host. This
        // matches the parameter order of newInstance and the view-model constructor.
        return newInstance(roomManagerProvider.get(), gameManagerProvider.get(), playbackManagerProvider.get(),
                uiDependenciesProvider.get(), messageManagerProvider.get());
    }

    @Override
    public EVHalfPlaybackMaskViewModel get() {
        return this.provideViewModel();
    }

    public static EVHalfPlaybackMaskViewModelFactory create(Provider<RoomContext> roomManagerProvider, Provider<ClassGameService> gameManagerProvider,
            Provider<ClassroomPlayer> playbackManagerProvider, Provider<LifecycleListenerRegistry> uiDependenciesProvider,
            Provider<MessageHost> messageManagerProvider) {
        // The argument array mirrors the constructor's five parameters in the same order, so a
        // patch sees the same inputs as the normal path.
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{roomManagerProvider, gameManagerProvider, playbackManagerProvider, uiDependenciesProvider, messageManagerProvider}, null,
                changeQuickRedirect, true, 19886);
        if (proxyResult.isSupported) {
            return (EVHalfPlaybackMaskViewModelFactory) proxyResult.result;
        }
        return new EVHalfPlaybackMaskViewModelFactory(roomManagerProvider, gameManagerProvider, playbackManagerProvider, uiDependenciesProvider,
                messageManagerProvider);
    }

    public static EVHalfPlaybackMaskViewModel newInstance(RoomContext roomManager, ClassGameService gameManager, ClassroomPlayer playbackManager,
            LifecycleListenerRegistry uiDependencies, MessageHost messageManager) {
        // Static, so it works with ready values and no factory instance. If the patch hook does
        // not apply, this is a direct constructor call with no extra checks.
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{roomManager, gameManager, playbackManager, uiDependencies, messageManager}, null, changeQuickRedirect, true, 19887);
        if (proxyResult.isSupported) {
            return (EVHalfPlaybackMaskViewModel) proxyResult.result;
        }
        return new EVHalfPlaybackMaskViewModel(roomManager, gameManager, playbackManager, uiDependencies, messageManager);
    }
}
