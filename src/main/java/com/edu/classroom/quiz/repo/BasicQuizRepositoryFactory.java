/*
 * Builds LiveQuizRepository objects for Dagger: get() calls newRepository(), which takes a
 * ServiceProvider from the injected Provider and passes it to the static provideRepository().
 * Every method except get() and the constructor first offers the call to PatchProxy through the
 * static redirect and returns that result when it is marked supported. Nothing is cached, so each
 * get() yields a new repository.
 */
package com.edu.classroom.quiz.repo;

import com.edu.classroom.base.network.ServiceProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BasicQuizRepositoryFactory implements Factory {
    public static ChangeQuickRedirect redirect;
    private final Provider<ServiceProvider> networkService;

    @Override
    public Object get() {
        return newRepository();
    }

    public BasicQuizRepositoryFactory(Provider<ServiceProvider> networkService) {
        this.networkService = networkService;
    }

    public LiveQuizRepository newRepository() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 15222);
        if (result.isSupported) {
            return (LiveQuizRepository) result.result;
        }
        // The Provider is read on every call, so whether repositories share one ServiceProvider
        // depends on how that Provider is scoped.
        return provideRepository(this.networkService.get());
    }

    public static BasicQuizRepositoryFactory create(Provider<ServiceProvider> networkService) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkService}, null, redirect, true, 15223);
        if (result.isSupported) {
            return (BasicQuizRepositoryFactory) result.result;
        }
        return new BasicQuizRepositoryFactory(networkService);
    }

    public static LiveQuizRepository provideRepository(ServiceProvider serviceProvider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceProvider}, null, redirect, true, 15224);
        if (result.isSupported) {
            return (LiveQuizRepository) result.result;
        }
        return new LiveQuizRepository(serviceProvider);
    }
}
