/*
 * Builds a PlaybackMessageManager in two steps. First the constructor takes a MessageDispatcher
 * and a PlaybackMessageRepo, then a PlaybackController is set on the result through
 * MessageManagerInjector. get() runs createManager, which does both steps, while newInstance does
 * only the constructor step. createManager, create and newInstance each first try PatchProxy with
 * the static redirect and return the redirect's result when it is supported.
 */
package com.edu.classroom.message;

import com.edu.classroom.message.repo.PlaybackMessageRepo;
import com.edu.classroom.playback.PlaybackController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MessageManagerFactory implements Factory<PlaybackMessageManager> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<MessageDispatcher> configProvider;
    private final Provider<PlaybackController> playbackProvider;
    private final Provider<PlaybackMessageRepo> storeProvider;

    /**
     * The constructor parameter order is dispatcher, repo, controller, which differs from the
     * field declaration order. create passes them in this same order.
     */
    public MessageManagerFactory(Provider<MessageDispatcher> configProvider, Provider<PlaybackMessageRepo> storeProvider, Provider<PlaybackController> playbackProvider) {
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.playbackProvider = playbackProvider;
    }

    public PlaybackMessageManager createManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12661);
        if (proxy.isSupported) {
            return (PlaybackMessageManager) proxy.result;
        }
        // The providers are read in this order: dispatcher and repo here, then the playback
        // controller on the next line.
        PlaybackMessageManager newInstance = newInstance(this.configProvider.get(), this.storeProvider.get());
        // The controller is assigned only after the constructor returns, so the manager's
        // constructor cannot see this value. A manager built through newInstance alone does not
        // get it set.
        MessageManagerInjector.setSyncPlayStatusManager(newInstance, this.playbackProvider.get());
        return newInstance;
    }

    public static MessageManagerFactory create(Provider<MessageDispatcher> configProvider, Provider<PlaybackMessageRepo> storeProvider, Provider<PlaybackController> playbackProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configProvider, storeProvider, playbackProvider}, null, changeQuickRedirect, true, 12662);
        if (proxy.isSupported) {
            return (MessageManagerFactory) proxy.result;
        }
        return new MessageManagerFactory(configProvider, storeProvider, playbackProvider);
    }

    public static PlaybackMessageManager newInstance(MessageDispatcher config, PlaybackMessageRepo store) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config, store}, null, changeQuickRedirect, true, 12663);
        if (proxy.isSupported) {
            return (PlaybackMessageManager) proxy.result;
        }
        return new PlaybackMessageManager(config, store);
    }

    @Override // javax.inject.Provider
    public PlaybackMessageManager get() {
        return createManager();
    }
}
