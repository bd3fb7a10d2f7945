/*
 * Supplies PlaybackQuizRepository objects through Dagger's Factory interface: get() delegates to
 * newRepository(), which fetches a ServiceProvider and hands it to the static provideRepository().
 * The static redirect is shared by every instance, and each of the three creation methods passes
 * its arguments to PatchProxy first; when the result is marked supported, that result is cast and
 * returned instead of running the body.
 */
package com.edu.classroom.quiz.repo;

import com.edu.classroom.base.network.ServiceProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlaybackQuizRepositoryFactory implements Factory {
    public static ChangeQuickRedirect redirect;
    private final Provider<ServiceProvider> networkService;

    @Override
    public Object get() {
        return newRepository();
    }

    public PlaybackQuizRepositoryFactory(Provider<ServiceProvider> networkService) {
        this.networkService = networkService;
    }

    public PlaybackQuizRepository newRepository() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 15225);
        if (result.isSupported) {
            return (PlaybackQuizRepository) result.result;
        }
        // Each call does a fresh ServiceProvider lookup and builds a fresh repository, and no
        // instance is kept here.
        return provideRepository(this.networkService.get());
    }

    public static PlaybackQuizRepositoryFactory create(Provider<ServiceProvider> networkService) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkService}, null, redirect, true, 15226);
        if (result.isSupported) {
            return (PlaybackQuizRepositoryFactory) result.result;
        }
        return new PlaybackQuizRepositoryFactory(networkService);
    }

    public static PlaybackQuizRepository provideRepository(ServiceProvider serviceProvider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceProvider}, null, redirect, true, 15227);
        if (result.isSupported) {
            return (PlaybackQuizRepository) result.result;
        }
        return new PlaybackQuizRepository(serviceProvider);
    }
}
