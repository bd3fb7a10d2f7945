/*
 * Builds a HalfFollowViewModel from a FollowPresenter for dependency injection. create wraps a
 * presenter Provider in a new factory, and get pulls a presenter from that provider on every call
 * and passes it to newInstance, which runs the view model's constructor. Each of the three methods
 * first lets PatchProxy, keyed by the static patchRedirect, supply a replacement result, and the
 * normal body runs only when isSupported is clear.
 */
package com.edu.classroom.follow.ui.half.viewmodel;

import com.edu.classroom.follow.control.FollowPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * 根据 {@link javax.inject.Inject} 构造方法推导的 DI 工厂
 **/
public final class HalfFollowViewModelFactory implements Factory<HalfFollowViewModel> {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Queried again on every get, so the provider's own scoping decides whether view models share
     * one presenter.
     */
    private final Provider<FollowPresenter> followClientProvider;

    public HalfFollowViewModelFactory(Provider<FollowPresenter> provider) {
        this.followClientProvider = provider;
    }

    @Override
    public HalfFollowViewModel get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10058);
        if (result.isSupported) {
            return (HalfFollowViewModel) result.result;
        } else {
            // On a patched call this line is skipped, so the provider is not queried at all.
            return newInstance(this.followClientProvider.get());
        }
    }

    public static HalfFollowViewModelFactory create(Provider<FollowPresenter> provider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{provider}, (Object) null, patchRedirect, true, 10059);
        if (result.isSupported) {
            return (HalfFollowViewModelFactory) result.result;
        } else {
            // Each call makes a new factory, because every factory wraps its own provider.
            return new HalfFollowViewModelFactory(provider);
        }
    }

    public static HalfFollowViewModel newInstance(FollowPresenter followPresenter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{followPresenter}, (Object) null, patchRedirect, true, 10060);
        if (result.isSupported) {
            return (HalfFollowViewModel) result.result;
        } else {
            return new HalfFollowViewModel(followPresenter);
        }
    }
}
