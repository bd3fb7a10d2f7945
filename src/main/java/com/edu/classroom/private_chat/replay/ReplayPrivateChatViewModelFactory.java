/*
 * Builds ReplayPrivateChatViewModel instances for a Dagger graph from a single PrivateChatProvider
 * provider. create wraps that provider without resolving it. Each get goes through
 * createViewModel, which calls the provider once and hands its value to newInstance, so each call
 * yields a new view model. Before running its own body, each method lets PatchProxy.proxy with the
 * static redirect return a substitute result.
 */
package com.edu.classroom.private_chat.replay;

import com.edu.classroom.private_chat.PrivateChatProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReplayPrivateChatViewModelFactory implements Factory<ReplayPrivateChatViewModel> {
    public static ChangeQuickRedirect redirect;
    private final Provider<PrivateChatProvider> privateChatProvider;

    @Override
    public ReplayPrivateChatViewModel get() {
        return createViewModel();
    }

    public ReplayPrivateChatViewModelFactory(Provider<PrivateChatProvider> privateChatProvider) {
        this.privateChatProvider = privateChatProvider;
    }

    /**
     * The provider is resolved on each call, so view models share a PrivateChatProvider only if
     * the provider returns the same object each time.
     */
    public ReplayPrivateChatViewModel createViewModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, 15014);
        return proxy.isSupported ? (ReplayPrivateChatViewModel) proxy.result : newInstance(this.privateChatProvider.get());
    }

    public static ReplayPrivateChatViewModelFactory create(Provider<PrivateChatProvider> privateChatProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{privateChatProvider}, null, redirect, true, 15015);
        return proxy.isSupported ? (ReplayPrivateChatViewModelFactory) proxy.result : new ReplayPrivateChatViewModelFactory(privateChatProvider);
    }

    public static ReplayPrivateChatViewModel newInstance(PrivateChatProvider privateChatProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{privateChatProvider}, null, redirect, true, 15016);
        return proxy.isSupported ? (ReplayPrivateChatViewModel) proxy.result : new ReplayPrivateChatViewModel(privateChatProvider);
    }
}
