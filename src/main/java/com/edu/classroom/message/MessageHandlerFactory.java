/*
 * Builds a LiveMessageManager from a MessageDispatcher supplied by a provider. get() calls
 * createHandler, which fetches the dispatcher and passes it to newInstance, where the constructor
 * runs. create is the static way to build the factory from the provider. createHandler, create and
 * newInstance each first offer the call to PatchProxy with the shared static redirect and return
 * its result when it is supported.
 */
package com.edu.classroom.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MessageHandlerFactory implements Factory<LiveMessageManager> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<MessageDispatcher> sourceProvider;

    public MessageHandlerFactory(Provider<MessageDispatcher> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public LiveMessageManager createHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12603);
        if (proxy.isSupported) {
            return (LiveMessageManager) proxy.result;
        }
        // The dispatcher provider is read on every call, so each manager gets whatever instance
        // that provider hands out at that moment.
        return newInstance(this.sourceProvider.get());
    }

    public static MessageHandlerFactory create(Provider<MessageDispatcher> sourceProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sourceProvider}, null, changeQuickRedirect, true, 12604);
        if (proxy.isSupported) {
            return (MessageHandlerFactory) proxy.result;
        }
        return new MessageHandlerFactory(sourceProvider);
    }

    public static LiveMessageManager newInstance(MessageDispatcher source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 12605);
        if (proxy.isSupported) {
            return (LiveMessageManager) proxy.result;
        }
        return new LiveMessageManager(source);
    }

    @Override // javax.inject.Provider
    public LiveMessageManager get() {
        return createHandler();
    }
}
