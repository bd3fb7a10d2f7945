/*
 * Builds GestureViewModel objects from a GestureView for dependency injection. create wraps a
 * GestureView Provider in a new factory; get reads one view from that provider per call and passes
 * it to newInstance, which calls the view model's constructor. Every method lets PatchProxy, via
 * the static patchRedirect, short-circuit with a cast replacement result when isSupported is true.
 * Otherwise the normal body runs and returns a new object.
 */
package com.edu.classroom.gesture.viewmodel;

import com.edu.classroom.gesture.manager.GestureView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GestureViewModelFactory implements Factory<GestureViewModel> {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Supplies the GestureView passed to each new view model, and is queried again on every get.
     */
    private final Provider<GestureView> repositoryProvider;

    public GestureViewModelFactory(Provider<GestureView> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public GestureViewModel get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10329);
        if (result.isSupported) {
            return (GestureViewModel) result.result;
        }
        // A patched call returns before the provider is touched.
        return newInstance(this.repositoryProvider.get());
    }

    public static GestureViewModelFactory create(Provider<GestureView> provider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{provider}, (Object) null, patchRedirect, true, 10330);
        if (result.isSupported) {
            return (GestureViewModelFactory) result.result;
        }
        // Each call makes a distinct factory bound to the given provider.
        return new GestureViewModelFactory(provider);
    }

    public static GestureViewModel newInstance(GestureView gestureView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gestureView}, (Object) null, patchRedirect, true, 10331);
        if (result.isSupported) {
            return (GestureViewModel) result.result;
        }
        // The view is passed straight to the constructor without a null check.
        return new GestureViewModel(gestureView);
    }
}
