package com.edu.classroom.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import java.util.Map;
import javax.inject.Provider;

/**
 * Passes the provider's String-keyed decoder map straight to a new MessageRouter on each get().
 * The factory adds or removes no keys.
 */
public final class MessageRouterFactory implements Factory<MessageRouter> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<Map<String, MessageDecoder<?>>> handlersProvider;

    public MessageRouterFactory(Provider<Map<String, MessageDecoder<?>>> handlersProvider) {
        this.handlersProvider = handlersProvider;
    }

    public MessageRouter createRouter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12642);
        if (proxy.isSupported) {
            return (MessageRouter) proxy.result;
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

    public static MessageRouter newInstance(Map<String, MessageDecoder<?>> handlers) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{handlers}, null, changeQuickRedirect, true, 12644);
        if (proxy.isSupported) {
            return (MessageRouter) proxy.result;
        }
        return new MessageRouter(handlers);
    }

    @Override // javax.inject.Provider
    public MessageRouter get() {
        return createRouter();
    }
}
