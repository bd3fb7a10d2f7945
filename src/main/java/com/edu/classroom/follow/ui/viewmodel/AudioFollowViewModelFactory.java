/*
 * Produces AudioFollowViewModel instances for dependency injection, each built around a
 * FollowPresenter. A factory made by create keeps the presenter Provider; get asks it for a
 * presenter on every call and forwards that presenter to newInstance, which invokes the
 * constructor. All three methods hand the call to PatchProxy with the static patchRedirect first
 * and return its cast result whenever isSupported is true.
 */
package com.edu.classroom.follow.ui.viewmodel;

import com.edu.classroom.follow.control.FollowPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * 根据 {@link javax.inject.Inject} 注解的构造方法，推导出的 DI 工厂类
 **/
public final class AudioFollowViewModelFactory implements Factory<AudioFollowViewModel> {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read on each get call rather than once, so a new presenter may be obtained per view model,
     * depending on the provider.
     */
    private final Provider<FollowPresenter> followClientProvider;

    public AudioFollowViewModelFactory(Provider<FollowPresenter> provider) {
        this.followClientProvider = provider;
    }

    @Override
    public AudioFollowViewModel get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10075);
        if (result.isSupported) {
            return (AudioFollowViewModel) result.result;
        } else {
            // A new view model is returned each time; nothing is cached here.
            return newInstance(this.followClientProvider.get());
        }
    }

    public static AudioFollowViewModelFactory create(Provider<FollowPresenter> provider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{provider}, (Object) null, patchRedirect, true, 10076);
        if (result.isSupported) {
            return (AudioFollowViewModelFactory) result.result;
        } else {
            return new AudioFollowViewModelFactory(provider);
        }
    }

    public static AudioFollowViewModel newInstance(FollowPresenter followPresenter) {
        // The static methods pass a null target and true to PatchProxy, while get passes this and
        // false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{followPresenter}, (Object) null, patchRedirect, true, 10077);
        if (result.isSupported) {
            return (AudioFollowViewModel) result.result;
        } else {
            return new AudioFollowViewModel(followPresenter);
        }
    }
}
