/*
 * Supplies GestureRepository instances to a Dagger graph. get forwards to getGestureService, which
 * calls the static newGestureService, so each unpatched get creates a new repository; create
 * returns one shared factory held in a lazily initialized nested class. At each step PatchProxy is
 * consulted with the static patchRedirect, and a supported result replaces the method body.
 */
package com.edu.classroom.gesture.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class GestureServiceFactory implements Factory<GestureRepository> {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public GestureRepository get() {
        // Delegating keeps a patch on getGestureService effective for get as well.
        return getGestureService();
    }

    public GestureRepository getGestureService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10256);
        if (result.isSupported) {
            return (GestureRepository) result.result;
        }
        // Calls the static builder, which has its own separate patch check.
        return newGestureService();
    }

    public static GestureServiceFactory create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 10257);
        if (result.isSupported) {
            return (GestureServiceFactory) result.result;
        }
        // A single factory instance is reused, since it holds no per-instance state.
        return SingletonHolder.INSTANCE;
    }

    public static GestureRepository newGestureService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 10258);
        if (result.isSupported) {
            return (GestureRepository) result.result;
        }
        return new GestureRepository();
    }

    /**
     * Holder-class idiom: INSTANCE is built when this class is first touched, and class
     * initialization makes it thread-safe.
     */
    private static final class SingletonHolder {
        private static final GestureServiceFactory INSTANCE;

        static {
            INSTANCE = new GestureServiceFactory();
        }
    }
}
