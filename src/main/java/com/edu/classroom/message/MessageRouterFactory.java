/*
 * Builds a MessageDispatcher2 from a String-keyed map of MessageDecoder instances. get() calls
 * createRouter, which reads the map provider and passes the map to newInstance, where the
 * constructor runs. create builds the factory from that provider. createRouter, create and
 * newInstance each first hand their arguments to PatchProxy with the static changeQuickRedirect
 * and return the redirect's result when it is marked supported.
 */
package com.edu.classroom.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import java.util.Map;
import javax.inject.Provider;

/**
 * Passes the provider's String-keyed decoder map straight to a new MessageDispatcher2 on each get().
 * The factory adds or removes no keys.
 */
public final class MessageRouterFactory implements Factory<MessageDispatcher2> {
    /**
     * Static and shared, so a redirect set here applies to every factory of this class and also to
     * the static create and newInstance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<Map<String, MessageDecoder<?>>> handlersProvider;

    public MessageRouterFactory(Provider<Map<String, MessageDecoder<?>>> handlersProvider) {
        this.handlersProvider = handlersProvider;
    }

    public MessageDispatcher2 createRouter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12642);
        if (proxy.isSupported) {
            return (MessageDispatcher2) proxy.result;
        }
        return newInstance(this.handlersProvider.get());
    }

    public static MessageRouterFactory create(Provider<Map<String, MessageDecoder<?>>> handlersProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{handlersProvider}, null, changeQuickRedirect, true, 12643);
        if (proxy.isSupported) {
            return (MessageRouterFactory) proxy.result;
        }
        return new MessageRouterFactory(handlersProvider);
    }

    /**
     * Needs no factory instance, so callers that already hold a map can build the dispatcher
     * directly.
     */
    public static MessageDispatcher2 newInstance(Map<String, MessageDecoder<?>> handlers) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{handlers}, null, changeQuickRedirect, true, 12644);
        if (proxy.isSupported) {
            return (MessageDispatcher2) proxy.result;
        }
        return new MessageDispatcher2(handlers);
    }

    @Override // javax.inject.Provider
    public MessageDispatcher2 get() {
        return createRouter();
    }
}
