/*
 * Supplies FollowFsmFieldDecoder objects to a Dagger graph. get delegates to getFollowService,
 * which calls newFollowService, so each unpatched call builds a fresh decoder, while create hands
 * out one shared factory from a lazily loaded holder class. Before running its body, every method
 * asks PatchProxy, using the static patchRedirect, whether a replacement handles the call. When
 * the returned isSupported flag is set, that result is cast and returned instead.
 */
package com.edu.classroom.follow.decode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class FollowServiceFactory implements Factory<FollowFsmFieldDecoder> {

    /**
     * A static field with no initializer, so it is null until something assigns it; every method
     * below passes it to PatchProxy.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public FollowFsmFieldDecoder get() {
        // Routing through getFollowService means a patch on either get or getFollowService takes
        // effect.
        return getFollowService();
    }

    public FollowFsmFieldDecoder getFollowService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, FollowServiceFactory.patchRedirect, false, 9806);
        if (result.isSupported) {
            return (FollowFsmFieldDecoder) result.result;
        } else {
            // Nothing is cached, so two calls give two separate decoder instances.
            return FollowServiceFactory.newFollowService();
        }
    }

    public static FollowServiceFactory create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, FollowServiceFactory.patchRedirect, true, 9807);
        if (result.isSupported) {
            return (FollowServiceFactory) result.result;
        } else {
            // The factory keeps no state of its own, so one instance can serve every caller.
            return FollowServiceFactory.SingletonHolder.INSTANCE;
        }
    }

    public static FollowFsmFieldDecoder newFollowService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, FollowServiceFactory.patchRedirect, true, 9808);
        if (result.isSupported) {
            return (FollowFsmFieldDecoder) result.result;
        } else {
            return new FollowFsmFieldDecoder();
        }
    }

    /**
     * The JVM initializes this nested class only on first access to INSTANCE, which makes the
     * singleton lazy and thread-safe without locking.
     */
    private static final class SingletonHolder {
        private static final FollowServiceFactory INSTANCE;

        static {
            INSTANCE = new FollowServiceFactory();
        }
    }
}
