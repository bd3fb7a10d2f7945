/*
 * Builds LivePrivateChatViewModel instances for a Dagger graph from three providers: a
 * PrivateChatApi, a UserInfoSource and an RtcEngine. create only wraps the providers. get goes
 * through createViewModel, which resolves each provider once per call and passes the results to
 * newInstance, and newInstance calls the view model constructor. Nothing is cached, so each get
 * returns a new view model. Each method first lets PatchProxy.proxy with the static redirect take
 * over the call.
 */
package com.edu.classroom.private_chat.live;

import com.edu.classroom.private_chat.PrivateChatApi;
import com.edu.classroom.rtc.api.RtcEngine;
import com.edu.classroom.user.api.UserInfoSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LivePrivateChatViewModelFactory implements Factory<LivePrivateChatViewModel> {
    public static ChangeQuickRedirect redirect;
    private final Provider<PrivateChatApi> privateChatProvider;
    private final Provider<RtcEngine> rtcProvider;
    private final Provider<UserInfoSource> userProvider;

    @Override
    public LivePrivateChatViewModel get() {
        return createViewModel();
    }

    /**
     * The arguments come in the order chat, user, rtc. create uses the same order and passes it on
     * to newInstance, which differs from the field order above.
     */
    public LivePrivateChatViewModelFactory(Provider<PrivateChatApi> privateChatProvider, Provider<UserInfoSource> userProvider, Provider<RtcEngine> rtcProvider) {
        this.privateChatProvider = privateChatProvider;
        this.userProvider = userProvider;
        this.rtcProvider = rtcProvider;
    }

    public LivePrivateChatViewModel createViewModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, 14985);
        return proxy.isSupported ? (LivePrivateChatViewModel) proxy.result : newInstance(this.privateChatProvider.get(), this.userProvider.get(), this.rtcProvider.get());
    }

    /**
     * No provider is called here, so dependencies are resolved only when get runs.
     */
    public static LivePrivateChatViewModelFactory create(Provider<PrivateChatApi> privateChatProvider, Provider<UserInfoSource> userProvider, Provider<RtcEngine> rtcProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{privateChatProvider, userProvider, rtcProvider}, null, redirect, true, 14986);
        return proxy.isSupported ? (LivePrivateChatViewModelFactory) proxy.result : new LivePrivateChatViewModelFactory(privateChatProvider, userProvider, rtcProvider);
    }

    public static LivePrivateChatViewModel newInstance(PrivateChatApi privateChatApi, UserInfoSource userInfoSource, RtcEngine rtcEngine) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{privateChatApi, userInfoSource, rtcEngine}, null, redirect, true, 14987);
        return proxy.isSupported ? (LivePrivateChatViewModel) proxy.result : new LivePrivateChatViewModel(privateChatApi, userInfoSource, rtcEngine);
    }
}
