/*
 * Creates a RoomMessageRepository from a String key, a LastPlayRecordDao and a map of
 * MessageDecoder handlers keyed by String. get() calls createRepository, which reads the three
 * providers and hands the values to newInstance, which calls the constructor. The static create
 * builds the factory from the same providers. createRepository, create and newInstance each first
 * ask PatchProxy with the shared static redirect and, when it reports support, return that result
 * instead.
 */
package com.edu.classroom.message;

import com.edu.classroom.message.repo.db.dao.LastPlayRecordDao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import java.util.Map;
import javax.inject.Provider;

public final class MessageRepositoryFactory implements Factory<RoomMessageRepository> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<LastPlayRecordDao> daoProvider;
    /**
     * The decoder map goes to the repository just as the provider returns it. This factory adds,
     * removes and copies nothing.
     */
    private final Provider<Map<String, MessageDecoder<?>>> handlersProvider;
    private final Provider<String> keyProvider;

    public MessageRepositoryFactory(Provider<String> keyProvider, Provider<LastPlayRecordDao> daoProvider, Provider<Map<String, MessageDecoder<?>>> handlersProvider) {
        this.keyProvider = keyProvider;
        this.daoProvider = daoProvider;
        this.handlersProvider = handlersProvider;
    }

    public RoomMessageRepository createRepository() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12617);
        if (proxy.isSupported) {
            return (RoomMessageRepository) proxy.result;
        }
        // The String from keyProvider becomes the repository's roomId argument. The providers are
        // read key, dao, handlers, once each per call.
        return newInstance(this.keyProvider.get(), this.daoProvider.get(), this.handlersProvider.get());
    }

    public static MessageRepositoryFactory create(Provider<String> keyProvider, Provider<LastPlayRecordDao> daoProvider, Provider<Map<String, MessageDecoder<?>>> handlersProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyProvider, daoProvider, handlersProvider}, null, changeQuickRedirect, true, 12618);
        if (proxy.isSupported) {
            return (MessageRepositoryFactory) proxy.result;
        }
        return new MessageRepositoryFactory(keyProvider, daoProvider, handlersProvider);
    }

    public static RoomMessageRepository newInstance(String roomId, LastPlayRecordDao dao, Map<String, MessageDecoder<?>> handlers) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomId, dao, handlers}, null, changeQuickRedirect, true, 12619);
        if (proxy.isSupported) {
            return (RoomMessageRepository) proxy.result;
        }
        return new RoomMessageRepository(roomId, dao, handlers);
    }

    @Override // javax.inject.Provider
    public RoomMessageRepository get() {
        return createRepository();
    }
}
