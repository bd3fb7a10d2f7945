/*
 * Supplies PlaybackReporter objects to a Dagger graph. get delegates to providePlaybackPresenter,
 * which builds a new PlaybackReporter through newPlaybackPresenter on each call, and getInstance
 * hands out one shared factory. Each method first asks PatchProxy.proxy whether the static
 * redirect takes over the call; if it does, that result is returned unchanged.
 */
package com.edu.classroom.playback.factory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class PlaybackPresenterFactory implements Factory<PlaybackReporter> {
    /**
     * Used by all three methods: the instance method passes this and false to PatchProxy, and the
     * static ones pass null and true.
     */
    public static ChangeQuickRedirect redirect;

    @Override
    public PlaybackReporter get() {
        return providePlaybackPresenter();
    }

    public PlaybackReporter providePlaybackPresenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, 14831);
        return proxy.isSupported ? (PlaybackReporter) proxy.result : newPlaybackPresenter();
    }

    public static PlaybackPresenterFactory getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, redirect, true, 14832);
        return proxy.isSupported ? (PlaybackPresenterFactory) proxy.result : InstanceHolder.instance;
    }

    public static PlaybackReporter newPlaybackPresenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, redirect, true, 14833);
        return proxy.isSupported ? (PlaybackReporter) proxy.result : new PlaybackReporter();
    }

    private static final class InstanceHolder {
        private static final PlaybackPresenterFactory instance = new PlaybackPresenterFactory();
    }
}
