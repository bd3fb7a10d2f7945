/*
 * Provides GestureBannerHandler objects for dependency injection. get calls newGestureRecognizer,
 * which builds a new handler on each unpatched call, while create returns a single stateless
 * factory held in a nested class. Each method first lets PatchProxy, checked through the static
 * patchRedirect, return a replacement result when its isSupported flag is set.
 */
package com.edu.classroom.gesture.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class GestureRecognizerFactory implements Factory<GestureBannerHandler> {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public GestureBannerHandler get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10266);
        if (result.isSupported) {
            return (GestureBannerHandler) result.result;
        }
        // Nothing is cached, so repeated gets yield distinct handlers.
        return newGestureRecognizer();
    }

    public static GestureRecognizerFactory create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 10267);
        if (result.isSupported) {
            return (GestureRecognizerFactory) result.result;
        }
        // Sharing one factory is possible because it has no fields apart from the static
        // patchRedirect.
        return SingletonHolder.INSTANCE;
    }

    public static GestureBannerHandler newGestureRecognizer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 10268);
        if (result.isSupported) {
            return (GestureBannerHandler) result.result;
        }
        return new GestureBannerHandler();
    }

    /**
     * Because the JVM loads this class only when INSTANCE is first read, creation is lazy and
     * thread-safe without synchronization.
     */
    private static final class SingletonHolder {
        private static final GestureRecognizerFactory INSTANCE;

        static {
            INSTANCE = new GestureRecognizerFactory();
        }
    }
}
