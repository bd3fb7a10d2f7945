/*
 * Builds EVHalfLiveMaskViewModel objects for dependency injection from four suppliers: a stimulate
 * view model, a room context, a lifecycle listener registry and a class game service. get() calls
 * provideViewModel(), which pulls one value from each stored provider and hands them to the static
 * newInstance. Each get() therefore yields a new view model unless the patch hook returns one.
 * Every public method first consults PatchProxy and returns its result when supported. create()
 * offers a static path to the constructor with the same four providers.
 */
package com.edu.classroom.teach.component.mask.half.viewmodel;

import com.edu.classroom.base.ui.di.LifecycleListenerRegistry;
import com.edu.classroom.classgame.api.ClassGameService;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.stimulate.common.api.StimulateViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EVHalfLiveMaskViewModelFactory implements Factory<EVHalfLiveMaskViewModel> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The providers are stored unresolved; none of their get() methods runs at construction, only
     * when a view model is requested.
     */
    private final Provider<StimulateViewModel> stimulateManagerProvider;
    private final Provider<RoomContext> roomManagerProvider;
    private final Provider<LifecycleListenerRegistry> uiDependenciesProvider;
    private final Provider<ClassGameService> gameManagerProvider;

    public EVHalfLiveMaskViewModelFactory(Provider<StimulateViewModel> stimulateManagerProvider, Provider<RoomContext> roomManagerProvider,
            Provider<LifecycleListenerRegistry> uiDependenciesProvider, Provider<ClassGameService> gameManagerProvider) {
        this.stimulateManagerProvider = stimulateManagerProvider;
        this.roomManagerProvider = roomManagerProvider;
        this.uiDependenciesProvider = uiDependenciesProvider;
        this.gameManagerProvider = gameManagerProvider;
    }

    public EVHalfLiveMaskViewModel provideViewModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19863);
        if (proxyResult.isSupported) {
            return (EVHalfLiveMaskViewModel) proxyResult.result;
        }
        // Java evaluates these arguments left to right. The stimulate provider is therefore
        // resolved first and the game provider last, in the same order as newInstance's
        // parameters.
        return newInstance(stimulateManagerProvider.get(), roomManagerProvider.get(), uiDependenciesProvider.get(),
                gameManagerProvider.get());
    }

    @Override
    public EVHalfLiveMaskViewModel get() {
        return this.provideViewModel();
    }

    public static EVHalfLiveMaskViewModelFactory create(Provider<StimulateViewModel> stimulateManagerProvider, Provider<RoomContext> roomManagerProvider,
            Provider<LifecycleListenerRegistry> uiDependenciesProvider, Provider<ClassGameService> gameManagerProvider) {
        // The four providers are packed into the argument array so the patch hook sees exactly
        // what the constructor would receive.
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{stimulateManagerProvider, roomManagerProvider, uiDependenciesProvider, gameManagerProvider}, null, changeQuickRedirect, true, 19864);
        if (proxyResult.isSupported) {
            return (EVHalfLiveMaskViewModelFactory) proxyResult.result;
        }
        return new EVHalfLiveMaskViewModelFactory(stimulateManagerProvider, roomManagerProvider, uiDependenciesProvider, gameManagerProvider);
    }

    public static EVHalfLiveMaskViewModel newInstance(StimulateViewModel stimulateManager, RoomContext roomManager, LifecycleListenerRegistry uiDependencies,
            ClassGameService gameManager) {
        // Being static, this can be called with already resolved values and no factory instance.
        // The patch check still runs before the constructor.
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{stimulateManager, roomManager, uiDependencies, gameManager}, null, changeQuickRedirect, true, 19865);
        if (proxyResult.isSupported) {
            return (EVHalfLiveMaskViewModel) proxyResult.result;
        }
        return new EVHalfLiveMaskViewModel(stimulateManager, roomManager, uiDependencies, gameManager);
    }
}
